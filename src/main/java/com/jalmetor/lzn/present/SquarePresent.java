/*
 * Presenter for SquareFragment that loads the advert list and the details of one training. Each
 * method runs the same chain: service call, XApi transformers, the fragment's lifecycle binding,
 * then an ApiSubscriber. The two methods are independent, and each sends failures to showError and
 * the unwrapped data field to its own view method.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.AdBean;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.TrainInfoBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.fragment.SquareFragment;

import java.util.List;

public class SquarePresent extends XPresent<SquareFragment> {

    //获取广告
    public void getAd()
    {
        Api.getOtherService().getAd()
                .compose(XApi.<Base<List<AdBean>>>getApiTransformer())
                .compose(XApi.<Base<List<AdBean>>>getScheduler())
                .compose(getV().<Base<List<AdBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<List<AdBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<List<AdBean>> listBase) {
                        // Only the data field of the Base wrapper reaches the view, and the list
                        // is passed on as returned.
                        getV().showAd(listBase.data);
                    }
                });
    }


    //获取我的训练
    public void getMyTrain(int trainId)
    {
        Api.getTrainService().getTrainInfo(trainId)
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
                        // The training is looked up by the int id passed in, and its TrainInfoBean
                        // goes to showMyTrain unchanged.
                        getV().showMyTrain(trainInfoBeanBase.data);
                    }
                });
    }
}
