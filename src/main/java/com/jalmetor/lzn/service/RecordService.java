package com.jalmetor.lzn.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.common.PathCommon;
import com.jalmetor.lzn.util.LogUtils;

import java.io.File;

/**
 * 录屏服务：VideoActivity 绑定后，用 MediaProjection + VirtualDisplay 把屏幕画面送进 MediaRecorder，
 * 录成 mp4 放在视频目录，stopRecord() 返回文件路径
 */
public class RecordService extends Service {

    private static final String CHANNEL_ID = "record_screen";
    private static final int NOTIFY_ID = 1101;

    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;

    private boolean running = false;
    private int width = 720;
    private int height = 1280;
    private int dpi = 320;
    private String videoPath;

    public class RecordBinder extends Binder {
        public RecordService getRecordService() {
            return RecordService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //Android 10 起，取得屏幕录制授权前服务须在前台（类型 mediaProjection）
        startForegroundNotify();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new RecordBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (running) {
            stopRecord();
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        if (running) {
            stopRecord();
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        stopForeground(true);
        super.onDestroy();
    }

    public void setMediaProject(MediaProjection project) {
        this.mediaProjection = project;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 录制尺寸（屏幕宽高、密度），编码器要求宽高为偶数
     */
    public void setConfig(int width, int height, int dpi) {
        this.width = width / 2 * 2;
        this.height = height / 2 * 2;
        this.dpi = dpi;
    }

    /**
     * 开始录屏
     *
     * @return 是否开始
     */
    public boolean startRecord() {
        if (mediaProjection == null || running) {
            return false;
        }
        try {
            initRecorder();
            createVirtualDisplay();
            mediaRecorder.start();
            running = true;
            LogUtils.d("RecordService startRecord:" + videoPath);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            release();
            return false;
        }
    }

    /**
     * 停止录屏
     *
     * @return 录好的视频路径
     */
    public String stopRecord() {
        if (!running) {
            return null;
        }
        running = false;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            //录制时间过短时 stop 会失败
            e.printStackTrace();
        }
        release();
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        LogUtils.d("RecordService stopRecord:" + videoPath);
        return videoPath;
    }

    private void initRecorder() throws Exception {
        File dir = new File(PathCommon.getMakeVideoPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        videoPath = dir.getAbsolutePath() + "/record_" + System.currentTimeMillis() + ".mp4";
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(videoPath);
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.prepare();
    }

    private void createVirtualDisplay() {
        virtualDisplay = mediaProjection.createVirtualDisplay("record-screen", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
    }

    private void release() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void startForegroundNotify() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.record_channel_name), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.record_notify_text))
                .setOngoing(true)
                .build();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NOTIFY_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            } else {
                startForeground(NOTIFY_ID, notification);
            }
        } catch (Exception e) {
            //不能进入前台时仍可在低版本上录制
            e.printStackTrace();
        }
    }
}
