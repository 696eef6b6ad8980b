package com.jalmetor.lzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmetor.lzn.bean.PinyinBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.QiNiuManager;
import com.jalmetor.lzn.ui.search.SearchActivity;
import com.jalmetor.lzn.ui.student.AddStudentActivity;
import com.jalmetor.lzn.ui.student.ChoiceStudentActivity;
import com.jalmetor.lzn.ui.student.StudentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StudentTest extends AppTestBase {

    @Test
    public void addedStudentsAreIndexedByPinyin() throws Exception {
        Activity main = studentsTab("13800000071");
        Activity add = openAdd(main);
        ((EditText) add.findViewById(R.id.edit_name)).setText("张伟");
        ((EditText) add.findViewById(R.id.phone_edit)).setText("13900000001");
        ((EditText) add.findViewById(R.id.edit_height)).setText("172");
        ((EditText) add.findViewById(R.id.edit_weight)).setText("60");
        ((EditText) add.findViewById(R.id.edit_institutions)).setText("体校");
        // 生日：日期对话框
        click(add, R.id.birthday);
        DatePickerDialog date = (DatePickerDialog) shownDialog();
        date.updateDate(2010, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // 城市：省、市两级选择器，数据来自 assets/province.json
        click(add, R.id.city);
        Dialog picker = shownDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        android.widget.NumberPicker province = (android.widget.NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        assertEquals("广东省", province.getDisplayedValues()[2]);
        province.setValue(2);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        idle();
        assertEquals("广东省/广州市", ((TextView) add.findViewById(R.id.city_tv)).getText().toString());
        // 头像：拍照，再由系统裁剪
        click(add, R.id.head_button);
        shownDialog().findViewById(R.id.tv_take).performClick();
        idle();
        Intent camera = shadowOf(add).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(add).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK, null);
        click(add, R.id.save);
        waitFor(add::isFinishing);

        save(openAdd(main), "李娜", "13900000002");
        waitFor(() -> rows(main).size() == 2);
        assertEquals(List.of("学员:李娜", "学员:张伟"), rows(main));
        ListAdapter index = ((ListView) main.findViewById(R.id.rightView)).getAdapter();
        assertEquals("L", ((PinyinBean) index.getItem(0)).text);
        assertEquals("Z", ((PinyinBean) index.getItem(1)).text);
        assertEquals(1, ((PinyinBean) index.getItem(1)).mainIndex);

        Map<String, Object> zhang = student(1);
        assertEquals("2010-05-06", zhang.get("birthday"));
        assertEquals("广东省/广州市", zhang.get("city"));
        assertEquals(60.0, zhang.get("weight"));
        String head = (String) zhang.get("headerImage");
        assertTrue(head, head.startsWith(server.url() + "files/"));
    }

    @Test
    public void editingFromTheDetailUpdatesIt() throws Exception {
        Activity main = studentsTab("13800000072");
        save(openAdd(main), "王芳", "13900000003");
        waitFor(() -> rows(main).size() == 1);

        Activity detail = openRow(main, 0);
        assertTrue(detail instanceof StudentDetailActivity);
        assertEquals("王芳", text(detail, R.id.user_name_tv));
        assertEquals("13900000003", text(detail, R.id.phone));
        click(detail, R.id.edit_iv);
        Activity edit = next(detail);
        assertEquals("学员详情", text(edit, R.id.title));
        assertEquals("王芳", ((EditText) edit.findViewById(R.id.edit_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_name)).setText("王小芳");
        ((EditText) edit.findViewById(R.id.edit_institutions)).setText("少年宫");
        // 没填过体重的学员，修改页里体重为 0，要填上才能保存
        ((EditText) edit.findViewById(R.id.edit_weight)).setText("45");
        click(edit, R.id.save);
        waitFor(edit::isFinishing);

        waitFor(() -> "王小芳".equals(text(detail, R.id.user_name_tv)));
        assertEquals("来自(少年宫)", text(detail, R.id.user_from_tv));
        assertEquals("45kg", text(detail, R.id.width));
        assertEquals(1, ((List<?>) call("GET", "/app/student/list/all", token())).size());
        waitFor(() -> rows(main).equals(List.of("学员:王小芳")));
    }

    @Test
    public void archivedItemShowsInTheDetailAndLeavesUnfiled() throws Exception {
        Activity main = studentsTab("13800000073");
        upload("swing.jpg");
        save(openAdd(main), "赵磊", "13900000004");
        waitFor(() -> rows(main).size() == 1);
        RecyclerView unfiled = main.findViewById(R.id.recycler_view);
        waitFor(() -> unfiled.getAdapter().getItemCount() == 1);

        layout(unfiled);
        unfiled.getChildAt(0).findViewById(R.id.left_up).performClick();
        idle();
        Activity choice = next(main);
        assertTrue(choice instanceof ChoiceStudentActivity);
        RecyclerView students = choice.findViewById(R.id.rv_list);
        waitFor(() -> students.getAdapter().getItemCount() == 1);
        layout(students);
        students.getChildAt(0).findViewById(R.id.data_layout).performClick();
        waitFor(choice::isFinishing);

        waitFor(() -> main.findViewById(R.id.layout_video).getVisibility() == View.GONE);
        Activity detail = openRow(main, 0);
        RecyclerView files = detail.findViewById(R.id.recycler_view);
        // 日期标题一行 + 文件一行
        waitFor(() -> files.getAdapter().getItemCount() == 2);
        layout(files);
        assertEquals("swing.jpg", text(files.getChildAt(1), R.id.filename));
        assertEquals(1.0, student(0).get("total"));

        // 档案里的文件改名：改的是云端文件，档案随之刷新
        files.getChildAt(1).findViewById(R.id.left_down).performClick();
        idle();
        Dialog rename = shownDialog();
        ((EditText) rename.findViewById(R.id.name)).setText("挥拍.jpg");
        rename.findViewById(R.id.sure).performClick();
        waitFor(() -> {
            layout(files);
            return files.getChildCount() == 2 && "挥拍.jpg".equals(text(files.getChildAt(1), R.id.filename));
        });

        // 删掉档案里最后一个文件：档案随之清空
        files.getChildAt(1).findViewById(R.id.right_down).performClick();
        idle();
        shownDialog().findViewById(R.id.btn_delete_cloud).performClick();
        waitFor(() -> files.getAdapter().getItemCount() == 0);
    }

    @Test
    public void searchFindsAStudentByName() throws Exception {
        Activity main = studentsTab("13800000074");
        save(openAdd(main), "陈晨", "13900000005");
        save(openAdd(main), "刘洋", "13900000006");
        waitFor(() -> rows(main).size() == 2);

        click(main, R.id.searchButton);
        Activity search = next(main);
        assertTrue(search instanceof SearchActivity);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("刘");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals("学员:刘洋", text(list.getChildAt(0), R.id.name));
    }

    @Test
    public void addScreenRefusesWhatItChecks() throws Exception {
        Activity main = studentsTab("13800000075");
        Activity add = openAdd(main);
        ((EditText) add.findViewById(R.id.phone_edit)).setText("13900000007");
        click(add, R.id.save);
        assertEquals("请输入姓名！", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.edit_name)).setText("孙悦");
        ((EditText) add.findViewById(R.id.phone_edit)).setText("1390000");
        click(add, R.id.save);
        assertEquals("请输入11位手机号！", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.phone_edit)).setText("13900000007");
        ((EditText) add.findViewById(R.id.edit_weight)).setText("600");
        click(add, R.id.save);
        assertEquals("请输入正确体重", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
        assertEquals(0, ((List<?>) call("GET", "/app/student/list/all", token())).size());

        // 服务器拒绝（同一手机号的学员已有）时提示添加失败，留在本页
        save(openAdd(main), "周杰", "13900000008");
        Activity again = openAdd(main);
        ((EditText) again.findViewById(R.id.edit_name)).setText("周洁");
        ((EditText) again.findViewById(R.id.phone_edit)).setText("13900000008");
        click(again, R.id.save);
        waitFor(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!again.isFinishing());
    }

    // ---- 帮助方法 ----

    /** 教练进入主界面，切到“学员”页 */
    private Activity studentsTab(String mobile) throws Exception {
        Activity main = enterApp(mobile, true);
        click(main, R.id.rbStudent);
        waitFor(() -> main.findViewById(R.id.listView) != null);
        return main;
    }

    /** 主界面右上的“添加学员” */
    private Activity openAdd(Activity main) throws Exception {
        click(main, R.id.addStudentButton);
        Activity add = next(main);
        assertTrue(add instanceof AddStudentActivity);
        return add;
    }

    private void save(Activity add, String name, String mobile) throws Exception {
        ((EditText) add.findViewById(R.id.edit_name)).setText(name);
        ((EditText) add.findViewById(R.id.phone_edit)).setText(mobile);
        click(add, R.id.save);
        waitFor(add::isFinishing);
    }

    /** 学员页列表里显示的名字 */
    private static List<String> rows(Activity main) {
        RecyclerView list = main.findViewById(R.id.listView);
        layout(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.name));
        return names;
    }

    private Activity openRow(Activity main, int i) throws Exception {
        RecyclerView list = main.findViewById(R.id.listView);
        layout(list);
        list.getChildAt(i).findViewById(R.id.data_layout).performClick();
        idle();
        return next(main);
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String token() {
        return Config.getInstance().getToken();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> student(int i) throws Exception {
        return ((List<Map<String, Object>>) call("GET", "/app/student/list/all", token())).get(i);
    }

    /** 以应用的七牛上传把一个图片传到云端，再登记为自己的云端文件 */
    private void upload(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{9, 8, 7});
        String upToken = (String) call("GET", "/file/token", token());
        String[] url = new String[1];
        QiNiuManager.getInstance().uploadFile(file, upToken, new QiNiuManager.UploadListener() {
            @Override
            public void onError(String tag) {
                throw new AssertionError(tag);
            }

            @Override
            public void onSuccess(File f, String u) {
                url[0] = u;
            }
        });
        waitFor(() -> url[0] != null);
        call("POST", "/coach/app/upload/image/single", token(), "url", url[0], "filename", name, "fileType", "1");
    }
}
