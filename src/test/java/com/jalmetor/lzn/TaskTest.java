package com.jalmetor.lzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalmetor.lzn.adapter.CommentAdapter;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.ui.PhotoActivity;
import com.jalmetor.lzn.ui.task.CreateTask2Activity;
import com.jalmetor.lzn.ui.task.CreateTaskActivity;
import com.jalmetor.lzn.ui.task.HomeWorkReviewActivity;
import com.jalmetor.lzn.ui.task.SubmitWorkActivity;
import com.jalmetor.lzn.ui.task.TaskFinishStateActivity;
import com.jalmetor.lzn.ui.task.TcTaskDetailActivity;
import com.jalmetor.lzn.ui.task.TcTaskListActivity;
import com.jalmetor.lzn.ui.task.TcTaskStateActivity;
import com.jalmetor.lzn.ui.tc.TaskChooseMemberActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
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
        // 一次没搜到人，照样能再搜
        EditText key = choose.findViewById(R.id.et_search);
        key.setText("无此人");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(choose.findViewById(R.id.rv_list)) == 0);
        key.setText("用户");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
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


    @Test
    public void memberSelfChecksTask() throws Exception {
        String coach = register("13800011010", "123456");
        Activity shell = enterApp("13800011011", false);
        String me = Config.getInstance().getToken();
        int camp = camp(coach, me);
        int task = task(coach, camp, "拉伸十分钟", true);

        Activity detail = detail(taskList(shell), "拉伸十分钟");
        Button button = detail.findViewById(R.id.btn_submit);
        waitFor(() -> detail.getString(R.string.task_self).contentEquals(button.getText()));
        click(detail, R.id.btn_submit);
        waitFor(() -> detail.getString(R.string.already_task_self).contentEquals(button.getText()));
        assertEquals(3.0, ((Map<?, ?>) call("GET", "/train/camp/task/info/" + task, me)).get("operate"));
    }

    @Test
    public void memberSubmitsVideoSeesCoachCommentAndSubmitsAgain() throws Exception {
        String coach = register("13800011020", "123456");
        Activity shell = enterApp("13800011021", false);
        String me = Config.getInstance().getToken();
        int camp = camp(coach, me);
        int task = task(coach, camp, "投篮练习", false);
        Activity list = taskList(shell);
        Activity detail = detail(list, "投篮练习");
        Button button = detail.findViewById(R.id.btn_submit);
        waitFor(() -> detail.getString(R.string.submit_task).contentEquals(button.getText()));
        click(detail, R.id.btn_submit);
        Activity submit = next(detail);
        assertTrue(submit instanceof SubmitWorkActivity);
        ((EditText) submit.findViewById(R.id.et_content)).setText("投了一百个");

        // 没选作品时不提交
        shadowOf(submit).clickMenuItem(R.id.menu_save);
        assertEquals(submit.getString(R.string.please_choice_video), ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isFinishing());

        shootVideo(submit);
        shadowOf(submit).clickMenuItem(R.id.menu_save);
        waitFor(submit::isFinishing);
        waitFor(() -> detail.getString(R.string.already_submit_task).contentEquals(button.getText()));
        Map<?, ?> info = (Map<?, ?>) call("GET", "/train/camp/task/info/" + task, me);
        assertEquals(5.0, info.get("operate"));
        int work = ((Number) info.get("userDynamicId")).intValue();
        Map<?, ?> homework = (Map<?, ?>) call("GET", "/train/camp/get/work/" + work, me);
        assertEquals("投了一百个", homework.get("work"));
        assertEquals(2.0, ((Map<?, ?>) homework.get("resourceFile")).get("fileType"));

        // 教练点评后，队员在任务详情里查看点评
        Map<String, Object> review = new HashMap<>();
        review.put("userDynamicId", work);
        review.put("comment", "动作很标准");
        json("POST", "/train/camp/review/work", coach, review);
        Activity again = detail(list, "投篮练习");
        Button seeComment = again.findViewById(R.id.btn_submit);
        waitFor(() -> again.getString(R.string.select_comment).contentEquals(seeComment.getText()));
        click(again, R.id.btn_submit);
        Activity comments = next(again);
        assertTrue(comments instanceof HomeWorkReviewActivity);
        RecyclerView rv = comments.findViewById(R.id.rv_list);
        waitFor(() -> count(rv) == 1);
        assertEquals("动作很标准", ((CommentAdapter) rv.getAdapter()).getDataSource().get(0).getComment());
        assertEquals("投了一百个", ((TextView) comments.findViewById(R.id.tv_content)).getText().toString());

        // 看过点评后再次提交：任务回到已提交，点评仍在
        click(comments, R.id.btn_submit);
        Activity retry = next(comments);
        assertTrue(retry instanceof SubmitWorkActivity);
        ((EditText) retry.findViewById(R.id.et_content)).setText("又投了两百个");
        shootVideo(retry);
        shadowOf(retry).clickMenuItem(R.id.menu_save);
        waitFor(retry::isFinishing);
        waitFor(comments::isFinishing);
        waitFor(() -> again.getString(R.string.already_submit_task).contentEquals(seeComment.getText()));
        assertEquals(5.0, ((Map<?, ?>) call("GET", "/train/camp/task/info/" + task, me)).get("operate"));
        homework = (Map<?, ?>) call("GET", "/train/camp/get/work/" + work, me);
        assertEquals("又投了两百个", homework.get("work"));
        assertEquals("动作很标准", ((Map<?, ?>) ((List<?>) homework.get("coachComments")).get(0)).get("comment"));
    }

    @Test
    public void memberRevokesSubmittedWork() throws Exception {
        String coach = register("13800011030", "123456");
        Activity shell = enterApp("13800011031", false);
        String me = Config.getInstance().getToken();
        int camp = camp(coach, me);
        int task = task(coach, camp, "跳绳", false);
        submitWork(me, task, "跳了五百下");

        Activity detail = detail(taskList(shell), "跳绳");
        waitFor(() -> detail.findViewById(R.id.btn_recall).getVisibility() == View.VISIBLE);
        click(detail, R.id.btn_recall);
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        Button button = detail.findViewById(R.id.btn_submit);
        waitFor(() -> detail.getString(R.string.submit_task).contentEquals(button.getText()));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_recall).getVisibility());
        assertEquals(4.0, ((Map<?, ?>) call("GET", "/train/camp/task/info/" + task, me)).get("operate"));
    }

    @Test
    public void coachEditsAndDeletesTask() throws Exception {
        String a = register("13800011041", "123456");
        Activity shell = enterApp("13800011040", true);
        String coach = Config.getInstance().getToken();
        int camp = camp(coach, a);
        int task = task(coach, camp, "俯卧撑", false);
        Activity list = taskList(shell);
        Activity detail = detail(list, "俯卧撑");
        waitFor(() -> detail.findViewById(R.id.layout_bottom_coach).getVisibility() == View.VISIBLE);

        click(detail, R.id.layout_edit);
        Activity edit = next(detail);
        EditText name = edit.findViewById(R.id.et_name);
        assertEquals("俯卧撑", name.getText().toString());
        name.setText("俯卧撑三组"); // 只改标题：载入的内容照样保存
        click(edit, R.id.menu_save);
        waitFor(edit::isFinishing);
        waitFor(() -> "俯卧撑三组".contentEquals(((TextView) detail.findViewById(R.id.tv_task_name)).getText()));
        Map<?, ?> info = (Map<?, ?>) call("GET", "/train/camp/task/info/" + task, a);
        assertEquals("俯卧撑三组", info.get("title"));
        assertEquals("<p>俯卧撑</p>", info.get("introduction"));
        assertNotNull(find(list.findViewById(R.id.rv_list), "俯卧撑三组"));

        click(detail, R.id.layout_delete);
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(detail::isFinishing);
        assertEquals(0, records(call("GET", "/train/camp/dynamic/list/" + camp + "/1", coach)).size());
        waitFor(() -> find(list.findViewById(R.id.rv_list), "俯卧撑三组") == null);
    }

    @Test
    public void coachDeletesTaskOpenedByItsId() throws Exception {
        String a = register("13800011061", "123456");
        Activity shell = enterApp("13800011060", true);
        String coach = Config.getInstance().getToken();
        int camp = camp(coach, a);
        int task = task(coach, camp, "蛙跳", false);
        // 消息和推送只带任务 id 打开详情
        TcTaskDetailActivity.launch(shell, task);
        Activity detail = next(shell);
        waitFor(() -> "蛙跳".contentEquals(((TextView) detail.findViewById(R.id.tv_task_name)).getText()));
        click(detail, R.id.layout_delete);
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(detail::isFinishing);
        assertEquals(0, records(call("GET", "/train/camp/dynamic/list/" + camp + "/1", coach)).size());
    }

    @Test
    public void coachSeesCompletionByStateAndComments() throws Exception {
        String a = register("13800011051", "123456");
        String b = register("13800011052", "123456");
        Activity shell = enterApp("13800011050", true);
        String coach = Config.getInstance().getToken();
        int camp = camp(coach, a, b);
        int selfTask = task(coach, camp, "自查：热身", true);
        int workTask = task(coach, camp, "作业：传球", false);
        submitWork(a, workTask, "传了两百次");
        Map<String, Object> self = new HashMap<>();
        self.put("userDynamicId", ((Map<?, ?>) call("GET", "/train/camp/task/info/" + selfTask, b)).get("userDynamicId"));
        self.put("work", "");
        json("POST", "/train/camp/submit/work", b, self);
        Activity list = taskList(shell);

        // 自查任务：已完成 / 未完成
        waitFor(() -> find(list.findViewById(R.id.rv_list), "自查：热身") != null);
        tapIn(list, "自查：热身", list.getString(R.string.go_select));
        Activity state = next(list);
        assertTrue(state instanceof TcTaskStateActivity);
        waitFor(() -> find(state.findViewById(R.id.fl_container), "用户1052") != null);
        assertNull(find(state.findViewById(R.id.fl_container), "用户1051"));
        click(state, R.id.rb_un_finish);
        waitFor(() -> find(state.findViewById(R.id.fl_container), "用户1051") != null);
        assertNull(find(state.findViewById(R.id.fl_container), "用户1052"));

        // 提交作业的任务：待点评 / 未完成，点评后进已点评
        tapIn(list, "作业：传球", list.getString(R.string.go_comment));
        Activity finish = next(list);
        assertTrue(finish instanceof TaskFinishStateActivity);
        View tabs = finish.findViewById(R.id.host_fragment);
        waitFor(() -> find(tabs, "用户1051") != null);
        assertNull(find(tabs, "用户1052"));
        ((ViewGroup) finish.findViewById(R.id.rgTab)).getChildAt(2).performClick();
        idle();
        waitFor(() -> find(tabs, "用户1052") != null && find(tabs, "用户1051") == null);

        click(finish, R.id.tv_un_comment);
        waitFor(() -> find(tabs, "用户1051") != null);
        tapIn(finish, "用户1051", finish.getString(R.string.go_comment));
        Activity review = next(finish);
        assertTrue(review instanceof HomeWorkReviewActivity);
        waitFor(() -> "传了两百次".contentEquals(((TextView) review.findViewById(R.id.tv_content)).getText()));
        // 还没有点评时下拉刷新，刷新也会结束
        SmartRefreshLayout pull = review.findViewById(R.id.refreshLayout);
        assertTrue(pull.autoRefresh());
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pull.getState() == RefreshState.None;
        });
        ((EditText) review.findViewById(R.id.et_content)).setText("再快一点");
        click(review, R.id.iv_send);
        RecyclerView comments = review.findViewById(R.id.rv_list);
        waitFor(() -> count(comments) == 1);
        assertEquals(review.getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());

        click(finish, R.id.tv_comment);
        waitFor(() -> find(tabs, "用户1051") != null);
        int work = ((Number) ((Map<?, ?>) call("GET", "/train/camp/task/info/" + workTask, a)).get("userDynamicId")).intValue();
        Map<?, ?> homework = (Map<?, ?>) call("GET", "/train/camp/get/work/" + work, a);
        assertEquals("再快一点", ((Map<?, ?>) ((List<?>) homework.get("coachComments")).get(0)).get("comment"));
    }

    // ---------------------------------------------------------------- 工具

    /** 教练发布任务（给队员组全体），返回任务 id */
    private int task(String coach, int camp, String title, boolean selfCheck) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("trainCampId", camp);
        body.put("title", title);
        body.put("introduction", "<p>" + title + "</p>");
        body.put("isSelfCheck", selfCheck);
        return Integer.parseInt((String) json("POST", "/train/camp/create/new/task", coach, body));
    }

    /** 队员上传一张图片并提交为作业，返回任务记录 id */
    private int submitWork(String member, int task, String work) throws Exception {
        int id = ((Number) ((Map<?, ?>) call("GET", "/train/camp/task/info/" + task, member)).get("userDynamicId")).intValue();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String boundary = "----work";
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "qiniu/upload").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream os = c.getOutputStream()) {
            String token = (String) call("GET", "/file/token", member);
            os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token
                    + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\nwork" + id + ".png"
                    + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"work.png\"\r\n"
                    + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            os.write(png.toByteArray());
            os.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        Map<String, Object> body = new HashMap<>();
        body.put("userDynamicId", id);
        body.put("work", work);
        body.put("url", server.url() + "files/work" + id + ".png");
        body.put("filename", "work.png");
        body.put("fileType", 1);
        json("POST", "/train/camp/submit/work", member, body);
        return id;
    }

    /** 在提交作业页拍一段视频：相机页交回文件，等作品显示出来 */
    private static void shootVideo(Activity submit) throws Exception {
        click(submit, R.id.iv_add);
        shownDialog().findViewById(R.id.tv_take).performClick();
        idle();
        Intent camera = shadowOf(submit).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), camera.getComponent().getClassName());
        File video = new File(submit.getCacheDir(), "shot.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        shadowOf(submit).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", video.getPath()));
        // 选好的作品稍后（postDelay 200 毫秒）送到页面
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return submit.findViewById(R.id.iv_add).getVisibility() == View.GONE;
        });
    }

    /** 在任务列表里点开任务 */
    private Activity detail(Activity list, String title) throws Exception {
        waitFor(() -> find(list.findViewById(R.id.rv_list), title) != null);
        tap(list.findViewById(R.id.rv_list), title);
        Activity detail = next(list);
        assertTrue(detail instanceof TcTaskDetailActivity);
        // 详情取回后显示发布人
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_name)).length() > 0);
        return detail;
    }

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
        RecyclerView rv = (RecyclerView) list;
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

    /** 点 a 里显示 row 的那一行上显示 button 的控件 */
    private static void tapIn(Activity a, String row, String button) {
        View v = find(a.getWindow().getDecorView(), row);
        assertNotNull("no row " + row, v);
        View b = null;
        while (b == null && v.getParent() instanceof View) {
            v = (View) v.getParent();
            b = find(v, button);
        }
        assertNotNull("no " + button + " on " + row, b);
        b.performClick();
        idle();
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
