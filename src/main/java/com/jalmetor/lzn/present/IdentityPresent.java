package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.IdentityActivity;

/**
 * Presenter for switching the user's role.
 */
public class IdentityPresent extends XPresent<IdentityActivity> {

    /**
     * Asks the server to change role. On success the view gets the role that was requested, not
     * anything from the reply.
     */
    public void getChangeIdentity(final String userRole) {
        Api.getAccountService().changeIdentity(userRole)
                .compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> base) {
                        getV().showSuccess(userRole);
                    }
                });
    }
}
