/*
 * Shows a confirm dialog with cancel and confirm buttons and two underlined links, to the user
 * agreement and to the privacy policy. Button taps go to the OnCommonClickListener given in the
 * constructor, together with the dialogBean field. Link taps open WebViewRuleActivity with a page
 * address and a title.
 */
package com.jalmetor.lzn.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.DialogBean;
import com.jalmetor.lzn.listener.OnCommonClickListener;
import com.jalmetor.lzn.ui.WebViewRuleActivity;

public class TitleCommonDialog extends BaseDialog {
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @BindView(R.id.user_ruler)
    TextView user_ruler;

    @BindView(R.id.privacy_ruler)
    TextView privacy_ruler;

    /**
     * Held as an Activity, so startActivity can launch WebViewRuleActivity without adding
     * FLAG_ACTIVITY_NEW_TASK.
     */
    Activity context;

    private DialogBean dialogBean;
    private OnCommonClickListener onCommonClickListener;

    public TitleCommonDialog(Activity context, OnCommonClickListener onCommonClickListener) {
        super(context, R.style.SportTypeDialogStyle);
        this.context = context;
        this.onCommonClickListener = onCommonClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_title_common;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setFlags replaces the whole flag set with the underline flag, which clears
        // anti-aliasing, so the next call turns it back on.
        user_ruler.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        user_ruler.getPaint().setAntiAlias(true);//抗锯齿

        privacy_ruler.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy_ruler.getPaint().setAntiAlias(true);//抗锯齿
        // Outside taps do not close the dialog, so the user has to pick cancel or confirm.
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm, R.id.user_ruler, R.id.privacy_ruler})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Neither button dismisses the dialog here; closing it is left to the listener.
                onCommonClickListener.onCancelClick(dialogBean);
                break;
            case R.id.tv_confirm:
                onCommonClickListener.onSubmitClick(dialogBean);
                break;
            case R.id.user_ruler:
                // 用户协议
                Intent intent4 = new Intent(context, WebViewRuleActivity.class);
                intent4.putExtra("param_url", "http://admin.sportapp.example/contract/UserAgreement.html\n");
                intent4.putExtra("param_title", context.getString(R.string.user_rule));
                context.startActivity(intent4);
                break;
            case R.id.privacy_ruler:
                // 隐私政策
                Intent intent5 = new Intent(context, WebViewRuleActivity.class);
                intent5.putExtra("param_url", "http://admin.sportapp.example/contract/PrivacyAgreement.html");
                intent5.putExtra("param_title", context.getString(R.string.privacy_policy));
                context.startActivity(intent5);
                break;
        }
    }
}
