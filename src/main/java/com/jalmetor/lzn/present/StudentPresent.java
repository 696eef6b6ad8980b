/*
 * Presenter for StudentFragment that lists all students and has the same material handlers as
 * StudentDetailPresent: rename, delete, map-based image and audio/video uploads, a
 * token-then-upload path through QiNiuManager, and the cloud-space listing. Each request runs a
 * service call, XApi's api and scheduler transformers, the fragment's bindToLifecycle, then an
 * ApiSubscriber whose failure path is showError. Results reach fragment methods together with the
 * caller's DataBean where one was given, so the fragment can match each reply to its item. Only
 * the token method has a second stage, an upload whose listener answers outside the Rx chain.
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
import com.jalmetor.lzn.bean.StudentPageBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.QiNiuManager;
import com.jalmetor.lzn.dhj.dto.DCloud;
import com.jalmetor.lzn.fragment.StudentFragment;

import java.io.File;
import java.util.List;
import java.util.Map;

public class StudentPresent extends XPresent<StudentFragment> {

    //获取所有学员
    public void getAllStudent()
    {
        // The request takes no arguments and returns the whole student list at once, with no
        // paging.
        Api.getStudentService().getAllStudent()
                .compose(XApi.<Base<List<StudentPageBean>>>getApiTransformer())
                .compose(XApi.<Base<List<StudentPageBean>>>getScheduler())
                .compose(getV().<Base<List<StudentPageBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<List<StudentPageBean>>>() {
                    @Override
                    public void onNext(Base<List<StudentPageBean>> listBase) {
                        // The list is passed to the fragment as it sits in the data field.
                        getV().showAllStudent(listBase.data);

                    }

                    @Override
                    protected void onFail(NetError error) {
                         getV().showError(error);
                    }
                });
    }




    //修改素材名称
    public void uploadVideo(final DataBean dataBean, String dataName, final boolean isCloud)
    {
        // Only dataId and the new name are sent; the method's name notwithstanding, no file is
        // transferred here.
        Api.getOtherService().doUpdateResource(dataBean.dataId,dataName)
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
                        // The caller's DataBean gets its filename changed only when isCloud is
                        // false and the server has accepted the rename; cloud items are reported
                        // through the argument-free renameSuccess.
                        if (isCloud)
                            getV().renameSuccess();
                        else {
                            dataBean.filename = dataName;
                            getV().renameSuccess(dataBean);
                        }
                    }
                });
    }


    //删除素材
    public void deleteVideo(final DataBean dataBean)
    {
        // The request carries only dataId, and the whole DataBean is handed back on success so the
        // fragment knows which entry to drop.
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
                    public void onNext(Base<String> stringBase) {
                        getV().deleteSuccess(dataBean);
                    }
                });
    }


    //上传音视频
    public void uploadVideo(Map<String, String> maps, final DataBean dataBean)
    {
        // Audio and video upload: the parameter map is sent unchanged, and the fragment gets the
        // returned ImageVideoBean with the DataBean it started from.
        Api.getFileService().uploadVideo(maps)
                .compose(XApi.<Base<ImageVideoBean>>getApiTransformer())
                .compose(XApi.<Base<ImageVideoBean>>getScheduler())
                .compose(getV().<Base<ImageVideoBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<ImageVideoBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<ImageVideoBean> imageVideoBean) {
                        getV().uploadSuccess(imageVideoBean.data,dataBean);
                    }
                });
    }

    //上传图片
    public void uploadImage(Map<String, String> maps, final DataBean dataBean)
    {
        // Image upload ends in the same uploadSuccess callback as the map-based uploadVideo, so
        // the fragment cannot tell the two apart from the callback alone.
        Api.getFileService().uploadImage(maps)
                .compose(XApi.<Base<ImageVideoBean>>getApiTransformer())
                .compose(XApi.<Base<ImageVideoBean>>getScheduler())
                .compose(getV().<Base<ImageVideoBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<ImageVideoBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<ImageVideoBean> imageVideoBean) {
                        getV().uploadSuccess(imageVideoBean.data,dataBean);
                    }
                });
    }






    //获取token
    public void getToken(final File file, final DataBean dataBean, final boolean isPic)
    {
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
                    public void onNext(Base<String> stringBase) {
                        // Removes all whitespace from the fetched token, for example turning " x y
                        // " into "xy".
                        String token = stringBase.data.replaceAll("\\s", "");

                        // Starts the actual file upload only after a token has arrived. Its
                        // listener sits outside the lifecycle-bound chain, and its failure goes to
                        // uploadFail with a message string instead of to showError.
                        QiNiuManager.getInstance().uploadFile(file, token, new QiNiuManager.UploadListener() {
                            @Override
                            public void onSuccess(File sourceFile, String imageUrl) {
                                // The isPic flag captured from the call picks the image or the
                                // video callback; both receive the uploaded file's URL string and
                                // the original DataBean.
                                if (isPic)
                                    getV().uploadImageSuccess(imageUrl,dataBean);
                                else
                                    getV().uploadVideoSuccess(imageUrl,dataBean);
                            }

                            @Override
                            public void onError(String message) {
                                getV().uploadFail(message);
                            }
                        });
                    }
                });
    }

    //获取教练云空间
    public void getCloudBak(Map<String, String> map)
    {
        // The given map is forwarded as the cloud-space request parameters, and the page in the
        // reply is passed to showCloudBak as is.
        Api.getOtherService().getCloudBak(map)
                .compose(XApi.<Base<PageBean<DCloud>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<DCloud>>>getScheduler())
                .compose(getV().<Base<PageBean<DCloud>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<DCloud>>>() {
                    @Override
                    public void onNext(Base<PageBean<DCloud>> pageBeanBase) {
                        getV().showCloudBak(pageBeanBase.data);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }
}
