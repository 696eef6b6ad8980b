/*
 * Builds the app's storage paths under a hidden folder on external storage. Video and image
 * folders sit inside a per-user folder, while downloads are shared at app level. initFiles creates
 * whichever of the three folders are missing, and getTempName makes file names for temporary
 * images.
 */
package com.jalmetor.lzn.common;

import android.os.Environment;

import java.io.File;
import java.util.Random;

import org.joda.time.DateTime;

/**
 * 目录公共类
 */
public class PathCommon {

    public static String getUserPath() {
        try {
            return getAppPath() + "/" + Config.getInstance().getUserId();
        } catch (Exception e) {
            // Falls back to the app folder itself when the user id lookup throws, so the video and
            // image folders then sit directly under it.
            return getAppPath();
        }
    }

    private static String getAppPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/." + "appdir";
    }

    public static String getMakeVideoPath() {
        return getUserPath() + "/video";
    }


    public static String getPhotoPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
    }


    public static String getImagesPath() {
        return getUserPath() + "/image";
    }


    public static String getDownloadPath(){
        return getAppPath() + "/download";
    }

    public static String getTempName(){
        // The name is cc_, then month, day, hour, minute and SSS milliseconds (no seconds field),
        // then a random number from 0 to 19, then .jpg. Two calls in the same millisecond collide
        // if the random parts match.
        return "cc_" + new DateTime().toString("MMddHHmmSSS") + new Random().nextInt(20) + ".jpg";
    }

    //初始化文件目录
    public static boolean initFiles() {
        // Starts true and is combined with each mkdirs result by the non-short-circuit &, so every
        // folder is still attempted and one failure makes the result false. Folders that already
        // exist count as success.
        boolean success =true;
        File videoDir = new File(getMakeVideoPath());
        if (!videoDir.exists()) {
            boolean mkdirs = videoDir.mkdirs();
            success = success & mkdirs;
        }
        File imageDir = new File(PathCommon.getImagesPath());
        if (!imageDir.exists()) {
            boolean mkdirs = imageDir.mkdirs();
            success = success & mkdirs;
        }
        File dowloadDir = new File(PathCommon.getDownloadPath());
        if (!dowloadDir.exists()) {
            boolean mkdirs = dowloadDir.mkdirs();
            success = success & mkdirs;
        }

        return success;
    }
}
