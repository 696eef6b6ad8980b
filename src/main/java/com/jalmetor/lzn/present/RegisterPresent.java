/*
 * Drives the registration screen's network calls: requesting verification codes, submitting
 * registration or password details, and loading the category list. Each method builds the same
 * pipeline on a service call from Api. That pipeline applies the API transformer, then the
 * scheduler transformer, then the view's lifecycle binding, and subscribes with an ApiSubscriber
 * whose onFail hands the NetError to showError. Results return only through RegisterActivity
 * callbacks, and the presenter keeps no state. A view must be attached before any call, because
 * getV() is used while each chain is built.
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
import com.jalmetor.lzn.ui.login.RegisterActivity;

import java.util.List;

public class RegisterPresent extends XPresent<RegisterActivity> {

    public RegisterPresent() {
    }

    /**
     * Requests a verification code for the phone number; the successful response is received but
     * not passed to the view, so only failures reach it, via showError.
     */
    public void getCheckCode(String phone) {
        Api.getAccountService().getCheckCode(phone)
                .compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> data) {

                    }
                });
    }

    /**
     * Same flow as getCheckCode, but through the getCheckCodePassword endpoint; again only errors
     * reach the view.
     */
    public void getCheckCodePassword(String phone){
        Api.getAccountService().getCheckCodePassword(phone)
                .compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> data) {

                    }
                });
    }

    /**
     * Submits user name, code and password; on success the AccountBean in the response's data
     * field is handed to showData(AccountBean).
     */
    public void doRegister(String userName, String checkCode, String password) {
        Api.getAccountService().doRegister(userName, checkCode, password).
                compose(XApi.<Base<AccountBean>>getApiTransformer())
                .compose(XApi.<Base<AccountBean>>getScheduler())
                .compose(getV().<Base<AccountBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<AccountBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<AccountBean> accountBeanBase) {
                        getV().showData(accountBeanBase.data);
                    }
                });
    }

    /**
     * Same request shape as doRegister, against doRegisterPassword, but success calls the
     * no-argument showData(), so the returned AccountBean is not forwarded.
     */
    public void doRegisterPassword(String userName, String checkCode, String password) {
        Api.getAccountService().doRegisterPassword(userName, checkCode, password)
                .compose(XApi.<Base<AccountBean>>getApiTransformer())
                .compose(XApi.<Base<AccountBean>>getScheduler())
                .compose(getV().<Base<AccountBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<AccountBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<AccountBean> accountBeanBase) {
                        getV().showData();
                    }
                });
    }

    /**
     * Fetches the category list from the other service and hands the list in data to
     * initCategoryData.
     */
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
                    public void onNext(Base<List<CategoryBean>> data) {
                        getV().initCategoryData(data.data);
                    }
                });
    }
}
