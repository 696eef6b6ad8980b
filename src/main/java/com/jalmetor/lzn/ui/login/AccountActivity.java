/*
 * Entry screen offering login or registration: each button opens the matching screen and closes
 * this one. On start it asks AccountPresent for the category list if Config holds none yet.
 * showData and initCategoryData both store a non-empty list in Config; only initCategoryData also
 * tells the user when the list is empty.
 */
package com.jalmetor.lzn.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.CategoryBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.present.AccountPresent;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.LogUtils;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.TitleCommonDialog;

import java.util.List;

public class AccountActivity extends BaseActivity<AccountPresent> {

    TitleCommonDialog myDialog;

    @Override
    public int getLayoutId() {
        return R.layout.layout_account;
    }

    @Override
    public boolean isStatusBar() {
        return false;
    }

    @Override
    public AccountPresent newP() {
        return new AccountPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Skipping the request when categories are already in Config avoids fetching them again on
        // every visit.
        if(CollectionUtils.isEmpty(Config.getInstance().getCategoryBeans())){
            getP().getCategoryData();
        }
    }

    @OnClick({R.id.login, R.id.register})
    void OnClick(View view) {
        switch (view.getId()) {
            // Finishing right after the launch means pressing back on the next screen does not
            // return here.
            case R.id.login:
                LoginActivity.launch(context);
                finish();
                break;
            case R.id.register:
                RegisterActivity.launch(context);
                finish();
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(AccountActivity.class).launch();
    }

    public void showData(List<CategoryBean> categoryBeans){
        if(CollectionUtils.isEmpty(categoryBeans)){
            LogUtils.d("categoryBeans is null ");
            return;
        }
        Config.getInstance().setCategoryBeans(categoryBeans);
    }

    /**
     * Unlike showData, a null or empty list here also shows the cate_failed toast; in both methods
     * Config keeps whatever categories it held before.
     */
    public void initCategoryData(List<CategoryBean> categoryBeans) {
        if(CollectionUtils.isEmpty(categoryBeans)){
            LogUtils.d("categoryBeans is null ");
            ToastUtils.show(context,getString(R.string.cate_failed));
            return;
        }
        Config.getInstance().setCategoryBeans(categoryBeans);
    }


}
