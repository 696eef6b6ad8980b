/*
 * Presenter for editing the personal profile: it uploads a head or background image, then saves
 * the profile fields. getToken fetches an upload token, strips its whitespace and passes it with
 * the file to QiNiuManager.launch, and the resulting URL goes to the head or background callback.
 * doSave sends the profile fields and passes the returned AccountBean to showData. Both network
 * failures and upload errors reach the view through showError.
 */
package com.jalmetor.lzn.present;

import android.content.Context;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.AccountBean;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.UserDetailBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.QiNiuManager;
import com.jalmetor.lzn.ui.personal.PersonInfoActivity;

import java.io.File;

public class PersonInfoPresent extends XPresent<PersonInfoActivity> {
    /**
     * isHead is captured by the upload callback and read only after the upload finishes. True
     * routes the URL to uploadHeadSuccess, and false routes it to uploadBgSuccess.
     */
    public void getToken(Context context, boolean isHead, File file) {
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
                        String s = stringBase.data.replaceAll("\\s", "");
                        QiNiuManager.getInstance().launch(context, file, s, new QiNiuManager.UploadListener() {
                            @Override
                            public void onSuccess(File f, String url) {
                                if (isHead)
                                    getV().uploadHeadSuccess(url);
                                else
                                    getV().uploadBgSuccess(url);
                            }

                            @Override
                            public void onError(String msg) {
                                // Wraps the upload message in a NetError of type OtherError, so
                                // the view handles it the same way as a failed request.
                                getV().showError(new NetError(msg, NetError.OtherError));
                            }
                        });
                    }
                });
    }

    /**
     * The eight bean fields are passed as separate positional arguments. Reordering them here
     * would send values to the wrong service parameters.
     */
    public void doSave(UserDetailBean bean) {
        Api.getAccountService().doSave(bean.name, bean.backgroundPicture, bean.city, bean.coachType,
                bean.headerImage, bean.introduction, bean.org, bean.sportDate)
                .compose(XApi.<Base<AccountBean>>getApiTransformer())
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
}
