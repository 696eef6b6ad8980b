/*
 * Plays one or two media items, video or picture, taken from the shared DataManager slots
 * dataModel1 and dataModel2. Over each item it lays a DrawView annotation layer sized to the
 * rectangle the item is fitted into, and it offers drawing tools, colours, playback speed, a
 * screenshot and a screen recording capped at four minutes. All setup waits for runtime
 * permissions: doGetPermission calls initDataAfterPermission, and onResume, onPause and onDestroy
 * act only once isPermission is set. Screenshots go through MediaProjection, a VirtualDisplay, an
 * ImageReader and SaveTask, while recordings go through the bound RecordService; both save a new
 * DataBean and open SuccessActivity.
 */
package com.jalmetor.lzn.ui.video;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaMetadataRetriever;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.router.Router;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.DrawType;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.common.DateCommon;
import com.jalmetor.lzn.common.FileCommon;
import com.jalmetor.lzn.common.PathCommon;
import com.jalmetor.lzn.inter.DrawViewCallBack;
import com.jalmetor.lzn.inter.TimeCallBack;
import com.jalmetor.lzn.inter.VideoCallBack;
import com.jalmetor.lzn.service.RecordService;
import com.jalmetor.lzn.util.DataManager;
import com.jalmetor.lzn.util.DrawFactory;
import com.jalmetor.lzn.util.LogUtils;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.util.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Implements TimeCallBack so the TimeLineView can start, stop and seek both players and read their
 * positions, and DrawViewCallBack so the draw views can push fitted rectangles to the players and
 * report undo and redo availability.
 */
public class VideoActivity extends BaseActivity implements TimeCallBack, DrawViewCallBack {

    private RelativeLayout videoBackLayout;
    private DrawView drawView1;
    private DrawView drawView2;
    private TimeLineView timeLineView;
    private VideoView videoView1;
    private VideoView videoView2;
    /**
     * Optional second bean read from the "param_data" extra; reloadData moves it into slot 2 once
     * and then sets this field back to null.
     */
    private DataBean dataModel;
    private LinearLayout timelayout;
    private ScrollView sv_tool;

    private ImageView rectImageView;
    private ImageView roundImageView;
    private ImageView lineImageView;
    private ImageView curveImageView;
    private ImageView angleImageView;
    private ImageView clockImageView;
    private ImageView heightImageView;

    private ImageView undoImage;
    private ImageView redoImage;

    private RelativeLayout undoButton;      //撤销
    private RelativeLayout redoButton;      //回复
    private RelativeLayout rectButton;      //方框
    private RelativeLayout roundButton;     //圆框
    private RelativeLayout lineButton;      //线条
    private RelativeLayout curveButton;     //曲线
    private RelativeLayout angleButton;     //棱角
    private RelativeLayout clockButton;    //计时
    private RelativeLayout heightButton;   //高度
    private RelativeLayout emptyButton;     //清空
    private RelativeLayout colorButton;    //颜色
    private RelativeLayout redButton;
    private RelativeLayout yellowButton;    //黄颜色
    private RelativeLayout greenButton;
    /**
     * The three colour-indicator images exist only in the portrait layout, and the colour
     * listeners keep exactly one of them visible.
     */
    private ImageView yellowImageView;
    private ImageView greenImageView;
    private ImageView redImageView;

    private TextView titleText;
    private RelativeLayout downButton1;     //对比模式
    private RelativeLayout downButton2;     //速度
    /**
     * Icon for the current playback speed; downButton2 swaps it between the 1x, 0.75x and 0.5x
     * images.
     */
    private ImageView ib_speed;
    private RelativeLayout downButton4;     //录屏

    private TextView okText;
    private ImageView colorImage;       //颜色图片

    /**
     * Index into the speed cycle: 0 means 1.0, 1 means 0.75 and 2 means 0.5. The same speed is
     * applied to both players.
     */
    private int speedNum = 0;

    /**
     * Combined with isEdit in changeVideoNum, so the draw views are told they are single only when
     * isSingle is true and edit mode is off.
     */
    private boolean isSingle = true;    //是否为单
    /**
     * While true, changeVideoNum shows both players, hides both draw views, shows okText and
     * disables the timeline.
     */
    private boolean isEdit = false;     //是否为编辑

    /**
     * Receives events from the first player. Each handler updates the layers that depend on slot
     * 1, and the activity finishes when the player reports destroy.
     */
    VideoCallBack videoCallBack1 = new VideoCallBack() {
        @Override
        public void prepare() {
            // A player in edit mode, or a double-play layout, gets the half-area fit. Otherwise
            // the single item is fitted into the full content area.
            if (videoView1.getEdit() || !isSingle) {
                drawVideoDouble(true);
            } else {
                drawVideo();
            }
        }

        @Override
        public void delete() {
            LogUtils.d("videoView1:delete");
            // Clears slot 1 in the shared manager, so reloadData can recompute the timeline
            // visibility and which views are shown.
            DataManager.getInstance().dataModel1 = null;
            reloadData();
        }

        @Override
        public void change() {
            LogUtils.d("videoView1:change");
            // Records which slot the chooser screen should fill. When this activity resumes,
            // onResume calls reloadData, which rebinds the player whose bean changed.
            DataManager.getInstance().setChoiceNum(1);
            ChoiceVideoActivity.launch(context);
        }

        @Override
        public void updateTime(int timeMs) {
            LogUtils.d("videoView1:updateTime:" + timeMs);
            // Each playback tick moves the annotations and the timeline cursor of slot 1, so
            // drawings that depend on time stay in step with the video.
            drawView1.update1Time(timeMs);
            timeLineView.update1Time(timeMs);
        }

        @Override
        public void complete() {
            LogUtils.d("videoView1:complete:" + 0);
            // Rewinds to the start on completion, so the next play starts from zero, and lets the
            // timeline reset its own state.
            videoView1.seekTo(0);
            timeLineView.complete();
        }

        @Override
        public void destroy() {
            LogUtils.d("videoView1:destroy");
            finish();
        }
    };

    VideoCallBack videoCallBack2 = new VideoCallBack() {
        @Override
        public void prepare() {
            // The second player's prepare always requests the half-area fit, passing false so that
            // slot 2's media and rectangle are used.
            drawVideoDouble(false);
        }

        @Override
        public void delete() {
            LogUtils.d("videoView2:delete");
            // Same flow as the first player's delete, but clears slot 2 before reloadData
            // recomputes the layout.
            DataManager.getInstance().dataModel2 = null;
            reloadData();
        }

        @Override
        public void change() {
            LogUtils.d("videoView2:change");
            DataManager.getInstance().setChoiceNum(2);
            ChoiceVideoActivity.launch(context);
        }

        @Override
        public void updateTime(int timeMs) {
            LogUtils.d("videoView2:updateTime:" + timeMs);
            // Keeps slot 2's annotations and its timeline cursor aligned with the second player's
            // position.
            drawView2.update2Time(timeMs);
            timeLineView.update2Time(timeMs);
        }

        @Override
        public void complete() {
            LogUtils.d("videoView2:complete:" + 0);
            videoView2.seekTo(0);
            timeLineView.complete();
        }

        @Override
        public void destroy() {
            LogUtils.d("videoView2:destroy");
            finish();
        }
    };

