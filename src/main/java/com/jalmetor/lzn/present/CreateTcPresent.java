/*
 * Drives training-camp creation in two steps. getToken fetches an upload token, uploads the chosen
 * file through QiNiuManager, writes the returned URL into the given CreateBean and hands that bean
 * to the view's uploadSuccess. createTc then posts a bean to the train service. createTc does not
 * call getToken, so trainCampImg holds an upload URL only if a getToken upload on that same bean
 * succeeded first. Both methods run the same transformer chain and send failures to the view's
 * showError.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.qiniu.android.utils.LogUtil;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.CreateBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.QiNiuManager;
import com.jalmetor.lzn.ui.tc.CreateTcActivity;

import java.io.File;

public class CreateTcPresent extends XPresent<CreateTcActivity> {

    /**
     * Changes the caller's createModel in place on success, so the very instance passed in is the
     * one that reaches uploadSuccess with trainCampImg filled.
     */
    public void getToken(CreateBean createModel, File file) {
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
                        // Removes every whitespace character before the token goes to the
                        // uploader, e.g. "ab c\n" becomes "abc".
                        String token = base.data.replaceAll("\\s", "");
                        LogUtil.d("====", "upload token received");
                        QiNiuManager.getInstance().uploadFile(file, token, new QiNiuManager.UploadListener() {
                            @Override
                            public void onSuccess(File file, String url) {
                                createModel.trainCampImg = url;
                                getV().uploadSuccess(createModel);
                            }

                            @Override
                            public void onError(String key) {
                                // Upload errors are wrapped as a NetError of type OtherError, with
                                // the listener's key as the message, so the view handles them
                                // through the same showError path as request errors.
                                getV().showError(new NetError(key, NetError.OtherError));
                            }
                        });
                    }
                });

    }

    public void createTc(CreateBean createModel) {
        Api.getTrainService().createTrain(createModel)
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
                        // The response data is not read; the view is only told that the create
                        // request succeeded.
                        getV().showData();
                    }
                });
    }
}
