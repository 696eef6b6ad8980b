package com.jalmetor.lzn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

import stubserver.StubServer;

/**
 * 启动程序：先启动替身服务器，再在 Robolectric 中从桌面图标启动应用，打印每个界面上可见的控件
 * （id 和文字），并执行命令：click ID | text ID VALUE | back | shot FILE | quit。
 * 命令来自参数（用 ; 分隔），没有参数时从标准输入读取。surefire 不会运行它（名字里没有 Test）。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppShell {
    private final Deque<Activity> stack = new ArrayDeque<>();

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
                    View v = find(cmd[1]);
                    System.out.println(v == null ? "no view " + cmd[1] : "click " + cmd[1]);
                    if (v != null) v.performClick();
                    break;
                case "text":
                    View t = find(cmd[1]);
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

    /** 等后台请求回来，打开新启动的界面，去掉已结束的界面 */
    private void settle() throws Exception {
        for (int round = 0; round < 40; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            for (Activity a : stack.toArray(new Activity[0])) {
                Intent next = shadowOf(a).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    open(next);
                    changed = true;
                }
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

    private View find(String name) {
        View root = window();
        if (root == null) return null;
        int id = root.getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        return id == 0 ? null : root.findViewById(id);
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
}
