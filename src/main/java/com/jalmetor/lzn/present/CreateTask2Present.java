/*
 * Supports the second task-creation step: it submits a new task and uploads a file by first
 * fetching an upload token and then handing the file to QiNiuManager. Requests use the library's
 * API transformer, scheduler and the activity's lifecycle binding, and both request and upload
 * failures reach showError.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.CreateTaskBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.QiNiuManager;
import com.jalmetor.lzn.ui.task.CreateTask2Activity;

import java.io.File;

public class CreateTask2Present extends XPresent<CreateTask2Activity> {
    /**
     * Sends the bean as built by the caller; on success only showSuccess is called and the reply
     * is ignored.
     */
    public void createTask(CreateTaskBean createTaskBean) {
        Api.getTrainService().createTask(createTaskBean)
                .compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> stringBase) {
                        getV().showSuccess();
                    }
                });
    }

    /**
     * The upload starts only after the token arrives, and the token has all whitespace removed
     * first.
     */
    public void getToken(final File file) {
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
                        QiNiuManager.getInstance().uploadFile(file, s, new QiNiuManager.UploadListener() {
                            @Override
                            public void onSuccess(File f, String url) {
                                // The view receives the file captured when getToken was called,
                                // not the listener's f, together with the uploaded URL.
                                getV().uploadSuccess(file,url);
                            }

                            @Override
                            public void onError(String msg) {
                                // Upload messages are wrapped as an OtherError NetError so they
                                // share the view's error path.
                                getV().showError(new NetError(msg, NetError.OtherError));
                            }
                        });
                    }
                });

    }
}
