package com.jalmetor.lzn.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.router.Router;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.AccountBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.present.IdentityPresent;

/**
 * 选择身份：自己、教练、机构
 */
public class IdentityActivity extends BaseActivity<IdentityPresent> {
    private boolean isFirst;

    @Override
    public int getLayoutId() {
        return R.layout.activity_identity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        isFirst = getIntent().getBooleanExtra("param_boolean", false);
    }

    @Override
    public IdentityPresent newP() {
        return new IdentityPresent();
    }

    @OnClick({R.id.identity_self, R.id.identity_coach, R.id.identity_org})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.identity_self:
                getP().getChangeIdentity("20");
                break;
            case R.id.identity_coach:
                getP().getChangeIdentity("30");
                break;
            case R.id.identity_org:
                getP().getChangeIdentity("40");
                break;
        }
    }

    public void showSuccess(String userRole) {
        // 教练的 appUserRole 为 1
        boolean isCoach = "30".equals(userRole);
        Config.getInstance().setCoach(isCoach);
        AccountBean bean = Config.getInstance().getAccountBean();
        if (bean != null) {
            bean.setAppUserRole(isCoach ? 1 : Integer.parseInt(userRole));
            SharedPref.getInstance(context).put("1000100", bean);
        }
        SharedPref.getInstance(context).putBoolean("1000107", true);
        if (isFirst) {
            SharedPref.getInstance(context).putBoolean("1000108", false);
        }
        StartActivity.launch(context, isCoach);
        finish();
    }

    public static void launch(Activity activity, boolean isFirst) {
        Router.newIntent(activity).to(IdentityActivity.class).putBoolean("param_boolean", isFirst).launch();
    }
}
