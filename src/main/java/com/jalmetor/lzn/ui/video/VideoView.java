/*
 * One pane of a comparison screen that shows either a video on a SurfaceView or a picture in an
 * ImageView, chosen by the bean's fileType. number selects which DataManager slot this pane reads
 * in init: dataModel1 when number is 1, dataModel2 otherwise. play, stop and seekTo skip when this
 * pane's slot (dataModel1 for 1, dataModel2 for 2) is null. A MediaPlayer is created in
 * surfaceCreated, whose callback is registered only through setEdit. It is prepared
 * asynchronously, left paused in onPrepared, and released in surfaceDestroyed. While playing, a
 * Handler polls the position every 20 ms and reports it through VideoCallBack.updateTime. Edit
 * mode shows change and delete overlays that notify the owner.
 */
package com.jalmetor.lzn.ui.video;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.inter.VideoCallBack;
import com.jalmetor.lzn.util.DataManager;
import com.jalmetor.lzn.util.LogUtils;

import java.io.File;

/**
 * 视频对比View 显示一路视频或图片
 */
public class VideoView extends FrameLayout implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private Context context;
    private MediaPlayer mediaPlayer;
    /**
     * Both stay 0 until onPrepared has run for a video.
     */
    private int mediaWidth, mediaHeight;
    private float mediaScale;//视频高宽比
    private ImageView imageView;
    private LinearLayout changeLayout, deleteLayout;
    private VideoCallBack callBack;

    private View vBg;
    private int number;  //第一路还是第二路
    /**
     * The bean shown in this pane. The delete overlay sets it to null.
     */
    private DataBean dataModel;

    private boolean edit;
    public boolean getEdit(){
        return edit;
    }

    /**
     * 每20毫秒回调一次播放进度
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // When the player is null, nothing is reported but the loop still reschedules itself.
            if (mediaPlayer != null) {
                int nowTime = mediaPlayer.getCurrentPosition();
                int totalTime = mediaPlayer.getDuration();

                // Handles the end of playback. Example: duration 5000 and position 5000 cause a
                // pause, a rewind to 0, and a report of 0. stop() removed pending messages, but
                // the resend below runs afterwards, so polling continues.
                if (totalTime <= nowTime) {
                    LogUtils.d(number + "==totalTime <= nowTime" + totalTime + "<=" + nowTime);
                    stop();
                    seekTo(0);
                    nowTime = 0;
                }
                if (callBack != null) {
                    callBack.updateTime(nowTime);
                }
            }
            mHandler.sendEmptyMessageDelayed(0, 20);
            return false;
        }
    });
    private SurfaceView surfaceView;

    public VideoView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates view_video and finds the child views. The other two leave
     * those fields null.
     */
    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_video, this);
        changeLayout = findViewById(R.id.change);
        deleteLayout = findViewById(R.id.delete);
        imageView = findViewById(R.id.image);
        vBg = findViewById(R.id.vBg);
        surfaceView = findViewById(R.id.surfaceView);

        // Both overlays call callBack without a null check, so init must have been called before
        // they are tapped.
        changeLayout.setOnClickListener(v -> {
            callBack.change();
        });
        deleteLayout.setOnClickListener(v -> {
            // Clears only this pane's bean and hides both views. The DataManager slots are not
            // touched here.
            dataModel = null;
            callBack.delete();
            imageView.setVisibility(GONE);
            surfaceView.setVisibility(GONE);
        });
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void init(int number, VideoCallBack callBack) {
        LogUtils.d(this.number + "==init:" + number);
        this.number = number;
        this.callBack = callBack;
        if (number == 1) {
            this.setDataBean(DataManager.getInstance().dataModel1);
        } else {
            this.setDataBean(DataManager.getInstance().dataModel2);
        }
    }


    //时间转换
    private String getLabel(long time) {
        // Turns a count of seconds into mm:ss. Example: 125 gives minute 2 and second 5, which
        // become "02:05". Minutes of 100 or more print with three digits.
        long minute = time / 60;
        long second = time % 60;
        String minuteText = minute + "";
        if (minuteText.length() == 1) {
            minuteText = "0" + minuteText;
        }
        String secondText = second + "";
        if (secondText.length() == 1) {
            secondText = "0" + secondText;
        }
        return minuteText + ":" + secondText;
    }

    public int getms() {
        LogUtils.d(this.number + "==getms:");
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.d(this.number + "==surfaceCreated:");
        try {
            // A new player is created on each surface creation. Its listeners are attached before
            // the type check, so a picture bean also gets a player, just without a data source.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            if (dataModel==null || dataModel.fileType != DataBean.FileType.fileTypeVideo) {
                return ;
            }
            mediaPlayer.setDataSource(dataModel.getFilePath());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            callBack.destroy();
        }
    }

    /**
     * Places whichever view shows this bean's type, using the rect's left and top as margins and
     * its size as the view size. The parent must supply LinearLayout params for the cast to hold.
     */
    public void refreshRect(Rect rect) {
        LogUtils.d(this.number + "==refreshRect:" + (dataModel != null));
        if (dataModel != null) {
            if (this.dataModel.fileType == DataBean.FileType.fileTypePic) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params.leftMargin = rect.left;
                params.topMargin = rect.top;
                params.width = rect.width();
                params.height = rect.height();
                Log.d("------", "rect.width():" + rect.width() + "=rect.height()" + rect.height());
                imageView.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) surfaceView.getLayoutParams();
                params.leftMargin = rect.left;
                params.topMargin = rect.top;
                params.width = rect.width();
                params.height = rect.height();
                Log.d("------", "rect.width():" + rect.width() + "=rect.height()" + rect.height());
                surfaceView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.d(this.number + "==surfaceChanged:" + format + ",width：" + width + ",height:" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.d(this.number + "==surfaceDestroyed:");
        // Stops polling before releasing. Later play, stop, seekTo and getms find the player null
        // and do nothing or return 0.
        mHandler.removeMessages(0);
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaWidth = mp.getVideoWidth();
        mediaHeight = mp.getVideoHeight();
        // Height divided by width. Example: 1920×1080 gives 0.5625. A width of 0 yields Infinity,
        // or NaN when the height is also 0.
        mediaScale = (float) mediaHeight / (float) mediaWidth;
        LogUtils.d(this.number + "==onPrepared mediaWidth:" + mediaWidth + ",mediaHeight" + mediaHeight + ",mediaScale:" + mediaScale);
        callBack.prepare();
        // Starting and then pausing leaves the player in the paused state, ready for play() and
        // seekTo.
        mp.start();
        mp.pause();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtils.d(this.number + "==onCompletion");
        // Stops the poll loop and resets the time reported to the owner to 0.
        mHandler.removeMessages(0);
        if (callBack != null) {
            callBack.updateTime(0);
            callBack.complete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.d(this.number + "==onError:" + what);
        mHandler.removeMessages(0);
        // Returning false makes MediaPlayer also call onCompletion for the error.
        return false;
    }

    public DataBean getDataBean() {
        return dataModel;
    }

    public void setDataBean(DataBean dataModel) {
        // Pauses the current content first, using the slot guard as it stood before the swap. A
        // null bean leaves both views' visibility unchanged.
        stop();
        this.dataModel = dataModel;
        if (dataModel != null) {
            switch (dataModel.fileType) {
                case fileTypeVideo:
                    surfaceView.setVisibility(VISIBLE);
                    imageView.setVisibility(GONE);
                    surfaceView.setKeepScreenOn(true);
                    LogUtils.d(this.number + "==setDataBean:" + "fileTypeVideo");
                    break;
                case fileTypePic:
                    LogUtils.d(this.number + "==setDataBean:" + "fileTypePic");
                    imageView.setVisibility(VISIBLE);
                    surfaceView.setVisibility(GONE);
                    // Pictures are loaded from the file at pngPath as a file Uri.
                    Uri uri = Uri.fromFile(new File(dataModel.pngPath()));
                    imageView.setImageURI(uri);
                    break;
                default:
                    break;
            }
        }
    }

    private void setHolderFixed() {
        surfaceView.getHolder().addCallback(this);  //设置Surface生命周期回调
    }

    //编辑时显示更换层 删除层
    public void setEdit(final boolean edit) {
        // Pauses playback on every call, in or out of edit mode. In edit mode, delete is shown
        // only when both the local bean and this pane's DataManager slot are non-null.
        LogUtils.d(this.number + "==setEdit");
        stop();
        this.edit = edit;
        if (edit) {
            vBg.setVisibility(VISIBLE);
            changeLayout.setVisibility(VISIBLE);
            if(dataModel == null){
                deleteLayout.setVisibility(GONE);
            }else if((number==2?DataManager.getInstance().dataModel2:DataManager.getInstance().dataModel1) != null){
                deleteLayout.setVisibility(VISIBLE);
            }else{
                deleteLayout.setVisibility(GONE);
            }

        } else {
            vBg.setVisibility(GONE);
            changeLayout.setVisibility(GONE);
            deleteLayout.setVisibility(GONE);
        }
        // Registering the surface callback here is what later lets surfaceCreated build the
        // player.
        setHolderFixed();
    }

    //设置播放速度
    public void setSpeed(float speed) {
        // Speed changes need API 23 or newer, an existing player, and a visible video surface.
        // Otherwise the call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mediaPlayer == null || surfaceView.getVisibility() != VISIBLE) {
            return;
        }
        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
    }

    //跳转进度
    public void seekTo(int ms) {
    if ((number == 1 && DataManager.getInstance().dataModel1 == null) || (number == 2 && DataManager.getInstance().dataModel2 == null)) {
            return;
    }
        LogUtils.d(this.number + "==seekTo" + ms);
        if (mediaPlayer != null) {
            // On API 26 and newer, SEEK_CLOSEST seeks to the exact position rather than a nearby
            // sync frame.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo(ms, MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo(ms);
            }
        }
    }

    public void play() {
        if ((number == 1 && DataManager.getInstance().dataModel1 == null) || (number == 2 && DataManager.getInstance().dataModel2 == null)) {
            return;
        }
        LogUtils.d(this.number + "==play");
        if (mediaPlayer != null) {
            try {
                mediaPlayer.start();
            } catch (IllegalStateException exception) {
                //播放器状态不允许时忽略
            }
            // Starts the 20 ms position polling at once. The start error is ignored, so polling
            // runs even if start failed.
            mHandler.sendEmptyMessage(0);
        }
    }

    public void stop() {
        if ((number == 1 && DataManager.getInstance().dataModel1 == null) || (number == 2 && DataManager.getInstance().dataModel2 == null)) {
            return;
        }
        LogUtils.d(this.number + "==stop");
        if (mediaPlayer != null) {
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException exception) {
                //播放器状态不允许时忽略
            }
            // Stops position polling while paused.
            mHandler.removeMessages(0);
        }
    }

    public int getMediaWidth() {
        return mediaWidth;
    }

    public int getMediaHeight() {
        return mediaHeight;
    }

    public float getMediaScale() {
        return mediaScale;
    }
}
