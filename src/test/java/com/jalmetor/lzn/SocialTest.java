package com.jalmetor.lzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.ui.personal.PersonalActivity;
import com.jalmetor.lzn.ui.tc.TcJoinActivity;
import com.jalmetor.lzn.ui.tc.CoachAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SocialTest extends AppTestBase {

    @Test
    public void searchTheSquareFindsCoachAndCamp() throws Exception {
        String coach = coach("13900000001", "王教练");
        camp(coach, "王教练的篮球营");
        Activity shell = enterApp("13800000011", false);
        click(shell, R.id.tv_search);
        Activity search = next(shell);
        EditText key = search.findViewById(R.id.et_search);
        key.setText("王教练");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView coaches = search.findViewById(R.id.rv_list_coach);
        RecyclerView camps = search.findViewById(R.id.rv_list);
        waitFor(() -> coaches.getAdapter().getItemCount() > 0);
        assertEquals(1, coaches.getAdapter().getItemCount());
        assertEquals(1, camps.getAdapter().getItemCount());
        assertTrue(texts(item(camps, 0)).contains("王教练的篮球营"));
        item(coaches, 0).performClick();
        Activity page = next(search);
        assertTrue(page instanceof PersonalActivity);
        waitFor(() -> "王教练".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
    }

    @Test
    public void followACoachFromTheCoachList() throws Exception {
        coach("13900000002", "李教练");
        Activity shell = enterApp("13800000012", false);
        click(shell, R.id.ib_super_coach);
        Activity all = next(shell);
        assertTrue(all instanceof CoachAllActivity);
        click(all, R.id.rb_all);
        EditText key = all.findViewById(R.id.et_search);
        key.setText("李");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = shown(all, R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && texts(item(list, 0)).contains("李教练"));
        item(list, 0).performClick();
        Activity page = next(all);
        TextView follow = page.findViewById(R.id.btn_submit);
        // 等主页的资料到了再点关注
        waitFor(() -> "李教练".contentEquals(((TextView) page.findViewById(R.id.tv_name)).getText()));
        waitFor(() -> follow.getText().toString().equals(page.getString(R.string.follow_with_interest)));
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals(page.getString(R.string.follow_cancel)));
        assertTrue(follows("13800000012", "13900000002"));
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals(page.getString(R.string.follow_with_interest)));
        assertFalse(follows("13800000012", "13900000002"));
    }

    @Test
    public void followARecommendedCoachFromTheList() throws Exception {
        String coach = coach("13900000006", "吴教练");
        call("POST", "/app/user/details", coach, "coachType", server.store().categories.get(0).name);
        Activity shell = enterApp("13800000017", false);
        click(shell, R.id.ib_super_coach);
        Activity all = next(shell);
        EditText key = all.findViewById(R.id.et_search);
        key.setText("吴");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = shown(all, R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && texts(item(list, 0)).contains("吴教练"));
        item(list, 0).findViewById(R.id.layout_follow).performClick();
        waitFor(() -> item(list, 0).findViewById(R.id.tv_follow).getVisibility() == View.VISIBLE);
        assertTrue(follows("13800000017", "13900000006"));
    }

    @Test
    public void openACampFromAllCamps() throws Exception {
        camp(coach("13900000003", "赵教练"), "赵教练的足球营");
        Activity shell = enterApp("13800000013", false);
        click(shell, R.id.ib_tc);
        Activity all = next(shell);
        click(all, R.id.rb_other);
        EditText key = all.findViewById(R.id.et_search);
        key.setText("足球营");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = shown(all, R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && texts(item(list, 0)).contains("赵教练的足球营"));
        item(list, 0).performClick();
        assertTrue(next(all) instanceof TcJoinActivity);
    }

    @Test
    public void fanIsFollowedBackAndAFollowIsCancelled() throws Exception {
        String fan = register("13800000021", "123456");
        call("POST", "/app/user/details", fan, "name", "粉丝甲");
        coach("13900000004", "孙教练");
        Activity shell = enterApp("13800000014", false);
        call("POST", "/attention/" + id("13800000014"), fan);
        String me = server.store().userByMobile("13800000014").token;
        call("POST", "/attention/" + id("13900000004"), me);
        click(shell, R.id.rbMine);

        shown(shell, R.id.layout_fans).performClick();
        Activity fans = next(shell);
        RecyclerView list = fans.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(item(list, 0)).contains("粉丝甲"));
        item(list, 0).findViewById(R.id.tv_follow).performClick();
        waitFor(() -> fans.getString(R.string.follow_each).equals(
                ((TextView) item(list, 0).findViewById(R.id.tv_follow)).getText().toString()));
        assertTrue(follows("13800000014", "13800000021"));

        shown(shell, R.id.layout_follow).performClick();
        idle();
        Activity following = next(shell);
        RecyclerView list2 = following.findViewById(R.id.rv_list);
        waitFor(() -> list2.getAdapter().getItemCount() == 2);
        int at = texts(item(list2, 0)).contains("孙教练") ? 0 : 1;
        item(list2, at).findViewById(R.id.tv_follow).performClick();
        waitFor(() -> following.getString(R.string.follow).equals(
                ((TextView) item(list2, at).findViewById(R.id.tv_follow)).getText().toString()));
        assertFalse(follows("13800000014", "13900000004"));
    }

    @Test
    public void editingTheNameShowsOnTheMineTab() throws Exception {
        Activity shell = enterApp("13800000015", false);
        click(shell, R.id.rbMine);
        shown(shell, R.id.layout_person_info).performClick();
        idle();
        Activity edit = next(shell);
        EditText name = edit.findViewById(R.id.et_name);
        name.setText("  ");
        click(edit, R.id.btn_save);
        assertEquals(edit.getString(R.string.please_input_name), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        name.setText("新名字");
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        assertEquals("新名字", server.store().userByMobile("13800000015").name);
        TextView shown = shown(shell, R.id.tv_name);
        waitFor(() -> "新名字".equals(shown.getText().toString()));
    }

    @Test
    public void coachEditsTheProfileFromTheMeDialog() throws Exception {
        Activity shell = enterApp("13900000005", true);
        click(shell, R.id.layout_personal);
        Dialog me = shownDialog();
        me.findViewById(R.id.layout_personal).performClick();
        idle();
        Activity edit = next(shell);
        EditText name = edit.findViewById(R.id.edit_name);
        name.setText("");
        click(edit, R.id.right_save);
        assertEquals(edit.getString(R.string.please_input_name), ShadowToast.getTextOfLatestToast());

        name.setText("周教练");
        click(edit, R.id.right_save);
        waitFor(edit::isFinishing);
        assertEquals("周教练", server.store().userByMobile("13900000005").name);
        // 没填的城市、机构、教练类型不把“未设置”存进资料
        assertEquals("", server.store().userByMobile("13900000005").city);
        assertEquals("", server.store().userByMobile("13900000005").org);
        assertEquals("", server.store().userByMobile("13900000005").coachType);
        assertEquals("周教练", Config.getInstance().getAccountBean().getName());
        click(shell, R.id.layout_personal);
        waitFor(() -> texts(shownDialog().getWindow().getDecorView()).contains("周教练"));
    }

    @Test
    public void publishAShowcaseItemAndDeleteIt() throws Exception {
        Activity shell = enterApp("13800000016", false);
        // 用应用自己的拍摄入口放一张照片进本地库：相机界面交回拍下的文件
        click(shell, R.id.ivPhoto);
        Activity take = next(shell);
        click(take, R.id.layout_take_photo);
        shownDialog().findViewById(R.id.tv_take).performClick();
        Intent camera = shadowOf(take).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        shadowOf(take).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        idle();

        click(shell, R.id.rbMine);
        shown(shell, R.id.civ_icon).performClick();
        idle();
        Activity page = next(shell);
        assertTrue(page instanceof PersonalActivity);
        click(page, R.id.rb_other);
        click(page, R.id.btn_upload);
        Activity choose = next(page);
        RecyclerView local = choose.findViewById(R.id.rv_list);
        item(local, 0).performClick();
        click(choose, R.id.btn_confirm);
        Activity intro = next(page);
        click(intro, R.id.btn_confirm); // 没写介绍：提示内容不能为空
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) intro.findViewById(R.id.et_tc_intro)).setText("我的投篮");
        click(intro, R.id.btn_confirm);
        waitFor(intro::isFinishing);

        RecyclerView items = shown(page, R.id.rv_list);
        waitFor(() -> items.getAdapter().getItemCount() == 1 && texts(item(items, 0)).contains("我的投篮"));
        assertEquals(1, showFiles("13800000016"));
        item(items, 0).performLongClick();
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> items.getAdapter().getItemCount() == 0);
        assertEquals(0, showFiles("13800000016"));
    }

    // ------------------------------------------------------------ helpers

    /** 替身服务器上用户的展示文件数 */
    @SuppressWarnings("unchecked")
    int showFiles(String mobile) throws Exception {
        Map<String, Object> page = (Map<String, Object>) call("GET", "/user/show/file", null,
                "id", "" + id(mobile), "page", "1", "size", "10");
        return ((java.util.List<?>) page.get("records")).size();
    }

    /** 界面上显示着的那个 id 的视图（导航切换后旧页面的视图还在） */
    @SuppressWarnings("unchecked")
    static <T extends View> T shown(Activity a, int id) throws InterruptedException {
        View[] shown = new View[1];
        waitFor(() -> {
            java.util.List<View> found = new java.util.ArrayList<>();
            collect(a.getWindow().getDecorView(), id, found);
            for (View v : found) {
                if (v.isShown()) shown[0] = v;
            }
            return shown[0] != null;
        });
        return (T) shown[0];
    }

    private static void collect(View v, int id, java.util.List<View> found) {
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    /** 列表第 position 项的视图 */
    static View item(RecyclerView rv, int position) {
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) throw new AssertionError("no item " + position);
        return h.itemView;
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** 通过替身服务器注册一个教练并取名，返回令牌 */
    String coach(String mobile, String name) throws Exception {
        String token = register(mobile, "123456");
        call("PUT", "/app/user/role/30", token);
        call("POST", "/app/user/details", token, "name", name);
        return token;
    }

    int id(String mobile) {
        return server.store().userByMobile(mobile).id;
    }

    /** 替身服务器的主页接口：from 是否关注了 to */
    @SuppressWarnings("unchecked")
    boolean follows(String from, String to) throws Exception {
        Map<String, Object> info = (Map<String, Object>) call("GET", "/user/info", null,
                "beSeenUserId", "" + id(to), "seeUserId", "" + id(from));
        return Boolean.TRUE.equals(info.get("isAttention"));
    }

    /** 教练创建一个训练营（JSON 请求体），返回它的 id */
    String camp(String token, String name) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "train/camp/create").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        int cat = server.store().categories.get(0).id;
        try (OutputStream os = c.getOutputStream()) {
            os.write(("{\"trainCampName\":\"" + name + "\",\"categoryId\":" + cat + ",\"auditMethod\":0}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("\"error\":false"));
        return body;
    }
}
