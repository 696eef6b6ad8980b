package com.jalmetor.lzn.view;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalmetor.lzn.R;

/**
 * 提交作业时选择作品来源的底部对话框：在拍摄、从相册选择之外，还可以从我的视频中选择，
 * 具体动作由调用方的匿名子类实现
 */
public abstract class WorkChoosePhotoDialog extends ChoosePhotoDialog {

    // 私有的 context，使匿名子类里的 context 仍指向外部的页面
    private Context context;

    public WorkChoosePhotoDialog(Context context, boolean isPhoto) {
        super(context, isPhoto);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_work_choose_photo;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        findViewById(R.id.tv_from_video).setOnClickListener(v -> {
            dismiss();
            btnFromVideo();
        });
    }

    /**
     * 从我的视频（本地/云端视频列表）中选择
     */
    public abstract void btnFromVideo();
}
