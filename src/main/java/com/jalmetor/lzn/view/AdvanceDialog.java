package com.jalmetor.lzn.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.util.ToastUtils;

/**
 * 意见反馈：输入内容后提交到 /app/advice/add
 */
public class AdvanceDialog extends BaseDialog {

    private Context context;
    private EditText et_content;
    private Button btn_submit;

    public AdvanceDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_advance;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);

        et_content = findViewById(R.id.et_content);
        btn_submit = findViewById(R.id.btn_submit);
        ((ImageView) findViewById(R.id.close)).setOnClickListener(v -> dismiss());
        btn_submit.setOnClickListener(v -> submit());
    }

    /**
     * 提交反馈内容
     */
    private void submit() {
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(context, R.string.please_input_content);
            return;
        }
        // 防止重复提交
        btn_submit.setEnabled(false);
        btn_submit.setText(R.string.advice_submitting);
        Api.getOtherService().doAdvice(content)
                .compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        btn_submit.setEnabled(true);
                        btn_submit.setText("提交");
                        ToastUtils.show(context, TextUtils.isEmpty(error.getMessage())
                                ? context.getString(R.string.update_failed) : error.getMessage());
                    }

                    @Override
                    public void onNext(Base<String> base) {
                        ToastUtils.show(context, R.string.advice_success);
                        dismiss();
                    }
                });
    }
}
