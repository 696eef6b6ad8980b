/*
 * Login screen: validates phone and password, asks LoginPresent to log in, and on success stores
 * the token, account and user id in Config, SharedPref and DataCommon before choosing the next
 * screen. A login also starts automatically when launch passes "mobile" and "password" extras. The
 * login button requests runtime permissions until they succeed once, then goes through next, which
 * checks the agreement box, the phone and the password in that order. Agreement links open
 * WebViewRuleActivity, and an "e_logout" event sends the user back to AccountActivity.
 */
package com.jalmetor.lzn.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qiniu.android.utils.LogUtil;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.AccountBean;
import com.jalmetor.lzn.bean.CategoryBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.common.PathCommon;
import com.jalmetor.lzn.jg.JgManager;
import com.jalmetor.lzn.present.LoginPresent;
import com.jalmetor.lzn.ui.CoachMainActivity;
import com.jalmetor.lzn.ui.IdentityActivity;
import com.jalmetor.lzn.ui.MainActivity;
import com.jalmetor.lzn.ui.WebViewRuleActivity;
import com.jalmetor.lzn.util.AppKit;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.LogUtils;
import com.jalmetor.lzn.util.ToastUtils;

import java.util.List;

public class LoginActivity extends BaseActivity<LoginPresent> {

    @BindView(R.id.phone_edit)
    EditText phone_edit;
    @BindView(R.id.password_edit)
    EditText password_edit;
    @BindView(R.id.cb_ruler)
    CheckBox cb_ruler;
    @BindView(R.id.layout_rule)
    View layout_rule;
    /**
     * Filled by isPhone and isPassword as a side effect of validation and read by next when it
     * calls doLogin.
     */
    private String mobile, psd;
    private boolean isPermission = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean isStatusBar() {
        return false;
    }

    @Override
    public LoginPresent newP() {
        return new LoginPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String mobile = getIntent().getStringExtra("mobile");
        String password = getIntent().getStringExtra("password");
        // The agreement box always starts unchecked, even when the automatic login below runs.
        cb_ruler.setChecked(false);
        // The automatic login calls doLogin directly, so the agreement box, the permission request
        // and the phone format check do not apply to it.
        if(!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)){
            phone_edit.setText(mobile);
            password_edit.setText(password);
            getP().doLogin(mobile,password);
        }

        // Observed with this activity as lifecycle owner, so the observer goes away when the
        // activity is destroyed.
        LiveEventBus.get("e_logout", Boolean.class).observe(this, bol -> {
            AccountActivity.launch(context);
            finish();
        });

