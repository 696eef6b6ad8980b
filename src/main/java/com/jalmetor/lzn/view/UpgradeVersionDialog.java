package com.jalmetor.lzn.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.service.UpdateService;
import com.jalmetor.lzn.util.ToastUtils;

/**
 * 检查更新发现新版本时的对话框（与 NoNewVersionDialog 对应）：
 * 显示当前版本和最新版本，确认后启动 UpdateService 下载并安装新版本
 */
public class UpgradeVersionDialog extends BaseDialog {

    private Context context;
    // 新版本安装包的下载地址
    public String url;
    // 显示的最新版本文字
    public String version;

    public UpgradeVersionDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_upgrade_version;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);

        ((TextView) findViewById(R.id.tv_current_version)).setText("当前版本 " + "2.1.2");
        ((TextView) findViewById(R.id.new_version)).setText(version);
        findViewById(R.id.close).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_upgrade).setOnClickListener(v -> {
            if (TextUtils.isEmpty(url)) {
                ToastUtils.show(context, R.string.upgrade_url_empty);
            } else {
                Intent intent = new Intent(context, UpdateService.class);
                intent.putExtra("link", url);
                context.startService(intent);
                ToastUtils.show(context, R.string.upgrade_start);
            }
            dismiss();
        });
    }
}
