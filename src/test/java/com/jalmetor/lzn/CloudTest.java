package com.jalmetor.lzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.ui.search.SearchCloudFragment;
import com.jalmetor.lzn.ui.search.SearchLocalFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.fragment.CloudFragment;
import com.jalmetor.lzn.fragment.LocalFragment;
import com.jalmetor.lzn.util.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** 云备份：上传、云端列表、下载、重命名与删除、搜索 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = CoachMainTest.DeviceRetriever.class)
public class CloudTest extends AppTestBase {

    @Before
    public void freshScreen() throws Exception {
        reset(DataManager.class, "instance");
    }

    @Test
    public void uploadImageAndVideoShowInCloudTab() throws Exception {
        Activity shell = enterApp("13800000601", true);
        capture(shell, sample("png"), ".png");
        capture(shell, sample("mp4"), ".mp4");
        LocalFragment local = fragment(shell, LocalFragment.class);
        waitFor(() -> items(local.getView()).size() == 2);
        for (int i = 0; i < 2; i++) { // 每次点仍显示“上传”的一项
            View item = items(local.getView()).stream().filter(v -> "上传".equals(text(v, R.id.right_up_text))).findFirst().get();
            item.findViewById(R.id.right_up).performClick();
            waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        for (DataBean d : DataCommon.getInstance(shell).getLocalVideo()) {
            assertNotNull(d.dataId);
            assertEquals(DataBean.DataWhere.DataWhereAnyWhere, d.where);
        }
        for (View item : items(local.getView())) {
            assertEquals("归档", text(item, R.id.right_up_text)); // 不再提供上传
        }
        click(shell, R.id.rbCloud);
        CloudFragment cloud = fragment(shell, CloudFragment.class);
        waitFor(() -> items(cloud.getView()).size() == 2);
        for (View item : items(cloud.getView())) {
            assertEquals("分享", text(item, R.id.left_up_text)); // 本地和云端都有
        }

        // 下次启动时本地页同步（fileIds），两项都标为本地和云端都有
        Activity again = restart();
        LocalFragment synced = fragment(again, LocalFragment.class);
        waitFor(() -> items(synced.getView()).size() == 2);
        for (View item : items(synced.getView())) {
            assertEquals("归档", text(item, R.id.right_up_text));
        }
    }

    @Test
    public void downloadCloudItemIntoLibrary() throws Exception {
        Activity shell = enterApp("13800000602", true);
        String id = cloudFile("跳远示范", "mp4", false);
        click(shell, R.id.rbCloud);
        CloudFragment cloud = fragment(shell, CloudFragment.class);
        waitFor(() -> items(cloud.getView()).size() == 1);
        View item = items(cloud.getView()).get(0);
        assertEquals("下载", text(item, R.id.right_up_text));
        item.findViewById(R.id.right_up).performClick();
        waitFor(() -> DataCommon.getInstance(shell).getLocalVideo().size() == 1);
        DataBean local = DataCommon.getInstance(shell).getLocalVideo().get(0);
        assertEquals(id, local.dataId);
        assertEquals("跳远示范", local.filename);
        assertTrue(local.isExist());
        assertEquals(3.0, local.duration, 0.01);
        waitFor(() -> "分享".equals(text(items(cloud.getView()).get(0), R.id.left_up_text)));

        // 本地和云端都有的文件改名：云端列表也显示新名字
        items(cloud.getView()).get(0).findViewById(R.id.left_down).performClick();
        idle();
        Dialog rename = shownDialog();
        ((EditText) rename.findViewById(R.id.name)).setText("跳远起跳");
        rename.findViewById(R.id.sure).performClick();
        waitFor(() -> "跳远起跳".equals(text(items(cloud.getView()).get(0), R.id.filename)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void renameAndDeleteOnCloud() throws Exception {
        Activity shell = enterApp("13800000603", true);
        cloudFile("投篮", "png", false);
        click(shell, R.id.rbCloud);
        CloudFragment cloud = fragment(shell, CloudFragment.class);
        waitFor(() -> items(cloud.getView()).size() == 1);

        items(cloud.getView()).get(0).findViewById(R.id.left_down).performClick();
        idle();
        Dialog rename = shownDialog();
        ((EditText) rename.findViewById(R.id.name)).setText("三步上篮");
        rename.findViewById(R.id.sure).performClick();
        waitFor(() -> "三步上篮".equals(text(items(cloud.getView()).get(0), R.id.filename)));
        assertEquals("三步上篮", records().get(0).get("filename"));

        items(cloud.getView()).get(0).findViewById(R.id.right_down).performClick();
        idle();
        Dialog delete = shownDialog();
        assertEquals(View.GONE, delete.findViewById(R.id.btn_delete_local).getVisibility());
        delete.findViewById(R.id.btn_delete_cloud).performClick();
        waitFor(() -> records().isEmpty());
        waitFor(() -> items(cloud.getView()).isEmpty());
    }

    @Test
    public void cloudListFiltersAndPages() throws Exception {
        Activity shell = enterApp("13800000604", true);
        for (int i = 1; i <= 9; i++) cloudFile("图片" + i, "png", false);
        cloudFile("视频1", "mp4", true);
        cloudFile("视频2", "mp4", false);
        cloudFile("图片10", "png", true);
        click(shell, R.id.rbCloud);
        CloudFragment cloud = fragment(shell, CloudFragment.class);
        waitFor(() -> items(cloud.getView()).size() == 10);
        SmartRefreshLayout refresh = cloud.getView().findViewById(R.id.refreshLayout);
        loadMore(refresh);
        waitFor(() -> items(cloud.getView()).size() == 12);
        // 第二页已加载时下载一项：重新加载后每个文件只列一次
        items(cloud.getView()).get(0).findViewById(R.id.right_up).performClick();
        waitFor(() -> DataCommon.getInstance(shell).getLocalVideo().size() == 1);
        waitFor(() -> items(cloud.getView()).size() == 10 && new HashSet<>(names(cloud.getView())).size() == 10);

        click(shell, R.id.addStudentButton); // 筛选
        View screen = cloud.getParentFragment().getParentFragment().getView().findViewById(R.id.screen);
        assertEquals(View.VISIBLE, screen.getVisibility());
        tap(screen, R.id.button_1_3); // 视频
        tap(screen, R.id.button_3_2); // 已标记
        tap(screen, R.id.sure);
        waitFor(() -> names(cloud.getView()).equals(List.of("视频1")));

        click(shell, R.id.addStudentButton);
        tap(screen, R.id.button_1_2); // 图片
        tap(screen, R.id.button_3_1); // 全部
        tap(screen, R.id.sure);
        waitFor(() -> items(cloud.getView()).size() == 10 && !names(cloud.getView()).contains("视频2"));
    }

    @Test
    public void searchFindsItemsByNameLocallyAndInCloud() throws Exception {
        Activity shell = enterApp("13800000605", true);
        capture(shell, sample("png"), ".png");
        String localName = DataCommon.getInstance(shell).getLocalVideo().get(0).filename;
        cloudFile("跳远示范", "mp4", false);
        cloudFile("投篮", "png", false);

        click(shell, R.id.searchButton);
        Activity search = next(shell);
        click(search, R.id.video);
        click(search, R.id.rb_cloud);
        SearchCloudFragment cloud = fragment(search, SearchCloudFragment.class);
        Thread.sleep(500);
        idle();
        assertTrue(items(cloud.getView()).isEmpty()); // 还没有关键字：不列云端文件
        EditText input = search.findViewById(R.id.et_search);
        input.setText("跳远");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> names(cloud.getView()).equals(List.of("跳远示范")));

        input.setText(localName.substring(3));
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        click(search, R.id.rb_local);
        SearchLocalFragment local = fragment(search, SearchLocalFragment.class);
        assertEquals(List.of(localName), names(local.getView()));
        input.setText("标枪"); // 本地没有：不再列出上次的结果
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(names(local.getView()).isEmpty());

        // 历史：再次打开搜索，点一条历史重新搜索
        search.finish();
        click(shell, R.id.searchButton);
        Activity again = next(shell);
        click(again, R.id.video);
        click(again, R.id.rb_cloud);
        SearchCloudFragment cloud2 = fragment(again, SearchCloudFragment.class);
        RecyclerView history = again.findViewById(R.id.history_recycle);
        List<String> kept = new ArrayList<>();
        for (View v : children(history)) kept.add(((TextView) v.findViewById(R.id.tv_history)).getText().toString());
        assertEquals(List.of("标枪", localName.substring(3), "跳远"), kept);
        children(history).get(2).findViewById(R.id.tv_history).performClick();
        waitFor(() -> names(cloud2.getView()).equals(List.of("跳远示范")));
    }

    @Test
    public void refusedUploadShowsTheUploadError() throws Exception {
        String mobile = "13800000606";
        Activity shell = enterApp(mobile, true);
        capture(shell, sample("png"), ".png");
        LocalFragment local = fragment(shell, LocalFragment.class);
        View item = items(local.getView()).get(0);
        idle();
        item.findViewById(R.id.right_up).performClick();
        // 拿到上传凭证后、上传之前（应答还没交给主线程处理），账号在另一台设备上注销了：七牛拒绝这个凭证
        waitUntilAnswered();
        call("GET", "/app/user/delete", Config.getInstance().getToken(), "userMobile", mobile);
        waitFor(() -> "上传凭证无效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(DataCommon.getInstance(shell).getLocalVideo().get(0).dataId);
    }

    // ---------------------------------------------------------------- 帮助

    /** 点一下（ButterKnife 的点击在同一帧里只认第一次） */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** 上拉到底：刷新控件交给页面的“加载更多” */
    private static void loadMore(SmartRefreshLayout refresh) throws Exception {
        Field f = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        f.setAccessible(true);
        ((OnLoadMoreListener) f.get(refresh)).onLoadMore(refresh);
    }

    /** 新进程里再从桌面图标启动（已登录，直接进入主界面） */
    private Activity restart() throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        reset(Config.class, "instance");
        reset(DataCommon.class, "instance");
        reset(cn.droidlover.xdroidmvp.cache.SharedPref.class, "instance");
        Activity splash = launchApp();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash);
    }

    /** 同一用户（如在另一台设备上）上传到云端的文件：上传凭证 → 七牛上传 → 登记；返回云端 id */
    @SuppressWarnings("unchecked")
    private String cloudFile(String name, String ext, boolean mark) throws Exception {
        String token = Config.getInstance().getToken();
        String upToken = (String) call("GET", "/file/token", token);
        String key = "f" + System.nanoTime() + "." + ext;
        String boundary = "b" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (String[] f : new String[][]{{"token", upToken}, {"key", key}}) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n"
                    + f[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + key
                + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(sample(ext));
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "qiniu/upload").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toByteArray());
        }
        assertEquals(200, c.getResponseCode());
        boolean video = ext.equals("mp4");
        Map<String, Object> bean = (Map<String, Object>) call("POST", "/coach/app/upload/" + (video ? "video" : "image")
                + "/single", token, "url", server.url() + "files/" + key, "filename", name,
                "isMark", String.valueOf(mark), "fileType", video ? "2" : "1");
        return String.valueOf(((Number) bean.get("id")).intValue());
    }

