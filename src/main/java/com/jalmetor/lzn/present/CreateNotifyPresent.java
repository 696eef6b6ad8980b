/*
 * Creates or updates a training announcement from CreateNotifyActivity through the train service,
 * using the library's API transformer, scheduler and lifecycle binding. Failures go to showError,
 * and the server's reply string is never read on success.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.CreateNotifyBean;
import com.jalmetor.lzn.bean.UpdateTrainAnnoBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.tc.CreateNotifyActivity;

public class CreateNotifyPresent extends XPresent<CreateNotifyActivity> {
    /**
     * The whole bean is sent as the request; success is reported with the argument-less
     * showSuccess.
     */
    public void createNotify(final CreateNotifyBean createNotifyBean) {
        Api.getTrainService().createNotify(createNotifyBean)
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
                        getV().showSuccess();
                    }
                });
    }

    /**
     * On success the same bean that was sent is returned to updateSuccess, so the view refreshes
     * from its own copy rather than from server data.
     */
    public void updateTrainAnno(final UpdateTrainAnnoBean updateTrainAnnoBean) {
        Api.getTrainService().updateTrainAnno(updateTrainAnnoBean)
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
                        getV().updateSuccess(updateTrainAnnoBean);
                    }
                });
    }
}
