package com.jalmetor.lzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.jalmetor.lzn.bean.JGBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.ui.MainActivity;
import com.jalmetor.lzn.ui.SplashActivity;
import com.jalmetor.lzn.ui.message.MessageActivity;
import com.jalmetor.lzn.ui.message.MessageDetailActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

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
    public void systemMessagesAreReadOpenedAndDeleted() throws Exception {
        register(COACH, "123456");
        // 两个人关注了教练：连同欢迎消息共三条系统消息
        for (String fan : new String[]{MEMBER, "1370000" + String.format("%04d", seq)}) {
            call("POST", "/attention/" + server.store().userByMobile(COACH).id, register(fan, "123456"));
        }
        Activity messages = openMessages(COACH);
        row(messages, 0).performClick();
        idle();
        Activity system = next(messages);
        assertTrue(system instanceof MessageSystemActivity);
        row(system, 2);
        String token = server.store().userByMobile(COACH).token;
        waitFor(() -> unread(token) == 0);

        // 一次删两条；之后什么都没勾就删除，只提示先选择
        row(system, 0).findViewById(R.id.layout_choice).performClick();
        row(system, 1).findViewById(R.id.layout_choice).performClick();
        idle();
        RoboMenuItem delete = new RoboMenuItem(R.id.menu_delete);
        system.onOptionsItemSelected(delete);
        RecyclerView list = system.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, records(token).size());
        system.onOptionsItemSelected(delete);
        assertEquals(system.getString(R.string.choice_message_tip), ShadowToast.getTextOfLatestToast());

        // 点开剩下的欢迎消息：详情里是它的标题和内容
        View welcome = row(system, 0);
        welcome.performClick();
        idle();
        Activity detail = next(system);
        assertTrue(detail instanceof MessageDetailActivity);
        for (int id : new int[]{R.id.tv_title, R.id.tv_content}) {
            assertEquals(((TextView) welcome.findViewById(id)).getText().toString(),
                    ((TextView) detail.findViewById(id)).getText().toString());
        }

        welcome.findViewById(R.id.layout_choice).performClick();
        idle();
        system.onOptionsItemSelected(delete);
        waitFor(() -> records(token).isEmpty());
    }

    private List<?> records(String token) {
        return (List<?>) ((Map<?, ?>) get("/message/system/list", token, "page", "1", "size", "10")).get("records");
    }

    @Test
    public void aliasFollowsTheAccountAndEachPushOpensItsScreen() throws Exception {
        int task = campWithReviewedWork();
        // 学员、教练先后在这台设备上登录又退出，学员再登录：每次登录后别名都是登录者的 id
        for (String mobile : new String[]{MEMBER, COACH}) {
            Config.getInstance().logout(logInWithAlias(mobile));
        }
        Activity main = chooseIdentity(logInWithAlias(MEMBER), false);

        // 推送的消息送到应用的接收器：“我的”刷新未读数
        click(main, R.id.rbMine);
        TextView badge = main.findViewById(R.id.tv_msg_num);
        int unread = ((Number) ((Map<?, ?>) get("/app/user/info", server.store().userByMobile(MEMBER).token)).get("jpushMessageCount")).intValue();
        waitFor(() -> badge.getText().toString().equals("" + unread));
        json("POST", "/train/camp/create/new/announcement", server.store().userByMobile(COACH).token, map("title", "改期", "introduction", "七点", "trainCampId", camp));
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, null);
        waitFor(() -> badge.getText().toString().equals("" + (unread + 1)));

        // 点开通知：从启动页进入应用，再打开消息对应的界面；不认识的 code 只进主界面
        Object[][] pushes = {{"1", task, TcTaskDetailActivity.class}, {"2", 1, TcNotifyActivity.class},
                {"3", 1, HomeWorkReviewActivity.class}, {"4", 1, HomeWorkReviewActivity.class},
                {"6", camp, TcAttentionActivity.class}, {"5", 1, MainActivity.class}};
        for (Object[] p : pushes) {
            JGBean bean = new JGBean();
            bean.code = (String) p[0];
            bean.linkDataId = "" + p[1];
            push(JPushInterface.ACTION_NOTIFICATION_OPENED, new Gson().toJson(bean));
            Activity splash = start(shadowOf(main.getApplication()).getNextStartedActivity());
            assertTrue(splash instanceof SplashActivity);
            waitFor(splash::isFinishing);
            assertEquals(((Class<?>) p[2]).getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            shadowOf(splash).clearNextStartedActivities();
        }
    }

    /** 在这台设备上登录：极光替身确认了这次登录设置的别名，JgManager 记下的正是登录者的 id */
    private Activity logInWithAlias(String mobile) throws Exception {
        idle();
        ShadowLog.clear();
        Activity next = logIn(mobile, "123456");
        String id = "" + server.store().userByMobile(mobile).id;
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> "Set tag and alias success".equals(l.msg))
                && id.equals(SharedPref.getInstance(next).getString("1000109", "")));
        return next;
    }

    /** 像极光 SDK 那样把推送广播给应用自己 */
    private static void push(String action, String extras) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        idle();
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
