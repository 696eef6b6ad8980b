/*
 * Base class for the app's activities. In onCreate it styles the status and navigation bars
 * through ImmersionBar, then sets up the toolbar when a subclass returns a title resource.
 * Subclasses change the look by overriding the hook methods, each of which has a default.
 * showError turns a NetError into a toast, and for an auth error it also logs out and opens
 * AccountActivity. finish applies the hook animations on every close.
 */
package com.jalmetor.lzn.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.gyf.immersionbar.ImmersionBar;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.ui.login.AccountActivity;
import com.jalmetor.lzn.util.LogUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;

public abstract class BaseActivity<P extends IPresent> extends XActivity<P> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isStatusBar returns false, the bar is made transparent and none of the color hooks
        // are used.
        if (isStatusBar()) {
            ImmersionBar mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarColor(getStatusBarColor()).statusBarDarkFont(isBarDarkFont()).fitsSystemWindows(true);
            if (autoStatusBarDarkModeEnable()) {
                mImmersionBar.autoStatusBarDarkModeEnable(true, .2f);
            }
            mImmersionBar.navigationBarColor(getNavigationBarColor());
            // The options above only configure the builder. They take effect when init is called,
            // so every option must be set before this call.
            mImmersionBar.init();
        } else {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .flymeOSStatusBarFontColor(R.color.transColorWhite)
                    .init();
        }
        // The default of 0 skips toolbar setup. Any real string resource id is positive and passes
        // this check.
        if (getToolBarTitle() > 0) {
            initToolBar(getToolBarTitle());
        }
    }

    protected void initToolBar(int res) {
        initToolBar(context.getString(res));
    }

    /**
     * The current layout must contain toolbar, toolbar_title and iv_back, or the calls below hit a
     * null view. An empty title keeps the text that toolbar_title already has. The built-in title
     * is turned off so that only toolbar_title shows text.
     */
    protected void initToolBar(String title) {
        Toolbar toolbar = context.findViewById(R.id.toolbar);
        TextView toolbar_title = context.findViewById(R.id.toolbar_title);
        if (!TextUtils.isEmpty(title)) {
            toolbar_title.setText(title);
        }
        ImageButton imageButton = context.findViewById(R.id.iv_back);
        // The back button goes through finish, so it also plays the close animation.
        imageButton.setOnClickListener(v -> finish());
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    public boolean isBarDarkFont() {
        return true;
    }

    public boolean autoStatusBarDarkModeEnable() {
        return false;
    }

    public boolean isStatusBar() {
        return true;
    }

    public int getToolBarTitle() {
        return 0;
    }

    public int getStatusBarColor() {
        return R.color.white;
    }

    public int getNavigationBarColor() {
        return R.color.white;
    }

    /**
     * 启动动画
     */
    public int getAnimIn(){
        return R.anim.choose_in;
    }

    /**
     * 结束动画
     */
    public int getAnimOut(){
        return R.anim.choose_out;
    }

    public void showError(NetError error) {
        // The shared progress dialog is dismissed first, even when error is null, so a failed
        // request never leaves it showing.
        ProgressManager.getInstance().dismiss();
        if (error == null)
            return;
        switch (error.getType()) {
            case NetError.NoDataError:
                ToastUtils.show(context, "数据为空");
                break;
            case NetError.OtherError:
            // Any type not listed falls through to the OtherError branch and shows the raw error
            // message.
            default:
                ToastUtils.show(context, error.getMessage());
                break;
            case NetError.BusinessError:
                ToastUtils.show(context, "业务异常");
                break;
            case NetError.ParseError:
                ToastUtils.show(context, "数据解析异常");
                break;
            case NetError.NoConnectError:
                ToastUtils.show(context, "网络无连接");
                break;
            case NetError.AuthError:
                ToastUtils.show(context, TextUtils.isEmpty(error.getMessage())?"身份验证异常":error.getMessage());
                LogUtils.d("BaseActivity==============logout================");
                // The session is cleared before the account screen is launched, so that screen
                // opens logged out.
                Config.getInstance().logout(context);
                AccountActivity.launch(context);
                // 退出登录
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This must come right after super.finish for the transition to apply to this close.
        overridePendingTransition(getAnimIn(), getAnimOut());
    }
}
