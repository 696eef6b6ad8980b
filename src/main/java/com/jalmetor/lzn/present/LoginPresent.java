/*
 * Backs LoginActivity with two independent requests. doLogin sends the username and password to
 * the account service and passes the returned AccountBean to showData. getCategoryData loads the
 * category list for initCategoryData. Neither call depends on the other, and nothing here stores
 * the account.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.AccountBean;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.CategoryBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.login.LoginActivity;

import java.util.List;

public class LoginPresent extends XPresent<LoginActivity> {
    /**
     * Credentials are sent exactly as given, with no trimming or empty check here; any failure of
     * the request reaches showError.
     */
    public void doLogin(String username, String password) {
        Api.getAccountService().doLogin(username, password)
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
                        getV().showData(base.data);
                    }
                });
    }

    public void getCategoryData() {
        Api.getOtherService().getCategory()
                .compose(XApi.<Base<List<CategoryBean>>>getApiTransformer())
                .compose(XApi.<Base<List<CategoryBean>>>getScheduler())
                .compose(getV().<Base<List<CategoryBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<List<CategoryBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<List<CategoryBean>> base) {
                        // The list is passed on as delivered, which may be empty; no sorting or
                        // filtering happens here.
                        getV().initCategoryData(base.data);
                    }
                });
    }
}
