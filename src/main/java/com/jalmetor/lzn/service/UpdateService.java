/*
 * Downloads a file from the link in the start intent, saves it as an APK and opens the system
 * installer on it, while showing download progress in a custom notification. onCreate builds the
 * notification objects and takes a Wi-Fi lock and a partial wake lock. onStart clears isFinish and
 * starts two threads: a ticker that posts a handler message every second, and the download itself.
 * The download thread writes progress, the handler redraws the notification from it, and when the
 * download thread sets isFinish the ticker cancels the notification and stops the service, whose
 * onDestroy releases the locks.
 */
package com.jalmetor.lzn.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.dhj.util.BitmapUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

    public static boolean isStart = false;

    private WifiManager wifiManager;
    private WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock wakeLock;
    private Intent intent;
    private NotificationManager nm;
    private Notification mNotification;
    private RemoteViews remoteView;
    private PendingIntent pendIntent;
    /**
     * Starts true so nothing is shown before onStart; onStart sets it false and the download
     * thread sets it true again when it ends, which ends the ticker loop.
     */
    private boolean isFinish = true;
    /**
     * Percentage from 0 to 100, written by the download thread and read by the handler; it stays 0
     * when the server sends no content length.
     */
    private int progress = 0;

    /**
     * Created on the thread that builds the service, so redraws run on the main looper; any
     * message, whatever its content, refreshes the bar and the percentage text from progress.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            remoteView.setProgressBar(R.id.progresssBar_id, 100, progress, false);
            remoteView.setTextViewText(R.id.down_percent_value, progress + "%");
            remoteView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);

            mNotification.contentView = remoteView;
            mNotification.contentIntent = pendIntent;
            mNotification.icon = R.mipmap.ic_launcher;

            // A message queued just before the download ended may be handled after the ticker
            // cancelled the notification; this check keeps it from posting the notification again.
            if (!isFinish) {
                showNotification();
            }
            super.handleMessage(msg);
        }
    };

    //============initView方法负责管理通知UI=====Start=======================================================
    private void initView() {
        // handleMessage and the ticker use these fields, so initView must run before onStart
        // starts either thread; the PendingIntent wraps an empty intent.
        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotification = new Notification();
        remoteView = new RemoteViews(getPackageName(), R.layout.pro_view);

        intent = new Intent();
        pendIntent = PendingIntent.getActivity(UpdateService.this, 0, intent, 0);
    }

    //============更新通知UI===============================
    private void updateProgress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls once per second, so the notification can lag the real progress by up to a
                // second.
                while (!isFinish) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    android.os.Message msg = new android.os.Message();
                    handler.sendMessage(msg);
                }
                // Same id that showNotification posts under, so this removes the progress
                // notification; stopSelf then leads to onDestroy.
                nm.cancel(1000);   //区别通知
                stopSelf();
            }
        }).start();
    }

    //显示通知
    private void showNotification() {
        nm.notify(1000, mNotification);
    }

    //============initView方法负责管理通知UI=====End=========================================================

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("dhj", "onStart");
        //通知栏显示下载进度
        initView();
        // The Wi-Fi lock and the partial wake lock keep the radio and CPU running while the screen
        // is off; both are held until onDestroy.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock(getString(R.string.app_name));
        wifiLock.acquire();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getString(R.string.app_name));
        wakeLock.acquire();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // If the extra is missing, new URL throws, the catch below logs it, and isFinish is still
        // set, so the service stops.
        final String link = intent.getStringExtra("link");
        isFinish = false;
        // The ticker starts before the download thread, so progress is tracked from the first
        // chunk.
        updateProgress();

        //开启下载线程
        new Thread(new Runnable() {
            @Override
            public void run() {

                InputStream is = null;
                try {
                    URL url = new URL(link);
                    is = url.openStream();
                    HttpURLConnection uc = (HttpURLConnection)url.openConnection();
                    String lengthHeader = uc.getHeaderField("content-length");
                    // -1 marks a missing header; the loop then skips the progress update.
                    long length = lengthHeader != null ? Long.parseLong(lengthHeader) : -1;
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] arr = new byte[2048];
                    int cursor;
                    long total_length = 0;
                    // The whole body is buffered in memory before it is written, which is why
                    // OutOfMemoryError is caught below.
                    while((cursor = is.read(arr, 0, arr.length))>0)
                    {
                        total_length = total_length+cursor;
                        if (length > 0) {
                            // Example: 51200 of 204800 bytes read gives 51200*100/204800 = 25.
                            progress = (int)(total_length*100/length);
                        }
                        bos.write(arr, 0, cursor);
                    }
                    // Always written as "1.apk", replacing any earlier download; a null return
                    // skips the install.
                    File createFile = saveFile(bos.toByteArray(),"1");
                    //安装应用
                    if (createFile != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // From Android N a content URI from the FileProvider is used, before that
                        // a file URI; NEW_TASK is required to start an activity from a service,
                        // and the grant flag lets the installer read the content URI.
                        intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(UpdateService.this, "com.jalmetor.lzn.fileprovider", createFile)
                            : Uri.fromFile(createFile), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    }
                } catch(OutOfMemoryError localOutOfMemoryError1) {
                    System.gc();
                    localOutOfMemoryError1.printStackTrace();
                } catch(Exception localException1) {
                    localException1.printStackTrace();
                } finally {
                    if(is!=null){
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Reached after success or any caught failure, so the ticker always ends and the
                // service stops.
                isFinish = true;

            }
        }).start();
    }

    /**
     * Creates the folder with a .nomedia file on first use, so media scanners skip it; the name is
     * built by plain concatenation, so the file lands inside BitmapUtil.path only if that path
     * ends with a separator; returns null when the write fails.
     */
    public static File saveFile(byte[] b, String version) throws IOException {
        File file = null;	// 文件
        if(!new File(BitmapUtil.path).exists()){
            new File(BitmapUtil.path).mkdir();
            new File(BitmapUtil.path,".nomedia").createNewFile();
        }

        // 产生apk文件
        try {
            file=new File(BitmapUtil.path + version + ".apk");
            BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(file));
            bos.write(b);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            return null;
        }

        return file;
    }

    /**
     * 负责结束service
     * 与stopSelf() 配套使用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        wifiLock.release();
        if(wakeLock!=null){
            wakeLock.release();
        }
    }

    /**
     * Only started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
