package com.jalmetor.lzn.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 应用通用校验
 */
public class AppKit {

    //大陆手机号：1开头，第二位3-9，共11位
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为手机号
     */
    public static boolean isPhone(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        return PHONE.matcher(mobile.trim()).matches();
    }
}
