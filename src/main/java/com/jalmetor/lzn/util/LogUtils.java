package com.jalmetor.lzn.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    private static final String TAG = "lzn";
    //单条日志的最大长度，超出后分段输出
    private static final int MAX_LENGTH = 3000;

    //是否输出日志
    public static boolean isDebug = true;

    public static void d(String msg) {
        if (!isDebug) {
            return;
        }
        String text = String.valueOf(msg);
        if (text.length() <= MAX_LENGTH) {
            Log.d(TAG, text);
            return;
        }
        for (int start = 0; start < text.length(); start += MAX_LENGTH) {
            Log.d(TAG, text.substring(start, Math.min(text.length(), start + MAX_LENGTH)));
        }
    }
}
