package com.jalmetor.lzn.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.dhj.service.DownloadService;
import com.jalmetor.lzn.util.ToastUtils;

/**
 * 启动时检测到新版本的提示框：
 * 确认后启动 DownloadService 在后台下载安装包，下载完成由 "event_update" 通知首页安装
 */
public class UpgradeDialog extends BaseDialog {

    private Activity context;
    // 新版本安装包的下载地址
    public String url;

    public UpgradeDialog(Activity context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_upgrade;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_upgrade).setOnClickListener(v -> {
            if (TextUtils.isEmpty(url)) {
                ToastUtils.show(context, R.string.upgrade_url_empty);
            } else {
                Intent intent = new Intent(context, DownloadService.class);
                intent.putExtra("link", url);
                context.startService(intent);
                ToastUtils.show(context, R.string.upgrade_start);
            }
            dismiss();
        });
    }
}
