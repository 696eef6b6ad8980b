/*
 * Loads a training's details for the other-detail activity. getMyTrain requests getTrainInfo for
 * the given id and passes the TrainInfoBean to showMyTrain, or the NetError to showError.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.TrainInfoBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.tc.TcDetailOtherActivity;

public class TcDetailOtherPresent extends XPresent<TcDetailOtherActivity> {
    /**
     * Makes the same request as TcDetailPresent.getMyTrain, but bound to this activity's
     * lifecycle, so the result is dropped once that lifecycle ends.
     */
    public void getMyTrain(int trainId) {
        Api.getTrainService()
                .getTrainInfo(trainId)
                .compose(XApi.<Base<TrainInfoBean>>getApiTransformer())
                .compose(XApi.<Base<TrainInfoBean>>getScheduler())
                .compose(getV().<Base<TrainInfoBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<TrainInfoBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<TrainInfoBean> trainInfoBeanBase) {
                        getV().showMyTrain(trainInfoBeanBase.data);
                    }
                });
    }
}
