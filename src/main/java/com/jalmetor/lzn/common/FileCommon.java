/*
 * Static file utilities: measuring one file or a whole directory tree in bytes, formatting a byte
 * count with a unit, deleting a file or directory tree, and copying a file byte for byte.
 * getFileSizes recurses and calls getFileSize for each plain file, and deleteFile recurses into
 * itself. copyFile reports failure by returning false rather than throwing.
 */
package com.jalmetor.lzn.common;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileCommon {

    public static long getFileSize(File file) throws IOException {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            try {
                // The size is the stream's available count, taken before any byte has been read.
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            // A missing file is logged and counts as 0 bytes.
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    //统计目录下所有文件的大小
    public static long getFileSizes(File f) throws IOException {
        long size = 0;
        // listFiles returns null when f is not a readable directory, so the total stays 0.
        File flist[] = f.listFiles();
        if (flist != null) {
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSizes(flist[i]);
                } else {
                    size = size + getFileSize(flist[i]);
                }
            }
        }
        return size;
    }

    //转换字节单位
    public static String FormetFileSize(long fileS) {// 转换文件大小
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        // Zero returns "0B" at once. Otherwise the count is divided by the base of its unit: e.g.
        // 1536 is below 1048576, so it prints 1536/1024 as "1.50KB", and 512 prints as "512.00B".
        if (fileS == 0) {
            return wrongSize;
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    public static void deleteFile(File path) {
        if (path.isDirectory()) {
            File[] childs = path.listFiles();
            if (childs != null) {
                for (int i = 0; i < childs.length; i++) {
                    // Children are removed first because a directory can be deleted only once it
                    // is empty.
                    deleteFile(childs[i]);
                }
            }
            path.delete();
        } else {
            if (path.exists()) {
                path.delete();
            }
        }
    }

    //复制文件
    public static boolean copyFile(String oldfilePath, String newFilePath) {
        int byteRead = 0;
        try {
            File oldFile = new File(oldfilePath);
            // A directory, an unreadable file or a missing file each log and return false before
            // any output file is opened.
            if (oldFile.exists()) {
                //文件存在时

                if (!oldFile.isFile()) {
                    Log.e("dhj", "copyFile:  oldFile not file.");
                    return false;
                }
                if (!oldFile.canRead()) {
                    Log.e("dhj", "copyFile:  oldFile cannot read.");
                    return false;
                }

                FileInputStream inputStream = new FileInputStream(oldfilePath);
                // Creates the destination file or overwrites it.
                FileOutputStream fileOutputStream = new FileOutputStream(newFilePath);
                byte[] buffer = new byte[1024];

                // Copies in 1024-byte chunks and writes only as many bytes as each read returned.
                while ((byteRead = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, byteRead);//将缓冲区中的数据全部写出
                }
                inputStream.close();
                fileOutputStream.flush();
                fileOutputStream.close();
                return true;
            } else {
                Log.e("dhj", "copyFile:  oldFile not exist.");
                return false;
            }
        } catch (Exception e) {
            // Any I/O error during the copy is printed and reported as false.
            e.printStackTrace();
            return false;
        }

    }

}
