package com.jalmetor.lzn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.PathCommon;
import com.jalmetor.lzn.common.SyncState;
import com.jalmetor.lzn.dhj.service.DownloadService;
import com.jalmetor.lzn.fragment.LocalFragment;
import com.jalmetor.lzn.fragment.StudentFragment;
import com.jalmetor.lzn.ui.CoachMainActivity;
import com.jalmetor.lzn.ui.PhotoActivity;
import com.jalmetor.lzn.ui.MainActivity;
import com.jalmetor.lzn.ui.login.AccountActivity;
import com.jalmetor.lzn.ui.login.DeleteUserActivity;
import com.jalmetor.lzn.util.DataManager;
import com.jalmetor.lzn.view.AdvanceDialog;
import com.jalmetor.lzn.view.MeDialog;
import com.jalmetor.lzn.view.NoNewVersionDialog;
import com.jalmetor.lzn.view.TitleCommonXieyiDialog;
import com.jalmetor.lzn.view.UpgradeDialog;
import com.jalmetor.lzn.view.UpgradeVersionDialog;
import com.jalmetor.lzn.service.UpdateService;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = CoachMainTest.DeviceRetriever.class)
public class CoachMainTest extends AppTestBase {

    @Before
    public void freshFilter() throws Exception {
        reset(DataManager.class, "instance");
    }

    @Test
    public void coachLandsOnLocalTabAndTabsKeepTheirPages() throws Exception {
        Activity shell = enterApp("13800000401", true);
        assertTrue(shell instanceof CoachMainActivity);
        LocalFragment local = find(shell, LocalFragment.class);
        assertTrue(local.isVisible());
        assertTrue(items(shell).isEmpty());
        assertFalse("the server holds this version", shownDialog() instanceof UpgradeDialog);

        ((RadioButton) shell.findViewById(R.id.rbStudent)).setChecked(true);
        idle();
        assertTrue(find(shell, StudentFragment.class).isVisible());
        assertFalse(local.isVisible());
        ((RadioButton) shell.findViewById(R.id.rbLocal)).setChecked(true);
        idle();
        assertSame("the local page is kept", local, find(shell, LocalFragment.class));
        assertTrue(local.isVisible());
    }

    @Test
    public void takenPhotoAndImportedVideoShowFilterPicksEachAndCacheClears() throws Exception {
        Activity shell = enterApp("13800000402", true);
        DataBean photo = takePhoto(shell);
        assertEquals(DataBean.FileType.fileTypePic, photo.fileType);
        assertTrue(new File(photo.pngPath()).isFile());

        // 相册：选择器回调选中的视频
        click(shell, R.id.index_import);
        shownDialog().findViewById(R.id.tv_select).performClick();
        idle();
        File picked = new File(PathCommon.getPhotoPath(), "VID_1.mp4");
        byte[] mp4 = fetch("files/sample-1-1.mp4");
        write(picked, mp4);
        LocalMedia media = new LocalMedia();
        media.setRealPath(picked.getPath());
        media.setMimeType("video/mp4");
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        waitFor(() -> items(shell).size() == 2);
        DataBean video = items(shell).get(0).fileType == DataBean.FileType.fileTypeVideo ? items(shell).get(0) : items(shell).get(1);
        assertEquals(3.0, video.duration, 0.01);
        assertArrayEquals(mp4, Files.readAllBytes(new File(video.getFilePath()).toPath()));
        assertTrue("thumbnail", new File(video.pngPath()).isFile());

        // 筛选：只看图片，再只看视频（按钮上的字和它们选出的一致）
        click(shell, R.id.addStudentButton);
        View screen = shell.findViewById(R.id.screen);
        assertEquals(View.VISIBLE, screen.getVisibility());
        assertEquals("图片", ((TextView) screen.findViewById(R.id.button_1_2)).getText().toString());
        assertEquals("视频", ((TextView) screen.findViewById(R.id.button_1_3)).getText().toString());
        screen.findViewById(R.id.button_1_2).performClick();
        idle();
        screen.findViewById(R.id.sure).performClick();
        idle();
        assertEquals(Collections.singletonList(photo.localId), ids(items(shell)));
        click(shell, R.id.addStudentButton);
        screen.findViewById(R.id.button_1_3).performClick();
        idle();
        screen.findViewById(R.id.sure).performClick();
        idle();
        assertEquals(Collections.singletonList(video.localId), ids(items(shell)));

        // “我的”里显示本地作品数；清理缓存：确认后删掉视频和图片文件
        MeDialog sheet = openSheet(shell);
        waitFor(() -> "2".contentEquals(((TextView) sheet.findViewById(R.id.localNum)).getText()));
        sheet.findViewById(R.id.clean).performClick();
        idle();
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        assertFalse(new File(video.getFilePath()).exists());
        assertFalse(new File(photo.pngPath()).exists());
    }

