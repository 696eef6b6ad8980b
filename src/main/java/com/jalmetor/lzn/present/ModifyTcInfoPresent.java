/*
 * Presenter that sends an edited training-camp record to the train service. On success it hands
 * the same record object back to ModifyTcInfoActivity through updateSuccess; failures go to
 * showError.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.UpdateTrainBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.tc.ModifyTcInfoActivity;

public class ModifyTcInfoPresent extends XPresent<ModifyTcInfoActivity> {
    public void updateTrainInfo(UpdateTrainBean updateTrainCampBody,int type) {
        Api.getTrainService().updateTrainInfo(updateTrainCampBody).compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> stringBase) {
                        // The server replies only with a Base<String>, so the view receives the
                        // body it sent rather than a record reloaded from the server.
                        getV().updateSuccess(updateTrainCampBody);
                    }
                });
    }
}
