/*
 * Shows one training task: its HTML introduction (read-only), its dates and author, and a bottom
 * bar that differs for coaches and students. It can start from a DynamicBean, which setDetail
 * renders at once, or from a bare id. In both cases the presenter's detail arrives through
 * showDetail and is redrawn by setInfo. The detail's operate code sets the submit button's label,
 * its background and whether recall is shown, and clickSubmit picks the next step from the same
 * code. Bus events from the edit screen and from a finished homework submission update the loaded
 * detail in place.
 */
package com.jalmetor.lzn.ui.task;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.DynamicBean;
import com.jalmetor.lzn.bean.SubmitHomeworkBean;
import com.jalmetor.lzn.bean.TaskDetailBean;
import com.jalmetor.lzn.bean.UpdateTrainTaskBean;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.present.TcTaskDetailPresent;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.ConfirmDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.richeditor.RichEditor;

public class TcTaskDetailActivity extends BaseActivity<TcTaskDetailPresent> {
    @BindView(R.id.tv_task_name)
    TextView tv_task_name;

    @BindView(R.id.re_task)
    RichEditor re_task;

    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    @BindView(R.id.tv_create_time)
    TextView tv_create_time;

    @BindView(R.id.btn_recall)
    Button btn_recall;

    @BindView(R.id.head_button)
    CircleImageView head_button;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.layout_bottom_student)
    View layout_bottom_student;

    @BindView(R.id.layout_bottom_coach)
    View layout_bottom_coach;

    @BindView(R.id.tv_comment)
    TextView tv_comment;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.layout_edit)
    View layout_edit;

    @BindView(R.id.layout_delete)
    View layout_delete;

    /**
     * Detail from the presenter; it is null until showDetail runs, and until then the submit and
     * recall clicks do nothing.
     */
    private TaskDetailBean taskDetailBean;

    /**
     * Id used for getDetail, edit and delete; it comes from "param_id" but is replaced by the
     * DynamicBean's dynamicId when one is passed.
     */
    private int taskId;

    /**
     * Role from "param_INFO", used only by setDetail, where 4 selects the student bar; the id-only
     * launch leaves it at 0.
     */
    private int role;

    private DynamicBean dynamicBean;


    @Override
    public int getLayoutId() {
        return R.layout.layout_tc_task_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        role = getIntent().getIntExtra("param_INFO", 0);
        taskId = getIntent().getIntExtra("param_id", 0);
        if (getIntent().hasExtra("param_data")) {
            dynamicBean = (DynamicBean) getIntent().getSerializableExtra("param_data");
            taskId = dynamicBean.getDynamicId();
        }
        re_task.setPadding(23, 13, 23, 13);

        // Copies an edited title and introduction into the loaded detail and redraws only those
        // two views.
        LiveEventBus.get("e_update_task", UpdateTrainTaskBean.class).observe(this, bean -> {
            taskDetailBean.setTitle(bean.getTitle());
            taskDetailBean.setIntroduction(bean.getIntroduction());
            update();
        });

        // SubmitWorkActivity.showData posts this after a submission; the handler mirrors
        // changeState(5), setting operate to 5, greying the button as submitted and showing
        // recall.
        LiveEventBus.get("e_update_info", Boolean.class).observe(this, aBoolean -> {
            taskDetailBean.setOperate(5);
            btn_submit.setText(R.string.already_submit_task);
            btn_recall.setVisibility(View.VISIBLE);
            btn_submit.setBackground(ContextCompat.getDrawable(context, R.drawable.corner_dis_click));
        });

        // A passed-in bean is drawn at once while the full detail is still being fetched.
        if (dynamicBean != null) {
            setDetail();
        }

        getP().getDetail(taskId);
    }

    private void update() {
        tv_task_name.setText(taskDetailBean.getTitle());
        re_task.setHtml(taskDetailBean.getIntroduction());
    }

    private void setDetail() {
        re_task.setHtml(dynamicBean.getIntroduction());
        re_task.setInputEnabled(false);
        tv_end_time.setText(getString(R.string.end_date, dynamicBean.getEndTime()));
        tv_task_name.setText(dynamicBean.getTitle());
        tv_create_time.setText(getString(R.string.create_date, dynamicBean.getCreateTime()));
        // Role 4 gets the student bar; any other value, including the default 0, gets the coach
        // bar.
        if (role == 4) {
            layout_bottom_coach.setVisibility(View.GONE);
            layout_bottom_student.setVisibility(View.VISIBLE);
        } else {
            layout_bottom_coach.setVisibility(View.VISIBLE);
            layout_bottom_student.setVisibility(View.GONE);
        }
    }

    private void setInfo() {
        re_task.setHtml(taskDetailBean.getIntroduction());
        re_task.setInputEnabled(false);
        tv_end_time.setText(getString(R.string.end_date, taskDetailBean.getEndTime()));
        tv_task_name.setText(taskDetailBean.getTitle());
        tv_create_time.setText(getString(R.string.create_date, taskDetailBean.getCreateTime()));

        GlideManager.load(context, taskDetailBean.getHeaderImage(), head_button);
        tv_name.setText(taskDetailBean.getName());
        // Here the server's flag decides instead of the launch role: roleFlag false means the
        // student bar.
        if (!taskDetailBean.isRoleFlag()) {
            layout_bottom_coach.setVisibility(View.GONE);
            layout_bottom_student.setVisibility(View.VISIBLE);
        } else {
            layout_bottom_coach.setVisibility(View.VISIBLE);
            layout_bottom_student.setVisibility(View.GONE);
        }
        changeState(taskDetailBean.getOperate());
    }

    /**
     * Maps operate to the submit button. Codes 2, 4 and 6 give an active button with recall
     * hidden. Code 3 gives a greyed self-checked button, and 5 a greyed submitted button with
     * recall shown. Any other code leaves the button as it was.
     */
    private void changeState(int operate) {
        switch (operate) {
            case 2://还未自查
                btn_submit.setText(R.string.task_self);
                btn_recall.setVisibility(View.GONE);
                btn_submit.setBackground(ContextCompat.getDrawable(context, R.drawable.corner_cancel));
                break;
            case 4://已自查，未上传到服务器
                btn_submit.setText(R.string.submit_task);
                btn_recall.setVisibility(View.GONE);
                btn_submit.setBackground(ContextCompat.getDrawable(context, R.drawable.corner_cancel));
                break;
            case 5:
                btn_submit.setText(R.string.already_submit_task);
                btn_recall.setVisibility(View.VISIBLE);
                btn_submit.setBackground(ContextCompat.getDrawable(context, R.drawable.corner_dis_click));
                break;
            case 6:
                btn_submit.setText(R.string.select_comment);
                btn_recall.setVisibility(View.GONE);
                btn_submit.setBackground(ContextCompat.getDrawable(context, R.drawable.corner_cancel));
                break;
            case 3:
                btn_submit.setText(R.string.already_task_self);
                btn_recall.setVisibility(View.GONE);
                btn_submit.setBackground(ContextCompat.getDrawable(context, R.drawable.corner_dis_click));
                break;
            default:
                break;
        }
    }

    @Override
    public TcTaskDetailPresent newP() {
        return new TcTaskDetailPresent();
    }

    public void showDetail(TaskDetailBean bean) {
        this.taskDetailBean = bean;
        setInfo();
    }

    @OnClick({R.id.btn_recall, R.id.iv_back, R.id.btn_submit, R.id.layout_select, R.id.layout_edit, R.id.layout_delete})
    void OnClick(View view) {
        switch (view.getId()) {
            // Recall needs the loaded detail for its userDynamicId; confirming sends that id as a
            // string, and revokeSuccess then reloads the detail.
            case R.id.btn_recall://撤回
                if (taskDetailBean == null) {
                    break;
                }
                ConfirmDialog dialog = new ConfirmDialog(context, 9);
                dialog.setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void onButton1Click() {
                        getP().doRevoke("" + taskDetailBean.getUserDynamicId());
                    }

                    @Override
                    public void onButton2Click() {

                    }
                });
                dialog.show();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                if (taskDetailBean != null) {
                    clickSubmit(taskDetailBean.getOperate());
                }
                break;
            // Needs the launch DynamicBean, so it does nothing after an id-only launch; self-check
            // tasks open TcTaskStateActivity and others open TaskFinishStateActivity, both with
            // the dynamicId.
            case R.id.layout_select:
                if (dynamicBean == null) {
                    break;
                }
                if (dynamicBean.isSelfCheck()) {
                    TcTaskStateActivity.launch(context, dynamicBean.getDynamicId());
                } else {
                    TaskFinishStateActivity.launch(context, dynamicBean.getDynamicId());
                }
                break;
            case R.id.layout_edit:
                // Opens the editor for taskId with the loaded detail, which is null if the fetch
                // has not completed.
                CreateTaskActivity.launch(context, taskId, true, taskDetailBean);
                break;
            case R.id.layout_delete:
                // Confirming deletes taskId through the presenter's delete call.
                ConfirmDialog dia = new ConfirmDialog(context, 6);
                dia.setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void onButton1Click() {
                        getP().delete(taskId);
                    }

                    @Override
                    public void onButton2Click() {

                    }
                });
                dia.show();
                break;
        }
    }

    /**
     * Shows a toast, broadcasts dynamicId on "e_delete" and closes this screen.
     */
    public void deleteSuccess(int dynamicId) {
        ToastUtils.show(context, getString(R.string.delete_success));
        LiveEventBus.get("e_delete").post(dynamicId);
        finish();
    }

    /**
     * 点击提交按钮，按当前状态处理
     *
     * @param operate
     */
    private void clickSubmit(int operate) {
        // Only codes 2, 4 and 6 act: 2 submits an empty work text for this userDynamicId, 4 opens
        // SubmitWorkActivity as a first (non-retry) submission, and 6 opens the review screen; the
        // greyed states 3 and 5 do nothing.
        switch (operate) {
            case 2:
                SubmitHomeworkBean bean = new SubmitHomeworkBean();
                bean.setUserDynamicId(taskDetailBean.getUserDynamicId());
                bean.setWork("");
                getP().submit(bean);
                break;
            case 4://上传视屏
                SubmitWorkActivity.launch(context, taskDetailBean.getUserDynamicId(), false);
                break;
            case 6:
                HomeWorkReviewActivity.launch(context, taskDetailBean.getUserDynamicId(), false);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the detail so that setInfo redraws the button for whatever state the server now
     * reports.
     */
    public void revokeSuccess() {
        getP().getDetail(taskId);
    }

    /**
     * Sets operate to 3 and restyles the button as changeState(3) does, so later clicks fall
     * through to clickSubmit's default case.
     */
    public void submitSuccess() {
        taskDetailBean.setOperate(3);
        ToastUtils.show(context, getString(R.string.task_finish_success));
        btn_submit.setText(R.string.already_task_self);
        btn_submit.setBackground(ContextCompat.getDrawable(context, R.drawable.corner_dis_click));
    }

    /**
     * Launch with a full DynamicBean and a role: the screen renders at once and the select row
     * works.
     */
    public static void launch(Activity activity, DynamicBean dynamicBean, int role) {
        Router.newIntent(activity)
                .to(TcTaskDetailActivity.class)
                .putSerializable("param_data", dynamicBean)
                .putInt("param_INFO", role)
                .launch();
    }

    /**
     * Launch with only a task id: role stays 0, nothing is shown until the detail arrives, and the
     * select row does nothing.
     */
    public static void launch(Activity activity, int ids) {
        Router.newIntent(activity)
                .to(TcTaskDetailActivity.class)
                .putInt("param_id", ids)
                .launch();
    }
}
