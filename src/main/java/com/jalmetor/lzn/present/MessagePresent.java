/*
 * Presenter for the message screen that sends two backend requests and hands their results to
 * MessageActivity. Each request goes through the same chain: the API transformer turns error
 * responses into failures, the scheduler transformer sets the threading, and the lifecycle binding
 * ties the subscription to the view. On success the response's data field goes to a view method,
 * and every failure goes to showError.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.TrainOfMessageBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.message.MessageActivity;

public class MessagePresent extends XPresent<MessageActivity> {
    /**
     * pageIndex and pageSize are passed to the service unchanged, so any paging arithmetic belongs
     * to the caller. The PageBean in the response goes to showData as is.
     */
    public void getMessage(int pageIndex, int pageSize) {
        Api.getMessageService().getTrainOfMessageList(pageIndex,pageSize).compose(XApi.<Base<PageBean<TrainOfMessageBean>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<TrainOfMessageBean>>>getScheduler())
                .compose(getV().<Base<PageBean<TrainOfMessageBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<TrainOfMessageBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<PageBean<TrainOfMessageBean>> stringBase) {
                        getV().showData(stringBase.data);
                    }
                });
    }

    /**
     * Takes no paging arguments. The result is a single Integer rather than a page, and it is
     * passed to setMessage instead of showData.
     */
    public void getUnReadMessage() {
        Api.getMessageService().getSystemMessageUnRead().compose(XApi.<Base<Integer>>getApiTransformer())
                .compose(XApi.<Base<Integer>>getScheduler())
                .compose(getV().<Base<Integer>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<Integer>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<Integer> stringBase) {
                        getV().setMessage(stringBase.data);
                    }
                });
    }
}
