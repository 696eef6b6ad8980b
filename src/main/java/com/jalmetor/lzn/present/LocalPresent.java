/*
 * Serves LocalFragment's media handling. It uploads images and videos to the file service, deletes
 * and renames entries by dataId, and fetches a page of cloud backups. It also uploads a local file
 * using an upload token and QiNiuManager. Each call carries the DataBean or list it concerns
 * through its callbacks and returns it with the result, so the fragment can match each response to
 * its entry. Failures mostly go to showError, but getCloudBak also sets the Config sync state to
 * SyncFailed, and token-upload errors go to uploadFail.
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
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.QiNiuManager;
import com.jalmetor.lzn.common.SyncState;
import com.jalmetor.lzn.dhj.dto.DCloud;
import com.jalmetor.lzn.fragment.LocalFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class LocalPresent extends XPresent<LocalFragment> {
    /**
     * The map is sent as the request parameters unchanged; on success both the returned
     * ImageVideoBean and the original dataBean reach uploadSuccess.
     */
    public void uploadImage(Map<String, String> map, DataBean dataBean) {
        Api.getFileService().uploadImage(map)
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
                        getV().uploadSuccess(base.data, dataBean);
                    }
                });
    }

    /**
     * Same flow as uploadImage but against the video endpoint. It reports through the same
     * uploadSuccess callback, so the view gets no flag saying which endpoint answered.
     */
    public void uploadVideo(Map<String, String> params, DataBean dataBean) {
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
                        getV().uploadSuccess(base.data, dataBean);
                    }
                });
    }

    /**
     * Deletes by dataBean.dataId through deleteDictOpt and, on success, returns the same bean to
     * deleteSuccess; nothing local is changed here.
     */
    public void deleteVideo(DataBean dataBean) {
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

    /**
     * Overload of uploadVideo that sends dataBean.dataId together with filename to
     * doUpdateResource and reports through the renameSuccess callbacks.
     */
    public void uploadVideo(DataBean dataBean, final String filename, final boolean isCloud) {
        Api.getOtherService().doUpdateResource(dataBean.dataId, filename)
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
                        // For cloud entries the view is only told the call succeeded. For local
                        // entries the bean's filename is updated in place first, e.g. a bean
                        // holding "a.mp4" sent with "b.mp4" comes back already holding "b.mp4".
                        if (isCloud) {
                            getV().renameSuccess();
                        } else {
                            dataBean.filename = filename;
                            getV().renameSuccess(dataBean);
                        }
                    }
                });
    }

    /**
     * dataBeanList is not read here; it is passed along with the cloud page to showCloudBak.
     */
    public void getCloudBak(Map<String, String> map, final ArrayList<DataBean> dataBeanList) {
        Api.getOtherService().getCloudBak(map)
                .compose(XApi.<Base<PageBean<DCloud>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<DCloud>>>getScheduler())
                .compose(getV().<Base<PageBean<DCloud>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<DCloud>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                        // Only this request records a failed sync in Config, and it does so after
                        // the view has been told of the error; success does not touch the sync
                        // state here.
                        Config.getInstance().setSyncState(SyncState.SyncFailed);
                    }

                    @Override
                    public void onNext(Base<PageBean<DCloud>> base) {
                        getV().showCloudBak(base.data, dataBeanList);
                    }
                });
    }

    /**
     * isPic picks the success callback: true reports the URL through uploadImageSuccess, false
     * through uploadVideoSuccess, each together with dataBean.
     */
    public void getToken(File file, DataBean dataBean, boolean isPic) {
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
                        // Whitespace is stripped from the token first, e.g. "x y" becomes "xy".
                        String token = base.data.replaceAll("\\s", "");
                        LogUtil.d("====", "upload token received");
                        QiNiuManager.getInstance().uploadFile(file, token, new QiNiuManager.UploadListener() {
                            @Override
                            public void onSuccess(File file, String url) {
                                if (isPic) {
                                    getV().uploadImageSuccess(url, dataBean);
                                } else {
                                    getV().uploadVideoSuccess(url, dataBean);
                                }

                            }

                            @Override
                            public void onError(String key) {
                                // Upload errors bypass showError and pass only the listener's key
                                // string to uploadFail, whereas a failed token fetch still goes to
                                // showError.
                                getV().uploadFail(key);
                            }
                        });
                    }
                });

    }
}
