package com.jalmetor.lzn.dhj.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.dhj.util.BitmapUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadService extends Service {
    private NotificationManager nm;
    private Notification mNotification;
    private Intent intent;
    private PendingIntent pendIntent;
    private RemoteViews remoteView;
    private boolean isFinish = true;
    private int progress = 0;
    private WifiManager wifiManager;
    private WifiManager.WifiLock wifiLock;
    public static boolean isStart = false;
    private PowerManager.WakeLock wakeLock;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("dhj", "onStart");
        initView();
        wifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock(this.getString(R.string.app_name));
        wifiLock.acquire();
        if (wakeLock == null)
            wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this
                            .getString(R.string.app_name));
        wakeLock.acquire();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        String link = intent.getStringExtra("link");
        isFinish=false;
        updateProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                try {
                    URL url = new URL(link);
                    is = url.openStream();

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    long size = Long.parseLong(conn.getHeaderField("content-length"));

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte buf[] = new byte[1024 * 2];
                    long total = 0;
                    int len = 0;
                    while ((len = is.read(buf, 0, buf.length)) > 0) {
                        total += len;
                        progress = (int) (total * 100 / size);
                        baos.write(buf, 0, len);
                    }
                    File file = saveFile(baos.toByteArray(), "1");
                    if (file != null)
                        LiveEventBus.get("event_update").post(file);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    System.gc();
                    e.printStackTrace();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                isFinish=true;
            }
        }).start();
    }

    public static File saveFile(byte[] b, String fileName) throws IOException {
        if (!new File(BitmapUtil.path).exists()) {
            new File(BitmapUtil.path).mkdir();
            new File(BitmapUtil.path, ".nomedia").createNewFile();
        }
        try {
            File file = new File(BitmapUtil.path + fileName + ".apk");
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(b);
            bos.flush();
            bos.close();
            return file;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        wifiLock.release();
        if (wakeLock != null)
            wakeLock.release();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void initView() {
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        remoteView = new RemoteViews(getPackageName(), R.layout.pro_view);
        intent = new Intent();
        pendIntent = PendingIntent.getActivity(this, 0, intent, 0);

    }

    // 更新进度
    private void updateProgress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isFinish) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = new Message();
                    handler.sendMessage(msg);
                }
                nm.cancel(1000);
                stopSelf();
            }
        }).start();
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            remoteView.setProgressBar(R.id.progresssBar_id, 100, progress, false);
            remoteView.setTextViewText(R.id.down_percent_value, progress + "%");
            remoteView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
            // 兼容8.0
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (nm != null) {
                    NotificationChannel notificationChannel = new NotificationChannel("DownloadService",
                            "downloading", NotificationManager.IMPORTANCE_LOW);
                    nm.createNotificationChannel(notificationChannel);
                }
                mNotification = new Notification.Builder(DownloadService.this, "DownloadService")
                        .setCategory(Notification.CATEGORY_MESSAGE)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(true)
                        .setCustomContentView(remoteView)
                        .setContentIntent(pendIntent)
                        .build();
            } else {
                mNotification = new Notification();
                mNotification.contentView = remoteView;
                mNotification.contentIntent = pendIntent;
                mNotification.icon = R.mipmap.ic_launcher;
            }
            if (!isFinish)
                showNotification();
            return false;
        }
    });

    // 在notification上显示
    private void showNotification() {
        nm.notify(1000, mNotification);
    }
}
