/*
 * Drives the cloud screen's network work and reports each outcome to the CloudFragment obtained
 * with getV(). It lists cloud backups page by page, uploads files either through an upload token
 * and QiNiuManager or through the file service, and renames and deletes resources. Every request
 * goes through the library's API transformer and scheduler, then bindToLifecycle, which ties the
 * subscription to the fragment's lifecycle. Server failures arrive as NetError in onFail and go to
 * showError; only the token upload path reports upload errors through uploadFail instead.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.ImageVideoBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.QiNiuManager;
import com.jalmetor.lzn.dhj.dto.DCloud;
import com.jalmetor.lzn.fragment.CloudFragment;

import java.io.File;
import java.util.Map;

public class CloudPresent extends XPresent<CloudFragment> {

    /**
     * Sends the caller's query options unchanged to getCloudBak and hands the page of DCloud
     * entries in base.data to showCloudBak; nothing is cached here, so each page needs its own
     * call.
     */
    public void getCloudBak(Map<String, String> options) {

        Api.getOtherService().getCloudBak(options).compose(XApi.<Base<PageBean<DCloud>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<DCloud>>>getScheduler())
                .compose(getV().<Base<PageBean<DCloud>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<DCloud>>>() {
                    @Override
                    public void onNext(Base<PageBean<DCloud>> base) {
                        getV().showCloudBak(base.data);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });

    }

    /**
     * Two-step upload: the file is uploaded only after the upload token arrives. isPic picks which
     * success callback receives the resulting URL, and dataModel is passed back untouched so the
     * view knows which item the URL belongs to.
     */
    public void getToken(final File video, final DataBean dataModel, final boolean isPic) {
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
                        // Strips every whitespace character from the token, including line breaks
                        // anywhere inside it, so a value such as "ab c\n" becomes "abc" before it
                        // is used for the upload.
                        String s = base.data.replaceAll("\\s", "");
                        QiNiuManager.getInstance().uploadFile(video, s, new QiNiuManager.UploadListener() {
                            @Override
                            public void onSuccess(File file, String url) {
                                if (isPic) {
                                    getV().uploadImageSuccess(url, dataModel);
                                } else {
                                    getV().uploadVideoSuccess(url, dataModel);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                // Upload failures come back as a plain message and go to
                                // uploadFail rather than showError, keeping them apart from
                                // request errors.
                                getV().uploadFail(msg);
                            }
                        });
                    }
                });
    }

    /**
     * Posts the options to the file service's image upload and passes the returned ImageVideoBean
     * with dataModel to uploadSuccess, the same callback uploadVideo(Map, DataBean) uses, so the
     * view cannot tell the two apart by callback alone.
     */
    public void uploadImage(Map<String, String> options, final DataBean dataModel) {
        Api.getFileService().uploadImage(options).compose(XApi.<Base<ImageVideoBean>>getApiTransformer())
                .compose(XApi.<Base<ImageVideoBean>>getScheduler())
                .compose(getV().<Base<ImageVideoBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<ImageVideoBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<ImageVideoBean> base) {
                        getV().uploadSuccess(base.data, dataModel);

                    }
                });
    }

    /**
     * Same flow as uploadImage, but against the video upload endpoint.
     */
    public void uploadVideo(Map<String, String> options, final DataBean dataModel) {
        Api.getFileService().uploadVideo(options).compose(XApi.<Base<ImageVideoBean>>getApiTransformer())
                .compose(XApi.<Base<ImageVideoBean>>getScheduler())
                .compose(getV().<Base<ImageVideoBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<ImageVideoBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<ImageVideoBean> base) {
                        getV().uploadSuccess(base.data, dataModel);
                    }
                });
    }

    /**
     * Sends dataModel.dataId and the new filename to doUpdateResource; isCloud decides how the
     * rename is reported back.
     */
    public void uploadVideo(final DataBean dataModel, final String filename, final boolean isCloud) {
        Api.getOtherService().doUpdateResource(dataModel.dataId,
                filename).compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> base) {
                        // A cloud item is reported with the no-argument renameSuccess and
                        // dataModel is left as it was; otherwise the model's filename is updated
                        // first so the view receives it already carrying the new name.
                        if (isCloud) {
                            getV().renameSuccess();
                        } else {
                            dataModel.filename = filename;
                            getV().renameSuccess(dataModel);
                        }
                    }
                });

    }

    /**
     * Deletes by dataModel.dataId and on success returns the same dataModel to deleteSuccess so
     * the view can drop that item; the server's reply string is not read.
     */
    public void deleteVideo(final DataBean dataModel) {
        Api.getOtherService().deleteDictOpt(dataModel.dataId).compose
                (XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> base) {
                        getV().deleteSuccess(dataModel);
                    }
                });
    }
}
