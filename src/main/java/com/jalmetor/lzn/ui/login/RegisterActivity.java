/*
 * Handles sign-up and also password reset, depending on a boolean intent extra. The user enters a
 * phone number, SMS code, password and confirmation, and must tick an agreement box. Tapping
 * sms_button checks the phone, asks the presenter for a code and starts a 60-second countdown on
 * the button. Tapping nest requests runtime permissions, then next() validates the inputs and
 * calls the matching presenter method. Results come back through the showData overloads, which
 * move on to LoginActivity using the mobile and psd fields that isPhone and isPassword fill in as
 * a side effect.
 */
package com.jalmetor.lzn.ui.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.AccountBean;
import com.jalmetor.lzn.bean.CategoryBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.present.RegisterPresent;
import com.jalmetor.lzn.ui.WebViewRuleActivity;
import com.jalmetor.lzn.util.AppKit;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.LogUtils;
import com.jalmetor.lzn.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseActivity<RegisterPresent> {

    @BindView(R.id.phone_edit)
    EditText phone_edit;

    @BindView(R.id.password_edit)
    EditText password_edit;
    @BindView(R.id.sms_edit)
    EditText sms_edit;

    @BindView(R.id.password_sure_edit)
    EditText password_sure_edit;
    @BindView(R.id.sms_button)
    Button sms_button;
    @BindView(R.id.layout_rule)
    View layout_rule;
    @BindView(R.id.cb_ruler)
    CheckBox cb_ruler;
    /**
     * Becomes true once every requested permission is granted; later nest taps then skip the
     * request and go straight to next.
     */
    private boolean isPermission = false;
    /**
     * Written by isPhone and isPassword each time they run, so they hold the last text those
     * checks read; showData passes them on to LoginActivity.
     */
    private String mobile,psd;
    /**
     * When true, the code and submit calls go to the password-reset presenter methods instead of
     * the registration ones.
     */
    private boolean isForget;
    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to false, meaning registration, when the "extra_data" extra is absent.
        isForget=getIntent().getBooleanExtra("extra_data",false);
        // Observation is tied to this activity's lifecycle; on any "e_logout" event the Boolean
        // value is ignored, the account screen opens and this one closes.
        LiveEventBus.get("e_logout",Boolean.class).observe(this,(aBoolean)->{
            AccountActivity.launch(context);
            finish();
        });
        // Tapping anywhere on the rule row flips the checkbox, so the user need not hit the box
        // itself.
        layout_rule.setOnClickListener((v)->{
            cb_ruler.setChecked(!cb_ruler.isChecked());
        });
        // The box always starts unticked, so agreement has to be given by hand each time this
        // screen starts.
        cb_ruler.setChecked(false);
        // Categories are fetched only when Config holds none; the presenter's result reaches
        // initCategoryData.
        if (CollectionUtils.isEmpty(Config.getInstance().getCategoryBeans()))
            getP().getCategoryData();
    }

    @Override
    public RegisterPresent newP() {
        return new RegisterPresent();
    }
    @Override
    public boolean isStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @OnClick({R.id.close,R.id.login,R.id.privacy_ruler,R.id.nest,R.id.sms_button,R.id.user_ruler})
    void onClick(View v){
        switch (v.getId()){

            case R.id.close:
                finish();
                break;
            case R.id.login:
                startActivity(new Intent(this,LoginActivity.class));
                finish();
                break;
            case R.id.sms_button:
               // isPhone shows its own toast when it fails, so only a valid number triggers a code
               // request and the countdown.
               if (isPhone())
                   doRegister();
                break;
            case R.id.nest:
                // The first tap asks for permissions, and both the granted and denied paths then
                // call next, so a denial does not block submission.
                if (isPermission){
                    next();
                }else {
                    doGetPermission();
                }
                break;
            case R.id.privacy_ruler: {
                Intent intent = new Intent(context, WebViewRuleActivity.class);
                intent.putExtra("param_url", "http://admin.sportsapp.example/contract/PrivacyAgreement.html");
                intent.putExtra("param_title",getString(R.string.privacy_policy));
                startActivity(intent);
            }
            break;
            case R.id.user_ruler: {
                Intent intent = new Intent(context, WebViewRuleActivity.class);
                intent.putExtra("param_url", "http://admin.sportsapp.example/contract/UserAgreement.html\n");
                intent.putExtra("param_title",getString(R.string.user_rule));
                startActivity(intent);
            }
            break;
            default:

                break;

        }
    }

    private void next() {


        // Checks run in a fixed order: agreement, then phone, then password, then code; the first
        // failure stops the rest.
        if (!cb_ruler.isChecked()){
            ToastUtils.show(context,R.string.please_agree_rule);
            return;
        }
        String code=sms_edit.getEditableText().toString();
        // Because || stops at the first true term, at most one validation toast is shown; an empty
        // SMS code returns without any toast.
        if (!isPhone()||!isPassword()||TextUtils.isEmpty(code))
            return;
        // For example, a valid phone, matching passwords and code "1234" reach doRegisterPassword
        // when isForget is true, and doRegister otherwise.
        if (isForget)
        getP().doRegisterPassword(mobile,code,psd);
        else
        getP().doRegister(mobile,code,psd);
    }

    /**
     * The Disposable returned by subscribe is not kept, and the lint annotation covers that.
     */
    @SuppressLint("CheckResult")
    private void doGetPermission() {
        getRxPermissions().request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    // Both branches go on to next; they differ only in the stored flag and the
                    // denial toast.
                    if (granted) {
                        isPermission=true;
                        next();

                    } else {
                        // permission denied
                        isPermission=false;
                        ToastUtils.show(context,R.string.no_permission);
                        next();
                    }
                });
    }
    private boolean isPhone(){
         // The text is stored in mobile before validation, so mobile is updated even when the
         // check fails.
         mobile=phone_edit.getEditableText().toString();
        if (TextUtils.isEmpty(mobile)){
            ToastUtils.show(context,getResources().getString(R.string.input_account));
            return false;
        }
        if (AppKit.isPhone(mobile))
            return true;
        ToastUtils.show(context,getResources().getString(R.string.input_right_account));
        return false;
    }
    /**
     * Passes only when both password fields are non-empty and equal; for example "abc" and "abd"
     * show the input_right_password toast and return false.
     */
    private boolean isPassword(){
        psd=password_edit.getEditableText().toString();
        String sure_psd=password_sure_edit.getEditableText().toString();
        if (TextUtils.isEmpty(psd)||TextUtils.isEmpty(sure_psd)){
            ToastUtils.show(context,getResources().getString(R.string.input_password));
            return false;
        }
        if (psd.equals(sure_psd))
        return true;
        ToastUtils.show(context,getResources().getString(R.string.input_right_password));
        return false;
    }

   /**
    * The code request is sent before the countdown, and the countdown starts whatever the
    * request's outcome.
    */
   private void doRegister(){
       if (isForget){
           getP().getCheckCodePassword(mobile);
       }else {
           getP().getCheckCode(mobile);
       }

       // Emits 0 through 59, one per second, starting at once, so the label reads 60, 59 and on
       // down to 1; then onComplete restores the text and re-enables the button.
       Observable.intervalRange(0,60,0,1,TimeUnit.SECONDS)
               .subscribeOn(Schedulers.io())
               // 切换回主线程
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Observer<Long>() {
                   @Override
                   public void onSubscribe(Disposable d) {

                   }

                   @Override
                   public void onNext(Long aLong) {
                       sms_button.setText(getString(R.string.second,60-aLong));
                       // Disabled on every tick, so the button stays off for the whole countdown,
                       // even from the first emission onward.
                       sms_button.setEnabled(false);
                   }

                   @Override
                   public void onError(Throwable e) {

                   }

                   @Override
                   public void onComplete() {
                       sms_button.setText(getString(R.string.get_sms));
                       sms_button.setEnabled(true);
                   }
               });
   }
   /**
    * Called with the registration result; null shows register_failed and keeps the user on this
    * screen.
    */
   public void showData(AccountBean bean){
        if (bean==null){
            ToastUtils.show(context,getResources().getString(R.string.register_failed));
            return;
        }
        // Token, account and user id are stored in Config before switching screens, and the login
        // screen opens pre-filled with the numbers just entered.
        Config.getInstance().setToken(bean.getToken());
        Config.getInstance().setAccountBean(bean);
        Config.getInstance().setUserId(bean.getId());
       ToastUtils.show(context,getResources().getString(R.string.register_success));
       LoginActivity.launch(context,mobile,psd);
       finish();
   }

    /**
     * Success callback for the password-reset flow; it opens the login screen with the mobile and
     * new psd last read.
     */
    public void showData(){
        ToastUtils.show(context,getResources().getString(R.string.password_reset));
        LoginActivity.launch(context,mobile,psd);
        finish();
    }

    public static void launch(Activity a){
        Router.newIntent(a)
                .to(RegisterActivity.class)
                .launch();
    }

    /**
     * 初始化分类数据
     * @param categoryBeans
     */
    public void initCategoryData(List<CategoryBean> categoryBeans) {
        // A null or empty list is only logged, so Config keeps the categories it already had.
        if (CollectionUtils.isEmpty(categoryBeans)){
            LogUtils.d("categoryBeans is null ");
            return;
        }
        Config.getInstance().setCategoryBeans(categoryBeans);
    }
}
