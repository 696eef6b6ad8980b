package com.jalmetor.lzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.ui.tc.CreateTcActivity;
import com.jalmetor.lzn.ui.tc.TcDetailActivity;
import com.jalmetor.lzn.view.TcShareDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CampTest extends AppTestBase {
    /** 成员页的几组成员要一屏放下 */
    private static final String TALL = "w400dp-h1600dp";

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

    @Test
    public void userAppliesToAnAuditedCampWithAReason() throws Exception {
        String coach = register("13800001002", "123456");
        int camp = createCamp(coach, "夜跑营", 1);
        Activity main = enterApp("13800001003", false);
        tap(main.getWindow().getDecorView(), "夜跑营");
        Activity join = next(main);
        Button apply = join.findViewById(R.id.btn_apply);
        waitFor(() -> "申请加入".contentEquals(apply.getText()));
        // 等训练营信息（日期只来自服务器）到了再点
        waitFor(() -> ((TextView) join.findViewById(R.id.tv_date)).length() > 0);
        apply.performClick();
        idle();
        Dialog dialog = shownDialog();
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("想一起夜跑");
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "审核中".contentEquals(apply.getText()));

        Map<?, ?> application = (Map<?, ?>) records(call("GET", "/train/camp/apply/audit/list", coach,
                "trainCampId", String.valueOf(camp))).get(0);
        assertEquals("用户1003", application.get("name"));
        assertEquals("想一起夜跑", application.get("applyAudit"));
    }

    @Test
    public void userJoinsAnOpenCampAtOnceAndQuitsIt() throws Exception {
        String coach = register("13800001004", "123456");
        int camp = createCamp(coach, "晨跑营", 0);
        Activity main = enterApp("13800001005", false);
        tap(main.getWindow().getDecorView(), "晨跑营");
        Activity join = next(main);
        Button apply = join.findViewById(R.id.btn_apply);
        waitFor(() -> "申请加入".contentEquals(apply.getText()));
        // 等训练营信息（日期只来自服务器）到了再点
        waitFor(() -> ((TextView) join.findViewById(R.id.tv_date)).length() > 0);
        apply.performClick();
        waitFor(() -> "进入训练营".contentEquals(apply.getText()));
        assertEquals(2, members(coach, camp).size());

        apply.performClick();
        opened(join).finish();
        // 从训练营页打开（列表项带着已加入的状态），在信息页退出
        Activity detail = openCamp(main, "晨跑营");
        click(detail, R.id.layout_info);
        Activity info = next(detail);
        Button quit = info.findViewById(R.id.btn_apply);
        waitFor(() -> "退出训练营".contentEquals(quit.getText()));
        quit.performClick();
        idle();
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(info::isFinishing);
        assertTrue(detail.isFinishing());
        assertEquals(1, members(coach, camp).size());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = TALL)
    public void coachAcceptsOneApplicantRefusesAnotherAndTheAcceptedSeesTheCamp() throws Exception {
        String a = register("13800001007", "123456");
        String b = register("13800001008", "123456");
        Activity shell = enterApp("13800001006", true);
        String coach = Config.getInstance().getToken();
        int camp = createCamp(coach, "游泳营", 1);
        apply(a, camp, "我会蛙泳");
        apply(b, camp, "想学游泳");

        Activity detail = openCamp(shell, "游泳营");
        click(detail, R.id.layout_attention);
        Activity audits = next(detail);
        waitFor(() -> find(audits.findViewById(R.id.rv_list), "我会蛙泳") != null);
        row(audits, "用户1007").findViewById(R.id.tv_agree).performClick();
        waitFor(() -> find(audits.findViewById(R.id.rv_list), "用户1007") == null);
        row(audits, "用户1008").findViewById(R.id.tv_refuse).performClick();
        waitFor(() -> find(audits.findViewById(R.id.rv_list), "用户1008") == null);
        assertTrue(records(call("GET", "/train/camp/apply/audit/list", coach, "trainCampId", String.valueOf(camp))).isEmpty());
        assertTrue(records(call("GET", "/train/camp/join/list", b)).isEmpty());

        audits.finish();
        click(detail, R.id.layout_member);
        Activity members = next(detail);
        waitFor(() -> find(members.findViewById(R.id.rv_list), "用户1007") != null);
        assertNull(find(members.findViewById(R.id.rv_list), "用户1008"));

        // 学员登录后在训练营页的“我加入的训练营”里看到它
        click(shell, R.id.layout_personal);
        shownDialog().findViewById(R.id.logout).performClick();
        idle();
        Activity identity = logIn("13800001007", "123456");
        click(identity, R.id.identity_self);
        waitFor(identity::isFinishing);
        Activity guide = next(identity);
        for (int id : new int[]{R.id.v_7, R.id.v_1, R.id.v_3, R.id.v_3, R.id.v_3}) click(guide, id);
        Activity main = next(guide);
        click(main, R.id.rbTc);
        waitFor(() -> find(main.findViewById(R.id.rv_join), "游泳营") != null);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = TALL)
    public void creatorSetsAnAdminRemovesAMemberAndTransfersTheCamp() throws Exception {
        String a = register("13800001010", "123456");
        String b = register("13800001011", "123456");
        String c = register("13800001012", "123456");
        Activity shell = enterApp("13800001009", true);
        String coach = Config.getInstance().getToken();
        int camp = createCamp(coach, "篮球营", 0);
        for (String t : new String[]{a, b, c}) apply(t, camp, "");

        Activity detail = openCamp(shell, "篮球营");
        click(detail, R.id.layout_member);
        Activity members = next(detail);
        waitFor(() -> find(members.findViewById(R.id.rv_list), "添加管理员") != null);
        tap(members.findViewById(R.id.rv_list), "添加管理员");
        choose(members, "用户1010");
        waitFor(() -> role(coach, camp, "用户1010") == 1);

        View delete = visible(members.getWindow().getDecorView(), R.id.tv_delete, TextView.class);
        delete.performClick();
        idle();
        choose(members, "用户1011");
        waitFor(() -> role(coach, camp, "用户1011") == null);

        members.finish();
        Activity settings = openSettings(detail);
        waitFor(() -> settings.findViewById(R.id.layout_transfer).getVisibility() == View.VISIBLE);
        click(settings, R.id.layout_transfer);
        choose(settings, "用户1012");
        waitFor(settings::isFinishing);
        assertEquals(Integer.valueOf(0), role(coach, camp, "用户1012"));
        assertEquals(Integer.valueOf(1), role(coach, camp, "用户1009"));
        assertEquals(Integer.valueOf(1), role(coach, camp, "用户1010"));
    }

    @Test
    public void creatorDissolvesTheCamp() throws Exception {
        Activity shell = enterApp("13800001013", true);
        String coach = Config.getInstance().getToken();
        createCamp(coach, "足球营", 0);
        Activity detail = openCamp(shell, "足球营");
        Activity settings = openSettings(detail);
        waitFor(() -> settings.findViewById(R.id.btn_dissolve).getVisibility() == View.VISIBLE);
        click(settings, R.id.btn_dissolve);
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(settings::isFinishing);
        assertTrue(detail.isFinishing());
        assertTrue(records(call("GET", "/train/camp/my", coach)).isEmpty());
        waitFor(() -> shell.findViewById(R.id.tv_my_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void plainMemberIsRefusedTheSettings() throws Exception {
        String coach = register("13800001014", "123456");
        int camp = createCamp(coach, "羽毛球营", 0);
        Activity main = enterApp("13800001015", false);
        apply(Config.getInstance().getToken(), camp, "");
        Activity detail = openCamp(main, "羽毛球营");
        assertEquals(View.GONE, detail.findViewById(R.id.layout_attention).getVisibility());
        shadowOf(detail).clickMenuItem(R.id.menu_settings);
        idle();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(detail.getString(R.string.role_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coachCreatesEditsAndDeletesAnAnnouncementReadFromTheFeed() throws Exception {
        Activity shell = enterApp("13800001016", true);
        String coach = Config.getInstance().getToken();
        int camp = createCamp(coach, "瑜伽营", 0);
        Activity detail = openCamp(shell, "瑜伽营");
        click(detail, R.id.layout_notify);
        Activity list = next(detail);
        waitFor(() -> list.findViewById(R.id.toolbar_menu).getVisibility() == View.VISIBLE);
        click(list, R.id.toolbar_menu);
        Activity create = next(list);
        ((EditText) create.findViewById(R.id.et_name)).setText("周六停课");
        ((EditText) create.findViewById(R.id.et_content)).setText("场地维修");
        shadowOf(create).clickMenuItem(R.id.menu_save);
        waitFor(create::isFinishing);
        waitFor(() -> find(list.findViewById(R.id.rv_list), "周六停课") != null);

        tap(list.findViewById(R.id.rv_list), "周六停课");
        Activity notice = next(list);
        waitFor(() -> "场地维修".contentEquals(((TextView) notice.findViewById(R.id.tv_content)).getText()));
        click(notice, R.id.layout_edit);
        Activity edit = next(notice);
        assertEquals("周六停课", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_content)).setText("场地维修，改到周日");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        waitFor(edit::isFinishing);
        assertEquals("场地维修，改到周日", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
        assertNotNull(find(list.findViewById(R.id.rv_list), "场地维修，改到周日"));
        notice.finish();
        list.finish();
        detail.finish();

        // 训练营动态里读到公告；再从公告列表删除它
        Activity feed = openCamp(shell, "瑜伽营");
        waitFor(() -> find(feed.findViewById(R.id.rv_list), "场地维修，改到周日") != null);
        tap(feed.findViewById(R.id.rv_list), "场地维修，改到周日");
        Activity read = next(feed);
        waitFor(() -> "场地维修，改到周日".contentEquals(((TextView) read.findViewById(R.id.tv_content)).getText()));
        read.finish();
        click(feed, R.id.layout_notify);
        Activity notices = next(feed);
        waitFor(() -> find(notices.findViewById(R.id.rv_list), "周六停课") != null);
        settle(); // 公告列表进入时取两次（直接取一次，取到角色后再取一次），删除后才到的那次会把公告放回去
        tap(notices.findViewById(R.id.rv_list), "周六停课");
        Activity delete = next(notices);
        waitFor(() -> delete.findViewById(R.id.layout_bottom_coach).getVisibility() == View.VISIBLE);
        click(delete, R.id.layout_delete);
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(delete::isFinishing);
        assertNull(find(notices.findViewById(R.id.rv_list), "周六停课"));
        assertTrue(records(call("GET", "/train/camp/announcement/list/" + camp, coach)).isEmpty());
        waitFor(() -> find(feed.findViewById(R.id.rv_list), "场地维修，改到周日") == null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareDialogDrawsTheCampLinkAndSavesThePoster() throws Exception {
        Activity shell = enterApp("13800001017", true);
        int camp = createCamp(Config.getInstance().getToken(), "网球营", 0);
        Activity detail = openCamp(shell, "网球营");
        click(detail, R.id.layout_ask_new);
        Dialog share = shownDialog();
        assertTrue(share instanceof TcShareDialog);
        ImageView qr = share.findViewById(R.id.iv_qrcode);
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("https://share.sportapp.example/#/pages/trainingCampDetail/index?id=" + camp, text);

        share.findViewById(R.id.tv_share_save).performClick();
        waitFor(() -> !share.isShowing());
        assertEquals(detail.getString(R.string.share_save_success), ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- 工具
    /** 用替身服务器的接口建一个训练营（第一个运动类别），返回 id */
    private int createCamp(String token, String name, int auditMethod) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("trainCampName", name);
        body.put("introduction", name + "简介");
        body.put("auditMethod", auditMethod);
        body.put("categoryId", 1);
        return Integer.parseInt((String) json("POST", "/train/camp/create", token, body));
    }

    /** 申请加入（不需审核的训练营直接加入） */
    private void apply(String token, int camp, String reason) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("applyAudit", reason);
        body.put("trainCampId", camp);
        json("POST", "/train/camp/apply/join", token, body);
    }

    private List<?> members(String token, int camp) throws Exception {
        return records(call("GET", "/train/camp/member/list", token, "trainCampId", String.valueOf(camp)));
    }

    /** 成员的角色，不是成员时为 null */
    private Integer role(String token, int camp, String name) {
        try {
            for (Object o : members(token, camp)) {
                Map<?, ?> m = (Map<?, ?>) o;
                if (name.equals(m.get("name"))) return ((Number) m.get("role")).intValue();
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** 在训练营页点开训练营，等角色和动态加载完 */
    private Activity openCamp(Activity shell, String name) throws Exception {
        click(shell, R.id.rbTc);
        View my = shell.findViewById(R.id.rv_my);
        View joined = shell.findViewById(R.id.rv_join);
        waitFor(() -> find(my, name) != null || find(joined, name) != null);
        tap(find(my, name) != null ? my : joined, name);
        return opened(shell);
    }

    private Activity opened(Activity from) throws Exception {
        Activity detail = next(from);
        assertTrue(detail instanceof TcDetailActivity);
        // 角色到了：管理者看到设置菜单，队员看不到“申请”入口
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(R.id.menu_settings).isVisible()
                || detail.findViewById(R.id.layout_attention).getVisibility() == View.GONE);
        waitFor(() -> shownDialog() == null);
        return detail;
    }

    /** 点设置菜单：训练营信息到之前点了没有反应，就再点 */
    private Activity openSettings(Activity detail) throws Exception {
        waitFor(() -> {
            shadowOf(detail).clickMenuItem(R.id.menu_settings);
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        return next(detail);
    }

    /** 在 from 打开的选成员页里选中 name 并确定 */
    private void choose(Activity from, String name) throws Exception {
        Activity choose = next(from);
        waitFor(() -> find(choose.findViewById(R.id.rv_list), name) != null);
        tap(choose.findViewById(R.id.rv_list), name);
        click(choose, R.id.btn_confirm);
        assertTrue(choose.isFinishing());
    }

    /** 列表里显示 text 的那一行 */
    private static View row(Activity a, String text) {
        View v = find(a.findViewById(R.id.rv_list), text);
        assertNotNull("no row " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** root 下第一个可见的、id 为 id 的 type 类视图 */
    private static View visible(View root, int id, Class<?> type) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id && type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = visible(g.getChildAt(i), id, type);
                if (v != null) return v;
            }
        }
        return null;
    }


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
    private static void tap(View root, String text) throws InterruptedException {
        waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }
}
