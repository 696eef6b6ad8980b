package com.jalmetor.lzn.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.jeremyliao.liveeventbus.LiveEventBus;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.router.Router;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.VersionBean;
import com.jalmetor.lzn.present.MainPresent;
import com.jalmetor.lzn.view.UpgradeDialog;

import java.io.File;

/**
 * 普通用户的主界面：广场、视频、训练营、我的（MainFragment）
 */
public class MainActivity extends BaseActivity<MainPresent> {
    private File file;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LiveEventBus.get("e_change_identity", Boolean.class).observe(this, aBoolean -> finish());
        //监听版本信息：下载完成，和教练首页一样先请求安装未知应用来源的权限
        LiveEventBus.get("event_update", File.class).observe(this, file -> {
            this.file = file;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("安装应用需要打开未知来源权限，请去设置中开启权限")
                        .setPositiveButton("确定!", (dialog, i) -> startActivityForResult(new Intent(
                                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName())), 10086))
                        .show();
            }
        });
        getP().getUserInfo();
        //请求版本信息
        getP().getVersion();
    }

    @Override
    public MainPresent newP() {
        return new MainPresent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //8.0请求安装的回调
        if (resultCode == RESULT_OK && requestCode == 10086 && file != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, "com.jalmetor.lzn.fileprovider", file)
                    : Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    }

    //检测版本信息
    public void showVersion(VersionBean bean) {
        if (bean != null) {
            String s = bean.getVersion();
            if (compareVersion("2.1.2", s) < 0) {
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

    static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].replaceAll("\\D", "") : "";
            String q = i < y.length ? y[i].replaceAll("\\D", "") : "";
            long m = p.isEmpty() ? 0 : Long.parseLong(p);
            long n = q.isEmpty() ? 0 : Long.parseLong(q);
            if (m != n) {
                return m < n ? -1 : 1;
            }
        }
        return 0;
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(MainActivity.class).launch();
    }
}
