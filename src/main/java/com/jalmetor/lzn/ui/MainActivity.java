package com.jalmetor.lzn.ui;

import android.app.Activity;
import android.os.Bundle;

import com.jeremyliao.liveeventbus.LiveEventBus;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.router.Router;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.VersionBean;
import com.jalmetor.lzn.present.MainPresent;
import com.jalmetor.lzn.view.UpgradeDialog;

/**
 * 普通用户的主界面：广场、视频、训练营、我的（MainFragment）
 */
public class MainActivity extends BaseActivity<MainPresent> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LiveEventBus.get("e_change_identity", Boolean.class).observe(this, aBoolean -> finish());
        getP().getUserInfo();
        //请求版本信息
        getP().getVersion();
    }

    @Override
    public MainPresent newP() {
        return new MainPresent();
    }

    //检测版本信息
    public void showVersion(VersionBean bean) {
        if (bean != null) {
            String s = bean.getVersion();
            if ("2.1.2".compareTo(s) < 0) {
                if (!s.equals(SharedPref.getInstance(context).getString("1000110", ""))) {
                    SharedPref.getInstance(context).putString("1000110", s);
                    //更新版本
                    UpgradeDialog upgradeDialog = new UpgradeDialog(this);
                    upgradeDialog.url = bean.getUrl();
                    upgradeDialog.show();
                }
            }
        }
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(MainActivity.class).launch();
    }
}
