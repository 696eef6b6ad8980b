/*
 * Handles homework submission and file upload for the submit-work screen. submitWork and
 * doSubmitHomework each post a SubmitHomeworkBean to a different train-service endpoint and report
 * success through showData. getToken fetches an upload token, then hands the file to QiNiuManager
 * with it. Every request uses the same XApi transformer chain, so failures reach the activity's
 * showError as NetError.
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
import com.jalmetor.lzn.bean.SubmitHomeworkBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.QiNiuManager;
import com.jalmetor.lzn.ui.task.SubmitWorkActivity;

import java.io.File;

public class SubmitWorkPresent extends XPresent<SubmitWorkActivity> {
    public void submitWork(SubmitHomeworkBean bean) {
        // The API transformer routes failed replies to onFail as NetError. The scheduler delivers
        // results on the main thread, and bindToLifecycle stops delivery once the activity's
        // lifecycle ends.
        Api.getTrainService()
                .doSubmitHomework(bean)
                .compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> baseBase) {
                        // The String payload of the reply is ignored; only success is reported.
                        getV().showData();
                    }
                });
    }

    /**
     * Upload happens in two steps: fetch a token, then upload file with it. isPic picks the
     * QiNiuManager method and is passed back unchanged to uploadSuccess.
     */
    public void getToken(final Context context, final File file, final boolean isPic) {
        // The path is logged before the request is made, so file must already be non-null here.
        Log.d("========", file.getPath());
        Api.getFileService()
                .getToken()
                .compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> baseBase) {
                        // Whitespace is removed from the token before it is used, so "ab c\n"
                        // becomes "abc".
                        String token = baseBase.data.replaceAll("\\s", "");
                        if (isPic) {
                            QiNiuManager.getInstance().launch(context, file, token, new QiNiuManager.UploadListener() {
                                @Override
                                public void onSuccess(File uploadedFile, String name) {
                                    LogUtil.d("====", name);
                                    // The view gets the file passed to getToken, the name reported
                                    // by the manager, and the same isPic flag.
                                    getV().uploadSuccess(file, name, isPic);
                                }

                                @Override
                                public void onError(String msg) {
                                    // The upload error message is wrapped as a NetError of kind
                                    // OtherError, so it shows through the same path as network
                                    // failures.
                                    getV().showError(new NetError(msg, NetError.OtherError));
                                }
                            });
                        } else {
                            // Non-picture files use uploadFile, which takes no context. Its
                            // callbacks mirror the picture branch.
                            QiNiuManager.getInstance().uploadFile(file, token, new QiNiuManager.UploadListener() {
                                @Override
                                public void onSuccess(File uploadedFile, String name) {
                                    LogUtil.d("====", name);
                                    getV().uploadSuccess(file, name, isPic);
                                }

                                @Override
                                public void onError(String msg) {
                                    getV().showError(new NetError(msg, NetError.OtherError));
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Same flow as submitWork, but it calls the train service's doSubmitWork instead.
     */
    public void doSubmitHomework(SubmitHomeworkBean bean) {
        Api.getTrainService()
                .doSubmitWork(bean)
                .compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> baseBase) {
                        getV().showData();
                    }
                });
    }
}
