/*
 * Fetches data for MainActivity. getUserInfo refreshes the account kept in the Config singleton,
 * and getVersion asks for the "android" version record and passes it to showVersion.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.AccountBean;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.VersionBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.ui.MainActivity;

public class MainPresent extends XPresent<MainActivity> {

    public void getUserInfo() {
        Api.getAccountService().getAccount()
                .compose(XApi.<Base<AccountBean>>getApiTransformer())
                .compose(XApi.<Base<AccountBean>>getScheduler())
                .compose(getV().<Base<AccountBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<AccountBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<AccountBean> base) {
                        // A response without data leaves the account already stored in Config
                        // untouched instead of overwriting it with null; the view is not notified
                        // either way.
                        if (base.data != null) {
                            Config.getInstance().setAccountBean(base.data);
                        }
                    }
                });
    }


    public void getVersion() {
        // The platform argument is fixed to the string "android".
        Api.getOtherService().getVersion("android")
                .compose(XApi.<Base<VersionBean>>getApiTransformer())
                .compose(XApi.<Base<VersionBean>>getScheduler())
                .compose(getV().<Base<VersionBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<VersionBean>>() {
                    // Version-check failures are swallowed: the view receives neither an error nor
                    // a version, so a failed check stays silent.
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(Base<VersionBean> base) {
                        getV().showVersion(base.data);
                    }
                });
    }
}
