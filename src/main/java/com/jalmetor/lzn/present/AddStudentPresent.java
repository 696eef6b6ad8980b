/*
 * Backs the add/edit student screen. getToken fetches an upload token and then uploads a file
 * through QiNiuManager, reporting the resulting URL or error to AddStudentActivity. addStudent and
 * updateStudent post a field map and report back through the same pair of view callbacks.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.qiniu.android.utils.LogUtil;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.QiNiuManager;
import com.jalmetor.lzn.ui.student.AddStudentActivity;

import java.io.File;
import java.util.Map;

public class AddStudentPresent extends XPresent<AddStudentActivity> {
    /**
     * 获取token
     *
     * @param file
     */
    public void getToken(File file) {
        // The two steps run strictly in sequence: the upload starts only from onNext of the token
        // request, so a failed token request never reaches QiNiuManager.
        Api.getFileService().getToken()
                .compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Logs the error message, then passes the NetError itself to the view.
                        LogUtil.d("====", error.getMessage());
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> base) {
                        String data = base.data;
                        // Strips every whitespace character, inner spaces and line breaks
                        // included, from the token, e.g. "ab c\n" becomes "abc". base.data must be
                        // non-null here, or replaceAll throws.
                        String replace = data.replaceAll("\\s", "");
                        LogUtil.d("====", replace);
                        QiNiuManager.getInstance().uploadFile(file, replace, new QiNiuManager.UploadListener() {
                            @Override
                            public void onSuccess(File file1, String url) {
                                // Hands back the File given to getToken, not the file1 argument
                                // supplied by the listener.
                                getV().uploadSuccess(file, url);
                            }

                            @Override
                            public void onError(String error) {
                                // Upload errors arrive as a plain String through uploadFail, kept
                                // apart from the NetError path of showError.
                                getV().uploadFail(error);
                            }
                        });
                    }
                });
    }

    /**
     * 新增学员
     * @param map
     */
    public void addStudent(Map<String, String> map) {
        // The map is forwarded unchanged as URL query parameters of the add endpoint.
        Api.getStudentService().addStudent(map)
                .compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    public void onNext(Base<String> base) {
                        getV().addStudentSuccess(base);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The NetError is dropped; the view learns only that the call failed.
                        getV().addStudentFail();
                    }
                });
    }
    /**
     * 更新学员
     * @param map
     */
    public void updateStudent(Map<String, String> map) {
        Api.getStudentService().updateStudent(map)
                .compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    public void onNext(Base<String> base) {
                        // Update reuses addStudentSuccess and addStudentFail, so the view cannot
                        // tell from the callback alone whether an add or an update finished.
                        getV().addStudentSuccess(base);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().addStudentFail();
                    }
                });
    }
}
