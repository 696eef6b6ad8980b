package com.jalmetor.lzn.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.inter.OnDialogItemClickListener;

/**
 * 删除视频/图片的对话框：
 * 回调 OnCenterItemClick(dialog, data, Boolean)，第三个参数为 true 时同时删除云端文件（再删本地），false 只删除本地文件
 */
public class DeleteDialog extends BaseDialog {

    private Context context;
    private OnDialogItemClickListener listener;
    public DataBean data;

    public DeleteDialog(Context context, OnDialogItemClickListener listener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_delete;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.close).setOnClickListener(v -> dismiss());
        ImageView image = findViewById(R.id.image);
        TextView name = findViewById(R.id.name);
        Button btn_delete_local = findViewById(R.id.btn_delete_local);
        Button btn_delete_cloud = findViewById(R.id.btn_delete_cloud);

        if (data == null) {
            btn_delete_local.setVisibility(View.GONE);
            btn_delete_cloud.setVisibility(View.GONE);
            return;
        }
        // 缩略图：本地有封面用本地的，否则用云端缩略图
        if (data.pngPath() == null) {
            GlideManager.load(context, data.thumbnail, R.mipmap.ic_default_big, image);
        } else {
            GlideManager.load(context, data.pngPath(), R.mipmap.ic_default_big, image);
        }
        name.setText(data.filename);

        // 只在本地的不能删云端，只在云端的没有本地文件
        boolean hasCloud = data.where != DataBean.DataWhere.DataWhereOnlyLocal && !TextUtils.isEmpty(data.dataId);
        boolean hasLocal = data.where != DataBean.DataWhere.DataWhereOnlyCloud;
        btn_delete_local.setVisibility(hasLocal ? View.VISIBLE : View.GONE);
        btn_delete_cloud.setVisibility(hasCloud ? View.VISIBLE : View.GONE);
        btn_delete_cloud.setText(hasLocal ? "同时删除云端文件" : "删除云端文件");

        btn_delete_local.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnCenterItemClick(this, data, false);
            }
        });
        btn_delete_cloud.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnCenterItemClick(this, data, true);
            }
        });
    }
}
