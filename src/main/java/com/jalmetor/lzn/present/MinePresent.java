/*
 * Presenter for MineFragment that loads the account, logs out, checks the app version, uploads a
 * background image and saves it. Every request passes through the API transformer, scheduler and
 * lifecycle binding before it is subscribed. A background change takes two steps in order:
 * getToken fetches an upload token and hands the file to QiNiuManager, whose success callback
 * gives the view a URL. That URL is what doSave can then store as the background.
 */
package com.jalmetor.lzn.present;

import android.content.Context;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.AccountBean;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.VersionBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.QiNiuManager;
import com.jalmetor.lzn.fragment.MineFragment;

import java.io.File;

public class MinePresent extends XPresent<MineFragment> {
    public void getAccount() {
        Api.getAccountService().getAccount().compose(XApi.<Base<AccountBean>>getApiTransformer())
                .compose(XApi.<Base<AccountBean>>getScheduler())
                .compose(getV().<Base<AccountBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<AccountBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<AccountBean> stringBase) {
                        getV().showData(stringBase.data);
                    }
                });
    }

    public void logout() {
        Api.getAccountService().logout().compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> stringBase) {
                        getV().logoutSuccess();
                    }
                });
    }

    /**
     * Asks for the version record using the fixed platform string "android".
     */
    public void getVersion() {
        Api.getOtherService().getVersion("android").compose(XApi.<Base<VersionBean>>getApiTransformer())
                .compose(XApi.<Base<VersionBean>>getScheduler())
                .compose(getV().<Base<VersionBean>>bindToLifecycle()).subscribe(new ApiSubscriber<Base<VersionBean>>() {
            // Failures are dropped here. Unlike the other requests, showError is not called, so a
            // failed version check shows nothing.
            @Override
            protected void onFail(NetError error) {
            }

            @Override
            public void onNext(Base<VersionBean> stringBase) {
                getV().showVersion(stringBase.data);
            }
        });
    }

    /**
     * The context and file are captured by the inner callbacks and used only after the token
     * arrives. The upload therefore starts inside the subscriber's callback, not during this call.
     */
    public void getToken(Context context, File file) {
        Api.getFileService().getToken().compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> stringBase) {
                        // Strips every whitespace character from the token before the upload uses
                        // it; for example, "ab c\n" becomes "abc".
                        String s = stringBase.data.replaceAll("\\s", "");
                        QiNiuManager.getInstance().launch(context, file, s, new QiNiuManager.UploadListener() {
                            @Override
                            public void onSuccess(File f, String url) {
                                getV().uploadBgSuccess(url);
                            }

                            // Upload errors reach neither showError nor any other view method.
                            @Override
                            public void onError(String msg) {

                            }
                        });
                    }
                });
    }

    /**
     * Sends only the background value.
     */
    public void doSave(String background) {
        Api.getAccountService().doSave(background).compose(XApi.<Base<AccountBean>>getApiTransformer())
                .compose(XApi.<Base<AccountBean>>getScheduler())
                .compose(getV().<Base<AccountBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<AccountBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<AccountBean> stringBase) {
                        // Reports the background string the caller passed in, not a value from the
                        // returned AccountBean. The view therefore shows what was requested once
                        // the server accepts it.
                        getV().updateSuccess(background);
                    }
                });
    }
}
