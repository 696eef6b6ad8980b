package com.jalmetor.lzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.ui.task.CreateTask2Activity;
import com.jalmetor.lzn.ui.task.CreateTaskActivity;
import com.jalmetor.lzn.ui.task.TcTaskListActivity;
import com.jalmetor.lzn.ui.tc.TaskChooseMemberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

@RunWith(RobolectricTestRunner.class)
public class TaskTest extends AppTestBase {

    @Test
    public void coachCreatesTaskForTwoMembers() throws Exception {
        String a = register("13800011001", "123456");
        String b = register("13800011002", "123456");
        Activity shell = enterApp("13800011000", true);
        int camp = camp(Config.getInstance().getToken(), a, b);
        Activity list = taskList(shell);

        click(list, R.id.toolbar_menu);
        Activity edit = next(list);
        assertTrue(edit instanceof CreateTaskActivity);
        ((EditText) edit.findViewById(R.id.et_name)).setText("晨跑五公里");
        type(edit, "<p>六点前跑完</p>");
        click(edit, R.id.menu_save);
        Activity step2 = next(edit);
        assertTrue(step2 instanceof CreateTask2Activity);

        click(step2, R.id.layout_member);
        Activity choose = next(step2);
        assertTrue(choose instanceof TaskChooseMemberActivity);
        waitFor(() -> count(choose.findViewById(R.id.rv_list)) == 2);
        click(choose, R.id.btn_all);
        click(choose, R.id.btn_confirm);
        assertTrue(choose.isFinishing());
        click(step2, R.id.btn_submit);
        waitFor(step2::isFinishing);
        assertTrue(edit.isFinishing());

        waitFor(() -> find(list.findViewById(R.id.rv_list), "晨跑五公里") != null);
        Map<?, ?> task = (Map<?, ?>) records(call("GET", "/train/camp/dynamic/list/" + camp + "/1", a)).get(0);
        assertEquals("<p>六点前跑完</p>", task.get("introduction"));
        assertEquals(1, records(call("GET", "/train/camp/dynamic/list/" + camp + "/1", b)).size());
    }

    // ---------------------------------------------------------------- 工具

    /** 教练建一个直接加入的训练营，队员们加入；返回训练营 id */
    private int camp(String coach, String... members) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("trainCampName", "跑步营");
        body.put("auditMethod", 0);
        int id = Integer.parseInt((String) json("POST", "/train/camp/create", coach, body));
        for (String m : members) {
            Map<String, Object> join = new HashMap<>();
            join.put("trainCampId", id);
            json("POST", "/train/camp/apply/join", m, join);
        }
        return id;
    }

    /** 从主界面的训练营页进入训练营，再进任务列表 */
    private Activity taskList(Activity shell) throws Exception {
        click(shell, R.id.rbTc);
        waitFor(() -> find(shell.findViewById(R.id.host_fragment), "跑步营") != null);
        tap(shell.findViewById(R.id.host_fragment), "跑步营");
        Activity detail = next(shell);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_name)).length() > 0);
        click(detail, R.id.layout_task);
        Activity list = next(detail);
        assertTrue(list instanceof TcTaskListActivity);
        return list;
    }

    /** 在富文本编辑器里输入：编辑器页面的脚本把内容经 re-callback:// 交给 WebViewClient */
    private static void type(Activity a, String html) throws Exception {
        RichEditor editor = a.findViewById(R.id.re_task);
        shadowOf((WebView) editor).getWebViewClient().shouldOverrideUrlLoading(editor,
                "re-callback://" + URLEncoder.encode(html, "UTF-8"));
        idle();
    }

    /** 带 JSON 请求体调用替身服务器，返回 Base 里的 data */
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

    private static int count(View list) {
        androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) list;
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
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
