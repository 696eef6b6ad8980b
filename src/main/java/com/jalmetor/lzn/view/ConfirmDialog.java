package com.jalmetor.lzn.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalmetor.lzn.R;

/**
 * 通用确认对话框：按类型显示提示语，确定回调 onButton1Click，取消回调 onButton2Click
 */
public class ConfirmDialog extends BaseDialog {

    /** 退出训练营 */
    public static final int TYPE_QUIT_TC = 3;
    /** 清理缓存 */
    public static final int TYPE_CLEAR_CACHE = 5;
    /** 删除（视频、公告、动态、成员角色等） */
    public static final int TYPE_DELETE = 6;
    /** 切换身份 */
    public static final int TYPE_CHANGE_IDENTITY = 8;
    /** 撤回已提交的作业 */
    public static final int TYPE_REVOKE_WORK = 9;
    /** 注销账号 */
    public static final int TYPE_DELETE_USER = 10;

    private Context context;
    private int type;
    private String phoneNum;
    private ConfirmClickListener confirmClickListener;

    public ConfirmDialog(Context context, int type) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.type = type;
    }

    public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    /**
     * 注销账号时显示的手机号
     */
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);

        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText(getContent());
        TextView btn_confirm = findViewById(R.id.btn_confirm);
        if (type == TYPE_DELETE_USER) {
            btn_confirm.setText(R.string.delete_user);
            btn_confirm.setTextColor(context.getResources().getColor(R.color.red));
        } else if (type == TYPE_DELETE) {
            btn_confirm.setText(R.string.delete);
            btn_confirm.setTextColor(context.getResources().getColor(R.color.red));
        }
        btn_confirm.setOnClickListener(v -> {
            dismiss();
            if (confirmClickListener != null) {
                confirmClickListener.onButton1Click();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            if (confirmClickListener != null) {
                confirmClickListener.onButton2Click();
            }
        });
    }

    /**
     * 按类型取提示语
     */
    private String getContent() {
        switch (type) {
            case TYPE_QUIT_TC:
                return context.getString(R.string.confirm_quit_tc);
            case TYPE_CLEAR_CACHE:
                return context.getString(R.string.confirm_clear_cache);
            case TYPE_DELETE:
                return context.getString(R.string.confirm_delete);
            case TYPE_CHANGE_IDENTITY:
                return context.getString(R.string.confirm_change_identity);
            case TYPE_REVOKE_WORK:
                return context.getString(R.string.confirm_revoke_work);
            case TYPE_DELETE_USER:
                return context.getString(R.string.confirm_delete_user, phoneNum == null ? "" : phoneNum);
            default:
                return context.getString(R.string.confirm_default);
        }
    }

    /**
     * 按钮回调：onButton1Click 确定，onButton2Click 取消
     */
    public interface ConfirmClickListener {
        void onButton1Click();

        void onButton2Click();
    }
}
