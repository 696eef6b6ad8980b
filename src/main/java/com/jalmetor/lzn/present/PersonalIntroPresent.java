/*
 * Presenter for the personal introduction page that saves the AboutBean and uploads files for it.
 * Both getToken overloads first fetch an upload token, remove its whitespace and then upload
 * through QiNiuManager. They differ only in the uploader call: launch with a context, or
 * uploadFile without one. On success the view gets the original file, the returned URL and the
 * isPic flag, and errors from the request or the upload reach showError.
 */
package com.jalmetor.lzn.present;

import android.content.Context;
import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.qiniu.android.utils.LogUtil;
import com.jalmetor.lzn.bean.AboutBean;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.QiNiuManager;
import com.jalmetor.lzn.ui.personal.PersonalIntroActivity;

import java.io.File;

public class PersonalIntroPresent extends XPresent<PersonalIntroActivity> {
    /**
     * The whole AboutBean goes to the service. Because the response string is ignored,
     * updateSuccess is called with no data.
     */
    public void getShowFile(AboutBean bean) {
        Api.getAccountService().getShowFile(bean).compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> stringBase) {
                        getV().updateSuccess();
                    }
                });
    }

    /**
     * Logs the file path at debug level before any request is made. isPic is not sent to the
     * server; it is only carried through to uploadSuccess alongside the file and URL.
     */
    public void getToken(Context context, File file, boolean isPic) {
        Log.d("========", file.getPath());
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
                                LogUtil.d("TAG", url);
                                // Passes the file given to getToken, not the File f from the
                                // callback, together with the URL.
                                getV().uploadSuccess(file, url, isPic);
                            }

                            @Override
                            public void onError(String msg) {
                                LogUtil.d("TAG", msg);
                                // Turns the upload message into a NetError of type OtherError, so
                                // it flows through the same showError path as request failures.
                                getV().showError(new NetError(msg, NetError.OtherError));
                            }
                        });
                    }
                });
    }

    /**
     * Follows the same flow as the overload above but takes no Context, and uses
     * QiNiuManager.uploadFile instead of launch.
     */
    public void getToken(File file, boolean isPic) {
        Log.d("========", file.getPath());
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
                        QiNiuManager.getInstance().uploadFile(file, s, new QiNiuManager.UploadListener() {
                            @Override
                            public void onSuccess(File f, String url) {
                                LogUtil.d("====", url);
                                getV().uploadSuccess(file, url, isPic);
                            }

                            @Override
                            public void onError(String msg) {
                                // Unlike the context overload, this path does not log the error
                                // message before showing it.
                                getV().showError(new NetError(msg, NetError.OtherError));
                            }
                        });
                    }
                });
    }
}
