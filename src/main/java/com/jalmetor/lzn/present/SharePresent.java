/*
 * Supports the share screen: uploading a file to QiNiu after fetching a token, posting upload
 * parameters to the file service, and copying a local video into the photo directory before
 * registering it with the Android MediaStore. Network calls use the shared chain of API
 * transformer, scheduler and lifecycle binding, and failures go to showError. saveFile builds its
 * own RxJava Observable instead. The file copy and the content-resolver insert run on the io
 * scheduler, and the resulting Uri reaches saveSuccess on the main thread along with the caller's
 * package name.
 */
package com.jalmetor.lzn.present;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.ImageVideoBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.PathCommon;
import com.jalmetor.lzn.common.QiNiuManager;
import com.jalmetor.lzn.ui.video.ShareActivity;
import com.jalmetor.lzn.util.FileUtils;
import com.jalmetor.lzn.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class SharePresent extends XPresent<ShareActivity> {

    /**
     * Token-then-upload sequence: the token is stripped of whitespace and used for a QiNiuManager
     * upload, and isPic chooses between uploadImageSuccess and uploadVideoSuccess for the result.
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
                        String datas = data.data.replaceAll("\\s", "");
                        QiNiuManager.getInstance()
                                .uploadFile(filePath, datas,
                                        new QiNiuManager.UploadListener() {
                                            @Override
                                            public void onSuccess(File file, String fileName) {
                                                if (isPic) {
                                                    getV().uploadImageSuccess(fileName, dataModel);
                                                } else {
                                                    getV().uploadVideoSuccess(fileName, dataModel);
                                                }
                                            }

                                            @Override
                                            public void onError(String message) {
                                                getV().uploadFail(message);
                                            }
                                        });
                    }
                });
    }


    /**
     * Posts image upload parameters; errors reach showError, while the successful response is not
     * passed to the view.
     */
    public void uploadImage(Map<String, String> params) {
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

                    }
                });
    }

    /**
     * 上传视频到cloud
     *
     */
    public void uploadVideo(Map<String, String> params) {
        // Posts video upload parameters; on success only the ImageVideoBean from data goes to
        // uploadSuccess, with no DataBean attached.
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
                        getV().uploadSuccess(data.data);
                    }
                });
    }

    /**
     * 保存视频到相册
     */
    public void saveFile(final Context context, final DataBean bean,final String pkgName) {

        // The body runs on the io scheduler; nothing is emitted when the source file at
        // bean.getFilePath() does not exist.
        Observable.create(new ObservableOnSubscribe<Uri>() {
            @Override
            public void subscribe(ObservableEmitter<Uri> emitter) throws Exception {
                ContentResolver mContentResolver = context.getContentResolver();
                final String filePath = bean.getFilePath();
                File checkFile = new File(filePath);
                if (!checkFile.exists()) {
                    return;
                }
                String photoPath = "";
                try {
                    // Keeps the part after the last slash, so "/sdcard/v/clip.mp4" gives
                    // "clip.mp4"; with no slash, lastIndexOf returns -1, the start index becomes 0
                    // and the whole path is kept.
                    String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                    // The copy target is the photo directory path joined directly to that name,
                    // with no separator added here.
                    photoPath = PathCommon.getPhotoPath()+ fileName;
                    LogUtils.d("photoPath==:"+photoPath);
                    FileUtils.fileCopy(filePath, photoPath);
                } catch (IOException e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
                // If the copy left no file at photoPath, the original file, already checked to
                // exist, is registered instead.
                File file = new File(photoPath);
                if (!file.exists()) {
                    file = new File(filePath);
                }
                LogUtils.d("photoPath==:"+photoPath);
                // Builds the video's MediaStore values stamped with the current time in
                // milliseconds, then inserts them into external video storage; the returned Uri
                // identifies the new entry.
                ContentValues values = FileUtils.getVideoContentValues(file, System.currentTimeMillis());
                Uri insert = mContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                // The Uri goes downstream to the observer on the main thread.
                emitter.onNext(insert);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Uri>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Uri value) {
                        // Runs on the main thread because of observeOn; pkgName is passed through
                        // untouched.
                        getV().saveSuccess(value,pkgName);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
