// 替代七牛 SDK 的 UpCompletionHandler（原库在此无法获取）：只含本项目调用的成员。
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * 上传完成回调（主线程）：key 为文件名，response 为服务端返回的 JSON（失败时可能为 null）。
 */
public interface UpCompletionHandler {

    void complete(String key, ResponseInfo info, JSONObject response);
}
