/*
 * Account deletion screen: the user types a value into et_phone, and the button's background shows
 * whether the field has text. Tapping the button with a non-empty field opens a ConfirmDialog
 * showing that value, and choosing its first button sends the text to
 * DeleteUserPresent.doDeleteUser. On success, deleteUserSuccess logs out through Config, opens
 * AccountActivity and closes this screen.
 */
package com.jalmetor.lzn.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.present.DeleteUserPresent;
import com.jalmetor.lzn.util.LogUtils;
import com.jalmetor.lzn.view.ConfirmDialog;

public class DeleteUserActivity extends BaseActivity<DeleteUserPresent> {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.btn_dismiss_tc)
    Button btn_dismiss_tc;
    ConfirmDialog confirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.layout_delete_user;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.delete_user;
    }

    @Override
    public DeleteUserPresent newP() {
        return new DeleteUserPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setDetail();
    }

    private void setDetail() {
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the background becomes corner_compare as soon as the
                // field has a character and returns to corner_dismiss_tc when it is emptied.
                if(TextUtils.isEmpty(et_phone.getText().toString())){
                    btn_dismiss_tc.setBackgroundResource(R.drawable.corner_dismiss_tc);
                }else{
                    btn_dismiss_tc.setBackgroundResource(R.drawable.corner_compare);
                }
            }
        });
        btn_dismiss_tc.setOnClickListener(view -> {
            // An empty field makes the tap do nothing, and no dialog is created.
            if(TextUtils.isEmpty(et_phone.getText().toString())){
                return;
            }
            // A new dialog is built on each tap and replaces the previous reference.
            confirmDialog = new ConfirmDialog(context,10);
            confirmDialog.setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
                @Override
                public void onButton1Click() {
                    // The text is read again at confirm time, so the request uses whatever the
                    // field holds when the user confirms.
                    getP().doDeleteUser(et_phone.getText().toString());

                }

                @Override
                public void onButton2Click() {

                }
            });
            confirmDialog.setPhoneNum(et_phone.getText().toString());
            confirmDialog.show();
        });
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(DeleteUserActivity.class).launch();
    }

    /**
     * The response string is only logged; the steps that follow do not depend on it.
     */
    public void deleteUserSuccess(String s) {
        LogUtils.d("deleteUserSuccess=============="+"deleteUserSuccess================s = "+s);

        Config.getInstance().logout(context);
        AccountActivity.launch(context);
        context.finish();
    }
}
