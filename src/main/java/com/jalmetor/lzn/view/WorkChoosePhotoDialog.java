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
 * 提交作业时选择作品来源的底部对话框：拍摄、从相册选择、从我的视频中选择，
 * 具体动作由调用方的匿名子类实现
 */
public abstract class WorkChoosePhotoDialog extends BaseDialog {

    // 私有的 context，使匿名子类里的 context 仍指向外部的页面
    private Context context;
    // true：图片（拍照/相册选图），false：视频（录制/相册选视频）
    private boolean isPhoto;

    public WorkChoosePhotoDialog(Context context, boolean isPhoto) {
        super(context, R.style.ShareDialogStyle);
        this.context = context;
        this.isPhoto = isPhoto;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_work_choose_photo;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        TextView tv_take = findViewById(R.id.tv_take);
        TextView tv_select = findViewById(R.id.tv_select);
        tv_take.setText(isPhoto ? "拍照" : "录制视频");
        tv_select.setText(isPhoto ? "从相册选择" : "从相册选择视频");
        tv_take.setOnClickListener(v -> {
            dismiss();
            btnPickByTake();
        });
        tv_select.setOnClickListener(v -> {
            dismiss();
            btnPickBySelect();
        });
        findViewById(R.id.tv_from_video).setOnClickListener(v -> {
            dismiss();
            btnFromVideo();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * 拍照或录制视频
     */
    public abstract void btnPickByTake();

    /**
     * 从相册选择
     */
    public abstract void btnPickBySelect();

    /**
     * 从我的视频（本地/云端视频列表）中选择
     */
    public abstract void btnFromVideo();
}