    /** 替身服务器上我的云端文件 */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> records() {
        try {
            Map<String, Object> page = (Map<String, Object>) call("POST", "/app/cloud/list", Config.getInstance().getToken());
            return (List<Map<String, Object>>) page.get("records");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 等到网络的应答已交给主线程（还未处理） */
    private static void waitUntilAnswered() throws InterruptedException {
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
    }

    /** 替身服务器里示范视频（或其封面）的内容 */
    @SuppressWarnings("unchecked")
    private byte[] sample(String ext) throws Exception {
        Map<String, Object> page = (Map<String, Object>) call("GET", "/sport/category/video", null,
                "categoryId", "1", "page", "1", "size", "1");
        Map<String, Object> video = ((List<Map<String, Object>>) page.get("records")).get(0);
        String url = (String) video.get(ext.equals("mp4") ? "url" : "thumbnail");
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** 主界面“导入 → 拍摄”，相机返回一个拍好的文件 */
    private void capture(Activity shell, byte[] bytes, String ext) throws Exception {
        click(shell, R.id.index_import);
        Dialog choose = shownDialog();
        choose.findViewById(R.id.tv_take).performClick();
        idle();
        Intent camera = shadowOf(shell).getNextStartedActivityForResult().intent;
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, "cc_" + System.nanoTime() + ext);
        Files.write(file.toPath(), bytes);
        shadowOf(shell).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", file.getPath()));
        idle();
        Thread.sleep(2); // 下一次拍摄的 localId（毫秒时间戳）不同
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        return (T) find(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** 列表中显示的文件项（不含日期标题） */
    private static List<View> items(View root) {
        List<View> list = new ArrayList<>();
        for (View child : children(root.findViewById(R.id.rv_list))) {
            if (child.findViewById(R.id.filename) != null) list.add(child);
        }
        return list;
    }

    private static List<String> names(View root) {
        List<String> list = new ArrayList<>();
        for (View item : items(root)) list.add(text(item, R.id.filename));
        return list;
    }

    private static List<View> children(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<View> list = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) list.add(rv.getChildAt(i));
        return list;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
