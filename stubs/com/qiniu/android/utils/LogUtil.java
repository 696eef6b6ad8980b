// 替代七牛 SDK 的 LogUtil（原库在此无法获取）：只含本项目调用的成员，转给 android.util.Log。
package com.qiniu.android.utils;

import android.util.Log;

/**
 * 日志输出。
 */
public final class LogUtil {

    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
