/*
 * Builds paths under a hidden folder on external storage, with a per-user subfolder, and creates
 * no directories.
 */
package com.jalmetor.lzn.common;

import android.os.Environment;

/**
 * 目录公共类
 */
public class OldPathCommon {

    public static String getUserPath() {
        try {
            // If reading the user id throws, the app folder followed by a slash is returned
            // instead.
            return getAppPath() + "/" + Config.getInstance().getUserId();
        } catch (Exception e) {
            return getAppPath() + "/";
        }
    }

    public static String getAppPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/." + "legacyappdir";
    }

    public static String getMakeVideoPath() {
        return getAppPath() + "/video";
    }

    public static String getPhotoPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
    }

}
