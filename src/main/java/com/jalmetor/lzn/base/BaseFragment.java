/*
 * Base class for the app's fragments. showError closes the shared progress dialog and maps a
 * NetError type to a toast. For an auth error it also logs the user out and opens AccountActivity.
 */
package com.jalmetor.lzn.base;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;

import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.ui.login.AccountActivity;
import com.jalmetor.lzn.util.LogUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;

public abstract class BaseFragment<P extends IPresent> extends XFragment<P> {
    public void showError(NetError error) {
        ProgressManager.getInstance().dismiss();
        if (error == null)
            return;
        // There is no default branch, unlike BaseActivity. An unlisted error type only dismisses
        // the dialog and shows no toast.
        switch (error.getType()) {
            case NetError.NoDataError:
                ToastUtils.show(context,"数据为空");
                break;
            case NetError.OtherError:
                ToastUtils.show(context,error.getMessage());
                break;
            case NetError.BusinessError:
                ToastUtils.show(context,"业务异常");
                break;
            case NetError.ParseError:
                ToastUtils.show(context,"数据解析异常");
                break;
            case NetError.NoConnectError:
                ToastUtils.show(context,"网络无连接");
                break;
            case NetError.AuthError:
                // A fixed message replaces an empty server message. The logout runs before the
                // launch, so the account screen starts with the session already cleared.
                ToastUtils.show(context,TextUtils.isEmpty(error.getMessage())?"身份验证异常":error.getMessage());
                LogUtils.d("BaseFragment==============logout================");
                Config.getInstance().logout(context);
                AccountActivity.launch(context);
                // 退出登录
                break;
        }
    }
}
