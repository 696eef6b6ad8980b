/*
 * Full-screen picker that lists the categories from Config in a four-column grid. The "param_data"
 * int, 0 when absent, is passed to the adapter. Tapping an item posts its position on the
 * "sport_type_pagr" LiveEventBus channel and closes the screen; the close icon and the parent view
 * also close it. Both launch and finish apply the choose_in/choose_out animations.
 */
package com.jalmetor.lzn.ui.square;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.SportTypeAdapter;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.CategoryBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.present.SportTypePresent;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.LogUtils;

import java.util.List;

public class SportTypeActivity extends BaseActivity<SportTypePresent> {

    @BindView(R.id.rv_list)
    XRecyclerView rv_list;

    SportTypeAdapter mAdapter;
    private int type;
    private List<CategoryBean> categoryBeanList;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sport_type;
    }

    @Override
    public SportTypePresent newP() {
        return new SportTypePresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Translucent status bar lets the layout draw behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        type = getIntent().getIntExtra("param_data", 0);
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new SportTypeAdapter(context, type);
        categoryBeanList = Config.getInstance().getCategoryBeans();
        // With no categories the method returns before the click callback, grid and adapter are
        // set on rv_list, so the list stays empty.
        if (CollectionUtils.isEmpty(categoryBeanList)) return;
        mAdapter.setData(categoryBeanList);
        mAdapter.setRecItemClick(new RecyclerItemCallback<CategoryBean, SportTypeAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, CategoryBean model, int tag, SportTypeAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                LogUtils.d("================" + position);
                // Observers receive the index in categoryBeanList, e.g. 2 for the third category,
                // not the CategoryBean itself.
                LiveEventBus.get("sport_type_pagr", Integer.class).post(position);
                finish();
            }
        });
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.gridLayoutManager(context, 4);
        rv_list.setAdapter(mAdapter);
    }

    @OnClick({R.id.iv_close, R.id.parent})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.parent:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this closing transition replaces the default one.
        overridePendingTransition(R.anim.choose_in, R.anim.choose_out);
    }

    public static void launch(Activity activity, int type) {
        Router.newIntent(activity).anim(R.anim.choose_in, R.anim.choose_out)
                .to(SportTypeActivity.class)
                .putInt("param_data", type)
                .launch();
    }
}
