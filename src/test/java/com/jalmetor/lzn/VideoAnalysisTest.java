package com.jalmetor.lzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.compat.Compatibility;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.provider.MediaStore;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.jalmetor.lzn.adapter.CoachVideoAdapter;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.common.PathCommon;
import com.jalmetor.lzn.common.SyncState;
import com.jalmetor.lzn.service.RecordService;
import com.jalmetor.lzn.ui.video.ChoiceVideoActivity;
import com.jalmetor.lzn.ui.video.DrawModel;
import com.jalmetor.lzn.ui.video.ShareActivity;
import com.jalmetor.lzn.ui.video.SuccessActivity;
import com.jalmetor.lzn.ui.video.VideoActivity;
import com.jalmetor.lzn.util.DataManager;
import com.jalmetor.lzn.util.DrawFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** 视频分析：画图工具、慢放、对比、截图、保存和分享（任务 16、17、21） */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {VideoAnalysisTest.ShadowSpeedPlayer.class, VideoAnalysisTest.ShadowScreenRecorder.class,
        VideoAnalysisTest.ShadowScreenReader.class})
public class VideoAnalysisTest extends AppTestBase {

    @Before
    public void freshVideoState() throws Exception {
        // 新进程：分析页的单例也是新的
        reset(DataManager.class, "instance");
        reset(DrawFactory.class, "instance");
        // 应用的 targetSdkVersion 是 29：设备上投屏前不要求先注册回调（该要求自 API 34 起）
        Compatibility.setOverrides(new Compatibility.ChangeConfig(
                Collections.emptySet(), Collections.singleton(MEDIA_PROJECTION_REQUIRES_CALLBACK)));
    }

    @After
    public void defaultCompatibility() {
        Compatibility.clearOverrides();
    }

    static final long MEDIA_PROJECTION_REQUIRES_CALLBACK = 269849258L;

    @Test
    public void drawEachToolThenUndoRedoAndClear() throws Exception {
        Activity main = enterApp("13800000051", true);
        captureVideo(main);
        Activity video = openItem(main, 1);
        View draw = video.findViewById(R.id.draw1);
        List<DrawModel> layers = DrawFactory.getInstance().layerArray;
        // 工具、撤销、重做一打开就看得见；能否撤销用不同的颜色表示
        for (int image : new int[]{R.id.rect_image, R.id.round_image, R.id.line_image, R.id.curve_image,
                R.id.angle_image, R.id.clock_image, R.id.height_image, R.id.undo_image, R.id.redo_image}) {
            assertEquals(0xff, Color.alpha(shownColor(video, image)));
        }
        int cannotUndo = shownColor(video, R.id.undo_image);

        int[] strokes = {R.id.rect_view, R.id.round_view, R.id.line_view, R.id.curve_view, R.id.height_view};
        for (int tool : strokes) {
            click(video, tool);
            drag(draw, 40, 40, 160, 90);
        }
        click(video, R.id.angle_view);
        drag(draw, 40, 40, 160, 90);
        drag(draw, 160, 90, 250, 30);
        click(video, R.id.clock_view);
        drag(draw, 60, 60, 60, 60);
        assertEquals(7, layers.size());
        for (int i = 0; i < 6; i++) assertNotNull("stroke " + i + " kept as a picture", layers.get(i).bitmap);
        assertNotNull("the timer is a live label", layers.get(6).timeView);
        assertNotEquals(cannotUndo, shownColor(video, R.id.undo_image));

        click(video, R.id.undo_button);
        click(video, R.id.undo_button);
        assertEquals(5, layers.size());
        assertEquals(2, DrawFactory.getInstance().redoArray.size());
        click(video, R.id.redoButton);
        assertEquals(6, layers.size());
        assertEquals(1, DrawFactory.getInstance().redoArray.size());
        click(video, R.id.empty_button);
        assertEquals(0, layers.size());
        assertEquals(0, DrawFactory.getInstance().redoArray.size());
    }

