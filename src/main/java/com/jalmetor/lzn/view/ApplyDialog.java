package com.jalmetor.lzn.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.util.ToastUtils;

/**
 * 申请加入训练营：填写申请理由，
 * 提交后通过 LiveEventBus 的 "e_apply" 把理由交给训练营详情页（TcJoinActivity）发起加入请求
 */
public class ApplyDialog extends BaseDialog {

    private Context context;
    private EditText et_reason;

    public ApplyDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_apply;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);

        et_reason = findViewById(R.id.et_reason);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String reason = et_reason.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.show(context, R.string.please_input_apply_reason);
                return;
            }
            LiveEventBus.get("e_apply").post(reason);
            dismiss();
        });
    }
}
