/*
 * Presenter for the train fragment that fetches two separate paged lists, one from getMyTrainList
 * and one from getJoinTrainList, and routes each page to its own view method. Both requests share
 * the transformer chain and report failure through the same showError, so the error callback alone
 * does not say which list failed. The view here is a TcFragment, so the lifecycle binding follows
 * the fragment rather than an activity.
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
import com.jalmetor.lzn.fragment.TcFragment;

public class TcPresent extends XPresent<TcFragment> {

    /**
     * Pages go to showMyTrain. Nothing is cached, so calling this twice with the same page fetches
     * it twice.
     */
    public void getMyTrain(int page, int pageSize) {
        Api.getTrainService().getMyTrainList(page, pageSize)
                .compose(XApi.<Base<PageBean<TrainBean>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<TrainBean>>>getScheduler())
                .compose(getV().<Base<PageBean<TrainBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<TrainBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<PageBean<TrainBean>> result) {
                        getV().showMyTrain(result.data);
                    }
                });
    }

    /**
     * Pages go to showJoinTrain rather than showMyTrain, which keeps the two lists apart in the
     * view.
     */
    public void getJoinTrain(int page, int pageSize) {
        Api.getTrainService().getJoinTrainList(page, pageSize)
                .compose(XApi.<Base<PageBean<TrainBean>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<TrainBean>>>getScheduler())
                .compose(getV().<Base<PageBean<TrainBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<TrainBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<PageBean<TrainBean>> result) {
                        getV().showJoinTrain(result.data);
                    }
                });
    }
}
