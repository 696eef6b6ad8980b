// 替代七牛 SDK 的 UploadManager（原库在此无法获取）：只含本项目调用的成员，以表单上传把文件发给上传服务。
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件上传：multipart POST，字段 file、key、token。
 * 上传地址：设置了系统属性 lzn.host（如 "http://127.0.0.1:1234/"）时为其下的 qiniu/upload，
 * 否则为七牛的上传地址。后台线程上传，完成后在主线程回调。
 */
public final class UploadManager {

    private static final String HOST_PROPERTY = "lzn.host";
    private static final String UPLOAD_PATH = "qiniu/upload";
    private static final String DEFAULT_UPLOAD_URL = "https://upload.qiniup.com/";

    private final OkHttpClient client;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public void put(final File file, final String key, final String token,
                    final UpCompletionHandler completionHandler, final UploadOptions options) {
        if (completionHandler == null) {
            throw new IllegalArgumentException("completionHandler 不能为空");
        }
        if (file == null || !file.exists()) {
            deliver(completionHandler, key, new ResponseInfo(ResponseInfo.NetworkError, "文件不存在"), null);
            return;
        }
        if (token == null || token.isEmpty()) {
            deliver(completionHandler, key, new ResponseInfo(ResponseInfo.NetworkError, "token 为空"), null);
            return;
        }
        executor.execute(() -> upload(file, key, token, completionHandler));
    }

    private void upload(File file, String key, String token, UpCompletionHandler completionHandler) {
        MultipartBody.Builder body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token);
        if (key != null) {
            body.addFormDataPart("key", key);
        }
        body.addFormDataPart("file", key != null ? key : file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request request = new Request.Builder()
                .url(uploadUrl())
                .post(body.build())
                .build();

        ResponseInfo info;
        JSONObject json = null;
        try (Response response = client.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? "" : responseBody.string();
            if (!text.isEmpty()) {
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    json = null;
                }
            }
            String error = null;
            if (response.code() != 200) {
                error = json != null && json.has("error") ? json.optString("error") : response.message();
                if (error == null || error.isEmpty()) {
                    error = "上传失败（" + response.code() + "）";
                }
            }
            info = new ResponseInfo(response.code(), error);
        } catch (Exception e) {
            info = new ResponseInfo(ResponseInfo.NetworkError, e.getMessage());
        }
        deliver(completionHandler, key, info, json);
    }

    private void deliver(final UpCompletionHandler completionHandler, final String key,
                         final ResponseInfo info, final JSONObject response) {
        mainHandler.post(() -> completionHandler.complete(key, info, response));
    }

    private static String uploadUrl() {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.trim().isEmpty()) {
            return DEFAULT_UPLOAD_URL;
        }
        host = host.trim();
        if (!host.endsWith("/")) {
            host = host + "/";
        }
        return host + UPLOAD_PATH;
    }
}
