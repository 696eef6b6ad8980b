/*
 * Uploads a local image or video to object storage with a freshly fetched token, registers
 * uploaded paths with the server, and renames or deletes stored files, reporting each result to
 * ChoiceVideoActivity. The DataBean passed in is not sent with any request. It is handed back
 * unchanged to the view callback, except on a successful non-cloud rename, where its filename is
 * set after the server accepts the new name.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.qiniu.android.utils.LogUtil;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.ImageVideoBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.QiNiuManager;
import com.jalmetor.lzn.ui.video.ChoiceVideoActivity;

import java.io.File;
import java.util.Map;

public class ChoiceVideoPresent extends XPresent<ChoiceVideoActivity> {
    /**
     * isPic only chooses the success callback; the token fetch and upload are identical for images
     * and videos. model is not uploaded and only travels back to the view.
     */
    public void getToken(File file, DataBean model, boolean isPic) {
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
                        String data = base.data;
                        // Removes all whitespace from the token before the upload, e.g. "ab c\n"
                        // becomes "abc". base.data must be non-null here, or replaceAll throws.
                        String replace = data.replaceAll("\\s", "");
                        LogUtil.d("====", replace);
                        QiNiuManager.getInstance().uploadFile(file, replace, new QiNiuManager.UploadListener() {
                            @Override
                            public void onSuccess(File file1, String url) {
                                // For example, isPic true with url U calls uploadImageSuccess(U,
                                // model), while false calls uploadVideoSuccess(U, model).
                                if (isPic) {
                                    getV().uploadImageSuccess(url, model);
                                } else {
                                    getV().uploadVideoSuccess(url, model);
                                }
                            }

                            @Override
                            public void onError(String error) {
                                // Storage errors come back as a String and go to uploadFail rather
                                // than showError.
                                getV().uploadFail(error);
                            }
                        });
                    }
                });
    }

    /**
     * 上传图片路径到服务器
     */
    public void uploadImage(Map<String, String> params, DataBean model) {
        // params is sent as given. The server's ImageVideoBean is paired with the caller's model
        // in uploadSuccess, the same callback uploadVideo uses, so the view gets one callback for
        // both media types.
        Api.getFileService().uploadImage(params)
                .compose(XApi.<Base<ImageVideoBean>>getApiTransformer())
                .compose(XApi.<Base<ImageVideoBean>>getScheduler())
                .compose(getV().<Base<ImageVideoBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<ImageVideoBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<ImageVideoBean> base) {
                        getV().uploadSuccess(base.data, model);
                    }
                });
    }

    /**
     * 上传视频路径到服务器
     */
    public void uploadVideo(Map<String, String> params, DataBean model) {
        Api.getFileService().uploadVideo(params)
                .compose(XApi.<Base<ImageVideoBean>>getApiTransformer())
                .compose(XApi.<Base<ImageVideoBean>>getScheduler())
                .compose(getV().<Base<ImageVideoBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<ImageVideoBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<ImageVideoBean> base) {
                        getV().uploadSuccess(base.data, model);
                    }
                });
    }


    /**
     * 云空间更改名字
     */
    public void uploadVideo(DataBean dataBean,String filename, boolean isCloud) {
        // This overload renames a stored file: it sends dataBean.dataId and the new filename to
        // doUpdateResource. Java selects it over the map-based uploadVideo by its (DataBean,
        // String, boolean) parameters.
        Api.getOtherService().doUpdateResource(dataBean.dataId,filename)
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
                        // With isCloud true the view only hears that the rename worked. Otherwise
                        // the caller's dataBean gets the new filename and is passed back, so the
                        // local object changes only after the server has accepted the rename.
                        if (isCloud) {
                            getV().renameSuccess();
                        } else {
                            dataBean.filename=filename;
                            getV().renameSuccess(dataBean);
                        }
                    }

                });
    }

    /**
     * 云空间删除文件
     */
    public void deleteVideo(DataBean dataBean) {
        // Deletes by dataBean.dataId. On success, deleteSuccess receives the same dataBean
        // instance that was passed in, and a failure leaves it untouched.
        Api.getOtherService().deleteDictOpt(dataBean.dataId)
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
                        getV().deleteSuccess(dataBean);
                    }

                });
    }


}
