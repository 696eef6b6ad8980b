package com.jalmetor.lzn.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.common.PathCommon;
import com.jalmetor.lzn.util.LogUtils;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.util.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 应用内相机：拍照（png 存图片目录）或录像（mp4 存视频目录），
 * 结果以 "path" 放在返回的 Intent 里（RESULT_OK）
 */
public class PhotoActivity extends BaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.grid_layout)
    RelativeLayout gridLayout;
    @BindView(R.id.switch_camera)
    ImageButton switchCameraButton;
    @BindView(R.id.take_photo)
    ImageButton takePhotoButton;
    @BindView(R.id.time_label)
    TextView timeLabel;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.layout_bottom)
    View layout_bottom;
    @BindView(R.id.rgTab)
    RadioGroup rgTab;

    private Camera camera;
    private int cameraId = 0;
    private boolean isFront = false;
    //相机传感器相对屏幕的角度
    private int sensorOrientation = 90;
    private Camera.Size videoSize;

    private SurfaceHolder surfaceHolder;
    private boolean surfaceReady = false;
    private boolean permissionGranted = false;

    //只能录像（不显示拍照/录像切换）
    private boolean onlyVideo;
    //当前为录像模式
    private boolean videoMode = false;
    //正在拍照（等待相机回调）
    private boolean taking = false;

    private MediaRecorder mediaRecorder;
    private boolean recording = false;
    private String videoPath;
    private long startTime;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            updateTimeLabel();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean isStatusBar() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        onlyVideo = getIntent().getBooleanExtra("param_only_video", false);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        initTab();
        timeLabel.setVisibility(View.INVISIBLE);
        getRxPermissions().request(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(granted -> {
            if (granted) {
                permissionGranted = true;
                if (camera == null) {
                    openCamera();
                }
            } else {
                ToastUtils.show(context, R.string.photo_permission_denied);
                finish();
            }
        });
    }

    /**
     * 拍照 / 录像切换；只录像时隐藏切换
     */
    private void initTab() {
        if (onlyVideo) {
            videoMode = true;
            rgTab.setVisibility(View.GONE);
            return;
        }
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            int index = group.indexOfChild(group.findViewById(checkedId));
            videoMode = index == 1;
            applyFocusMode();
        });
        if (rgTab.getChildCount() > 0) {
            rgTab.check(rgTab.getChildAt(0).getId());
        }
    }

    @OnClick({R.id.switch_camera, R.id.take_photo, R.id.close_button, R.id.grid_button})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                if (recording) {
                    stopRecord(false);
                }
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.grid_button:
                toggleGrid();
                break;
            case R.id.switch_camera:
                switchCamera();
                break;
            case R.id.take_photo:
                if (videoMode) {
                    if (recording) {
                        stopRecord(true);
                    } else {
                        startRecord();
                    }
                } else {
                    takePhoto();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (permissionGranted && camera == null) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (recording) {
            //切到后台时放弃本次录像
            stopRecord(false);
        }
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (recording) {
            stopRecord(false);
        }
        super.onBackPressed();
    }

    //region 预览
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private void openCamera() {
        try {
            cameraId = findCameraId(isFront);
            camera = Camera.open(cameraId);
            setupCamera();
            if (surfaceReady) {
                startPreview();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            camera = null;
            ToastUtils.show(context, R.string.photo_open_camera_failed);
        }
    }

    /**
     * 前置或后置摄像头的编号，没有时用第一个
     */
    private int findCameraId(boolean front) {
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 预览方向、预览/照片/录像尺寸、对焦方式
     */
    private void setupCamera() {
        sensorOrientation = isFront ? 270 : 90;
        if (cameraId < Camera.getNumberOfCameras()) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            sensorOrientation = info.orientation;
        }
        int degrees = getDisplayDegrees();
        int displayOrientation;
        if (isFront) {
            displayOrientation = (360 - (sensorOrientation + degrees) % 360) % 360;
        } else {
            displayOrientation = (sensorOrientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(displayOrientation);

        try {
            Camera.Parameters parameters = camera.getParameters();
            //竖屏时传感器的宽对应屏幕的高
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float ratio = (float) Math.max(metrics.widthPixels, metrics.heightPixels)
                    / Math.max(1, Math.min(metrics.widthPixels, metrics.heightPixels));
            Camera.Size previewSize = chooseSize(parameters.getSupportedPreviewSizes(), ratio, 1920);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                ratio = (float) previewSize.width / previewSize.height;
            }
            Camera.Size pictureSize = chooseSize(parameters.getSupportedPictureSizes(), ratio, Integer.MAX_VALUE);
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
            List<Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
            videoSize = chooseSize(videoSizes == null ? parameters.getSupportedPreviewSizes() : videoSizes, ratio, 1920);
            if (videoSize == null) {
                videoSize = parameters.getPreviewSize();
            }
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        applyFocusMode();
    }

    /**
     * 比例最接近、宽不超过 maxWidth 的最大尺寸
     */
    private Camera.Size chooseSize(List<Camera.Size> sizes, float ratio, int maxWidth) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (size.width > maxWidth) {
                continue;
            }
            float diff = Math.abs((float) size.width / size.height - ratio);
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * 拍照用连续拍照对焦，录像用连续录像对焦
     */
    private void applyFocusMode() {
        if (camera == null || recording) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFocusModes();
            String mode = videoMode ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                    : Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            if (modes != null && modes.contains(mode)) {
                parameters.setFocusMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private int getDisplayDegrees() {
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
            default:
                return 0;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        taking = false;
    }

    private void switchCamera() {
        if (recording || taking || Camera.getNumberOfCameras() < 2) {
            return;
        }
        isFront = !isFront;
        releaseCamera();
        openCamera();
    }

    private void toggleGrid() {
        if (gridLayout.getVisibility() == View.VISIBLE) {
            gridLayout.setVisibility(View.GONE);
            return;
        }
        gridLayout.setVisibility(View.VISIBLE);
        if (gridLayout.getChildCount() == 0) {
            gridLayout.post(this::drawGrid);
        }
    }

    /**
     * 九宫格辅助线
     */
    private void drawGrid() {
        int width = gridLayout.getWidth();
        int height = gridLayout.getHeight();
        int line = Math.max(1, Utils.dpToPxInt(context, 1) / 2);
        int color = getResources().getColor(R.color.colorWhite40percent);
        for (int i = 1; i < 3; i++) {
            View vertical = new View(context);
            vertical.setBackgroundColor(color);
            RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(line, RelativeLayout.LayoutParams.MATCH_PARENT);
            vp.leftMargin = width * i / 3;
            gridLayout.addView(vertical, vp);

            View horizontal = new View(context);
            horizontal.setBackgroundColor(color);
            RelativeLayout.LayoutParams hp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, line);
            hp.topMargin = height * i / 3;
            gridLayout.addView(horizontal, hp);
        }
    }
    //endregion

    //region 拍照
    private void takePhoto() {
        if (camera == null || taking) {
            return;
        }
        taking = true;
        try {
            camera.takePicture(null, null, (data, cam) -> savePhoto(data));
        } catch (RuntimeException e) {
            e.printStackTrace();
            taking = false;
            ToastUtils.show(context, R.string.photo_take_failed);
        }
    }

    /**
     * 照片按拍摄方向转正后存为 png
     */
    private void savePhoto(final byte[] data) {
        if (data == null || data.length == 0) {
            photoFailed();
            return;
        }
        final int rotation = sensorOrientation;
        new Thread(() -> {
            String path = null;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                File dir = new File(PathCommon.getImagesPath());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, "cc_" + System.currentTimeMillis() + ".png");
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                    path = file.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            final String result = path;
            runOnUiThread(() -> {
                if (result == null) {
                    photoFailed();
                } else {
                    finishWithPath(result);
                }
            });
        }).start();
    }

    private void photoFailed() {
        taking = false;
        ToastUtils.show(context, R.string.photo_take_failed);
        if (camera != null && surfaceReady) {
            startPreview();
        }
    }
    //endregion

    //region 录像
    private void startRecord() {
        if (camera == null || recording) {
            return;
        }
        File dir = new File(PathCommon.getMakeVideoPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        videoPath = new File(dir, "cc_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        try {
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            if (videoSize != null) {
                mediaRecorder.setVideoSize(videoSize.width, videoSize.height);
            }
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
            mediaRecorder.setOrientationHint(sensorOrientation);
            mediaRecorder.setOutputFile(videoPath);
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            new File(videoPath).delete();
            ToastUtils.show(context, R.string.photo_record_failed);
            return;
        }
        recording = true;
        startTime = System.currentTimeMillis();
        rgTab.setVisibility(View.INVISIBLE);
        switchCameraButton.setVisibility(View.INVISIBLE);
        timeLabel.setVisibility(View.VISIBLE);
        handler.post(timeRunnable);
        LogUtils.d("PhotoActivity startRecord:" + videoPath);
    }

    /**
     * 停止录像
     *
     * @param keep true 返回录好的视频，false 丢弃
     */
    private void stopRecord(boolean keep) {
        recording = false;
        handler.removeCallbacks(timeRunnable);
        boolean success = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            //录制时间过短时 stop 会失败
            e.printStackTrace();
            success = false;
        }
        releaseRecorder();
        rgTab.setVisibility(onlyVideo ? View.GONE : View.VISIBLE);
        switchCameraButton.setVisibility(View.VISIBLE);
        timeLabel.setVisibility(View.INVISIBLE);
        File file = new File(videoPath);
        if (!keep) {
            file.delete();
            return;
        }
        if (!success || !file.exists() || file.length() == 0) {
            file.delete();
            ToastUtils.show(context, R.string.photo_record_failed);
            return;
        }
        LogUtils.d("PhotoActivity stopRecord:" + videoPath);
        finishWithPath(videoPath);
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void updateTimeLabel() {
        long seconds = (System.currentTimeMillis() - startTime) / 1000;
        timeLabel.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }
    //endregion

    /**
     * 带着文件路径返回
     */
    private void finishWithPath(String path) {
        taking = false;
        Intent data = new Intent();
        data.putExtra("path", path);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * 打开相机，结果在 onActivityResult 的 data.getStringExtra("path")
     *
     * @param requestCode 请求码
     * @param onlyVideo   true 只能录像（发布任务的视频），false 可拍照也可录像
     */
    public static void launch(Activity activity, int requestCode, boolean onlyVideo) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("param_only_video", onlyVideo);
        activity.startActivityForResult(intent, requestCode);
    }
}
