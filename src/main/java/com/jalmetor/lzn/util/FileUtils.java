package com.jalmetor.lzn.util;

import android.content.ContentValues;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jalmetor.lzn.bean.VideoValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtils {

    private static final String[] VIDEO_SUFFIX = {"mp4", "3gp", "mov", "avi", "mkv", "flv", "wmv", "m4v", "webm", "ts", "mpeg", "mpg"};
    private static final String[] IMAGE_SUFFIX = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"};

    /**
     * 文件拷贝（文件的异地复制）
     * @param srcFilePath 原文件路径
     * @param desFilePath 目标文件路径
     * @throws IOException
     */
    public static boolean fileCopy(String srcFilePath, String desFilePath) throws IOException{
        File srcFile = new File(srcFilePath);
        if(!srcFile.exists()){
            return false ;
        }
        File desFile = new File(desFilePath);
        File parent = desFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        //字节数据输入流（将源文件信息读入到内存）
        FileInputStream fis = new FileInputStream(srcFile);
        byte[] data = new byte[1024];
        //字节数据的输出流：将内存中的字节书籍输出
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(desFile);
            //循环读取文件信息（当前数据块）
            int len;
            while((len = fis.read(data)) != -1){
                //将读到的数据块写出到目标文件中;
                fos.write(data, 0, len);
            }
        } finally {
            fis.close();
            if (fos != null) {
                fos.close();
            }
        }
        return true ;
    }

    /**
     * 按后缀判断是否为视频
     */
    public static boolean isVideo(String path) {
        return hasSuffix(path, VIDEO_SUFFIX);
    }

    /**
     * 按后缀判断是否为图片
     */
    public static boolean isImage(String path) {
        return hasSuffix(path, IMAGE_SUFFIX);
    }

    /**
     * 读取视频信息（本地路径或网络地址）
     * width、height 为视频轨道上的宽高，realWidth、realHeight 为按旋转角度校正后的显示宽高
     */
    public static VideoValue getVideoValue(String path) {
        VideoValue videoValue = new VideoValue();
        videoValue.path = path;
        videoValue.duration = "0";
        if (TextUtils.isEmpty(path)) {
            return videoValue;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                retriever.setDataSource(path, new HashMap<>());
            } else {
                retriever.setDataSource(path);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            videoValue.duration = TextUtils.isEmpty(duration) ? "0" : duration;
            videoValue.width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoValue.height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (rotation == 90 || rotation == 270) {
                videoValue.realWidth = videoValue.height;
                videoValue.realHeight = videoValue.width;
            } else {
                videoValue.realWidth = videoValue.width;
                videoValue.realHeight = videoValue.height;
            }
        } catch (Exception e) {
            LogUtils.d("getVideoValue failed:" + path + "," + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videoValue;
    }

    /**
     * 保存视频到相册时写入媒体库的信息
     */
    public static ContentValues getVideoContentValues(File file, long time) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, getMimeType(file.getName()));
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, time / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, time / 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //分区存储：媒体库不接受 _data，按相对目录和文件名定位（文件已复制到 DCIM/Camera）
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
        } else {
            values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        }
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }

    private static String getMimeType(String name) {
        String suffix = getSuffix(name);
        switch (suffix) {
            case "3gp":
                return "video/3gpp";
            case "mov":
                return "video/quicktime";
            case "avi":
                return "video/x-msvideo";
            case "mkv":
                return "video/x-matroska";
            case "webm":
                return "video/webm";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            default:
                return "video/mp4";
        }
    }

    private static boolean hasSuffix(String path, String[] suffixes) {
        String suffix = getSuffix(path);
        if (TextUtils.isEmpty(suffix)) {
            return false;
        }
        for (String s : suffixes) {
            if (s.equals(suffix)) {
                return true;
            }
        }
        return false;
    }

    private static String getSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.US);
    }

    private static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
