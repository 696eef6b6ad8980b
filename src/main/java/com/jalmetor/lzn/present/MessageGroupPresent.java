/*
 * Lists training messages for one group in MessageGroupActivity and marks messages as read.
 * getMessage turns the numeric mid into a string, requests the given page and hands the PageBean
 * to showData. readMessage sends an id string and signals readSuccess with no payload. Both
 * methods route failures to showError.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.TrainMessageBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.message.MessageGroupActivity;

public class MessageGroupPresent extends XPresent<MessageGroupActivity> {

    public void getMessage(int mid, int page, int pageSize) {
        // mid + "" gives its decimal form, e.g. 12 becomes "12"; page and pageSize pass through
        // unchanged.
        Api.getMessageService().getTrainMessageList(mid + "", page, pageSize)
                .compose(XApi.<Base<PageBean<TrainMessageBean>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<TrainMessageBean>>>getScheduler())
                .compose(getV().<Base<PageBean<TrainMessageBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<TrainMessageBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<PageBean<TrainMessageBean>> pageBeanBase) {
                        getV().showData(pageBeanBase.data);
                    }
                });
    }

    public void readMessage(String idStr) {
        // idStr is sent as given; this class neither builds nor checks it, so its format is up to
        // the caller.
        Api.getMessageService().readTrainMessage(idStr)
                .compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> stringBase) {
                        // The response body is ignored; the view only learns that the read request
                        // succeeded, not which messages it covered.
                        getV().readSuccess();
                    }
                });
    }
}
