/*
 * Presenter for the system-message list that loads pages, deletes one message by id and marks
 * messages read, reporting each outcome to MessageSystemActivity. All requests share one chain of
 * API transformer, scheduler and lifecycle binding, and every failure goes to showError. The
 * delete and read calls ignore the response body and only signal success, so any change to the
 * shown list is left to the view.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.SystemMessageBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.message.MessageSystemActivity;

public class MessageSystemPresent extends XPresent<MessageSystemActivity> {
    /**
     * pageIndex and pageSize are forwarded unchanged, and the PageBean in data goes to showData as
     * is.
     */
    public void getMessage(int pageIndex, int pageSize) {
        Api.getMessageService().getSystemMessageList(pageIndex,pageSize).compose(XApi.<Base<PageBean<SystemMessageBean>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<SystemMessageBean>>>getScheduler())
                .compose(getV().<Base<PageBean<SystemMessageBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<SystemMessageBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<PageBean<SystemMessageBean>> stringBase) {
                        getV().showData(stringBase.data);
                    }
                });
    }

    /**
     * The id is sent as given. The Base<String> that comes back is discarded, and deleteSuccess
     * takes no arguments, so the view has to track which item it asked to delete.
     */
    public void deleteMessage(String id) {
        Api.getMessageService().deleteMessage(id).compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> stringBase) {
                        getV().deleteSuccess();
                    }
                });
    }

    /**
     * Sends no id or list. readSuccess is called with no data once the request succeeds.
     */
    public void readMessage(){
        Api.getMessageService().readSystemMessage().compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> stringBase) {
                        getV().readSuccess();
                    }
                });
    }
}
