// 替代 Luban 库的 Luban（原库在此无法获取）：只含本项目调用的成员，真实压缩图片。
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩：按 inSampleSize 缩小解码，写成 JPEG（保留透明时写 PNG）到目标目录，文件名由 OnRenameListener 给出；
 * 不超过 ignoreBy（KB）的文件原样返回。压缩在后台线程进行，回调在主线程。
 */
public class Luban {

    // 缩小后长边不超过此像素
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;

    private final Context context;
    private final List<File> files;
    private final int ignoreBy;
    private final String targetDir;
    private final boolean focusAlpha;
    private final OnRenameListener renameListener;
    private final OnCompressListener compressListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Luban(Builder builder) {
        this.context = builder.context;
        this.files = builder.files;
        this.ignoreBy = builder.ignoreBy;
        this.targetDir = builder.targetDir;
        this.focusAlpha = builder.focusAlpha;
        this.renameListener = builder.renameListener;
        this.compressListener = builder.compressListener;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private void launch() {
        if (files.isEmpty()) {
            postError(new NullPointerException("没有要压缩的图片"));
            return;
        }
        for (final File file : files) {
            mainHandler.post(() -> {
                if (compressListener != null) {
                    compressListener.onStart();
                }
            });
            Thread thread = new Thread(() -> {
                try {
                    final File result = compress(file);
                    mainHandler.post(() -> {
                        if (compressListener != null) {
                            compressListener.onSuccess(result);
                        }
                    });
                } catch (Throwable e) {
                    postError(e);
                }
            }, "luban-compress");
            thread.start();
        }
    }

    private void postError(final Throwable e) {
        mainHandler.post(() -> {
            if (compressListener != null) {
                compressListener.onError(e);
            }
        });
    }

    private File compress(File source) throws IOException {
        if (source == null || !source.exists()) {
            throw new IOException("图片不存在：" + source);
        }
        // 小于阈值：原样返回
        if (source.length() <= ignoreBy * 1024L) {
            return source;
        }

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("不是可解码的图片：" + source);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = computeSampleSize(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("图片解码失败：" + source);
        }
        bitmap = rotateByExif(source, bitmap);

        boolean keepAlpha = focusAlpha && bitmap.hasAlpha();
        File target = targetFile(source, keepAlpha ? ".png" : ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            boolean ok = bitmap.compress(keepAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    JPEG_QUALITY, out);
            if (!ok) {
                throw new IOException("图片写入失败：" + target);
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }

    // 2 的幂次缩小，直到长边不超过 MAX_SIDE
    private static int computeSampleSize(int width, int height) {
        int longSide = Math.max(width, height);
        int sampleSize = 1;
        while (longSide / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    // 按 EXIF 方向转正
    private static Bitmap rotateByExif(File source, Bitmap bitmap) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(source.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException ignored) {
            // 读不到 EXIF 时不旋转
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    // 目标目录下的结果文件：有命名回调时用它给的名字，否则用时间戳
    private File targetFile(File source, String suffix) {
        File dir;
        if (!TextUtils.isEmpty(targetDir)) {
            dir = new File(targetDir);
        } else {
            dir = new File(context.getCacheDir(), "luban_disk_cache");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("无法创建目录：" + dir);
        }
        String name = null;
        if (renameListener != null) {
            name = renameListener.rename(source.getAbsolutePath());
        }
        if (TextUtils.isEmpty(name)) {
            name = System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + suffix;
        }
        return new File(dir, name);
    }

    /**
     * 压缩参数。
     */
    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreBy = 100;
        private String targetDir;
        private boolean focusAlpha;
        private OnRenameListener renameListener;
        private OnCompressListener compressListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            if (file != null) {
                files.add(file);
            }
            return this;
        }

        // 不压缩的阈值，单位 KB
        public Builder ignoreBy(int size) {
            this.ignoreBy = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        // 有透明度的图是否保留透明（写 PNG）
        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            this.renameListener = listener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.compressListener = listener;
            return this;
        }

        public void launch() {
            new Luban(this).launch();
        }
    }
}