    @Test
    public void speedButtonSlowsThePlayer() throws Exception {
        Activity main = enterApp("13800000052", true);
        captureVideo(main);
        Activity video = openItem(main, 1);
        MediaPlayer player = showSurface(video, R.id.video1);

        Set<Integer> speedColors = new HashSet<>();
        speedColors.add(shownColor(video, R.id.ib_speed));
        click(video, R.id.downButton2);
        assertEquals(0.75f, player.getPlaybackParams().getSpeed(), 0.001f);
        speedColors.add(shownColor(video, R.id.ib_speed));
        click(video, R.id.downButton2);
        assertEquals(0.5f, player.getPlaybackParams().getSpeed(), 0.001f);
        speedColors.add(shownColor(video, R.id.ib_speed));
        assertEquals("each speed shows its own colour", 3, speedColors.size());
        click(video, R.id.downButton2);
        assertEquals(1f, player.getPlaybackParams().getSpeed(), 0.001f);
    }

    @Test
    public void pickSecondVideoToCompare() throws Exception {
        Activity main = enterApp("13800000053", true);
        captureVideo(main);
        captureVideo(main);
        Activity video = openItem(main, 1);
        DataBean first = DataManager.getInstance().dataModel1;

        click(video, R.id.downButton1);
        video.findViewById(R.id.video2).findViewById(R.id.change).performClick();
        idle();
        Activity choice = next(video);
        assertTrue(choice instanceof ChoiceVideoActivity);
        RecyclerView list = choice.findViewById(R.id.rv_list);
        List<DataBean> items = ((CoachVideoAdapter) list.getAdapter()).getDataSource();
        int other = items.get(0).localId.equals(first.localId) ? 1 : 0;
        list.findViewHolderForAdapterPosition(other).itemView.findViewById(R.id.item).performClick();
        idle();
        assertTrue(choice.isFinishing());
        // 选好后回到分析页
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(video);
        idle();
        click(video, R.id.okText);

        assertEquals(first.localId, DataManager.getInstance().dataModel1.localId);
        assertEquals(items.get(other).localId, DataManager.getInstance().dataModel2.localId);
        assertTrue(DataManager.getInstance().isDoublePlay());
        assertEquals(View.VISIBLE, video.findViewById(R.id.video2).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.draw2).getVisibility());
    }

    @Test
    public void shareSavesToGalleryAndOpensOnlyInstalledApps() throws Exception {
        // 手机上装了微信，没装微博和 QQ
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm");
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        PackageInfo wechatPackage = new PackageInfo();
        wechatPackage.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechatPackage);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, wechat);

        Activity main = enterApp("13800000055", true);
        captureVideo(main);
        RecyclerView list = main.findViewById(R.id.rv_list);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.more).performClick();
        idle();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.left_up).performClick();
        idle();
        Activity share = next(main);
        assertTrue(share instanceof ShareActivity);
        assertEquals(View.VISIBLE, share.findViewById(R.id.weChat).getVisibility());
        assertEquals(View.INVISIBLE, share.findViewById(R.id.weibo).getVisibility());
        assertEquals(View.INVISIBLE, share.findViewById(R.id.qq).getVisibility());

        click(share, R.id.save_button);
        waitFor(() -> videoEntries(share) == 1);
        assertNull("saving alone opens no app", shadowOf(share).getNextStartedActivity());

        click(share, R.id.weChat);
        waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);
        assertEquals(2, videoEntries(share));
        Intent opened = shadowOf(share).getNextStartedActivity();
        assertEquals("com.tencent.mm", opened.getComponent().getPackageName());
    }

    @Test
    public void recordTheScreenBecomesANewVideo() throws Exception {
        Activity main = enterApp("13800000056", true);
        captureVideo(main);
        Activity video = openItem(main, 1);
        int before = DataCommon.getInstance(main).getLocalVideo().size();

        click(video, R.id.downButton4);
        consent(video);
        assertTrue(recordService.isRunning());
        lengths();
        click(video, R.id.downButton4);
        assertSaved(main, video, before, DataBean.FileType.fileTypeVideo);
        assertFalse(recordService.isRunning());
    }

    @Test
    public void screenshotBecomesANewPicture() throws Exception {
        Activity main = enterApp("13800000058", true);
        captureVideo(main);
        Activity video = openItem(main, 1);
        int before = DataCommon.getInstance(main).getLocalVideo().size();

        click(video, R.id.downButton3);
        consent(video);
        // 截屏前等投屏画面建好
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertSaved(main, video, before, DataBean.FileType.fileTypePic);
    }

    /** 新作品进了本地库，文件和缩略图都在，成功页展示它，回到本地页时已列出 */
    private void assertSaved(Activity main, Activity video, int before, DataBean.FileType type) throws Exception {
        waitFor(() -> shadowOf(video).peekNextStartedActivity() != null);
        Activity success = next(video);
        assertTrue(success instanceof SuccessActivity);
        List<DataBean> items = DataCommon.getInstance(video).getLocalVideo();
        assertEquals(before + 1, items.size());
        DataBean made = DataManager.getInstance().choiceModel;
        assertEquals(type, made.fileType);
        assertTrue(new File(made.getFilePath()).length() > 0);
        assertTrue(new File(made.pngPath()).length() > 0);
        idle();
        @SuppressWarnings("unchecked")
        List<DataBean> rows = ((SimpleRecAdapter<DataBean, ?>)
                ((RecyclerView) main.findViewById(R.id.rv_list)).getAdapter()).getDataSource();
        assertTrue(rows.stream().anyMatch(d -> made.localId.equals(d.localId)));
    }

    /** 系统的录屏授权框：用户同意，带回投屏令牌 */
    private static void consent(Activity video) {
        Intent ask = shadowOf(video).getNextStartedActivity();
        Bundle extras = new Bundle();
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new Projection());
        shadowOf(video).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtras(extras));
        idle();
    }

    /** 图库（MediaStore）里的视频条目数 */
    private static int videoEntries(Activity activity) {
        int n = 0;
        for (ShadowContentResolver.InsertStatement insert : shadowOf(activity.getContentResolver()).getInsertStatements()) {
            if (insert.getUri().equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) n++;
        }
        return n;
    }

    // ---- 设备一侧：相机、播放器、录屏服务、屏幕 ----

    /** 首页“导入” → 拍摄：相机录好一段视频后带着文件路径返回，应用把它存进本地库 */
    private void captureVideo(Activity main) throws Exception {
        // 像用户那样等本地库与云端同步完（加载框消失）再拍
        waitFor(() -> com.jalmetor.lzn.common.Config.getInstance().getSyncState() == SyncState.SyncSuccess);
        settle();
        int before = DataCommon.getInstance(main).getLocalVideo().size();
        click(main, R.id.index_import);
        shownDialog().findViewById(R.id.tv_take).performClick();
        idle();
        Intent camera = shadowOf(main).getNextStartedActivity();
        File dir = new File(PathCommon.getMakeVideoPath());
        dir.mkdirs();
        File recorded = new File(dir, "cc_" + System.currentTimeMillis() + ".mp4");
        // 录好的文件：第一帧就是缩略图
        try (FileOutputStream out = new FileOutputStream(recorded)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        lengths();
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("path", recorded.getAbsolutePath()));
        waitFor(() -> DataCommon.getInstance(main).getLocalVideo().size() == before + 1);
        Thread.sleep(2);
    }

    /** 设备读出的时长：新作品以存入时的毫秒时间戳命名 */
    private static void lengths() {
        String dir = PathCommon.getMakeVideoPath();
        long now = System.currentTimeMillis();
        for (long t = now; t < now + 3000; t++) {
            ShadowMediaMetadataRetriever.addMetadata(dir + "/" + t + ".mp4",
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        }
    }

    private RecordService recordService;

    /** 在本地库列表里点开第 position 项，进入分析页（系统为它绑定录屏服务） */
    private Activity openItem(Activity main, int position) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        recordService = Robolectric.setupService(RecordService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RecordService.class), recordService.onBind(null));
        RecyclerView list = main.findViewById(R.id.rv_list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item).performClick();
        idle();
        Activity video = next(main);
        assertTrue(video instanceof VideoActivity);
        return video;
    }

    /** 按钮图片（单色形状）的颜色 */
    private static int shownColor(Activity a, int imageId) {
        return ((GradientDrawable) ((ImageView) a.findViewById(imageId)).getDrawable()).getColor().getDefaultColor();
    }

    /** 播放画面的 Surface 建好，播放器读入视频，返回这个播放器 */
    private MediaPlayer showSurface(Activity video, int videoViewId) {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        DataBean item = videoViewId == R.id.video1 ? DataManager.getInstance().dataModel1 : DataManager.getInstance().dataModel2;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.getFilePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        SurfaceView surface = video.findViewById(videoViewId).findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        idle();
        return players.get(players.size() - 1);
    }

    /** 手指按下、拖动、抬起 */
    private static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    /** 播放器的播放参数（速度），如设备上的播放器那样保存 */
    @Implements(MediaPlayer.class)
    public static class ShadowSpeedPlayer extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /** 录屏：录制中编码器把画面写进应用给的输出文件（第一帧即缩略图） */
    @Implements(MediaRecorder.class)
    public static class ShadowScreenRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            super.start();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** 截屏：投屏到 ImageReader 的画面，一帧 RGBA 像素 */
    @Implements(ImageReader.class)
    public static class ShadowScreenReader extends ShadowImageReader {
        @RealObject
        private ImageReader reader;

        @Implementation
        protected Image acquireLatestImage() {
            return new ScreenImage(reader.getWidth(), reader.getHeight());
        }
    }

    private static class ScreenImage extends Image {
        private final int width;
        private final int height;
        private final ByteBuffer pixels;

        ScreenImage(int width, int height) {
            this.width = width;
            this.height = height;
            this.pixels = ByteBuffer.allocate(width * height * 4);
            for (int i = 0; i < width * height; i++) pixels.putInt(0x336699ff);
            pixels.rewind();
        }

        @Override public int getFormat() { return android.graphics.PixelFormat.RGBA_8888; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return 0; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public void close() { }

        @Override
        public Plane[] getPlanes() {
            return new Plane[]{new Plane() {
                @Override public int getRowStride() { return width * 4; }
                @Override public int getPixelStride() { return 4; }
                @Override public ByteBuffer getBuffer() { return pixels; }
            }};
        }
    }

    /** 系统授予的投屏令牌 */
    private static class Projection extends IMediaProjection.Stub {
        @Override public void start(IMediaProjectionCallback callback) { }
        @Override public void stop() { }
        @Override public boolean canProjectAudio() { return false; }
        @Override public boolean canProjectVideo() { return true; }
        @Override public boolean canProjectSecureVideo() { return false; }
        @Override public int applyVirtualDisplayFlags(int flags) { return flags; }
        @Override public void registerCallback(IMediaProjectionCallback callback) { }
        @Override public void unregisterCallback(IMediaProjectionCallback callback) { }
        @Override public android.app.ActivityOptions.LaunchCookie getLaunchCookie() { return null; }
        @Override public int getTaskId() { return -1; }
        @Override public void setLaunchCookie(android.app.ActivityOptions.LaunchCookie cookie) { }
        @Override public void setTaskId(int taskId) { }
        @Override public boolean isValid() { return true; }
        @Override public void notifyVirtualDisplayCreated(int displayId) { }
    }
}