    /**
     * The layout is chosen from the orientation at creation time. initDataAfterPermission then
     * looks up different colour controls for each orientation, so the two layouts must keep those
     * view ids.
     */
    @Override
    public int getLayoutId() {
        int ori = getResources().getConfiguration().orientation;
        LogUtils.d("getLayoutId:" + ori);
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return R.layout.activity_landscape_video;
        } else {
            return R.layout.activity_video;
        }
    }

    @Override
    public Object newP() {
        // No presenter is used, so all logic lives in this activity.
        return null;
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        // Defers every view lookup and binding until the permission request succeeds, because
        // initDataAfterPermission runs only from its callback.
        doGetPermission(savedInstanceState);
    }

    /**
     * When the recording service binds, the connection passes it the default display's pixel size
     * and density so the recording matches the screen.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            WindowManager windowManager = getWindowManager();
            Display defaultDisplay = windowManager.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(outMetrics);

            // The binder must be a RecordService.RecordBinder; any other binder type would make
            // this cast throw a ClassCastException.
            RecordService.RecordBinder binder = (RecordService.RecordBinder) service;
            // recordService stays null until this callback runs. Both the recording button and the
            // polling handler dereference it.
            recordService = binder.getRecordService();
            LogUtils.d("onServiceConnected:metrics.widthPixels:" + outMetrics.widthPixels + ",metrics.heightPixels:" + outMetrics.heightPixels+",metrics.densityDpi:" + outMetrics.densityDpi);
            recordService.setConfig(outMetrics.widthPixels, outMetrics.heightPixels, outMetrics.densityDpi);
        }
    };

    private MediaProjectionManager projectionManager;
    private RecordService recordService;

    /**
     * Tells the recording consent result apart from the screenshot consent result, which uses
     * REQUEST_MEDIA_PROJECTION.
     */
    private static final int RECORD_REQUEST_CODE = 101;

    /**
     * Wall-clock start time of the current recording in milliseconds. It is zero when no recording
     * is active.
     */
    private long recordTime = 0l;


    /**
     * Polling loop driven by message 1 every 500 ms. While recording it refreshes the elapsed-time
     * label, and once 240000 ms (four minutes) have passed it stops the recording, saves it as a
     * new video bean and ends the loop.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {


            // If the service is not recording, control falls through to the reschedule below, so
            // ticks keep arriving until the four-minute branch returns or onDestroy removes
            // message 1.
            if (recordService.isRunning()) {
                LogUtils.d("recordService.isRunning()");
                if (System.currentTimeMillis() - recordTime >= 240000l) {
                    // stopRecord returns the path of the finished recording, which is then copied
                    // into the bean's own storage path.
                    String path = recordService.stopRecord();

                    // Resetting recordTime before the label update makes the label fall back to
                    // its hidden 00:00 state.
                    recordTime = 0;
                    updateRecordTimeLabel();
                    final DataBean dataBean = new DataBean();
                    // The timestamp serves as both the storage key and the filename, so every
                    // saved recording gets its own entry.
                    dataBean.localId = DateCommon.getCurrentTimestamp();
                    dataBean.createTime = DateCommon.nowTime();
                    dataBean.operateTime = DateCommon.nowTime();
                    dataBean.filename = dataBean.localId;
                    dataBean.fileType = DataBean.FileType.fileTypeVideo;
                    dataBean.where = DataBean.DataWhere.DataWhereOnlyLocal;

                    final MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    // The file is copied first so that the duration below is read from the bean's
                    // copy, not from the service's output.
                    FileCommon.copyFile(path, dataBean.getFilePath());
                    mmr.setDataSource(dataBean.getFilePath());
                    // METADATA_KEY_DURATION is a millisecond string, so dividing by 1000 keeps
                    // whole seconds: "12345" becomes 12. If the key is missing, parseInt throws.
                    dataBean.duration = Integer.parseInt(mmr.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;

                    // Glide decodes a frame of the saved video as a Bitmap, and the callback
                    // writes it as the bean's thumbnail before registering the bean.
                    Glide.with(VideoActivity.this)
                            .asBitmap()
                            .load(dataBean.getFilePath())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bmp, Transition<? super Bitmap> transition) {
                                    try {
                                        // This local path shadows the recording path of the
                                        // enclosing handler and refers to the thumbnail file.
                                        String path = dataBean.pngPath();
                                        File captureFile = new File(path);
                                        BufferedOutputStream bos = new BufferedOutputStream(
                                                new FileOutputStream(captureFile));
                                        // Writes a JPEG at quality 50 to the path that pngPath
                                        // returns.
                                        bmp.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                                        bos.flush();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Registration follows the try/catch, so the bean is stored
                                    // and the success screen opens even when writing the thumbnail
                                    // fails.
                                    DataCommon.getInstance(context).put(dataBean.localId, dataBean);
                                    DataManager.getInstance().choiceModel = dataBean;
                                    SuccessActivity.launch(context, dataBean);
                                }
                            });
                    // Returning here skips the reschedule below, which ends the polling loop after
                    // an automatic stop.
                    return;
                }

            }

            // Message id 1 is the one onDestroy removes, so the loop cannot outlive the activity.
            mHandler.sendEmptyMessageDelayed(1, 500);
            updateRecordTimeLabel();

        }
    };

    /**
     * Set only after the permission callback succeeds. The lifecycle methods check it because
     * every view and service field is null before then.
     */
    private boolean isPermission = false;

    @Override
    public boolean autoStatusBarDarkModeEnable() {
        return true;
    }

    /**
     * Wires every view, listener, the capture ImageReader and the service binding. It must run
     * only once, after permissions are granted.
     */
    public void initDataAfterPermission(Bundle savedInstanceState) {
        // The projection manager supplies both consent intents: the screenshot on downButton3 and
        // the recording on downButton4.
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        if (getIntent().hasExtra("param_data")) {
            dataModel = (DataBean) getIntent().getSerializableExtra("param_data");
        }

        // Slot 1 must hold a bean with a localId and a non-empty file path. finish() only
        // schedules the close, so the setup below still runs.
        if (DataManager.getInstance().dataModel1 == null || DataManager.getInstance().dataModel1.localId == null || TextUtils.isEmpty(DataManager.getInstance().dataModel1.getFilePath())) {
            this.finish();
        }
        int ori = getResources().getConfiguration().orientation;
        LogUtils.d("initData:" + ori);
        // Landscape has one button that cycles through the colours, while portrait has a separate
        // button for each of the three colours.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            colorButton = findViewById(R.id.color_button);
            colorImage = findViewById(R.id.color_image);
            colorButton.setOnClickListener(view -> {
                // Cycles colorNum as 0, 1, 2, 0: from 2, adding one gives 3 and 3 % 3 gives 0,
                // which is yellow.
                DrawFactory.getInstance().colorNum++;
                DrawFactory.getInstance().colorNum = DrawFactory.getInstance().colorNum % 3;
                //修改标签颜色
                changeColor();
                // Both draw views read the new colour from the shared DrawFactory, so later
                // strokes in either view use it.
                drawView1.changeColorNum();
                drawView2.changeColorNum();
                switch (DrawFactory.getInstance().colorNum) {
                    case 1:
                        //绿色
                        colorImage.setBackgroundResource(R.drawable.choice_green);
                        break;
                    case 2:
                        //红色
                        colorImage.setBackgroundResource(R.drawable.choice_red);
                        break;
                    default:
                        //黄色
                        colorImage.setBackgroundResource(R.drawable.choice_yellow);
                }
            });
            // Starts the indicator on the yellow image, which is the one used for colorNum 0.
            colorImage.setBackgroundResource(R.drawable.choice_yellow);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            yellowButton = findViewById(R.id.yellow_view);

            // This listener uses yellowImageView and its siblings, which are assigned a few lines
            // further down. That works because a click can only arrive after this method has
            // returned.
            yellowButton.setOnClickListener(view -> {
                DrawFactory.getInstance().colorNum = 0;
                drawView1.changeColorNum();
                drawView2.changeColorNum();
                greenImageView.setVisibility(View.GONE);
                redImageView.setVisibility(View.GONE);
                yellowImageView.setVisibility(View.VISIBLE);
                changeColor();
            });

            greenButton = findViewById(R.id.green_view);

            greenButton.setOnClickListener(view -> {
                DrawFactory.getInstance().colorNum = 1;
                drawView1.changeColorNum();
                drawView2.changeColorNum();
                yellowImageView.setVisibility(View.GONE);
                redImageView.setVisibility(View.GONE);
                greenImageView.setVisibility(View.VISIBLE);
                changeColor();
            });

            redButton = findViewById(R.id.red_view);
            redButton.setOnClickListener(view -> {
                DrawFactory.getInstance().colorNum = 2;
                drawView1.changeColorNum();
                drawView2.changeColorNum();
                greenImageView.setVisibility(View.GONE);
                yellowImageView.setVisibility(View.GONE);
                redImageView.setVisibility(View.VISIBLE);
                changeColor();
            });

            // Only the yellow indicator stays visible at first; the green and red indicators are
            // hidden just below.
            yellowImageView = findViewById(R.id.yellow_image);
            greenImageView = findViewById(R.id.green_image);
            redImageView = findViewById(R.id.red_image);
            greenImageView.setVisibility(View.GONE);
            redImageView.setVisibility(View.GONE);

        }

        titleText = findViewById(R.id.titleText);

        okText = findViewById(R.id.okText);
        videoBackLayout = findViewById(R.id.video_back);
        drawView1 = findViewById(R.id.draw1);
        drawView2 = findViewById(R.id.draw2);
        // Registers the activity so the draw views can call refreshRect1, refreshRect2 and
        // resetCan.
        drawView1.setCallBack(this);
        drawView2.setCallBack(this);
        drawView1.setSingle(true);
        drawView2.setSingle(true);
        // Marks drawView1 as the first slot and drawView2 as the second; the two views take their
        // time updates from update1Time and update2Time respectively.
        drawView1.setFirst(true);
        drawView2.setFirst(false);
        // Gives drawView1 the whole content area before any media size is known. drawVideo or
        // drawVideoDouble replace it once the player is prepared.
        changeDrawView();
        // Leaves edit mode and restores the single or double layout that DataManager reports. The
        // landscape-only buttons hidden by downButton1 are shown again.
        okText.setOnClickListener(view -> {
            this.isEdit = false;
            isSingle = DataManager.getInstance().isSinglePlay();
            changeVideoNum();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                redoButton.setVisibility(View.VISIBLE);
                undoButton.setVisibility(View.VISIBLE);
                emptyButton.setVisibility(View.VISIBLE);
            }
            timeLineView.changeShow();
        });
        downButton1 = findViewById(R.id.downButton1);
        // Enters edit mode, where both players appear without annotation layers. A second press
        // while editing is ignored.
        downButton1.setOnClickListener(v -> {
            if (isEdit) return;
            isEdit = true;
            isSingle = true;
            changeVideoNum();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                redoButton.setVisibility(View.GONE);
                undoButton.setVisibility(View.GONE);
                emptyButton.setVisibility(View.GONE);
            }
        });
        //获取当前屏幕的像素点
        LogUtils.d("获取当前屏幕的像素点");
        // The screen metrics recorded here set the size and density of the VirtualDisplay and the
        // ImageReader used for screenshots.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenDensity = metrics.densityDpi;
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        LogUtils.d("获取当前屏幕的像素点:mScreenDensity:" + mScreenDensity + "mScreenWidth:" + mScreenWidth + "mScreenHeight:" + mScreenHeight);

        // The reader holds up to five full-screen RGBA frames. SaveTask later crops one frame to
        // the content area.
        mImageReader = ImageReader.newInstance(mScreenWidth, mScreenHeight, PixelFormat.RGBA_8888, 5);

        timeLineView = findViewById(R.id.time_line);
        timeLineView.setTimeCallBack(this);

        timelayout = findViewById(R.id.time_layout);

        downButton2 = findViewById(R.id.downButton2);
        ib_speed = findViewById(R.id.ib_speed);
        downButton2.setOnClickListener(v -> {
            // Pre-increment then modulo 3: from 2 it becomes 3 and wraps to 0, which restores
            // normal 1.0 speed.
            speedNum = (++speedNum) % 3;
            LogUtils.d("downButton2:" + speedNum);
            float speed = 1.0f;
            switch (speedNum) {
                case 1:
                    speed = 0.75f;
                    ib_speed.setImageResource(R.mipmap.speed_075);
                    LogUtils.d("downButton2:speed:" + speed);
                    break;
                case 2:
                    speed = 0.5f;
                    ib_speed.setImageResource(R.mipmap.speed_05);
                    LogUtils.d("downButton2:speed:" + speed);
                    break;
                default:
                    ib_speed.setImageResource(R.mipmap.speed_1);
            }
            videoView1.setSpeed(speed);
            videoView2.setSpeed(speed);
        });
        RelativeLayout downButton3 = findViewById(R.id.downButton3);
        downButton3.setOnClickListener(v -> {
            LogUtils.d("downButton3");
            // Hides the tool panel so it does not appear in the capture. SaveTask shows it again
            // after the PNG has been written.
            sv_tool.setVisibility(View.GONE);
            // Asks the user for capture consent. The result returns to onActivityResult under
            // REQUEST_MEDIA_PROJECTION.
            startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
        });

        downButton4 = findViewById(R.id.downButton4);
        downButton4.setOnClickListener(v -> {
            // A single button toggles recording: while running it stops and saves, otherwise it
            // requests consent so that onActivityResult can start recording.
            if (recordService.isRunning()) {
                // Pauses the timeline before stopping, so the recording ends without playback
                // running on.
                timeLineView.pause();
                String path = recordService.stopRecord();
                LogUtils.d("downButton4:path:" + path);
                recordTime = 0;
                updateRecordTimeLabel();
                final DataBean dataBean = new DataBean();
                dataBean.localId = DateCommon.getCurrentTimestamp();
                dataBean.createTime = DateCommon.nowTime();
                dataBean.operateTime = DateCommon.nowTime();
                dataBean.filename = dataBean.localId;
                dataBean.fileType = DataBean.FileType.fileTypeVideo;
                dataBean.where = DataBean.DataWhere.DataWhereOnlyLocal;

                // The recording's duration is read in whole seconds from the bean's copied file,
                // as in the automatic four-minute stop.
                final MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                FileCommon.copyFile(path, dataBean.getFilePath());
                mmr.setDataSource(dataBean.getFilePath());
                dataBean.duration = Integer.parseInt(mmr.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;

                // VideoActivityClosure receives the activity and the new bean as the Glide target
                // for the decoded frame.
                Glide.with(VideoActivity.this)
                        .asBitmap()
                        .load(dataBean.getFilePath())
                        .into(new VideoActivityClosure(VideoActivity.this, dataBean));

            } else {
                startActivityForResult(projectionManager.createScreenCaptureIntent(), RECORD_REQUEST_CODE);
            }

        });

        videoView1 = findViewById(R.id.video1);
        videoView2 = findViewById(R.id.video2);
        // Each player gets its slot index and its own callback object, so its events update only
        // the matching draw view and timeline track.
        videoView1.init(1, videoCallBack1);
        videoView2.init(2, videoCallBack2);
        rectImageView = findViewById(R.id.rect_image);
        roundImageView = findViewById(R.id.round_image);
        lineImageView = findViewById(R.id.line_image);
        curveImageView = findViewById(R.id.curve_image);
        angleImageView = findViewById(R.id.angle_image);
        clockImageView = findViewById(R.id.clock_image);
        heightImageView = findViewById(R.id.height_image);

        sv_tool = findViewById(R.id.sv_tool);

        rectButton = findViewById(R.id.rect_view);
        // Each tool button is a toggle. noChoice clears every highlight, then pressing the active
        // tool resets the type to DrawTypeNo, and pressing another tool selects and highlights it.
        rectButton.setOnClickListener(view -> {
            LogUtils.d("rectButton:setOnClickListener:");
            noChoice();
            // The draw type lives on the shared DrawFactory instance, so both draw views use the
            // same active tool.
            if (DrawFactory.getInstance().drawType == DrawType.DrawTypeRect) {
                DrawFactory.getInstance().drawType = DrawType.DrawTypeNo;
            } else {
                DrawFactory.getInstance().drawType = DrawType.DrawTypeRect;
                rectButton.setBackgroundColor(selectColor());
            }
        });

        roundButton = findViewById(R.id.round_view);
        // Same toggle pattern as the rectangle tool, for the round-frame type.
        roundButton.setOnClickListener(view -> {
            LogUtils.d("roundButton:setOnClickListener:");
            noChoice();
            if (DrawFactory.getInstance().drawType == DrawType.DrawTypeRound) {
                DrawFactory.getInstance().drawType = DrawType.DrawTypeNo;
            } else {
                DrawFactory.getInstance().drawType = DrawType.DrawTypeRound;
                roundButton.setBackgroundColor(selectColor());
            }
        });

        lineButton = findViewById(R.id.line_view);
        lineButton.setOnClickListener(view -> {
            LogUtils.d("lineButton:setOnClickListener:");
            noChoice();
            if (DrawFactory.getInstance().drawType == DrawType.DrawTypeLine) {
                DrawFactory.getInstance().drawType = DrawType.DrawTypeNo;
            } else {
                DrawFactory.getInstance().drawType = DrawType.DrawTypeLine;
                lineButton.setBackgroundColor(selectColor());
            }
        });

        curveButton = findViewById(R.id.curve_view);
        // Same toggle pattern, selecting DrawTypeCurve.
        curveButton.setOnClickListener(view -> {
            LogUtils.d("curveButton:setOnClickListener:");
            noChoice();
            if (DrawFactory.getInstance().drawType == DrawType.DrawTypeCurve) {
                DrawFactory.getInstance().drawType = DrawType.DrawTypeNo;
            } else {
                DrawFactory.getInstance().drawType = DrawType.DrawTypeCurve;
                curveButton.setBackgroundColor(selectColor());
            }
        });

        angleButton = findViewById(R.id.angle_view);
        angleButton.setOnClickListener(view -> {
            LogUtils.d("angleButton:setOnClickListener:");
            noChoice();
            if (DrawFactory.getInstance().drawType == DrawType.DrawTypeAngle) {
                DrawFactory.getInstance().drawType = DrawType.DrawTypeNo;
            } else {
                DrawFactory.getInstance().drawType = DrawType.DrawTypeAngle;
                angleButton.setBackgroundColor(selectColor());
            }
        });

        clockButton = findViewById(R.id.clock_view);
        // Same toggle pattern; this button maps to DrawTypeTime.
        clockButton.setOnClickListener(view -> {
            LogUtils.d("clockButton:setOnClickListener:");
            noChoice();
            if (DrawFactory.getInstance().drawType == DrawType.DrawTypeTime) {
                DrawFactory.getInstance().drawType = DrawType.DrawTypeNo;
            } else {
                DrawFactory.getInstance().drawType = DrawType.DrawTypeTime;
                clockButton.setBackgroundColor(selectColor());
            }
        });

        heightButton = findViewById(R.id.height_view);
        // Same toggle pattern, selecting DrawTypeHeight.
        heightButton.setOnClickListener(view -> {
            LogUtils.d("heightButton:setOnClickListener:");
            noChoice();
            if (DrawFactory.getInstance().drawType == DrawType.DrawTypeHeight) {
                DrawFactory.getInstance().drawType = DrawType.DrawTypeNo;
            } else {
                DrawFactory.getInstance().drawType = DrawType.DrawTypeHeight;
                heightButton.setBackgroundColor(selectColor());
            }
        });


        undoButton = findViewById(R.id.undo_button);
        // Undo, redo and clear act on the shared DrawFactory. The icons change only when a draw
        // view calls resetCan.
        undoButton.setOnClickListener(view -> DrawFactory.getInstance().undo());

        redoButton = findViewById(R.id.redoButton);
        redoButton.setOnClickListener(view -> DrawFactory.getInstance().redo());

        undoImage = findViewById(R.id.undo_image);
        redoImage = findViewById(R.id.redo_image);

        emptyButton = findViewById(R.id.empty_button);
        // Clearing goes through the DrawFactory, which both draw views share.
        emptyButton.setOnClickListener(view -> DrawFactory.getInstance().cleanEmpty());

        ImageButton back = findViewById(R.id.back_button);
        back.setOnClickListener(view -> {
            finish();
        });

        Intent intent = new Intent(this, RecordService.class);
        // BIND_AUTO_CREATE starts the service if needed. recordService is filled in asynchronously
        // by the connection's onServiceConnected.
        bindService(intent, connection, BIND_AUTO_CREATE);

        // 注册 LiveEventBus 观察者
        LiveEventBus.get("event_finish_home", Boolean.class)
                .observe(this, b -> {
            if(b){
                finish();
            }
        });
    }

    /**
     * Reloads on every resume, so a choice made on ChoiceVideoActivity is picked up when the user
     * returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("onResume");
        if (isPermission) reloadData();
    }

    /**
     * Applies the current slot beans to the timeline and players. The timeline is shown when at
     * least one filled slot holds a video.
     */
    private void reloadData() {
        LogUtils.d("reloadData");
        DataBean dataModel1 = DataManager.getInstance().dataModel1;
        DataBean dataModel2 = DataManager.getInstance().dataModel2;

        Log.d("---", "reloadData" + dataModel1 + "-" + dataModel1);



        // Visibility table: no items gives gone; a picture alone gives gone; a video in either
        // slot gives visible. For example, a picture in slot 1 with a video in slot 2 gives
        // visible.
        if (dataModel1 == null) {
            if (dataModel2 == null) {
                timelayout.setVisibility(View.GONE);
            } else {
                if (dataModel2.fileType == DataBean.FileType.fileTypeVideo) {
                    timelayout.setVisibility(View.VISIBLE);
                } else {
                    timelayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (dataModel2 == null) {
                if (dataModel1.fileType == DataBean.FileType.fileTypeVideo) {
                    timelayout.setVisibility(View.VISIBLE);
                } else {
                    timelayout.setVisibility(View.GONE);
                }
            } else {
                if (dataModel1.fileType == DataBean.FileType.fileTypeVideo) {
                    if (dataModel2.fileType == DataBean.FileType.fileTypeVideo) {
                        timelayout.setVisibility(View.VISIBLE);
                    } else {
                        timelayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (dataModel2.fileType == DataBean.FileType.fileTypeVideo) {
                        timelayout.setVisibility(View.VISIBLE);
                    } else {
                        timelayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        timeLineView.changeShow();

        // A player is rebound only when its bean's localId differs, so resuming with unchanged
        // slots does not reload the same media.
        if (dataModel1 != null) {
            DataBean dataBean1 = videoView1.getDataBean();
            if (dataBean1 != null) {
                // Compares localId with equals, which requires slot 1's localId to be non-null.
                if (!dataModel1.localId.equals(dataBean1.localId)) {
                    videoView1.setDataBean(dataModel1);
                }
            } else {
                videoView1.setDataBean(dataModel1);
            }
        }

        if (dataModel2 != null) {
            DataBean dataBean2 = videoView2.getDataBean();
            if (dataBean2 != null) {
                if (!dataModel2.localId.equals(dataBean2.localId)) {
                    videoView2.setDataBean(dataModel2);
                }
            } else {
                videoView2.setDataBean(dataModel2);
            }
        }
        // Passing each player its own current flag re-applies the existing mode after a possible
        // rebind.
        videoView1.setEdit(videoView1.getEdit());
        videoView2.setEdit(videoView2.getEdit());
        changeVideoNum();
        // A bean passed through "param_data" is placed into slot 2 once. The method briefly enters
        // edit mode, then leaves it, and because dataModel is nulled before the recursive
        // reloadData call, the recursion goes only one level deep.
        if (dataModel != null) {
            isEdit = true;
            isSingle = true;
            changeVideoNum();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                redoButton.setVisibility(View.GONE);
                undoButton.setVisibility(View.GONE);
                emptyButton.setVisibility(View.GONE);
            }
            // Marks slot 2 as the chosen slot, matching the bean being installed there.
            DataManager.getInstance().setChoiceNum(2);
            DataManager.getInstance().dataModel2 = dataModel;
            dataModel = null;
            isEdit = false;
            isSingle = DataManager.getInstance().isSinglePlay();
            changeVideoNum();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                redoButton.setVisibility(View.VISIBLE);
                undoButton.setVisibility(View.VISIBLE);
                emptyButton.setVisibility(View.VISIBLE);
            }
            timeLineView.changeShow();
            // The second pass sees slot 2 filled and binds videoView2 to the new bean.
            reloadData();
        }
    }

    /**
     * Alpha 76 out of 255 gives a white overlay of about 30 percent to highlight the active tool.
     */
    private int selectColor() {
        return Color.argb(76, 255, 255, 255);
    }

    /**
     * Alpha 0 makes the background fully transparent, which marks a tool as not selected.
     */
    private int normalColor() {
        return Color.argb(0, 255, 255, 255);
    }

    /**
     * Resets all seven tool highlights before a tool click decides which one, if any, to highlight
     * again.
     */
    private void noChoice() {
        LogUtils.d("noChoice");
        rectButton.setBackgroundColor(normalColor());
        roundButton.setBackgroundColor(normalColor());
        lineButton.setBackgroundColor(normalColor());
        curveButton.setBackgroundColor(normalColor());
        angleButton.setBackgroundColor(normalColor());
        clockButton.setBackgroundColor(normalColor());
        heightButton.setBackgroundColor(normalColor());
    }


    /**
     * Shared by recording and screenshot; each new consent replaces the stored projection.
     */
    private MediaProjection mediaProjection;

    /**
     * Handles both consent results. A result other than RESULT_OK leaves state unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.d("onActivityResult:" + resultCode + ",requestCode:" + requestCode);
        if (requestCode == RECORD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            recordService.setMediaProject(mediaProjection);
            // The projection must be set before startRecord. recordTime and the first message then
            // start the 500 ms polling loop.
            recordService.startRecord();
            recordTime = System.currentTimeMillis();
            mHandler.sendEmptyMessageDelayed(1, 500);
        } else if (requestCode == REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK) {
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            // Screenshot consent starts the timed virtual-display and capture sequence.
            startScreenShot();
        }

    }

    public static final int REQUEST_MEDIA_PROJECTION = 18;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mScreenDensity;
    private VirtualDisplay mVirtualDisplay;
    private ImageReader mImageReader;

    /**
     * Sets drawView1's visible area to the whole content rectangle for the current orientation,
     * with its origin at zero.
     */
    private void changeDrawView() {
        Rect rect = new Rect();
        boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLand) {
            rect.left = 0;
            rect.right = Utils.getInitWidthHor(context);
            rect.bottom = Utils.getInitHeightHor(context);
            rect.top = 0;
        } else {
            rect.left = 0;
            rect.right = Utils.getInitWidth();
            rect.bottom = Utils.getInitHeight(context);
            rect.top = 0;
        }
        drawView1.setShowRect(rect);
    }

    /**
     * Runs off the main thread. It turns one RGBA Image into a Bitmap, crops it to the content
     * area, writes a PNG, registers a picture bean and opens SuccessActivity.
     */
    public class SaveTask extends AsyncTask<Image, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Image... params) {
            LogUtils.d("SaveTask doInBackground");
            // With no image it returns null and saves nothing, so the tool panel stays hidden.
            if (params == null || params.length < 1 || params[0] == null) {

                return null;
            }

            int width;
            int height;
            // The content width and height depend on orientation and become the size of the crop
            // below.
            if (Utils.isPortrait(context)) {
                width = Utils.getInitWidth();
            } else {
                width = Utils.getInitWidthHor(context);
            }
            if (Utils.isPortrait(context)) {
                height = Utils.getInitHeight(context);
            } else {
                height = Utils.getInitHeightHor(context);
            }
            Image image = params[0];
            int w = image.getWidth();
            int h = image.getHeight();
            final Image.Plane[] planes = image.getPlanes();
            final ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // rowPadding is the number of extra bytes at the end of each row. For example, width
            // 1080, pixelStride 4 and rowStride 4352 give 32 bytes, which is 8 pixels.
            int rowPadding = rowStride - pixelStride * w;
            // copyPixelsFromBuffer needs the bitmap to match the buffer's layout, so its width
            // includes the padding pixels (1088 in that example).
            Bitmap bitmap = Bitmap.createBitmap(w + rowPadding / pixelStride, h, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            // y is the status bar height, y1 is the horizontal offset (0 in portrait, 49 dp in
            // landscape) and y2 is the extra top offset (44 dp in portrait, 43 dp in landscape).
            int y = Utils.getStatusBarHeight(context);
            int y1;
            if (Utils.isPortrait(context)) {
                y1 = 0;
            } else {
                y1 = Utils.dpToPxInt(context, 49);
            }
            int y2;
            if (Utils.isPortrait(context)){
                y2 = Utils.dpToPxInt(context, 44);
            }else {
                y2 = Utils.dpToPxInt(context, 42+1);
            }
            LogUtils.d("SaveTask doInBackground:" + w + "-" + h + "-" + y1 + "-" + y2 + "-" + width + "-" + height);
            // Crop at x = y1 and y = y + y2 with size (y1 + width) by (y2 + height). In portrait,
            // with a 72 px status bar and 44 dp at 132 px, the crop starts at row 204.
            // createBitmap throws if the area runs past the source edges.
            bitmap = Bitmap.createBitmap(bitmap, y1, y+y2, y1 + width, y2+height);

            // Closing the Image returns its buffer to the ImageReader, which holds at most five
            // images.
            image.close();
            File fileImage = null;
            if (bitmap != null) {
                try {

                    String rootPath = PathCommon.getMakeVideoPath();
                    File f0 = new File(rootPath);
                    // Creates the output folder on first use, so the first write does not fail.
                    if (!f0.exists()) f0.mkdirs();

                    // The millisecond timestamp name keeps successive screenshots from overwriting
                    // each other.
                    String imgPath = rootPath + "/" + System.currentTimeMillis() + ".png";
                    fileImage = new File(imgPath);
                    if (!fileImage.exists()) {
                        fileImage.createNewFile();
                    }
                    FileOutputStream out = new FileOutputStream(fileImage);
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();

                    final DataBean dataBean = new DataBean();
                    dataBean.localId = DateCommon.getCurrentTimestamp();
                    dataBean.createTime = DateCommon.nowTime();
                    dataBean.operateTime = DateCommon.nowTime();
                    dataBean.filename = dataBean.localId;
                    dataBean.fileType = DataBean.FileType.fileTypePic;
                    dataBean.where = DataBean.DataWhere.DataWhereOnlyLocal;

                    // The PNG is copied into the bean's own path; the file in the make-video
                    // folder remains as well.
                    FileCommon.copyFile(imgPath, dataBean.getFilePath());
                    DataCommon.getInstance(context).put(dataBean.localId, dataBean);
                    DataManager.getInstance().choiceModel = dataBean;
                    // The tool panel is a view, so showing it again is posted to the UI thread
                    // from this background task.
                    runOnUiThread(() -> sv_tool.setVisibility(View.VISIBLE));
                    SuccessActivity.launch(context, dataBean);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    fileImage = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    fileImage = null;
                }
            }
            // Returns the cropped bitmap only when the file was written; an IO failure sets
            // fileImage to null and yields null.
            if (fileImage != null) {
                return bitmap;
            }
            return null;
        }

        /**
         * Logs only; all saving and navigation already happened in doInBackground.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            LogUtils.d("onPostExecute");
        }
    }

    /**
     * Mirrors the screen into the ImageReader's surface at full screen size. The content-area w
     * and h are only logged, because the crop happens in SaveTask.
     */
    private void virtualDisplay() {
        int w;
        int h;
        if (Utils.isPortrait(context)) {
            w = Utils.getInitWidth();
        } else {
            w = Utils.getInitWidthHor(context);
        }
        if (Utils.isPortrait(context)) {
            h = Utils.getInitHeight(context);
        } else {
            h = Utils.getInitHeightHor(context);
        }
        LogUtils.d("virtualDisplay:mScreenWidth:" + mScreenWidth + ",mScreenHeight：" + mScreenHeight + ",mScreenDensity:" + mScreenDensity + ",width:" + w + ",height:" + h);
        if(mediaProjection != null) {
            // Releases any earlier display first, so capture retries through startScreenShot do
            // not leave several displays running.
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
            }
            // AUTO_MIRROR copies the default display's content into the reader's surface, using
            // the screen metrics from initDataAfterPermission.
            mVirtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror",
                    mScreenWidth, mScreenHeight, mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mImageReader.getSurface(), null, null);
        }
    }

    /**
     * 启动截屏
     */
    private void startScreenShot() {
        // Creates the virtual display after 205 ms and tries the capture after 530 ms, so the
        // display exists before a frame is read.
        Handler handler = new Handler();
        handler.postDelayed(this::virtualDisplay, 205);
        handler.postDelayed(this::startCapture, 530);
    }

    /**
     * 截图
     */
    private void startCapture() {
        LogUtils.d("startCapture");
        // acquireLatestImage skips older queued frames and returns null when no frame has arrived
        // yet.
        Image image = mImageReader.acquireLatestImage();
        if (image == null) {
            // With no frame yet, the whole sequence restarts, recreating the display and trying
            // again after the same delays.
            startScreenShot();
        } else {
            SaveTask mSaveTask = new SaveTask();
            // THREAD_POOL_EXECUTOR runs the task in parallel, instead of on the serial default
            // executor that AsyncTask uses.
            mSaveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, image);
        }
    }

    /**
     * Stops both players whenever the screen loses focus; reloadData runs again on resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d("onPause");
        if (isPermission) {
            videoView1.stop();
            videoView2.stop();
        }
    }

    /**
     * Teardown runs only if setup ran. It unbinds the service, clears slot 2 and the shared
     * drawing state, ends the polling loop and frees the capture objects; slot 1 is left as it is.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d("onDestroy");
        if (isPermission) {
            unbindService(connection);
            DataManager.getInstance().dataModel2 = null;
            DrawFactory.getInstance().clear();
            mHandler.removeMessages(1);
            // Removing message 1 before nulling the field stops the loop from firing after
            // destruction.
            mHandler = null;
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
                mVirtualDisplay = null;
            }
            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
            if (mImageReader != null) {
                mImageReader.close();
            }
        }
    }

    @Override
    public int getNavigationBarColor() {
        return R.color.picture_color_black;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.colorVideoBack;
    }

    /**
     * Called by the timeline to start both players together.
     */
    @Override
    public void startVideo() {
        LogUtils.d("startVideo");
        videoView1.play();
        videoView2.play();
    }

    @Override
    public void stopVideo() {
        LogUtils.d("stopVideo");
        videoView1.stop();
        videoView2.stop();
    }

    /**
     * A seek from the timeline moves player 1 and its annotation time together, keeping the
     * drawings in step with the frame.
     */
    @Override
    public void changeVideo1Time(int timeMs) {
        LogUtils.d("~~~~~~~~~~~~~changeVideo1Time:" + timeMs);
        videoView1.seekTo(timeMs);
        drawView1.update1Time(timeMs);
    }

    /**
     * Same as changeVideo1Time, but for the second player and its draw view.
     */
    @Override
    public void changeVideo2Time(int timeMs) {
        LogUtils.d("changeVideo2Time:" + timeMs);
        videoView2.seekTo(timeMs);
        drawView2.update2Time(timeMs);
    }

    /**
     * Lets the timeline read the second player's current position in milliseconds.
     */
    @Override
    public int getSecondTime() {
        LogUtils.d("getSecondTime:" + videoView2.getms());
        return videoView2.getms();
    }

    @Override
    public int getFirstTime() {
        LogUtils.d("getFirstTime:" + videoView1.getms());
        return videoView1.getms();
    }

    /**
     * Passes a fitted rectangle for slot 1 to its player. drawVideo, drawVideoDouble and the draw
     * views all use this path.
     */
    @Override
    public void refreshRect1(Rect showRect1) {
        LogUtils.d("refreshRect1:" + showRect1.left + "-" + showRect1.bottom + "-" + showRect1.right + "-" + showRect1.top);
        videoView1.refreshRect(showRect1);
    }

    @Override
    public void refreshRect2(Rect showRect2) {
        LogUtils.d("refreshRect2:" + showRect2.left + "-" + showRect2.bottom + "-" + showRect2.right + "-" + showRect2.top);
        videoView2.refreshRect(showRect2);
    }

    /**
     * Swaps the undo and redo icons between their active and disabled images, according to the
     * flags a draw view reports.
     */
    @Override
    public void resetCan(boolean isUndo, boolean isRedo) {
        LogUtils.d("resetCan:" + isUndo + "-" + isRedo);
        if (isUndo) {
            undoImage.setImageResource(R.mipmap.undo);
        } else {
            undoImage.setImageResource(R.mipmap.undo_cannot);
        }
        if (isRedo) {
            redoImage.setImageResource(R.mipmap.redo);
        } else {
            redoImage.setImageResource(R.mipmap.redo_cannot);
        }
    }

    /**
     * Formats the elapsed recording time as mm:ss against the four-minute cap. For example, 75
     * seconds gives minute 1 and second 15, shown as "01:15/04:00".
     */
    private void updateRecordTimeLabel() {
        LogUtils.d("updateRecordTimeLabel:" + recordService.isRunning());
        if (recordService.isRunning()) {
            long seconds = (System.currentTimeMillis() - recordTime) / 1000;
            long minute = seconds / 60;
            long second = seconds % 60;
            String minuteStr = "" + minute;
            // Pads a single digit with a zero, so 5 becomes "05"; values of 10 or more are left as
            // they are.
            String minuteText = minuteStr.length() == 1 ? "0" + minuteStr : minuteStr;
            String secondStr = "" + second;
            String secondText = secondStr.length() == 1 ? "0" + secondStr : secondStr;
            titleText.setText(minuteText + ":" + secondText + "/04:00");
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setText("00:00/04:00");
            titleText.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the mode and slot state to the views. Outside edit mode a player appears only when
     * its slot is filled, and its draw view appears with it; in edit mode both players show and
     * both draw views hide.
     */
    private void changeVideoNum() {
        videoView1.setEdit(isEdit);
        videoView2.setEdit(isEdit);
        videoView1.setVisibility(isEdit || DataManager.getInstance().dataModel1 != null ? View.VISIBLE : View.GONE);
        videoView2.setVisibility(isEdit || DataManager.getInstance().dataModel2 != null ? View.VISIBLE : View.GONE);
        drawView1.setVisibility(isEdit || DataManager.getInstance().dataModel1 == null ? View.GONE : View.VISIBLE);
        drawView2.setVisibility(isEdit || DataManager.getInstance().dataModel2 == null ? View.GONE : View.VISIBLE);
        okText.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        timeLineView.setEnable(!isEdit);
        // Outside edit mode, single play fits one item into the full area, while edit mode or
        // double play fits each slot into its half. If neither branch applies, the rectangles are
        // left unchanged.
        if (!isEdit && DataManager.getInstance().isSinglePlay()) {
            drawVideo();
        } else if (isEdit || DataManager.getInstance().isDoublePlay()) {
            drawVideoDouble(true);
            drawVideoDouble(false);
        }
        // The draw views learn whether they cover the single full-area layout.
        drawView1.setSingle(isSingle && !isEdit);
        drawView2.setSingle(isSingle && !isEdit);
    }


    /**
     * Switches the seven tool icons to the colour in DrawFactory.colorNum. Values outside 0 to 2
     * change nothing.
     */
    void changeColor() {
        LogUtils.d("changeColor");
        switch (DrawFactory.getInstance().colorNum) {
            case 1:
                //绿色
                rectImageView.setImageResource(R.mipmap.video_rect_green);
                roundImageView.setImageResource(R.mipmap.video_round_green);
                lineImageView.setImageResource(R.mipmap.video_line_green);
                curveImageView.setImageResource(R.mipmap.video_curve_green);
                angleImageView.setImageResource(R.mipmap.video_angle_green);
                clockImageView.setImageResource(R.mipmap.video_clock_greem);
                heightImageView.setImageResource(R.mipmap.video_height_green);
                break;
            case 2:
                //红色
                rectImageView.setImageResource(R.mipmap.video_rect_red);
                roundImageView.setImageResource(R.mipmap.video_round_red);
                lineImageView.setImageResource(R.mipmap.video_line_red);
                curveImageView.setImageResource(R.mipmap.video_curve_red);
                angleImageView.setImageResource(R.mipmap.video_angle_red);
                clockImageView.setImageResource(R.mipmap.video_clock_red);
                heightImageView.setImageResource(R.mipmap.video_height_red);
                break;
            case 0:
                //黄色
                rectImageView.setImageResource(R.mipmap.video_rect_yellow);
                roundImageView.setImageResource(R.mipmap.video_round_yellow);
                lineImageView.setImageResource(R.mipmap.video_line_yellow);
                curveImageView.setImageResource(R.mipmap.video_curve_yellow);
                angleImageView.setImageResource(R.mipmap.video_angle_yellow);
                clockImageView.setImageResource(R.mipmap.video_clock_yellow);
                heightImageView.setImageResource(R.mipmap.video_height_yellow);
        }
    }

    /**
     * Fits one item into the full content area, keeping its aspect ratio and centring it. Slot 2's
     * media is used when that slot is filled, otherwise slot 1's.
     */
    private void drawVideo() {
        LogUtils.d("VideoCallBack:getScreenWidth:" + Config.getInstance().screenWidth + ":getScreenHeight:" + Config.getInstance().screenHeight + ":getScale:" + Config.getInstance().scale);
        int mediaWidth;
        int mediaHeight;
        float mediaScale;
        // isOne is true when slot 2 is empty; it also decides below which slot receives the
        // rectangle.
        boolean isOne = DataManager.getInstance().dataModel2 == null;
        if (isOne) {
            if (DataManager.getInstance().dataModel1 != null && DataManager.getInstance().dataModel1.fileType == DataBean.FileType.fileTypePic) {
                // A picture is measured by decoding its image file, while a video asks its player
                // for the size.
                Bitmap bitmap = BitmapFactory.decodeFile(DataManager.getInstance().dataModel1.pngPath());
                mediaWidth = bitmap.getWidth();
                mediaHeight = bitmap.getHeight();
                // mediaScale is height divided by width, so a 1920 by 1080 picture gives 0.5625.
                mediaScale = (float) mediaHeight / mediaWidth;
            } else {
                mediaWidth = videoView1.getMediaWidth();
                mediaHeight = videoView1.getMediaHeight();
                mediaScale = videoView1.getMediaScale();
            }

        } else {
            if (DataManager.getInstance().dataModel2 != null && DataManager.getInstance().dataModel2.fileType == DataBean.FileType.fileTypePic) {
                Bitmap bitmap = BitmapFactory.decodeFile(DataManager.getInstance().dataModel2.pngPath());
                mediaWidth = bitmap.getWidth();
                mediaHeight = bitmap.getHeight();
                mediaScale = (float) mediaHeight / mediaWidth;
            } else {
                mediaWidth = videoView2.getMediaWidth();
                mediaHeight = videoView2.getMediaHeight();
                mediaScale = videoView2.getMediaScale();
            }
        }

        LogUtils.d("VideoCallBack:mediaWidth:" + mediaWidth + ":mediaHeight:" + mediaHeight + ":mediaScale:" + mediaScale);
        Rect rect = new Rect();
        // A zero size means the media is not ready, so the method returns; the player's prepare
        // callback calls it again later.
        if (mediaHeight == 0 || mediaWidth == 0) return;
        boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        LogUtils.d("initData:" + isLand);
        // Media taller than the area fills the height and is centred horizontally; otherwise it
        // fills the width and is centred vertically.
        if (mediaScale > (isLand ? Utils.getInitScaleHor(context) : Utils.getInitScale(context))) {
            int width = isLand ? Utils.getInitWidthHor(context) : Utils.getInitWidth();
            int height = isLand ? Utils.getInitHeightHor(context) : Utils.getInitHeight(context);

            // For example, in a 1080 by 1500 area, media with scale 2.0 gets width 750, so left is
            // (1080 - 750) / 2 = 165.
            mediaWidth = (int) (height / mediaScale);
            rect.top = 0;
            rect.bottom = rect.top + height;
            rect.left = (width - mediaWidth) / 2;
            rect.right = rect.left + mediaWidth;
        } else {
            int width = isLand ? Utils.getInitWidthHor(context) : Utils.getInitWidth();
            int height = isLand ? Utils.getInitHeightHor(context) : Utils.getInitHeight(context);
            // In the same 1080 by 1500 area, scale 0.5625 gives height 607 and top (1500 - 607) /
            // 2 = 446, so bottom is 1053.
            mediaHeight = (int) (width * mediaScale);
            rect.left = 0;
            rect.right = rect.left + width;
            rect.top = (height - mediaHeight) / 2;
            rect.bottom = rect.top + mediaHeight;
        }
        LogUtils.d("VideoCallBack:top:" + rect.top + ":bottom:" + rect.bottom + "," + "left:" + rect.left + ",right:" + rect.right);
        // An all-zero rectangle for the unused slot, so that slot's player and draw view show
        // nothing.
        Rect rect2 = new Rect();
        rect2.top = 0;
        rect2.bottom = 0;
        rect2.left = 0;
        rect2.right = 0;
        // The active slot's player and draw view get the fitted rectangle, and the other slot gets
        // the empty one.
        if (isOne) {
            refreshRect1(rect);
            refreshRect2(rect2);
            drawView1.setShowRect1(rect);
            drawView2.setShowRect2(rect2);
            drawView1.setShowRect(rect);
            drawView2.setShowRect(rect2);
        } else {
            refreshRect1(rect2);
            refreshRect2(rect);
            drawView1.setShowRect1(rect2);
            drawView2.setShowRect2(rect);
            drawView1.setShowRect(rect2);
            drawView2.setShowRect(rect);
        }
    }

    /**
     * Fits one slot into half the content area: landscape halves the width so the items sit side
     * by side, and portrait halves the height so they stack. isPrepare true selects slot 1, false
     * selects slot 2.
     */
    private void drawVideoDouble(boolean isPrepare) {
        int mediaWidth;
        int mediaHeight;
        float mediaScale;
        if (isPrepare) {
            if (DataManager.getInstance().dataModel1 != null && DataManager.getInstance().dataModel1.fileType == DataBean.FileType.fileTypePic) {
                Bitmap bitmap = BitmapFactory.decodeFile(DataManager.getInstance().dataModel1.pngPath());
                mediaWidth = bitmap.getWidth();
                mediaHeight = bitmap.getHeight();
                mediaScale = (float) mediaHeight / mediaWidth;
            } else {
                mediaWidth = videoView1.getMediaWidth();
                mediaHeight = videoView1.getMediaHeight();
                mediaScale = videoView1.getMediaScale();
            }
        } else {
            if (DataManager.getInstance().dataModel2 != null && DataManager.getInstance().dataModel2.fileType == DataBean.FileType.fileTypePic) {
                Bitmap bitmap = BitmapFactory.decodeFile(DataManager.getInstance().dataModel2.pngPath());
                mediaWidth = bitmap.getWidth();
                mediaHeight = bitmap.getHeight();
                mediaScale = (float) mediaHeight / mediaWidth;
            } else {
                mediaWidth = videoView2.getMediaWidth();
                mediaHeight = videoView2.getMediaHeight();
                mediaScale = videoView2.getMediaScale();
            }
        }

        LogUtils.d("drawVideoDouble:isPrepare:" + isPrepare + ",mediaWidth:" + mediaWidth + ",mediaHeight" + mediaHeight + ",mediaScale:" + mediaScale);
        Rect rect = new Rect();
        // Returns on a zero size, as drawVideo does, until the player reports its media size.
        if (mediaHeight == 0 || mediaWidth == 0) return;
        boolean isLand = !Utils.isPortrait(context);
        int width = isLand ? Utils.getInitWidthHor(context) / 2 : Utils.getInitWidth();
        int height = isLand ? Utils.getInitHeightHor(context) : Utils.getInitHeight(context) / 2;
        // scale1 is the half area's height to width ratio. For example, a portrait area of 1080 by
        // 1500 gives a 1080 by 750 half and scale1 about 0.694.
        float scale1 = height / (float) width;
        if (mediaScale > scale1) {
            mediaWidth = (int) (height / mediaScale);
            rect.top = 0;
            rect.bottom = rect.top + height;
            rect.left = (width - mediaWidth) / 2;
            rect.right = rect.left + mediaWidth;
        } else {
            // For 16:9 video, scale 0.5625 is below 0.694, so height is 607 and top is (750 - 607)
            // / 2 = 71.
            mediaHeight = (int) (width * mediaScale);
            rect.left = 0;
            rect.right = rect.left + width;
            rect.top = (height - mediaHeight) / 2;
            rect.bottom = rect.top + mediaHeight;
        }
        LogUtils.d("drawVideo1:" + rect.left + "-" + rect.bottom + "-" + rect.right + "-" + rect.top);
        // Only the chosen slot is updated, and the other slot keeps its current rectangle.
        if (isPrepare) {
            refreshRect1(rect);
            drawView1.setShowRect1(rect);
            drawView1.setShowRect(rect);
        } else {
            refreshRect2(rect);
            drawView2.setShowRect2(rect);
            drawView2.setShowRect(rect);
        }
    }

    /**
     * The single item is stored in slot 1 before the activity starts, because
     * initDataAfterPermission reads slot 1.
     */
    public static void launch(Activity activity, DataBean dataModel) {
        DataManager.getInstance().dataModel1 = dataModel;
        Router.newIntent(activity).to(VideoActivity.class).launch();
    }

    /**
     * Slot 1 is filled directly. The second bean travels as the "param_data" extra, and reloadData
     * later moves it into slot 2.
     */
    public static void launch(Activity activity, DataBean dataModel1, DataBean dataBean) {
        DataManager.getInstance().dataModel1 = dataModel1;
        Router.newIntent(activity).to(VideoActivity.class).putSerializable("param_data", dataBean).launch();
    }

    /**
     * Requests storage, audio and camera permissions together. The callback gets one boolean: true
     * runs initDataAfterPermission, false shows a notice and closes the screen.
     */
    private void doGetPermission(Bundle savedInstanceState) {
        getRxPermissions().request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        ).subscribe(aBoolean -> {
            if (aBoolean) {
                isPermission = true;
                initDataAfterPermission(savedInstanceState);
            } else {
                ToastUtils.show(context, R.string.no_permission);
                finish();
            }
        });
    }

}
