/*
 * Backs the local search fragment with the same upload, rename and delete operations as
 * SearchCloudPresent, without the cloud backup query. Server calls share one chain of API
 * transformer, scheduler and the fragment's lifecycle binding, with an ApiSubscriber whose onFail
 * forwards the NetError to showError. Uploads run in two stages: getToken obtains a token and
 * hands the file to QiNiuManager, whose listener reports success or failure directly to the
 * fragment. The DataBean passed into each method returns to the fragment in the success callback,
 * tying each result to the item acted on.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.ImageVideoBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.QiNiuManager;
import com.jalmetor.lzn.ui.search.SearchLocalFragment;

import java.io.File;
import java.util.Map;

public class SearchLocalPresent extends XPresent<SearchLocalFragment> {

    /**
     * Fetches a token and uploads filePath with it; the isPic flag, fixed at call time, decides
     * which success callback the fragment receives.
     */
    public void getToken(final File filePath, final DataBean dataModel, final boolean isPic) {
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
                    public void onNext(Base<String> data) {
                        // Removes all whitespace, spaces, tabs and line breaks alike, from the
                        // token string; for instance "x y\tz" is used as "xyz".
                        String datas = data.data.replaceAll("\\s", "");
                        QiNiuManager.getInstance()
                                .uploadFile(filePath, datas,
                                        new QiNiuManager.UploadListener() {
                                            // Called by QiNiuManager after the upload; fileName is
                                            // the name it reports, passed on as given and not
                                            // derived here.
                                            @Override
                                            public void onSuccess(File file, String fileName) {
                                                if (isPic) {
                                                    getV().uploadImageSuccess(fileName, dataModel);
                                                } else {
                                                    getV().uploadVideoSuccess(fileName, dataModel);
                                                }
                                            }

                                            // Upload failures arrive as a plain message rather
                                            // than a NetError, so they go to uploadFail instead of
                                            // showError.
                                            @Override
                                            public void onError(String message) {
                                                getV().uploadFail(message);
                                            }
                                        });
                    }
                });
    }


    /**
     * 上传图片到clound
     */
    public void uploadImage(Map<String, String> params, final DataBean dataModel) {
        // Sends the parameter map as given; the response's ImageVideoBean and the dataModel given
        // here reach uploadSuccess together.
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
                    public void onNext(Base<ImageVideoBean> data) {
                        getV().uploadSuccess(data.data, dataModel);
                    }
                });
    }

    /**
     * 上传视频到cloud
     */
    public void uploadVideo(Map<String, String> params, final DataBean dataModel) {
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
                    public void onNext(Base<ImageVideoBean> data) {
                        getV().uploadSuccess(data.data, dataModel);
                    }
                });
    }


    /**
     * 重命名文件
     */
    public void uploadVideo(final DataBean dataModel, final String filename, final boolean isCloud) {
        // Asks the server to rename the resource with id dataModel.dataId to filename.
        Api.getOtherService().doUpdateResource(dataModel.dataId, filename)
                .compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> data) {
                        // isCloud selects the callback: true reports with no argument and leaves
                        // dataModel untouched, while false first updates dataModel.filename and
                        // then passes the updated bean.
                        if (isCloud) {
                            getV().renameSuccess();
                        } else {
                            dataModel.filename = filename;
                            getV().renameSuccess(dataModel);
                        }
                    }
                });
    }


    public void deleteVideo(final DataBean dataModel) {

        // Deletion is keyed only by dataModel.dataId; the whole bean goes back through
        // deleteSuccess.
        Api.getOtherService().deleteDictOpt(dataModel.dataId)
                .compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> data) {
                        getV().deleteSuccess(dataModel);
                    }
                });
    }
}
