package com.jalmetor.lzn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.compat.Compatibility;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import stubserver.StubServer;

/**
 * 启动程序：先启动替身服务器，再在 Robolectric 中从桌面图标启动应用，打印每个界面上可见的控件
 * （id 和文字），并执行命令：click ID [N] | long ID [N] | text ID VALUE | pick [FILE] | back | shot FILE | quit。
 * 命令来自参数（用 ; 分隔），没有参数时从标准输入读取。surefire 不会运行它（名字里没有 Test）。
 * 它也做系统替应用做的事：为应用绑定服务，替应用等结果的界面（相机、相册、裁剪、录屏授权）给出结果。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppShell.DeviceRetriever.class, AppShell.ScreenRecorder.class, VideoAnalysisTest.ShadowScreenReader.class})
public class AppShell {
    private final Deque<Activity> stack = new ArrayDeque<>();
    /** 应用打开后等着结果的界面（系统的或需要相机的），由 pick 回答 */
    private Intent waiting;

    public static void main(String[] args) throws Exception {
        StubServer.startLocal();
        // 用系统属性传命令：测试类运行在 Robolectric 的沙箱类加载器里
        System.setProperty("appshell.commands", String.join(" ", args).trim());
        Result result = JUnitCore.runClasses(AppShell.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        if (System.getProperty(StubServer.HOST_PROPERTY) == null) StubServer.startLocal();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        bindServices();
        // 应用的 targetSdkVersion 是 29：系统不要求它投屏前先注册回调（自 34 起才要求）
        Compatibility.setOverrides(new Compatibility.ChangeConfig(
                Collections.emptySet(), Collections.singleton(VideoAnalysisTest.MEDIA_PROJECTION_REQUIRES_CALLBACK)));
        open(launch);
        show();
        String commands = System.getProperty("appshell.commands", "");
        BufferedReader in = commands.isEmpty()
                ? new BufferedReader(new InputStreamReader(System.in))
                : new BufferedReader(new StringReader(commands.replace(';', '\n')));
        for (String line; (line = in.readLine()) != null; ) {
            String[] cmd = line.trim().split("\\s+", 3);
            switch (cmd[0]) {
                case "click":
                case "long":
                    View v = find(cmd[1], cmd.length > 2 ? Integer.parseInt(cmd[2]) : 1);
                    System.out.println(v == null ? "no view " + cmd[1] + (cmd.length > 2 ? " " + cmd[2] : "") : line.trim());
                    if (v != null && cmd[0].equals("click")) v.performClick();
                    else if (v != null) v.performLongClick();
                    break;
                case "pick":
                    if (waiting == null) System.out.println("nothing waits for a result");
                    else pick(cmd.length > 1 ? new File(cmd[1]).getAbsoluteFile() : null);
                    break;
                case "text":
                    View t = find(cmd[1], 1);
                    if (t instanceof TextView) ((TextView) t).setText(cmd.length > 2 ? cmd[2] : "");
                    else System.out.println("no text view " + cmd[1]);
                    break;
                case "back":
                    Dialog d = dialog();
                    if (d != null) d.onBackPressed();
                    else if (!stack.isEmpty()) stack.peek().onBackPressed();
                    break;
                case "shot":
                    View root = window();
                    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(bitmap));
                    try (FileOutputStream os = new FileOutputStream(cmd[1])) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    }
                    System.out.println("wrote " + cmd[1]);
                    continue;
                case "quit":
                    return;
                case "":
                    continue;
                default:
                    System.out.println("? " + line);
                    continue;
            }
            settle();
            show();
        }
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(type, intent).setup().get());
        settle();
    }

    /** 像系统那样为应用绑定清单里的服务：能绑定的（onBind 给出 Binder）创建好，bindService 时交出它的 Binder */
    @SuppressWarnings("unchecked")
    private static void bindServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ServiceInfo s : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Intent intent = new Intent().setClassName(app, s.name);
            ServiceController<? extends Service> service = Robolectric.buildService((Class<? extends Service>) Class.forName(s.name), intent);
            if (service.get().onBind(intent) != null) {
                shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.create().get().onBind(intent));
            }
        }
    }

    /**
     * 像系统里等结果的界面那样回答应用：权限弹窗和录屏授权（用户同意，不用文件）；相机（path）、
     * 相册选择器（回调）、相册和裁剪（data，系统相机和裁剪还把文件写到应用给的位置）：用户选了 file。
     */
    private void pick(File file) throws Exception {
        Intent asked = waiting;
        String answerer = asked.getComponent() == null ? "" : asked.getComponent().getClassName();
        boolean permissions = PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction());
        if (file == null && !permissions && !answerer.startsWith("com.android.systemui")) {
            System.out.println("pick FILE: a file is needed");
            return;
        }
        waiting = null;
        System.out.println("pick " + (file == null ? "" : file + " ") + "for " + asked);
        if (permissions) {
            String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            shadowOf(stack.peek()).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
        } else if (answerer.startsWith("com.android.systemui")) {
            Bundle consent = new Bundle();
            consent.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new Binder());
            shadowOf(stack.peek()).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtras(consent));
        } else if (answerer.startsWith("com.luck.picture")) {
            LocalMedia media = new LocalMedia();
            media.setRealPath(file.getPath());
            media.setMimeType(URLConnection.guessContentTypeFromName(file.getName()));
            PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        } else {
            Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null) Files.copy(file.toPath(), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
            shadowOf(stack.peek()).receiveResult(asked, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(file)).putExtra("path", file.getPath()));
        }
    }

    /** 等后台请求回来，打开新启动的界面，去掉已结束的界面 */
    private void settle() throws Exception {
        for (int round = 0; round < 40; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            // 时间在流逝：延迟的任务（切换页面、截屏前等画面）到时运行
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            boolean changed = false;
            for (Activity a : stack.toArray(new Activity[0])) {
                ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
                if (next == null) continue;
                // 应用自己的界面在这里打开；等结果的界面（相机、相册、裁剪、授权）和应用外的界面留给 pick
                if (next.requestCode < 0 && next.intent.getComponent() != null
                        && next.intent.getComponent().getClassName().startsWith(a.getPackageName() + ".")) {
                    open(next.intent);
                } else {
                    waiting = next.intent;
                    System.out.println("== waiting for a result (pick [FILE]): " + waiting);
                }
                changed = true;
            }
            if (!stack.isEmpty() && stack.peek().isFinishing()) {
                stack.pop();
                changed = true;
            }
            stack.removeIf(Activity::isFinishing);
            if (!changed && round > 4) return;
        }
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View window() {
        Dialog d = dialog();
        if (d != null) return d.getWindow().getDecorView();
        return stack.isEmpty() ? null : stack.peek().getWindow().getDecorView();
    }

    /** 可见控件中带这个 id 的第 n 个（按打印的顺序数，列表的各行共用 id） */
    private View find(String name, int n) {
        View root = window();
        if (root == null) return null;
        int id = root.getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) return null;
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return n < 1 || found.size() < n ? null : found.get(n - 1);
    }

    private static void collect(View v, int id, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    private void show() {
        if (stack.isEmpty()) {
            System.out.println("== the app has finished");
            return;
        }
        Dialog d = dialog();
        System.out.println("== " + stack.peek().getClass().getSimpleName() + (d != null ? " / dialog " + d.getClass().getSimpleName() : ""));
        dump(window(), "  ");
    }

    private static void dump(View v, String indent) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 && v.getId() >>> 24 == 0x7f ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (v instanceof EditText) text += " (input)";
        if (!id.isEmpty() || !text.isEmpty() && text.length() > 3) {
            System.out.println(indent + v.getClass().getSimpleName() + id + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    /** 手机的媒体框架：读出 MP4 的时长（同 CoachMainTest），取一帧画面作缩略图（这里是一张空白图） */
    @Implements(MediaMetadataRetriever.class)
    public static class DeviceRetriever extends CoachMainTest.DeviceRetriever {
        @Implementation
        @Override
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            return Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        }
    }

    /** 手机的录屏编码器：录了多久，写下的 MP4（ftyp、带时长的 mvhd）就有多长；缩略图由上面的媒体框架给出 */
    @Implements(MediaRecorder.class)
    public static class ScreenRecorder extends ShadowMediaRecorder {
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            started = System.currentTimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            ByteBuffer mp4 = ByteBuffer.allocate(16 + 116);
            mp4.putInt(16).put("ftypisom".getBytes()).putInt(0);
            mp4.putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0)
                    .putInt(1000).putInt((int) (System.currentTimeMillis() - started));
            try {
                Files.write(Paths.get(getOutputPath()), mp4.array());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
