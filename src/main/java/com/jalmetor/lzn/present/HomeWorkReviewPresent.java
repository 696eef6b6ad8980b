/*
 * Serves a homework review screen. getDetail loads one homework record for showDetail. getToken
 * fetches an upload token and uploads a file through QiNiuManager, and doSend(CommentBean) posts a
 * comment. Upload success goes to uploadSuccess with the local file, the remote URL and the
 * caller's isPic flag. The no-argument doSend calls uploadSuccess directly with a null file, an
 * empty URL and isPic true, without any upload. All failures reach showError, including upload
 * errors wrapped as NetError.
 */
package com.jalmetor.lzn.present;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.qiniu.android.utils.LogUtil;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.CommentBean;
import com.jalmetor.lzn.bean.HomworkBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.QiNiuManager;
import com.jalmetor.lzn.ui.task.HomeWorkReviewActivity;

import java.io.File;

public class HomeWorkReviewPresent extends XPresent<HomeWorkReviewActivity> {

    /**
     * isPic is not interpreted here; it is only carried through the closures so the view knows
     * which kind of file finished.
     */
    public void getToken(File file, boolean isPic) {
        Log.d("========", file.getPath());
        Api.getFileService().getToken()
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
                        // Whitespace is stripped from the token before it is handed to the
                        // uploader, e.g. "a b" becomes "ab".
                        String token = base.data.replaceAll("\\s", "");
                        LogUtil.d("====", "upload token received");
                        QiNiuManager.getInstance().uploadFile(file, token, new QiNiuManager.UploadListener() {
                            @Override
                            public void onSuccess(File uploadedFile, String url) {
                                // Reports the outer file argument rather than the listener's
                                // uploadedFile, so the view receives the same File object it asked
                                // to upload.
                                getV().uploadSuccess(file, url, isPic);
                            }

                            @Override
                            public void onError(String key) {
                                getV().showError(new NetError(key, NetError.OtherError));
                            }
                        });
                    }
                });

    }

    public void doSend(CommentBean commentBean) {
        Api.getTrainService().doComments(commentBean)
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
                        // The view receives the data string from the comment response as
                        // delivered.
                        getV().showSendSuccess(base.data);
                    }
                });
    }

    public void doSend() {
        Log.e("TAG", "uploadSuccess: before doSend");
        // Passes null for the file and "" for the URL, so the view's uploadSuccess has to accept a
        // call that has no uploaded file.
        getV().uploadSuccess(null, "",true);
    }

    public void getDetail(String workId) {
        Api.getTrainService().getWork(workId)
                .compose(XApi.<Base<HomworkBean>>getApiTransformer())
                .compose(XApi.<Base<HomworkBean>>getScheduler())
                .compose(getV().<Base<HomworkBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<HomworkBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<HomworkBean> base) {
                        getV().showDetail(base.data);
                    }
                });
    }
}
