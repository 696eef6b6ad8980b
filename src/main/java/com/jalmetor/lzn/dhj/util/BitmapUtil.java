package com.jalmetor.lzn.dhj.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
    public static String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hmct/";

    public static Bitmap readBitMapByFile(String url) {
        Bitmap result = null;
        try {
            InputStream is = new FileInputStream(path + url.substring(url.lastIndexOf("/") + 1));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte buf[] = new byte[1024 * 2];
            int len = 0;
            while ((len = is.read(buf, 0, buf.length)) > 0) {
                baos.write(buf, 0, len);
            }
            byte[] arr = baos.toByteArray();
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inPreferredConfig = Bitmap.Config.RGB_565;
            op.inPurgeable = true;
            op.inInputShareable = true;
            op.inSampleSize = 1;
            // Retry with a larger sample size until decoding succeeds
            while (true) {
                try {
                    result = BitmapFactory.decodeByteArray(arr, 0, arr.length, op);
                    if (result == null) {
                        deleteFile(url);
                    }
                    break;
                } catch (OutOfMemoryError e) {
                    System.gc();
                    op.inSampleSize += 1;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void deleteFile(String url) {
        File file = new File(path + url.substring(url.lastIndexOf("/") + 1));
        file.delete();
    }

    public static boolean saveFile(Bitmap bmp, String url) throws IOException {
        if (!new File(path).exists()) {
            new File(path).mkdir();
            new File(path, ".nomedia").createNewFile();
        }
        if (new File(path + url.substring(url.lastIndexOf("/") + 1)).exists()) {
            return true;
        }
        try {
            File file = new File(path + url.substring(url.lastIndexOf("/") + 1));
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            bos.flush();
            bos.close();
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
