package com.jalmetor.lzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.google.gson.Gson;
import com.jalmetor.lzn.bean.JGBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.jg.JgManager;
import com.jalmetor.lzn.ui.message.MessageActivity;
import com.jalmetor.lzn.ui.message.MessageGroupActivity;
import com.jalmetor.lzn.ui.message.MessageSystemActivity;
import com.jalmetor.lzn.ui.task.HomeWorkReviewActivity;
import com.jalmetor.lzn.ui.task.TcTaskDetailActivity;
import com.jalmetor.lzn.ui.tc.TcAttentionActivity;
import com.jalmetor.lzn.ui.tc.TcDetailActivity;
import com.jalmetor.lzn.ui.tc.TcNotifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.net.HttpURLConnection;
import java.net.URL;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MessageTest extends AppTestBase {
    private static int seq;
    // 替身服务器在整个测试进程里共用：每个测试用新的手机号
    private final String COACH = "1390000" + String.format("%04d", ++seq * 2);
    private final String MEMBER = "1390000" + String.format("%04d", seq * 2 + 1);
    private String coachToken;
    private String memberToken;
    private int camp;

    /** 学员申请、教练通过、发公告、布置任务、学员提交、教练点评：都通过替身服务器的接口 */
    private int campWithReviewedWork() throws Exception {
        coachToken = register(COACH, "123456");
        memberToken = register(MEMBER, "123456");
        camp = Integer.parseInt((String) json("POST", "/train/camp/create", coachToken, map("auditMethod", 1,
                "categoryId", 1, "introduction", "每天晨跑", "trainCampCity", "", "trainCampImg", "", "trainCampName", "晨跑营")));
        json("POST", "/train/camp/apply/join", memberToken, map("applyAudit", "想参加", "trainCampId", camp));
        Map<?, ?> applies = (Map<?, ?>) call("GET", "/train/camp/apply/audit/list", coachToken,
                "trainCampId", "" + camp, "page", "1", "size", "10");
        Object apply = ((Map<?, ?>) ((List<?>) applies.get("records")).get(0)).get("id");
        json("POST", "/train/camp/process/audit", coachToken, map("id", apply, "audit", 0));
        json("POST", "/train/camp/create/new/announcement", coachToken, map("title", "集合", "introduction", "六点", "trainCampId", camp));
        int task = Integer.parseInt((String) json("POST", "/train/camp/create/new/task", coachToken, map("title", "跑五公里",
                "introduction", "配速六分", "trainCampId", camp, "endTime", "2099-01-01 00:00:00", "isSelfCheck", false)));
        int userDynamicId = ((Number) ((Map<?, ?>) call("GET", "/train/camp/task/info/" + task, memberToken)).get("userDynamicId")).intValue();
        json("POST", "/train/camp/submit/work", memberToken, map("userDynamicId", userDynamicId, "work", "跑完了"));
        json("POST", "/train/camp/review/work", coachToken, map("userDynamicId", userDynamicId, "comment", "很好"));
        return task;
    }

    /** 从主界面的“我的”弹窗打开消息列表 */
    private Activity openMessages(String mobile) throws Exception {
        Activity shell = chooseIdentity(logIn(mobile, "123456"), true);
        click(shell, R.id.layout_personal);
        Dialog me = shownDialog();
        me.findViewById(R.id.layout_message).performClick();
        idle();
        Activity messages = next(shell);
        assertTrue(messages instanceof MessageActivity);
        return messages;
    }

    /** 列表里的第 position 行（消息列表的第 0 行是系统消息），需要时滚动到它 */
    private static View row(Activity a, int position) throws InterruptedException {
        RecyclerView list = a.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() > position && list.getChildCount() > 0);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void campMessagesReachCoachAndMemberAndEachCodeOpensItsScreen() throws Exception {
        campWithReviewedWork();
        // 新的在前：教练收到提交（3）和申请（6），学员收到点评（4）、任务（1）、公告（2）和通过（7，不可点）
        Object[][] expected = {
                {COACH, "2", new Class<?>[]{HomeWorkReviewActivity.class, TcDetailActivity.class}},
                {MEMBER, "4", new Class<?>[]{HomeWorkReviewActivity.class, TcTaskDetailActivity.class, TcNotifyActivity.class, null}}};
        for (Object[] who : expected) {
            Activity messages = openMessages((String) who[0]);
            View group = row(messages, 1);
            assertEquals("晨跑营", ((TextView) group.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(who[1], ((TextView) group.findViewById(R.id.tv_msg_num)).getText().toString());

            group.performClick();
            idle();
            Activity groupScreen = next(messages);
            assertTrue(groupScreen instanceof MessageGroupActivity);
            RecyclerView list = messages.findViewById(R.id.rv_list);
            waitFor(() -> list.getChildAt(1).findViewById(R.id.tv_msg_num).getVisibility() != View.VISIBLE);

            Class<?>[] screens = (Class<?>[]) who[2];
            for (int i = 0; i < screens.length; i++) {
                View detail = row(groupScreen, i).findViewById(R.id.layout_detail);
                assertEquals(screens[i] != null, detail.getVisibility() == View.VISIBLE);
                if (screens[i] == null) continue;
                detail.performClick();
                idle();
                assertEquals(screens[i].getName(), shadowOf(groupScreen).getNextStartedActivity().getComponent().getClassName());
            }
            // 退出登录，换另一个人在这台设备上登录
            Config.getInstance().logout(groupScreen);
        }
    }

    @Test
    public void systemMessagesAreReadAndDeleted() throws Exception {
        register(COACH, "123456");
        Activity messages = openMessages(COACH);
        row(messages, 0).performClick();
        idle();
        Activity system = next(messages);
        assertTrue(system instanceof MessageSystemActivity);
        View message = row(system, 0);
        String token = server.store().userByMobile(COACH).token;
        waitFor(() -> unread(token) == 0);

        message.findViewById(R.id.layout_choice).performClick();
        idle();
        system.onOptionsItemSelected(new RoboMenuItem(R.id.menu_delete));
        waitFor(() -> ((List<?>) ((Map<?, ?>) get("/message/system/list", token, "page", "1", "size", "10")).get("records")).isEmpty());
    }

    @Test
    public void aliasIsSetOnLogInAndEachPushCodeOpensItsScreen() throws Exception {
        int task = campWithReviewedWork();
        Activity shell = chooseIdentity(logIn(COACH, "123456"), true);
        String userId = "" + server.store().userByMobile(COACH).id;
        waitFor(() -> userId.equals(SharedPref.getInstance(shell).getString("1000109", "")));

        Object[][] pushes = {{"1", task, TcTaskDetailActivity.class}, {"2", 1, TcNotifyActivity.class},
                {"3", 1, HomeWorkReviewActivity.class}, {"4", 1, HomeWorkReviewActivity.class},
                {"6", camp, TcAttentionActivity.class}};
        for (Object[] push : pushes) {
            JGBean bean = new JGBean();
            bean.code = (String) push[0];
            bean.linkDataId = "" + push[1];
            JgManager.getInstance(shell).doAction(shell, bean);
            assertEquals(((Class<?>) push[2]).getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
        }
        JGBean unknown = new JGBean();
        unknown.code = "5";
        unknown.linkDataId = "1";
        JgManager.getInstance(shell).doAction(shell, unknown);
        assertFalse(shadowOf(shell).peekNextStartedActivity() != null);
    }

    private int unread(String token) {
        return ((Number) get("/message/system/noread/num", token)).intValue();
    }

    private Object get(String path, String token, String... params) {
        try {
            return call("GET", path, token, params);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** 以 JSON 体调用替身服务器 */
    private Object json(String method, String path, String token, Object body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path.substring(1)).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        Map<?, ?> base = new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), Map.class);
        if (Boolean.TRUE.equals(base.get("error"))) throw new AssertionError(path + ": " + base.get("message"));
        return base.get("data");
    }
}
