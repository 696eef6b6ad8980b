/*
 * Uploads images and videos through the Qiniu UploadManager and reports the result to a listener
 * on the Android main thread. For images, launch first compresses the file with Luban, then
 * uploads the compressed copy, or the original if compression fails. Both uploadFile overloads
 * wrap the callback-style put in an RxJava Observable that is subscribed on the io scheduler and
 * emits once. The string form emits FILE_HOST plus the returned key, and the video form turns that
 * url into a VideoValue. A non-200 status or any exception in the handler reaches the listener's
 * onError as a message.
 */
package com.jalmetor.lzn.common;

import android.content.Context;
import android.util.Log;

import com.qiniu.android.storage.UploadManager;
import com.jalmetor.lzn.bean.VideoValue;
import com.jalmetor.lzn.util.FileUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class QiNiuManager {
    /**
     * getInstance returns this object, which it creates on first call.
     */
    private static QiNiuManager instance;
    /**
     * Created in the constructor and reused by both uploadFile overloads.
     */
    private UploadManager uploadManager;
    /**
     * Passed to Luban's ignoreBy as the size threshold below which files are not compressed.
     */
    private final int MIN_SIZE = 100;
    //上传文件的访问地址；系统属性 lzn.host 设置时指向本机替身服务器的文件
    private static final String FILE_HOST = System.getProperty("lzn.host") == null
            ? "http://files.media-host.example/" : System.getProperty("lzn.host") + "files/";

    public QiNiuManager() {
        uploadManager = new UploadManager();
    }

    public static QiNiuManager getInstance() {
        if (instance == null) {
            synchronized (QiNiuManager.class) {
                if (instance == null) {
                    instance = new QiNiuManager();
                }
            }
        }
        return instance;
    }

    /**
     * token is passed to put unchanged; uploadListener hears the outcome of the upload, not of the
     * compression.
     */
    public void launch(Context mContext, File file, final String token, UploadListener uploadListener) {
        Luban.with(mContext)
                .load(file)
                .ignoreBy(MIN_SIZE)
                .setTargetDir(getPath())
                .setFocusAlpha(false)
                .setRenameListener(filePath -> {
                    // The compressed file is named by the MD5 of its source path written in base
                    // 32, so the same source path always gives the same name. The 128-bit digest
                    // as a positive BigInteger gives at most 26 characters; if MD5 is unavailable
                    // the name is empty.
                    try {
                        MessageDigest md = MessageDigest.getInstance("MD5");
                        md.update(filePath.getBytes());
                        return new BigInteger(1, md.digest()).toString(32);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    return "";
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.d("压缩成功========", file.getAbsolutePath());
                        uploadFile(file, token, uploadListener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩失败时上传原文件
                        Log.d("压缩失败========", file.getAbsolutePath());
                        // file here is launch's own argument, the uncompressed original, because
                        // onError has no file parameter.
                        uploadFile(file, token, uploadListener);
                    }
                }).launch();
    }

    /**
     * Builds the images folder path plus a fresh temp name and creates it with mkdirs, so Luban's
     * target directory exists before compression writes into it.
     */
    private String getPath() {
        String path = PathCommon.getImagesPath() + PathCommon.getTempName();
        new File(path).mkdirs();

        return path;
    }

    public void uploadFile(File file, final String token, UploadListener uploadListener) {
        // The upload runs inside create, so it starts only when subscribed, on the io scheduler;
        // put is given the file's own name as its key.
        Observable<String> observable = Observable.create(e -> {
            uploadManager.put(file, file.getName(), token, (key, info, response) -> {
                try {
                    // Only status 200 counts as success; any other status, including other 2xx
                    // codes, goes to onError with the info message.
                    if (info.statusCode == 200) {
                        Log.d("========", response.toString());
                        Log.d("========", info.toString());
                        Log.d("========", FILE_HOST + key);
                        // The url is FILE_HOST followed by the key returned in the response; for
                        // example, a key abc.jpg gives FILE_HOST + "abc.jpg".
                        e.onNext(FILE_HOST + key);
                    } else {
                        Log.d("上传失败========", info.statusCode + "");
                        e.onError(new Exception(info.message));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Exceptions while reading the response, such as a null response in the log
                    // call, go to onError instead of escaping the callback.
                    e.onError(ex);
                }
            }, null);
        });
        // Subscribing here starts the upload, and observeOn makes the listener run on the main
        // thread, where it may update views.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String str) {
                        uploadListener.onSuccess(file, str);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The listener gets only the message text, which is null for exceptions
                        // created without one.
                        uploadListener.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Image upload callback; onSuccess receives the file that was uploaded and its public url.
     */
    public interface UploadListener {
        void onError(String tag);

        void onSuccess(File file, String url);
    }

    /**
     * Video form of uploadFile, with the same put call and error rules. On success it reads the
     * uploaded video's width and height from its url through FileUtils.getVideoValue inside the
     * put callback, before the result moves to the main thread.
     */
    public void uploadFile(File file, final String token, UploadVideoListener uploadListener) {
        Observable<VideoValue> observable = Observable.create(e -> {
            uploadManager.put(file, file.getName(), token, (key, info, response) -> {
                try {
                    if (info.statusCode == 200) {
                        Log.d("========", response.toString());
                        Log.d("========", info.toString());
                        Log.d("========", FILE_HOST + key);
                        String videoPath = FILE_HOST + key;
                        // An exception from getVideoValue is caught below and reported through
                        // onError, so a finished upload whose size cannot be read still counts as
                        // a failure.
                        VideoValue videoValue = FileUtils.getVideoValue(videoPath);
                        Log.d("========", videoValue.width + "");
                        Log.d("========", videoValue.height + "");
                        e.onNext(videoValue);
                    } else {
                        Log.d("上传失败========", info.statusCode + "");
                        e.onError(new Exception(info.message));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
            }, null);
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VideoValue>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VideoValue str) {
                        uploadListener.onSuccess(file, str);
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadListener.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Video upload callback; success carries a VideoValue instead of a url string.
     */
    public interface UploadVideoListener {
        void onError(String tag);

        void onSuccess(File file, VideoValue videoValue);
    }

}
