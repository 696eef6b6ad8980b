package com.jalmetor.lzn.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.common.DateCommon;
import com.jalmetor.lzn.common.RemoteSharePre;
import com.jalmetor.lzn.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载云端文件到本地
 * down：云备份的图片/视频下载到用户目录，存入本地库（DataCommon）
 * downRemote：广场视频下载到用户目录，记录在 RemoteSharePre（video_remote）
 * 下载在后台线程进行，结果回到主线程
 */
public class DownService {

    /**
     * 下载回调（都在主线程）
     */
    public interface ServiceBack {
        void successBlock(JSONObject json);

        void failBlock(String error);

        void showProgress(int progress);
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static OkHttpClient client;

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * 下载云备份的文件，成功后作为本地数据保存（本地、云端都有）
     */
    public static void down(final DataBean data, Context context, final ServiceBack back) {
        final Context appContext = context.getApplicationContext();
        if (data == null || TextUtils.isEmpty(data.url)) {
            fail(back, appContext.getString(R.string.down_url_empty));
            return;
        }
        //已经下载过的不再重复下载
        DataBean local = findLocal(appContext, data);
        if (local != null) {
            data.localId = local.localId;
            data.where = DataBean.DataWhere.DataWhereAnyWhere;
            if (local.where != DataBean.DataWhere.DataWhereAnyWhere) {
                local.where = DataBean.DataWhere.DataWhereAnyWhere;
                DataCommon.getInstance(appContext).updateData(local);
            }
            success(back, local);
            return;
        }
        final DataBean target = newTarget(data);
        new Thread(() -> {
            try {
                download(target, back);
                mainHandler.post(() -> {
                    fillData(data, target);
                    data.where = DataBean.DataWhere.DataWhereAnyWhere;
                    DataCommon.getInstance(appContext).put(data.localId, data);
                    success(back, data);
                });
            } catch (Exception e) {
                deleteFiles(target);
                LogUtils.d("DownService 下载失败：" + e.getMessage());
                fail(back, appContext.getString(R.string.downloading_error));
            }
        }).start();
    }

    /**
     * 下载广场上的视频（他人的作品），记录在 RemoteSharePre，
     * 成功后 data 带上 localId，可用 getFilePath() 读取
     */
    public static void downRemote(final DataBean data, Context context, final ServiceBack back) {
        final Context appContext = context.getApplicationContext();
        if (data == null || TextUtils.isEmpty(data.url)) {
            fail(back, appContext.getString(R.string.down_url_empty));
            return;
        }
        //已经下载过的直接使用
        DataBean remote = RemoteSharePre.getInstance(appContext).search(data.url, data.filename);
        if (remote != null && remote.localId != null && remote.fileType != null && remote.isExist()) {
            fillData(data, remote);
            data.where = remote.where;
            success(back, data);
            return;
        }
        final DataBean target = newTarget(data);
        new Thread(() -> {
            try {
                download(target, back);
                mainHandler.post(() -> {
                    fillData(data, target);
                    data.where = DataBean.DataWhere.DataWhereOnlyLocal;
                    RemoteSharePre.getInstance(appContext).put(data.localId, data);
                    success(back, data);
                });
            } catch (Exception e) {
                deleteFiles(target);
                LogUtils.d("DownService 下载失败：" + e.getMessage());
                fail(back, appContext.getString(R.string.downloading_error));
            }
        }).start();
    }

    /**
     * 本地库中同一云端文件（dataId 相同且文件还在）
     */
    private static DataBean findLocal(Context context, DataBean data) {
        if (TextUtils.isEmpty(data.dataId)) {
            return null;
        }
        for (DataBean item : DataCommon.getInstance(context).getLocalVideo()) {
            if (item != null && data.dataId.equals(item.dataId) && item.localId != null
                    && item.fileType != null && item.isExist()) {
                return item;
            }
        }
        return null;
    }

    /**
     * 新的本地记录：新 localId，文件位置由 localId 决定
     */
    private static DataBean newTarget(DataBean data) {
        DataBean target = new DataBean();
        target.localId = DateCommon.getCurrentTimestamp();
        target.fileType = data.fileType == null ? DataBean.FileType.fileTypeVideo : data.fileType;
        target.url = data.url;
        target.thumbnail = data.thumbnail;
        target.duration = data.duration;
        return target;
    }

    /**
     * 下载完成后把本地信息写回调用方的数据
     */
    private static void fillData(DataBean data, DataBean target) {
        data.localId = target.localId;
        data.fileType = target.fileType;
        data.duration = target.duration;
        if (TextUtils.isEmpty(data.createTime)) {
            data.createTime = DateCommon.nowTime();
        }
        if (TextUtils.isEmpty(data.operateTime)) {
            data.operateTime = DateCommon.nowTime();
        }
        if (TextUtils.isEmpty(data.filename)) {
            data.filename = data.localId;
        }
        data.isChoice = false;
        data.isChoiceVisible = false;
        data.showMoreMenu = false;
    }

    /**
     * 后台线程：下载文件；视频再取缩略图和时长
     */
    private static void download(DataBean target, ServiceBack back) throws IOException {
        String filePath = target.getFilePath();
        saveUrl(target.url, new File(filePath), back);
        if (target.fileType != DataBean.FileType.fileTypeVideo) {
            return;
        }
        String pngPath = target.pngPath();
        boolean hasThumb = false;
        if (!TextUtils.isEmpty(target.thumbnail)) {
            try {
                saveUrl(target.thumbnail, new File(pngPath), null);
                hasThumb = true;
            } catch (IOException e) {
                LogUtils.d("DownService 缩略图下载失败：" + e.getMessage());
            }
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                target.duration = Double.parseDouble(duration) / 1000;
            }
            if (!hasThumb) {
                Bitmap bitmap = retriever.getFrameAtTime();
                if (bitmap != null) {
                    saveBitmap(bitmap, pngPath);
                }
            }
        } catch (Exception e) {
            LogUtils.d("DownService 读取视频信息失败：" + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 把一个地址的内容写到文件，back 不为空时报告进度
     */
    private static void saveUrl(String url, File file, ServiceBack back) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            long total = body.contentLength();
            long current = 0;
            int lastProgress = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    current += len;
                    if (back != null && total > 0) {
                        final int progress = (int) (current * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            mainHandler.post(() -> back.showProgress(progress));
                        }
                    }
                }
                out.flush();
            }
        }
    }

    private static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            bos.flush();
        }
    }

    private static void deleteFiles(DataBean target) {
        File file = new File(target.getFilePath());
        if (file.exists()) {
            file.delete();
        }
        if (target.fileType == DataBean.FileType.fileTypeVideo) {
            File png = new File(target.pngPath());
            if (png.exists()) {
                png.delete();
            }
        }
    }

    private static void success(ServiceBack back, DataBean data) {
        JSONObject json = new JSONObject();
        json.put("localId", data.localId);
        json.put("path", data.getFilePath());
        json.put("dataId", data.dataId);
        if (back == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            back.successBlock(json);
        } else {
            mainHandler.post(() -> back.successBlock(json));
        }
    }

    private static void fail(ServiceBack back, String error) {
        if (back == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            back.failBlock(error);
        } else {
            mainHandler.post(() -> back.failBlock(error));
        }
    }
}
