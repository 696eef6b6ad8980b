/*
 * Handles media uploads and task updates for CreateTaskActivity. Both getToken overloads fetch an
 * upload token, strip its whitespace and then upload the file through QiNiuManager. The Context
 * variant uses launch and reports a URL, while the other uses uploadFile with a video listener and
 * reports a VideoValue. updateTask sends an edited task. All requests run through the library's
 * API transformer, scheduler and lifecycle binding, and every failure ends in showError.
 */
package com.jalmetor.lzn.present;

import android.content.Context;
import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.qiniu.android.utils.LogUtil;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.UpdateTrainTaskBean;
import com.jalmetor.lzn.bean.VideoValue;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.QiNiuManager;
import com.jalmetor.lzn.ui.task.CreateTaskActivity;

import java.io.File;

public class CreateTaskPresent extends XPresent<CreateTaskActivity> {

    /**
     * file must not be null, because its path is logged before any request is made. isPic is only
     * carried through to uploadSuccess so the view can tell a picture from a video.
     */
    public void getToken(final Context context, final File file, final boolean isPic) {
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
                    public void onNext(Base<String> base) {
                        String s = base.data.replaceAll("\\s", "");
                        // This path goes through launch with the caller's Context, unlike the
                        // overload below, and gets back a URL string.
                        QiNiuManager.getInstance().launch(context,file, s, new QiNiuManager.UploadListener() {
                            @Override
                            public void onSuccess(File f, String url) {
                                LogUtil.d("TAG", url);
                                // Passes the file captured at call time, not f, with the URL and
                                // the isPic flag.
                                getV().uploadSuccess(file, url,isPic);
                            }

                            @Override
                            public void onError(String msg) {
                                LogUtil.d("TAG", msg);
                                // Upload messages are logged and then wrapped as an OtherError
                                // NetError for the view.
                                getV().showError(new NetError(msg, NetError.OtherError));
                            }
                        });
                    }
                });
    }

    /**
     * Same token-then-upload order as the Context overload, but the result is a VideoValue from
     * UploadVideoListener instead of a URL.
     */
    public void getToken(final File file, final boolean isPic) {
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
                    public void onNext(Base<String> base) {
                        String s = base.data.replaceAll("\\s", "");
                        QiNiuManager.getInstance().uploadFile(file, s, new QiNiuManager.UploadVideoListener() {
                            @Override
                            public void onSuccess(File f, VideoValue videoValue) {
                                // The view gets the captured file, the VideoValue and isPic; the
                                // listener's f is unused.
                                getV().uploadSuccess(file,videoValue,isPic);

                            }

                            @Override
                            public void onError(String msg) {
                                getV().showError(new NetError(msg, NetError.OtherError));
                            }
                        });
                    }
                });
    }

    /**
     * On success the same bean that was sent goes back to showSuccess so the view can apply the
     * edit locally; the reply is not read.
     */
    public void updateTask(final UpdateTrainTaskBean updateTrainTaskBean) {
        Api.getTrainService().updateTrainTask(updateTrainTaskBean)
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
                        getV().showSuccess(updateTrainTaskBean);
                    }
                });
    }
}
