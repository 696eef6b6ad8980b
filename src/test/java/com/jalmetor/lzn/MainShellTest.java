package com.jalmetor.lzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.common.PathCommon;
import com.jalmetor.lzn.dhj.service.DownloadService;
import com.jalmetor.lzn.fragment.HomeFragment;
import com.jalmetor.lzn.fragment.MineFragment;
import com.jalmetor.lzn.fragment.SquareFragment;
import com.jalmetor.lzn.ui.CoachMainActivity;
import com.jalmetor.lzn.ui.IdentityActivity;
import com.jalmetor.lzn.ui.MainActivity;
import com.jalmetor.lzn.ui.PhotoActivity;
import com.jalmetor.lzn.ui.TakePhotoActivity;
import com.jalmetor.lzn.ui.WebViewRuleActivity;
import com.jalmetor.lzn.ui.login.AccountActivity;
import com.jalmetor.lzn.ui.video.SingleVideoActivity;
import com.jalmetor.lzn.ui.video.VideoActivity;
import com.jalmetor.lzn.util.DataManager;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.view.UpgradeDialog;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** 普通用户的主界面：底部标签、视频标签（本地资料库、对比、分类视频）、“我的”、拍摄页 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest extends AppTestBase {

    /** 主界面当前显示的标签页 */
    private static Fragment tab(Activity main) {
        Fragment mainFragment = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        Fragment host = mainFragment.getChildFragmentManager().findFragmentById(R.id.host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static Fragment openTab(Activity main, int radio) throws InterruptedException {
        click(main, radio);
        Fragment f = tab(main);
        waitFor(() -> f.getView() != null);
        return f;
    }

    private static int count(View list) {
        RecyclerView.Adapter<?> a = ((RecyclerView) list).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    /** 视频标签里的本地资料库列表 */
    private static RecyclerView library(Fragment home) {
        return home.getView().findViewById(R.id.ll_layout).findViewById(R.id.rv_list);
    }

    /** 列表里第 position 项（先滚动到它） */
    private static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + list.getMeasuredHeight());
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Store.User me() {
        return server.store().users.get(Config.getInstance().getUserId());
    }

    /** 相机拍下的一张照片，写在应用内相机存照片的位置 */
    private static String photoFile() throws Exception {
        File dir = new File(PathCommon.getImagesPath());
        dir.mkdirs();
        File file = new File(dir, "cc_" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff2cc09c);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** 主界面的拍摄按钮 → 拍摄页 → 拍照：应用内相机返回照片路径；回到主界面的视频标签 */
    private Activity capturePhoto(Activity main) throws Exception {
        click(main, R.id.ivPhoto);
        Activity take = next(main);
        assertTrue(take instanceof TakePhotoActivity);
        click(take, R.id.layout_take_photo);
        shownDialog().findViewById(R.id.tv_take).performClick();
        idle();
        Intent camera = shadowOf(take).getNextStartedActivityForResult().intent;
        assertEquals(PhotoActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(take).getNextStartedActivity();
        shadowOf(take).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photoFile()));
        assertTrue(take.isFinishing());
        later(300);
        return take;
    }

    @Test
    public void userLandsOnSquareAndSwitchesTabs() throws Exception {
        Activity main = enterApp("13900000001", false);
        assertTrue(main instanceof MainActivity);
        assertTrue(tab(main) instanceof SquareFragment);

        Fragment video = openTab(main, R.id.rbVideo);
        assertTrue(video instanceof HomeFragment);
        assertTrue(openTab(main, R.id.rbMine) instanceof MineFragment);
        // 标签页保留状态：回到视频标签还是原来那个
        assertSame(video, openTab(main, R.id.rbVideo));
    }

    @Test
    public void videoTabCategoriesShowTheirVideos() throws Exception {
        Activity main = enterApp("13900000002", false);
        HomeFragment home = (HomeFragment) openTab(main, R.id.rbVideo);
        RecyclerView categories = home.getView().findViewById(R.id.rv_list_hor);
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        androidx.viewpager.widget.ViewPager pager = home.getView().findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());

        int categoryId = server.store().categories.get(1).id;
        Map<?, ?> page = (Map<?, ?>) call("GET", "/sport/category/video", null,
                "categoryId", "" + categoryId, "page", "1", "size", "10");
        List<?> records = (List<?>) page.get("records");
        assertFalse(records.isEmpty());
        View shown = pager.getChildAt(1);
        RecyclerView list = shown.findViewById(R.id.rv_list);
        waitFor(() -> count(list) == records.size());
        // 点一个视频：播放它的网络地址
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(((Map<?, ?>) records.get(0)).get("url"), play.getStringExtra("param_url"));
    }

    @Test
    public void capturedPhotoGoesIntoTheLibraryAndTheVideoTab() throws Exception {
        Activity main = enterApp("13900000003", false);
        capturePhoto(main);
        Fragment home = tab(main);
        assertTrue(home instanceof HomeFragment);
        RecyclerView library = library(home);
        assertEquals(1, count(library));
    }

    @Test
    public void photoImportedFromTheGalleryGoesIntoTheLibrary() throws Exception {
        Activity main = enterApp("13900000014", false);
        click(main, R.id.ivPhoto);
        Activity take = next(main);
        click(take, R.id.layout_take_photo);
        shownDialog().findViewById(R.id.tv_select).performClick();
        idle();
        assertEquals(PictureSelectorActivity.class.getName(),
                shadowOf(take).getNextStartedActivity().getComponent().getClassName());
        // 在相册里选中一张图片
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(photoFile());
        picked.setMimeType("image/png");
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        assertTrue(take.isFinishing());
        later(300);
        Fragment home = tab(main);
        assertTrue(home instanceof HomeFragment);
        assertEquals(1, count(library(home)));
    }

    @Test
    public void compareOpensTheAnalysisWithTwoItems() throws Exception {
        Activity main = enterApp("13900000004", false);
        capturePhoto(main);
        capturePhoto(main);
        Fragment home = tab(main);
        RecyclerView library = library(home);
        assertEquals(2, count(library));

        home.getView().findViewById(R.id.tv_compare).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_compare).getVisibility());
        // 只选一个时不能对比
        item(library, 0).performClick();
        idle();
        click(main, R.id.btn_compare);
        assertNull(shadowOf(main).getNextStartedActivity());
        item(library, 1).performClick();
        idle();
        click(main, R.id.btn_compare);
        Intent analysis = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), analysis.getComponent().getClassName());
        DataBean first = DataManager.getInstance().dataModel1;
        DataBean second = (DataBean) analysis.getSerializableExtra("param_data");
        assertNotNull(first);
        assertFalse(first.localId.equals(second.localId));
        assertEquals(View.GONE, main.findViewById(R.id.layout_compare).getVisibility());
    }

    @Test
    public void aCategoryVideoIsComparedWithOneOfMine() throws Exception {
        Activity main = enterApp("13900000016", false);
        capturePhoto(main);
        HomeFragment home = (HomeFragment) tab(main);
        RecyclerView videos = home.getView().findViewById(R.id.viewPager).findViewById(R.id.rv_list);
        waitFor(() -> count(videos) > 0);
        item(videos, 0).findViewById(R.id.tv_compare).performClick();
        idle();
        Activity choose = next(main);
        RecyclerView mine = choose.findViewById(R.id.rv_list);
        item(mine, 0).performClick();
        click(choose, R.id.btn_confirm);
        // 先下载这个分类视频，再和自己的照片一起打开分析
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent analysis = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), analysis.getComponent().getClassName());
        DataBean remote = DataManager.getInstance().dataModel1;
        assertTrue(remote.isExist());
        assertTrue(remote.url.endsWith(".mp4"));
        assertEquals(DataCommon.getInstance(main).getLocalVideo().get(0).localId,
                ((DataBean) analysis.getSerializableExtra("param_data")).localId);
    }

    @Test
    public void instructionVideosShowAndPlay() throws Exception {
        Activity main = enterApp("13900000005", false);
        click(main, R.id.ivPhoto);
        Activity take = next(main);
        List<?> groups = (List<?>) call("GET", "/sport/category/instruct/video", null);
        RecyclerView types = take.findViewById(R.id.rv_list_hor);
        waitFor(() -> count(types) == groups.size());
        Map<?, ?> firstVideo = (Map<?, ?>) ((List<?>) ((Map<?, ?>) groups.get(0)).get("instructVideoVos")).get(0);
        assertEquals(firstVideo.get("introduction"), ((TextView) take.findViewById(R.id.tv_name)).getText().toString());

        com.zhpan.bannerview.BannerViewPager<?, ?> banner = take.findViewById(R.id.banner_view);
        RecyclerView pages = (RecyclerView) ((android.view.ViewGroup) banner.getChildAt(0)).getChildAt(0);
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Intent play = shadowOf(take).getNextStartedActivity();
        assertEquals(SingleVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(firstVideo.get("url"), play.getStringExtra("param_url"));
    }

    @Test
    public void mineShowsTheAccountAndItsCounts() throws Exception {
        Activity main = enterApp("13900000006", false);
        String fan = register("13900000106", "123456");
        call("POST", "/attention/" + Config.getInstance().getUserId(), fan);

        MineFragment mine = (MineFragment) openTab(main, R.id.rbMine);
        View v = mine.getView();
        waitFor(() -> "1".equals(((TextView) v.findViewById(R.id.tv_fans_num)).getText().toString()));
        assertEquals(me().name, ((TextView) v.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("0", ((TextView) v.findViewById(R.id.tv_follow_num)).getText().toString());
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        Activity main = enterApp("13900000007", false);
        String token = me().token;
        openTab(main, R.id.rbMine);
        click(main, R.id.layout_exit);
        waitFor(main::isFinishing);
        assertTrue(next(main) instanceof AccountActivity);
        try {
            call("GET", "/app/user/info", token);
            fail("the token still works after logout");
        } catch (AssertionError expected) {
        }
        // 再次打开应用：回到登录选择页
        assertTrue(next(launchApp()) instanceof AccountActivity);
    }

    @Test
    public void changingTheBackgroundUploadsTheCroppedPicture() throws Exception {
        Activity main = enterApp("13900000008", false);
        MineFragment mine = (MineFragment) openTab(main, R.id.rbMine);
        click(main, R.id.iv_person_bg);
        shownDialog().findViewById(R.id.tv_select).performClick();
        idle();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // 系统裁剪把结果写到应用给的位置
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        new File(photoFile()).renameTo(new File(output.getPath()));
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(() -> !me().backgroundPicture.isEmpty());
        assertTrue(me().backgroundPicture.endsWith(new File(output.getPath()).getName()));
    }

    @Test
    public void deletingTheAccountRemovesItAndLogsOut() throws Exception {
        Activity main = enterApp("13900000015", false);
        int id = Config.getInstance().getUserId();
        openTab(main, R.id.rbMine);
        click(main, R.id.layout_delete_user);
        Activity delete = next(main);
        ((EditText) delete.findViewById(R.id.et_phone)).setText("13900000015");
        click(delete, R.id.btn_dismiss_tc);
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(delete::isFinishing);
        assertNull(server.store().users.get(id));
        assertTrue(next(delete) instanceof AccountActivity);
    }

    @Test
    public void switchingIdentityLeavesTheUserShell() throws Exception {
        Activity main = enterApp("13900000009", false);
        openTab(main, R.id.rbMine);
        click(main, R.id.layout_change_id);
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        Activity identity = next(main);
        assertTrue(identity instanceof IdentityActivity);
        click(identity, R.id.identity_coach);
        waitFor(identity::isFinishing);
        Activity guide = next(identity);
        for (int id : new int[]{R.id.v_7, R.id.v_1, R.id.v_3, R.id.v_3, R.id.v_3}) {
            click(guide, id);
        }
        assertTrue(next(guide) instanceof CoachMainActivity);
        assertTrue(main.isFinishing());
        assertEquals(1, me().appUserRole);
    }

    @Test
    public void feedbackIsSent() throws Exception {
        Activity main = enterApp("13900000010", false);
        openTab(main, R.id.rbMine);
        click(main, R.id.layout_feedback);
        Dialog advice = shownDialog();
        ((EditText) advice.findViewById(R.id.et_content)).setText("希望增加慢放");
        advice.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> !advice.isShowing());
        assertEquals(main.getString(R.string.advice_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckSaysTheVersionIsLatest() throws Exception {
        Activity main = enterApp("13900000011", false);
        openTab(main, R.id.rbMine);
        click(main, R.id.layout_version_update);
        waitFor(() -> shownDialog() != null);
        Map<?, ?> latest = (Map<?, ?>) call("GET", "/app/version/latest/android", null);
        assertTrue(textsOf(shownDialog().getWindow().getDecorView()).contains("最新版本" + latest.get("version")));
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        call("POST", "/admin/version", null, "clientType", "android", "version", "2.1.3");
        Activity main = enterApp("13900000019", false);
        waitFor(() -> shownDialog() instanceof UpgradeDialog);
        shownDialog().findViewById(R.id.tv_upgrade).performClick();
        idle();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // 下载完成：提示打开安装未知应用的权限，回来后打开安装界面
        waitFor(() -> shownDialog() instanceof AlertDialog);
        ((AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(10086, settings.requestCode);
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme()); // 7.0 起不能把 file:// 交给别的应用
    }

    @Test
    public void agreementsOpenTheRulePage() throws Exception {
        Activity main = enterApp("13900000012", false);
        openTab(main, R.id.rbMine);
        click(main, R.id.layout_xieyi);
        Dialog rules = shownDialog();
        rules.findViewById(R.id.privacy_ruler).performClick();
        idle();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewRuleActivity.class.getName(), page.getComponent().getClassName());
        rules.findViewById(R.id.tv_confirm).performClick();
        // ButterKnife 的点击去抖在下一次主线程循环里才恢复
        idle();
        assertFalse(rules.isShowing());
    }

    @Test
    public void clearingTheCacheDeletesMadeFiles() throws Exception {
        Activity main = enterApp("13900000013", false);
        capturePhoto(main);
        MineFragment mine = (MineFragment) openTab(main, R.id.rbMine);
        View memory = mine.getView().findViewById(R.id.tv_memory);
        assertEquals(View.VISIBLE, memory.getVisibility());
        click(main, R.id.layout_clear_memory);
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals(View.INVISIBLE, memory.getVisibility());
        assertFalse(new File(PathCommon.getImagesPath()).exists());
    }

    /** 广场上第 i 个运动类别的页面 */
    private static View squareIndex(Activity main, int i) throws InterruptedException {
        SquareFragment square = (SquareFragment) tab(main);
        Fragment index = square.getChildFragmentManager().getFragments().get(i);
        waitFor(() -> index.getView() != null);
        return index.getView();
    }

    /** 一个教练：注册后选教练身份，教练类型为第 category 个运动类别 */
    private String coach(String mobile, String name, int category) throws Exception {
        String token = register(mobile, "123456");
        call("PUT", "/app/user/role/30", token);
        call("POST", "/app/user/details", token, "name", name, "coachType", server.store().categories.get(category).name);
        return token;
    }

    @Test
    public void categoriesSwitchTheSquareIndex() throws Exception {
        coach("13900000117", "周教练", 1);
        Activity main = enterApp("13900000017", false);
        View first = squareIndex(main, 0);
        RecyclerView firstVideos = first.findViewById(R.id.rv_list_hor);
        waitFor(() -> count(firstVideos) > 0);
        assertTrue(textsOf(item(firstVideos, 0)).contains(server.store().categories.get(0).name));
        waitFor(() -> first.findViewById(R.id.layout_super).getVisibility() == View.GONE); // 这个类别没有超级教练

        // 更多类别 → 选第二个类别
        click(main, R.id.ib_more);
        Activity types = next(main);
        ((RecyclerView) types.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertTrue(types.isFinishing());
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        View second = squareIndex(main, 1);
        RecyclerView videos = second.findViewById(R.id.rv_list_hor);
        RecyclerView coaches = second.findViewById(R.id.rv_list_coach);
        waitFor(() -> count(videos) > 0 && count(coaches) == 1);
        assertTrue(textsOf(item(videos, 0)).contains(server.store().categories.get(1).name));
        assertTrue(textsOf(item(coaches, 0)).contains("周教练"));
    }

    @Test
    public void followThenUnfollowASquareCoach() throws Exception {
        coach("13900000118", "郑教练", 0);
        Activity main = enterApp("13900000018", false);
        RecyclerView coaches = squareIndex(main, 0).findViewById(R.id.rv_list_coach);
        waitFor(() -> count(coaches) == 1);
        item(coaches, 0).findViewById(R.id.layout_follow).performClick();
        waitFor(() -> item(coaches, 0).findViewById(R.id.tv_follow).isShown());
        assertFalse(item(coaches, 0).findViewById(R.id.layout_follow).isShown());
        int coachId = server.store().userByMobile("13900000118").id;
        Map<?, ?> info = (Map<?, ?>) call("GET", "/user/info", null,
                "beSeenUserId", "" + coachId, "seeUserId", "" + Config.getInstance().getUserId());
        assertEquals(Boolean.TRUE, info.get("isAttention"));

        // 在教练的主页取消关注，回到广场又能关注
        item(coaches, 0).performClick();
        idle();
        Activity page = next(main);
        TextView follow = page.findViewById(R.id.btn_submit);
        waitFor(() -> follow.getText().toString().equals(page.getString(R.string.follow_cancel)));
        follow.performClick();
        waitFor(() -> item(coaches, 0).findViewById(R.id.layout_follow).isShown());
        assertFalse(item(coaches, 0).findViewById(R.id.tv_follow).isShown());
        info = (Map<?, ?>) call("GET", "/user/info", null,
                "beSeenUserId", "" + coachId, "seeUserId", "" + Config.getInstance().getUserId());
        assertEquals(Boolean.FALSE, info.get("isAttention"));
    }

    @Test
    public void failedSquareLoadMoreStillEnds() throws Exception {
        Activity main = enterApp("13900000020", false);
        squareIndex(main, 0);
        SmartRefreshLayout refresh = tab(main).getView().findViewById(R.id.refreshLayout);
        Store.User me = server.store().userByMobile("13900000020");
        String token = me.token;
        me.token = "expired"; // 下一页训练营的请求失败
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> {
            later(100);
            return refresh.getState() == RefreshState.None;
        });
        me.token = token;
    }

    private static String textsOf(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) b.append(textsOf(g.getChildAt(i)));
        }
        return b.toString();
    }
}
