/*
 * Presenter for PersonalTcFragment that loads one page of a user's training list from the train
 * service. It passes the PageBean to showMyTrain, or the error to showError.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.TrainBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.fragment.PersonalTcFragment;

public class PersonalTcPresent extends XPresent<PersonalTcFragment> {
    public void getMyTrain(int pageIndex, int pageSize,int userId) {
        // The argument order differs from this method's own: the logged-in user's id from Config
        // comes first, then pageIndex and pageSize, and the userId parameter goes last.
        Api.getTrainService().getPersonTrainList(Config.getInstance().getUserId(), pageIndex, pageSize,userId).compose(XApi.<Base<PageBean<TrainBean>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<TrainBean>>>getScheduler())
                .compose(getV().<Base<PageBean<TrainBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<TrainBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<PageBean<TrainBean>> stringBase) {
                        getV().showMyTrain(stringBase.data);
                    }
                });
    }
}
