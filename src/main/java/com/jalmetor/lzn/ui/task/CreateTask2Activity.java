package com.jalmetor.lzn.ui.task;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.CreateTaskBean;
import com.jalmetor.lzn.bean.TrainMember;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.present.CreateTask2Present;
import com.jalmetor.lzn.ui.tc.TaskChooseMemberActivity;
import com.jalmetor.lzn.util.PhotoUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.ChoosePhotoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 发布任务第二步：选择参与成员、截止时间、任务类型（提交作业/自查），可选任务封面，然后发布
 */
public class CreateTask2Activity extends BaseActivity<CreateTask2Present> {

    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_member)
    TextView tv_member;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rg_type)
    RadioGroup rg_type;

    private static final int CAMERA_REQUEST_CODE = 13;
    private static final int TAKE_PHOTO_REQUEST_CODE = 14;
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private CreateTaskBean taskBean;
    //参与任务的成员
    private final List<Integer> userIds = new ArrayList<>();
    //截止时间，默认一周后的当天结束
    private DateTime endTime;

    private Uri imageUri;
    private boolean isUploading = false;

    @Override
    public int getLayoutId() {
        return R.layout.layout_create_task2;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.task_create_title;
    }

    @Override
    public CreateTask2Present newP() {
        return new CreateTask2Present();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        taskBean = (CreateTaskBean) getIntent().getSerializableExtra("param_data");
        if (taskBean == null) {
            taskBean = new CreateTaskBean();
        }
        endTime = new DateTime().plusDays(7).withTime(23, 59, 59, 0);
        showTime();
        rg_type.check(R.id.rb_submit);
        showMember(null);

        //选择成员返回
        LiveEventBus.get("e_create_task_member", Collection.class).observe(this, members -> {
            userIds.clear();
            List<String> names = new ArrayList<>();
            for (Object o : members) {
                if (o instanceof TrainMember) {
                    TrainMember member = (TrainMember) o;
                    userIds.add(member.getUserId());
                    names.add(member.getName());
                }
            }
            showMember(names);
        });
    }

    private void showMember(List<String> names) {
        if (userIds.isEmpty()) {
            tv_member.setText(R.string.task_member_none);
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < names.size() && i < 3; i++) {
            if (i > 0) builder.append(getString(R.string.comma));
            builder.append(names.get(i));
        }
        tv_member.setText(getString(R.string.task_member_num, builder.toString(), userIds.size()));
    }

    private void showTime() {
        tv_time.setText(endTime.toString("yyyy-MM-dd HH:mm"));
    }

    @OnClick({R.id.layout_member, R.id.layout_time, R.id.layout_cover, R.id.btn_submit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_member://选择参与成员（队员组，可多选）
                TaskChooseMemberActivity.launch(context, taskBean.getTrainCampId(), false, 1);
                break;
            case R.id.layout_time:
                chooseTime();
                break;
            case R.id.layout_cover: {
                ChoosePhotoDialog choosePhotoDialog = new ChoosePhotoDialog(context, true) {
                    @Override
                    public void btnPickByTake() {
                        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new ContentValues());
                        PhotoUtils.openSysCamera(CreateTask2Activity.this.context, CAMERA_REQUEST_CODE, imageUri);
                    }

                    @Override
                    public void btnPickBySelect() {
                        PhotoUtils.openSysAlbum(CreateTask2Activity.this.context, TAKE_PHOTO_REQUEST_CODE);
                    }
                };
                choosePhotoDialog.show();
                break;
            }
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * 先选日期，再选时间
     */
    private void chooseTime() {
        new DatePickerDialog(context, (datePicker, year, month, day) -> {
            new TimePickerDialog(context, (timePicker, hour, minute) -> {
                endTime = new DateTime(year, month + 1, day, hour, minute, 0);
                showTime();
            }, endTime.getHourOfDay(), endTime.getMinuteOfHour(), true).show();
        }, endTime.getYear(), endTime.getMonthOfYear() - 1, endTime.getDayOfMonth()).show();
    }

    private void submit() {
        if (isUploading) {
            ToastUtils.show(context, getString(R.string.uploading));
            return;
        }
        if (userIds.isEmpty()) {
            ToastUtils.show(context, getString(R.string.please_choice_person));
            return;
        }
        if (!endTime.isAfterNow()) {
            ToastUtils.show(context, getString(R.string.task_end_time_error));
            return;
        }
        taskBean.setUserIds(new ArrayList<>(userIds));
        taskBean.setEndTime(endTime.toString(TIME_FORMAT));
        taskBean.setSelfCheck(rg_type.getCheckedRadioButtonId() == R.id.rb_self);
        ProgressManager.getInstance().doLoading(context);
        getP().createTask(taskBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        File file = null;
        if (requestCode == CAMERA_REQUEST_CODE) {
            file = PhotoUtils.uriToFile(imageUri, context);
        } else if (requestCode == TAKE_PHOTO_REQUEST_CODE && data != null) {
            file = PhotoUtils.uriToFile(data.getData(), context);
        } else {
            return;
        }
        if (file == null || !file.exists()) {
            ToastUtils.show(context, getString(R.string.file_init_failed));
            return;
        }
        isUploading = true;
        ProgressManager.getInstance().doLoading(context, getString(R.string.uploading));
        getP().getToken(file);
    }

    /**
     * 封面上传成功
     */
    public void uploadSuccess(File file, String url) {
        isUploading = false;
        ProgressManager.getInstance().dismiss();
        taskBean.setImg(url);
        GlideManager.loadFile(context, file, R.mipmap.ic_default_big, iv_cover);
    }

    /**
     * 发布成功：通知编辑页关闭、训练营刷新
     */
    public void showSuccess() {
        ProgressManager.getInstance().dismiss();
        ToastUtils.show(context, getString(R.string.create_success));
        LiveEventBus.get("e_create_task").post(true);
        finish();
    }

    @Override
    public void showError(NetError error) {
        isUploading = false;
        super.showError(error);
    }

    public static void launch(Activity activity, CreateTaskBean taskBean) {
        Router.newIntent(activity)
                .to(CreateTask2Activity.class)
                .putSerializable("param_data", taskBean)
                .launch();
    }
}