    @Test
    public void renameAndDeleteChangeTheList() throws Exception {
        Activity shell = enterApp("13800000403", true);
        takePhoto(shell);

        menu(shell, R.id.left_down);
        Dialog rename = shownDialog();
        ((EditText) rename.findViewById(R.id.name)).setText("起跳动作");
        rename.findViewById(R.id.sure).performClick();
        idle();
        assertFalse(rename.isShowing());
        assertEquals("起跳动作", items(shell).get(0).filename);

        menu(shell, R.id.right_down);
        Dialog delete = shownDialog();
        assertEquals(View.GONE, delete.findViewById(R.id.btn_delete_cloud).getVisibility());
        delete.findViewById(R.id.btn_delete_local).performClick();
        idle();
        assertTrue(items(shell).isEmpty());
    }

    @Test
    public void sheetShowsAccountAndLogOutReturnsToLogin() throws Exception {
        Activity shell = enterApp("13800000404", true);
        call("POST", "/app/student/add", Config.getInstance().getToken(), "name", "小明", "mobile", "13900000404");
        MeDialog sheet = openSheet(shell);
        waitFor(() -> "1".contentEquals(((TextView) sheet.findViewById(R.id.studentNum)).getText()));
        assertEquals("用户0404", ((TextView) sheet.findViewById(R.id.name)).getText().toString());
        assertEquals("13800000404", ((TextView) sheet.findViewById(R.id.phone)).getText().toString());
        sheet.findViewById(R.id.version).performClick();
        waitFor(() -> shownDialog() instanceof NoNewVersionDialog);
        shownDialog().dismiss();
        openSheet(shell);

        sheet.findViewById(R.id.xieyi).performClick();
        idle();
        assertTrue(shownDialog() instanceof TitleCommonXieyiDialog);
        shownDialog().dismiss();
        openSheet(shell).findViewById(R.id.delete_user).performClick();
        idle();
        assertEquals(DeleteUserActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());

        openSheet(shell).findViewById(R.id.logout).performClick();
        idle();
        assertTrue(shell.isFinishing());
        assertEquals(AccountActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, Config.getInstance().getToken());
    }

    @Test
    public void switchIdentityLeavesTheCoachShell() throws Exception {
        Activity shell = enterApp("13800000407", true);
        openSheet(shell).findViewById(R.id.layout_change_id).performClick();
        idle();
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        Activity identity = next(shell);
        click(identity, R.id.identity_self);
        waitFor(identity::isFinishing);
        Activity guide = next(identity);
        for (int id : new int[]{R.id.v_7, R.id.v_1, R.id.v_3, R.id.v_3, R.id.v_3}) {
            click(guide, id);
        }
        assertTrue(shell.isFinishing());
        assertTrue(next(guide) instanceof MainActivity);
        assertEquals(20, server.store().userByMobile("13800000407").appUserRole);
    }

