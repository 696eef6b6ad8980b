package com.jalmetor.lzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.ui.tc.CreateTcActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CampTest extends AppTestBase {

    @Test
    public void coachCreatesCampAndSeesItInMyCamps() throws Exception {
        Activity shell = enterApp("13800001001", true);
        click(shell, R.id.rbTc);
        click(shell, R.id.btn_create);
        Activity create = next(shell);
        assertTrue(create instanceof CreateTcActivity);
        ((EditText) create.findViewById(R.id.et_name)).setText("晨跑营");
        ((EditText) create.findViewById(R.id.et_city)).setText("杭州");
        ((EditText) create.findViewById(R.id.et_intro)).setText("每天六点晨跑");
        click(create, R.id.rb_audit_check);
        click(create, R.id.btn_create);
        waitFor(create::isFinishing);

        waitFor(() -> find(shell.findViewById(R.id.rv_my), "晨跑营") != null);
        Map<?, ?> camp = (Map<?, ?>) records(call("GET", "/train/camp/my", Config.getInstance().getToken())).get(0);
        assertEquals("杭州", camp.get("trainCampCity"));
        assertEquals(1.0, camp.get("auditMethod"));
    }

    // ---------------------------------------------------------------- 工具

    /** 带 JSON 请求体调用替身服务器（训练营的接口收 JSON），返回 Base 里的 data */
    private Object json(String method, String path, String token, Object body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path.substring(1)).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            in.transferTo(bytes);
        }
        Map<?, ?> base = new Gson().fromJson(bytes.toString("UTF-8"), Map.class);
        if (Boolean.TRUE.equals(base.get("error"))) throw new AssertionError(path + ": " + base.get("message"));
        return base.get("data");
    }

    private static List<?> records(Object page) {
        return (List<?>) ((Map<?, ?>) page).get("records");
    }

    /** 在 root 下找显示 text 的可见 TextView */
    private static TextView find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** 点列表里显示 text 的那一行 */
    private static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no row " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }
}
