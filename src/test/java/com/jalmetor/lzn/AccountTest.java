package com.jalmetor.lzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.jalmetor.lzn.bean.AccountBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.ui.CoachMainActivity;
import com.jalmetor.lzn.view.TitleCommonDialog;
import com.jalmetor.lzn.ui.IdentityActivity;
import com.jalmetor.lzn.ui.MainActivity;
import com.jalmetor.lzn.ui.SplashActivity;
import com.jalmetor.lzn.ui.WebViewRuleActivity;
import com.jalmetor.lzn.ui.login.AccountActivity;
import com.jalmetor.lzn.ui.login.DeleteUserActivity;
import com.jalmetor.lzn.ui.login.LoginActivity;
import com.jalmetor.lzn.ui.login.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    @Test
    public void coachEntersCoachShell() throws Exception {
        Activity shell = enterApp("13800000001", true);
        assertTrue(shell instanceof CoachMainActivity);
    }

    @Test
    public void userEntersMainShell() throws Exception {
        Activity shell = enterApp("13800000002", false);
        assertTrue(shell instanceof MainActivity);
    }

    @Test
    public void agreementsOpenFromPrivacyDialogLoginAndRegister() throws Exception {
        Activity splash = launchApp();
        Dialog privacy = shownDialog();
        privacy.findViewById(R.id.privacy_ruler).performClick();
        idle();
        assertPage(next(splash), "/contract/PrivacyAgreement.html");
        privacy.findViewById(R.id.tv_confirm).performClick();
        idle();
        Activity account = next(splash);

        click(account, R.id.login);
        Activity login = next(account);
        click(login, R.id.user_ruler);
        assertPage(next(login), "/contract/UserAgreement.html");

        click(login, R.id.register);
        Activity register = next(login);
        click(register, R.id.privacy_ruler);
        assertPage(next(register), "/contract/PrivacyAgreement.html");
    }

    @Test
    public void registerLogsInAndLeadsToIdentity() throws Exception {
        Activity register = registerScreen();
        fillRegister(register, "13800000011", "654321");
        click(register, R.id.nest);
        waitFor(register::isFinishing);
        Activity login = next(register);
        assertTrue(login instanceof LoginActivity);
        waitFor(login::isFinishing);

        assertTrue(next(login) instanceof IdentityActivity);
        assertStoredAccount("13800000011");
    }

    @Test
    public void logInStoresTheAccountAndLeadsToIdentity() throws Exception {
        register("13800000012", "123456");
        assertTrue(logIn("13800000012", "123456") instanceof IdentityActivity);
        assertStoredAccount("13800000012");
    }

    @Test
    public void resetPasswordThenLogsInWithTheNewOne() throws Exception {
        register("13800000013", "123456");
        Activity login = loginScreen();
        click(login, R.id.forgot);
        Activity reset = next(login);
        fillRegister(reset, "13800000013", "abcdef");
        click(reset, R.id.nest);
        waitFor(reset::isFinishing);
        Activity again = next(reset);
        waitFor(again::isFinishing);

        assertTrue(next(again) instanceof IdentityActivity);
        assertStoredAccount("13800000013");
    }

    @Test
    public void deleteAccountReturnsToAccountAndRefusesLogIn() throws Exception {
        Activity shell = enterApp("13800000014", true);
        click(shell, R.id.layout_personal);
        shownDialog().findViewById(R.id.delete_user).performClick();
        idle();
        Activity delete = next(shell);
        assertTrue(delete instanceof DeleteUserActivity);
        ((EditText) delete.findViewById(R.id.et_phone)).setText("13800000014");
        click(delete, R.id.btn_dismiss_tc);
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(delete::isFinishing);

        Activity account = next(delete);
        assertTrue(account instanceof AccountActivity);
        assertFalse(SharedPref.getInstance(account).getBoolean("1000101", true));
        click(account, R.id.login);
        Activity login = next(account);
        submitLogin(login, "13800000014", "123456");
        assertFalse(login.isFinishing());
        // 注销后该手机号可以重新注册
        register("13800000014", "123456");
    }

    @Test
    public void restartAfterLogInSkipsTheLogin() throws Exception {
        enterApp("13800000015", true);
        Activity splash = restartApp();
        assertFalse("no privacy dialog", shownDialog() instanceof TitleCommonDialog);
        waitFor(splash::isFinishing);

        assertTrue(next(splash) instanceof CoachMainActivity);
        assertEquals("13800000015", Config.getInstance().getAccountBean().getMobile());
        assertTrue(Config.getInstance().isCoach());
    }

    @Test
    public void registerRefusesUntickedAgreementWrongCodeAndEmptyFields() throws Exception {
        Activity register = registerScreen();
        fillRegister(register, "13800000016", "123456");
        ((CheckBox) register.findViewById(R.id.cb_ruler)).setChecked(false);
        click(register, R.id.nest);
        assertToast(register.getString(R.string.please_agree_rule));

        ((CheckBox) register.findViewById(R.id.cb_ruler)).setChecked(true);
        ((EditText) register.findViewById(R.id.password_sure_edit)).setText("");
        click(register, R.id.nest);
        assertToast(register.getString(R.string.input_password));

        ((EditText) register.findViewById(R.id.password_sure_edit)).setText("123456");
        String code = server.store().codes.get("13800000016");
        ((EditText) register.findViewById(R.id.sms_edit)).setText(code.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        click(register, R.id.nest);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertToast("业务异常");
        assertFalse(register.isFinishing());
        assertNull(server.store().userByMobile("13800000016"));
    }

    @Test
    public void logInRefusesUntickedAgreementWrongPasswordAndEmptyFields() throws Exception {
        register("13800000017", "123456");
        Activity login = loginScreen();
        ((EditText) login.findViewById(R.id.phone_edit)).setText("13800000017");
        ((EditText) login.findViewById(R.id.password_edit)).setText("123456");
        click(login, R.id.nest);
        assertToast(login.getString(R.string.please_agree_rule));

        submitLogin(login, "", "123456");
        assertToast(login.getString(R.string.input_account));
        submitLogin(login, "13800000017", "");
        assertToast(login.getString(R.string.input_password));

        submitLogin(login, "13800000017", "654321");
        assertToast("业务异常");
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyCategoryListKeepsTheSplashAfterLogIn() throws Exception {
        enterApp("13800000018", false);
        List<Store.Category> saved = new ArrayList<>(server.store().categories);
        server.store().categories.clear();
        try {
            Activity splash = restartApp();
            waitFor(() -> splash.getString(R.string.cate_failed).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(splash.isFinishing());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            server.store().categories.addAll(saved);
        }
    }

    // ---- 本类的辅助方法 ----

    /** 从桌面启动并同意隐私政策，停在账号页 */
    private Activity accountScreen() throws Exception {
        Activity splash = launchApp();
        shownDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        return next(splash);
    }

    private Activity loginScreen() throws Exception {
        Activity account = accountScreen();
        click(account, R.id.login);
        return next(account);
    }

    private Activity registerScreen() throws Exception {
        Activity account = accountScreen();
        click(account, R.id.register);
        Activity register = next(account);
        assertTrue(register instanceof RegisterActivity);
        return register;
    }

    /** 填手机号、点获取验证码并填入替身服务器发给该手机号的验证码、填两次密码、勾选协议 */
    private void fillRegister(Activity register, String mobile, String password) throws Exception {
        ((EditText) register.findViewById(R.id.phone_edit)).setText(mobile);
        click(register, R.id.sms_button);
        waitFor(() -> server.store().codes.containsKey(mobile));
        ((EditText) register.findViewById(R.id.sms_edit)).setText(server.store().codes.get(mobile));
        ((EditText) register.findViewById(R.id.password_edit)).setText(password);
        ((EditText) register.findViewById(R.id.password_sure_edit)).setText(password);
        ((CheckBox) register.findViewById(R.id.cb_ruler)).setChecked(true);
    }

    private void submitLogin(Activity login, String mobile, String password) throws Exception {
        ((EditText) login.findViewById(R.id.phone_edit)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_ruler)).setChecked(true);
        ShadowToast.reset();
        click(login, R.id.nest);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** 进程重启：清掉内存中的单例，保留存储，再从桌面启动 */
    private Activity restartApp() throws Exception {
        reset(Config.class, "instance");
        reset(DataCommon.class, "instance");
        reset(SharedPref.class, "instance");
        Activity splash = launchApp();
        assertTrue(splash instanceof SplashActivity);
        return splash;
    }

    /** 登录令牌和账号按应用的方式存好：内存里的令牌是服务器给的，存储里是该账号 */
    private void assertStoredAccount(String mobile) {
        SharedPref pref = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(pref.getBoolean("1000101", false));
        AccountBean stored = pref.get("1000100", AccountBean.class);
        assertEquals(mobile, stored.getMobile());
        assertEquals(stored.getId(), pref.getInt("1000106", 0));
        assertEquals(server.store().userByMobile(mobile).token, Config.getInstance().getToken());
    }

    private static void assertPage(Activity page, String path) {
        assertTrue(page instanceof WebViewRuleActivity);
        String url = shadowOf((WebView) page.findViewById(R.id.wvWebView)).getLastLoadedUrl();
        assertTrue(url, url.trim().startsWith("http") && url.trim().endsWith(path));
    }

    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
