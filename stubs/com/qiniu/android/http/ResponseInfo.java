// 替代七牛 SDK 的 ResponseInfo（原库在此无法获取）：只含本项目调用的成员。
package com.qiniu.android.http;

/**
 * 上传结果：HTTP 状态码与错误说明。网络不通等请求未完成的情况，状态码为 -1。
 */
public final class ResponseInfo {

    public static final int NetworkError = -1;

    public final int statusCode;
    public final String message;

    public ResponseInfo(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + message + "}";
    }
}