    @Test
    public void newerVersionPromptsAndDownloads() throws Exception {
        String url = (String) call("POST", "/admin/version", null, "clientType", "android", "version", "2.1.3");
        try {
            Activity shell = enterApp("13800000405", true);
            waitFor(() -> shownDialog() instanceof UpgradeDialog);
            shownDialog().findViewById(R.id.tv_upgrade).performClick();
            idle();
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
            assertEquals(url, download.getStringExtra("link"));
            Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
            // 下载完成：提示打开安装未知应用的权限，回来后打开安装界面
            waitFor(() -> shownDialog() instanceof AlertDialog);
            ((AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            ShadowActivity.IntentForResult settings = shadowOf(shell).getNextStartedActivityForResult();
            assertEquals(10086, settings.requestCode);
            shadowOf(shell).receiveResult(settings.intent, Activity.RESULT_OK, null);
            Intent install = shadowOf(shell).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            try (InputStream apk = shell.getContentResolver().openInputStream(install.getData())) {
                assertArrayEquals(fetch(url.substring(server.url().length())), apk.readAllBytes());
            }

            // “我的”里检查更新：同样提示新版本，由 UpdateService 下载
            openSheet(shell).findViewById(R.id.version).performClick();
            waitFor(() -> shownDialog() instanceof UpgradeVersionDialog);
            shownDialog().findViewById(R.id.btn_upgrade).performClick();
            idle();
            Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
            assertEquals(url, update.getStringExtra("link"));
        } finally {
            call("POST", "/admin/version", null, "clientType", "android", "version", "2.1.2");
        }
    }

    @Test
    public void feedbackReachesTheServerAndEmptyIsRefused() throws Exception {
        Activity shell = enterApp("13800000406", true);
        openSheet(shell).findViewById(R.id.advance).performClick();
        idle();
        Dialog advance = shownDialog();
        assertTrue(advance instanceof AdvanceDialog);
        advance.findViewById(R.id.btn_submit).performClick();
        idle();
        assertTrue(advance.isShowing());
        assertTrue("nothing sent", advance.findViewById(R.id.btn_submit).isEnabled());
        assertEquals(shell.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());

        ((EditText) advance.findViewById(R.id.et_content)).setText("希望增加慢放倍速");
        advance.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> !advance.isShowing());
        boolean found = false;
        for (Object o : (List<?>) call("GET", "/admin/advice", null)) {
            Map<?, ?> a = (Map<?, ?>) o;
            found |= "希望增加慢放倍速".equals(a.get("content"))
                    && Config.getInstance().getUserId() == ((Number) a.get("userId")).intValue();
        }
        assertTrue(found);
    }

    // ---------------------------------------------------------------- helpers

    /** 上传 → 拍摄 → 相机写下照片并带着路径返回；返回列表里新的一条 */
    private DataBean takePhoto(Activity shell) throws Exception {
        // 像用户那样等本地库与云端同步完（加载框消失）再拍
        waitFor(() -> Config.getInstance().getSyncState() == SyncState.SyncSuccess);
        settle();
        int before = items(shell).size();
        click(shell, R.id.index_import);
        shownDialog().findViewById(R.id.tv_take).performClick();
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(PhotoActivity.class.getName(), camera.intent.getComponent().getClassName());
        File dir = new File(PathCommon.getImagesPath());
        dir.mkdirs();
        File shot = new File(dir, "cc_" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(shell).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("path", shot.getPath()));
        waitFor(() -> items(shell).size() == before + 1);
        for (DataBean d : items(shell)) if (d.fileType == DataBean.FileType.fileTypePic) return d;
        throw new AssertionError("no photo");
    }

    private MeDialog openSheet(Activity shell) {
        click(shell, R.id.layout_personal);
        Dialog d = shownDialog();
        assertTrue(d instanceof MeDialog);
        return (MeDialog) d;
    }

    /** 打开列表第一条的更多菜单，点其中的按钮 */
    private static void menu(Activity shell, int button) {
        RecyclerView rv = find(shell, LocalFragment.class).getView().findViewById(R.id.rv_list);
        layout(rv);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.more).performClick();
        layout(rv);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(button).performClick();
        idle();
    }

    private static void layout(View v) {
        idle();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static <T extends Fragment> T find(Activity shell, Class<T> type) {
        for (Fragment f : all(((FragmentActivity) shell).getSupportFragmentManager().getFragments())) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<Fragment> all(List<Fragment> fragments) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : fragments) {
            out.add(f);
            out.addAll(all(f.getChildFragmentManager().getFragments()));
        }
        return out;
    }

    /** 本地列表里显示的条目（不含日期标题） */
    private static List<DataBean> items(Activity shell) {
        RecyclerView rv = find(shell, LocalFragment.class).getView().findViewById(R.id.rv_list);
        idle();
        @SuppressWarnings("unchecked")
        List<DataBean> data = ((cn.droidlover.xdroidmvp.base.SimpleRecAdapter<DataBean, ?>) rv.getAdapter()).getDataSource();
        List<DataBean> out = new ArrayList<>();
        for (DataBean d : data) if (!d.title) out.add(d);
        return out;
    }

    private static List<String> ids(List<DataBean> list) {
        List<String> out = new ArrayList<>();
        for (DataBean d : list) out.add(d.localId);
        return out;
    }

    private byte[] fetch(String path) throws Exception {
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    private static void write(File file, byte[] bytes) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    /** 设备上的 MediaMetadataRetriever：从 MP4 文件的 mvhd 读出时长 */
    @Implements(MediaMetadataRetriever.class)
    public static class DeviceRetriever extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            try {
                byte[] d = Files.readAllBytes(new File(path).toPath());
                for (int p = 4; p + 24 < d.length; p++) {
                    if (d[p] == 'm' && d[p + 1] == 'v' && d[p + 2] == 'h' && d[p + 3] == 'd') {
                        long scale = u32(d, p + 16), duration = u32(d, p + 20);
                        addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration * 1000 / scale));
                        break;
                    }
                }
            } catch (java.io.IOException e) {
                throw new IllegalArgumentException(e);
            }
            super.setDataSource(path);
        }

        private static long u32(byte[] d, int p) {
            return ((d[p] & 0xffL) << 24) | ((d[p + 1] & 0xff) << 16) | ((d[p + 2] & 0xff) << 8) | (d[p + 3] & 0xff);
        }
    }
}
