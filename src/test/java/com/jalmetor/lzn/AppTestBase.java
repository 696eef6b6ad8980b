package com.jalmetor.lzn;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.dhj.util.SearchHistorySPUtil;
import com.jalmetor.lzn.jg.JgManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubserver.StubServer;

/** 测试的共同部分：替身服务器、从桌面图标启动应用、等待网络结果 */
public abstract class AppTestBase {
    protected StubServer server;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void freshProcess() throws Exception {
        server = StubServer.startLocal();
        // 每个测试是一次新安装后的新进程：清掉应用的单例
        reset(Config.class, "instance");
        reset(DataCommon.class, "instance");
        reset(JgManager.class, "instance");
        reset(SearchHistorySPUtil.class, "instance");
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // 用户在系统弹窗里允许了应用要的权限
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** 结束本测试打开的界面，免得它们的事件监听留到下一个测试 */
    @After
    public void closeActivities() {
        // 先跑完主线程上还排着的任务（例如 ButterKnife 防连点的恢复）
        idle();
        for (ActivityController<? extends Activity> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // 已经结束的界面
            }
        }
        started.clear();
    }

    protected static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** 像桌面那样用启动 Intent 打开应用 */
    protected Activity launchApp() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalmetor.lzn");
        return start(intent);
    }

    /** 启动 Intent 指向的 Activity */
    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** 启动上一个 Activity 打开的下一个界面 */
    protected Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        return start(intent);
    }

    /** 直接调用替身服务器的接口（准备测试数据），返回 Base 里的 data；业务错误抛 AssertionError */
    @SuppressWarnings("unchecked")
    protected Object call(String method, String path, String token, String... params) throws Exception {
        StringBuilder q = new StringBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (q.length() > 0) q.append('&');
            q.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        boolean form = method.equals("POST");
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path.substring(1)
                + (!form && q.length() > 0 ? "?" + q : "")).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("token", token);
        if (form) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(q.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            in.transferTo(bytes);
        }
        Map<String, Object> base = new Gson().fromJson(bytes.toString("UTF-8"), Map.class);
        if (Boolean.TRUE.equals(base.get("error"))) throw new AssertionError(path + ": " + base.get("message"));
        return base.get("data");
    }

    /** 通过替身服务器注册一个用户，返回登录令牌 */
    @SuppressWarnings("unchecked")
    protected String register(String mobile, String password) throws Exception {
        call("POST", "/app/user/code/register", null, "mobile", mobile);
        String code = server.store().codes.get(mobile);
        Map<String, Object> account = (Map<String, Object>) call("POST", "/app/user/register", null,
                "mobile", mobile, "code", code, "password", password);
        return (String) account.get("token");
    }

    /** 从桌面图标启动，同意隐私政策，在登录页用手机号和密码登录；返回登录后打开的界面 */
    protected Activity logIn(String mobile, String password) throws Exception {
        Activity splash = launchApp();
        Dialog privacy = shownDialog();
        if (privacy != null) {
            privacy.findViewById(R.id.tv_confirm).performClick();
            idle();
        }
        Activity account = next(splash);
        click(account, R.id.login);
        Activity login = next(account);
        ((EditText) login.findViewById(R.id.phone_edit)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_ruler)).setChecked(true);
        click(login, R.id.nest);
        waitFor(login::isFinishing);
        return next(login);
    }

    /** 新用户注册后登录，选择身份（教练或自己），看完引导页，进入主界面 */
    protected Activity enterApp(String mobile, boolean coach) throws Exception {
        register(mobile, "123456");
        return chooseIdentity(logIn(mobile, "123456"), coach);
    }

    /** 在身份页选择教练或自己，看完引导页，进入主界面 */
    protected Activity chooseIdentity(Activity identity, boolean coach) throws Exception {
        click(identity, coach ? R.id.identity_coach : R.id.identity_self);
        waitFor(identity::isFinishing);
        Activity guide = next(identity);
        for (int id : new int[]{R.id.v_7, R.id.v_1, R.id.v_3, R.id.v_3, R.id.v_3}) {
            click(guide, id);
        }
        return next(guide);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 等待后台线程（网络）完成并回到主线程 */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** 等已发出的请求都回到主线程：同一列表先后发出的几次请求，晚到的旧结果会盖掉新的 */
    protected static void settle() throws InterruptedException {
        Dispatcher calls = ((OkHttpClient) XApi.getInstance().getRetrofit(Api.API_BASE_URL, true).callFactory()).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
        Thread.sleep(25);
        idle();
    }

    protected static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        v.performClick();
        idle();
    }
}