        // Tapping anywhere on the rule row toggles the checkbox.
        layout_rule.setOnClickListener(view -> {
            cb_ruler.setChecked(!cb_ruler.isChecked());
        });
        if(CollectionUtils.isEmpty(Config.getInstance().getCategoryBeans())){
            getP().getCategoryData();
        }
    }

    @OnClick({R.id.close, R.id.register, R.id.nest, R.id.forgot, R.id.privacy_ruler,R.id.user_ruler})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.nest:
                // isPermission turns true only after a granted request, so until then every tap
                // asks for permissions again before trying to log in.
                if(isPermission){
                    next();
                }else{
                    doGetPermission();
                }

                break;
            case R.id.register:
                // Register and forgot open the same RegisterActivity and differ only in the
                // boolean "extra_data": false here and true below.
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("extra_data",false);
                startActivity(intent);
                finish();
                break;
            case R.id.close:
                finish();
                break;
            case R.id.forgot:
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("extra_data",true);
                startActivity(intent);
                finish();
                break;
            case R.id.privacy_ruler:
                // The agreement pages open on top of this screen, which stays open, unlike
                // register and forgot, which call finish.
                intent = new Intent(context, WebViewRuleActivity.class);
                intent.putExtra("param_url","http://admin.portal.example/contract/PrivacyAgreement.html");
                intent.putExtra("param_title",getString(R.string.privacy_policy));
                startActivity(intent);
                break;
            case R.id.user_ruler:
                intent = new Intent(context, WebViewRuleActivity.class);
                intent.putExtra("param_url","http://admin.portal.example/contract/UserAgreement.html\n");
                intent.putExtra("param_title",getString(R.string.user_rule));
                startActivity(intent);
                break;
        }
    }

    private void next() {
        // The first failed check shows its own toast and stops; the && stops isPassword from
        // running when isPhone fails.
        if (!cb_ruler.isChecked()) {
            ToastUtils.show(context, R.string.please_agree_rule);
            return;
        }
        if (isPhone() && isPassword()) {
            getP().doLogin(mobile,psd);
        }
    }

    private void doGetPermission() {
        getRxPermissions().request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,Manifest.permission.CAMERA).subscribe(b -> {
            LogUtil.d("===========" + b);
            if (b) {
                isPermission = true;
                next();
            } else {
                // A refusal shows no_permission but still continues to next, so login is not
                // blocked; only isPermission stays false.
                isPermission = false;
                ToastUtils.show(context, R.string.no_permission);
                next();
            }
        });
    }

    private boolean isPhone() {
        mobile = phone_edit.getEditableText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(context, getResources().getString(R.string.input_account));
            return false;
        }

        // AppKit.isPhone decides which formats are accepted; an empty field and a badly formed one
        // get different toasts.
        if (!AppKit.isPhone(mobile)) {
            ToastUtils.show(context, getResources().getString(R.string.input_right_account));
            return false;
        }
        return true;
    }

    private boolean isPassword(){
        psd = password_edit.getEditableText().toString();
        if(TextUtils.isEmpty(psd)){
            ToastUtils.show(context,getResources().getString(R.string.input_password));
            return false;
        }
        return true;
    }

    public void showData(AccountBean accountBean) {
        // A null account means the login failed: nothing is stored and the screen stays open.
        if(accountBean == null) {
            ToastUtils.show(context, getResources().getString(R.string.login_failed));
            return;
        }

        Config.getInstance().setToken(accountBean.getToken());
        Config.getInstance().setAccountBean(accountBean);
        SharedPref.getInstance(context).updateDb(context);
        DataCommon.getInstance(context).updateDb(context);
        // Read before this method writes any flags, and passed to IdentityActivity in the branch
        // where "1000107" reads false.
        boolean b = SharedPref.getInstance(context).getBoolean("1000108", true);
        SharedPref.getInstance(context).putBoolean("1000101", true);
        SharedPref.getInstance(context).putInt("1000106", accountBean.getId());
        SharedPref.getInstance(context).updateDb(context, accountBean.getId() + "");
        DataCommon.getInstance(context).updateDb(context, accountBean.getId() + "");
        SharedPref.getInstance(context).putBoolean("1000101", true);
        SharedPref.getInstance(context).putInt("1000106", accountBean.getId());
        SharedPref.getInstance(context).put("1000100", accountBean);
        Config.getInstance().setUserId(accountBean.getId());
        // An app user role of 1 marks the account as a coach, which decides between
        // CoachMainActivity and MainActivity below.
        Config.getInstance().setCoach(accountBean.getAppUserRole() == 1);
        JgManager.getInstance(context).doAlias();

        ToastUtils.show(context, getResources().getString(R.string.login_success));
        boolean isIdentity = SharedPref.getInstance(context).getBoolean("1000107", false);
        // If initFiles fails, the account data stays saved but no next screen opens; the activity
        // just closes after the toast.
        if(!PathCommon.initFiles()){
            ToastUtils.show(context,context.getString(R.string.file_init_failed));
            finish();
            return;
        }
        // With "1000107" true, coach accounts go to CoachMainActivity and others to MainActivity;
        // otherwise IdentityActivity opens.
        if (isIdentity) {
            if (Config.getInstance().isCoach()) {
                CoachMainActivity.launch(context);
            } else {
                MainActivity.launch(context);
            }
        } else {
            IdentityActivity.launch(context, b);
        }
        finish();
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(LoginActivity.class).launch();
    }

    /**
     * Supplies the extras that make initData fill both fields and log in at once.
     */
    public static void launch(Activity activity, String mobile, String password) {
        Router.newIntent(activity).to(LoginActivity.class).putString("mobile", mobile).putString("password", password).launch();
    }

    /**
     * Stores a non-empty category list in Config; a null or empty one is only logged, and the
     * previous list stays in place.
     */
    public void initCategoryData(List<CategoryBean> categoryBeans) {
        if(CollectionUtils.isEmpty(categoryBeans)){
            LogUtils.d("categoryBeans is null ");
            return;
        }
        Config.getInstance().setCategoryBeans(categoryBeans);
    }

}
