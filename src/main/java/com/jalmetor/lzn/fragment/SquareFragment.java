/*
 * Builds the square screen: a looping ad banner, a horizontal strip of categories read from
 * Config, and a pager holding one SquareIndexFragment per category. initData sets all of this up
 * only when categories exist, then asks the presenter for ads, which come back through showAd.
 * lastIndex is the selected category and is shared by the strip, the pager, the refresh handlers
 * and the more button. setItem keeps the strip and pager in step and is reached from strip taps
 * and from "sport_type_pagr" events. Pull-to-refresh and load-more post the selected category id
 * as events, and the matching finish events stop the indicators.
 */
package com.jalmetor.lzn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.AdViewHolder;
import com.jalmetor.lzn.adapter.VideoTypeAdapter;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.AdBean;
import com.jalmetor.lzn.bean.CategoryBean;
import com.jalmetor.lzn.bean.TrainInfoBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.present.SquarePresent;
import com.jalmetor.lzn.ui.WebViewActivity;
import com.jalmetor.lzn.ui.search.SquareSearchActivity;
import com.jalmetor.lzn.ui.square.SportTypeActivity;
import com.jalmetor.lzn.ui.task.RichEditorActivity;
import com.jalmetor.lzn.ui.tc.TcDetailActivity;
import com.jalmetor.lzn.ui.tc.TcJoinActivity;
import com.jalmetor.lzn.util.AppUrlUtils;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.DateUtils;
import com.jalmetor.lzn.util.LogUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.Utils;
import com.jalmetor.lzn.view.CenterLayoutManager;
import com.jalmetor.lzn.view.JalmetorViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class SquareFragment extends BaseFragment<SquarePresent> {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.banner_view)
    BannerViewPager<AdBean, AdViewHolder> banner_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.viewPager)
    JalmetorViewPager viewPager;
    @BindView(R.id.rv_list_hor)
    XRecyclerView rv_list_hor;
    @BindView(R.id.tv_search)
    TextView search;
    private XFragmentAdapter adapter;
    /**
     * Filled once in initFragment, with one page per entry of categoryBeanList in the same order,
     * so a strip position is also a pager index.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private VideoTypeAdapter mAdapter;
    private CenterLayoutManager centerLayoutManager;
    /**
     * Starts at 0, so the first category is selected when the screen opens.
     */
    private int lastIndex = 0;
    private List<CategoryBean> categoryBeanList;
    /**
     * Reset to 1 on refresh and incremented on each load-more.
     */
    private int page = 1;

    @Override
    public SquarePresent newP() {
        return new SquarePresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        categoryBeanList = Config.getInstance().getCategoryBeans();
        // With no categories, nothing below runs: no banner, strip, pager, event observers or ad
        // request. Returning here also keeps initAdapter from calling get(0) on an empty list.
        if (CollectionUtils.isEmpty(categoryBeanList)) return;
        if (Config.getInstance().getAccountBean()!=null){
            // The greeting is the account name, a comma and DateUtils.getDateTip(), and it is set
            // only when an account is present.
            tv_name.setText(Config.getInstance().getAccountBean().getName()+", "+ DateUtils.getDateTip());
        }
        initAd();
        initFragment();
        initAdapter();
        initRefresh();
        doReq();
        // The posted Integer is used directly as a strip and pager index, so it must lie within
        // categoryBeanList.
        LiveEventBus.get("sport_type_pagr", Integer.class).observe(this, item -> {
            setItem(item);
        });
        //刷新
        LiveEventBus.get("e_refresh_square_finish", Boolean.class).observe(this, static_data -> {
            refreshLayout.finishRefresh();
        });
        //加载更多
        LiveEventBus.get("e_load_square_finish", Boolean.class).observe(this, static_data -> {
            refreshLayout.finishLoadMore();
        });
    }

    /**
     * Only the ads are requested here; this runs on init and again on every refresh.
     */
    private void doReq() {
        getP().getAd();
    }

    private void initAd() {
        // 设置数据
        banner_view.setIndicatorSliderGap(BannerUtils.dp2px(10))
                .setScrollDuration(600)
                .setCanLoop(true)
                .setLifecycleRegistry(getLifecycle())
                .setIndicatorStyle(0)
                .setIndicatorGravity(0)
                .setIndicatorSliderColor(Utils.getColor(context, R.color.white_tran_40), Utils.getColor(context, R.color.black))
                .setIndicatorSlideMode(3)
                .setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.dp_5))
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int i) {
                        super.onPageSelected(i);
                    }
                })
                .setAdapter(new BaseBannerAdapter<AdBean, AdViewHolder>() {
                    @Override
                    protected void onBind(AdViewHolder holder, AdBean data, int position, int pageSize) {
                        holder.bindData(data, position, pageSize);
                    }

                    @Override
                    public AdViewHolder createViewHolder(View itemView, int viewType) {
                        return new AdViewHolder(itemView);
                    }

                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.item_page_indicator;
                    }
                })
                .setOnPageClickListener(position -> {
                    // position indexes the list most recently passed to refreshData in showAd.
                    AdBean adBean = banner_view.getData().get(position);
                    Gson gson = new Gson();
                    gson.toJson(adBean);
                    // Type 1 opens the rich text page, type 2 resolves a training plan from the
                    // URL, and any other type opens the URL in the web view.
                    if (adBean.getType() == 1) {
                        RichEditorActivity.launch(context, adBean.getTitle(), adBean.getTextUrl());
                    } else if (adBean.getType() == 2) {
                        int trainId = AppUrlUtils.parseUrl(context, adBean.getTextUrl());
                        // A zero id returns before the loading dialog appears, so no dialog is
                        // left waiting for showMyTrain to dismiss it.
                        if (trainId == 0) return;
                        ProgressManager.getInstance().doLoading(context);
                        // The answer arrives in showMyTrain, which closes the loading dialog and
                        // picks the screen to open.
                        getP().getMyTrain(trainId);
                    } else {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("param_url", adBean.getTextUrl());
                        intent.putExtra("param_title", adBean.getTitle());
                        startActivity(intent);
                    }


                })
                .create();
    }


    private void initFragment() {
        LogUtils.d("initFragment========================" + fragmentList.size());
        // This guard stops a second call from adding a duplicate page for each category; the
        // adapter is created only once for the same reason.
        if (fragmentList.size() == 0) {
            for (int i = 0; i < categoryBeanList.size(); i++) {
                SquareIndexFragment squareIndexFragment = SquareIndexFragment.newInstance(categoryBeanList.get(i));
                fragmentList.add(squareIndexFragment);
            }
            if (adapter == null) {
                adapter = new XFragmentAdapter(getChildFragmentManager(), fragmentList, null);
            }
            viewPager.setAdapter(adapter);
            viewPager.setScrollable(false);
            viewPager.setOffscreenPageLimit(1);
        }
    }

    private void initAdapter() {
        // The starting category is marked before the adapter gets the list, so the first render
        // already highlights it.
        categoryBeanList.get(lastIndex).setCheck(true);
        mAdapter = new VideoTypeAdapter(context);
        mAdapter.setData(categoryBeanList);

        rv_list_hor.setItemAnimator(new DefaultItemAnimator());
        centerLayoutManager = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_list_hor.setLayoutManager(centerLayoutManager);
        rv_list_hor.setAdapter(mAdapter);
        mAdapter.setRecItemClick(new RecyclerItemCallback<CategoryBean, VideoTypeAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, CategoryBean model, int tag, VideoTypeAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // The adapter position is passed straight to setItem, which works because the
                // strip and the pager share one ordering.
                setItem(position);
            }
        });
    }

    /**
     * The old check must be cleared before lastIndex is overwritten. For example, with lastIndex 0
     * and a tap on 3, item 0 is unchecked, item 3 is checked, the strip scrolls to 3, the pager
     * moves to page 3 and lastIndex becomes 3. Tapping the current item clears its check and then
     * sets it again, so it stays selected.
     */
    private void setItem(int item) {
        mAdapter.getDataSource().get(lastIndex).setCheck(false);
        mAdapter.notifyItemChanged(lastIndex, 101);
        mAdapter.getDataSource().get(item).setCheck(true);
        centerLayoutManager.smoothScrollToPosition(rv_list_hor, new RecyclerView.State(), item);
        mAdapter.notifyItemChanged(item, 101);
        mAdapter.notifyItemChanged(lastIndex);
        lastIndex = item;
        viewPager.setCurrentItem(item);

    }


    private void initRefresh() {
        //上拉加载与刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                // The id of the selected category is posted so that only the matching page loads
                // more; the indicator stops when "e_load_square_finish" arrives.
                LiveEventBus.get("e_load_square").post(categoryBeanList.get(lastIndex).getId());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                LiveEventBus.get("e_refresh_square").post(categoryBeanList.get(lastIndex).getId());
                // A refresh also reloads the banner ads as well as the selected category's list.
                doReq();
            }
        });

    }

    /**
     * 显示广告条
     */
    public void showAd(List<AdBean> list) {
        // A null or empty result leaves the banner showing whatever it had before.
        if (CollectionUtils.isNotEmpty(list)) {
            banner_view.refreshData(list);
        }
    }

    /**
     * 显示训练计划
     */
    public void showMyTrain(TrainInfoBean trainInfoBean) {
        // The dialog is dismissed before the null check, so a failed lookup still clears the
        // dialog opened by the banner click.
        ProgressManager.getInstance().dismiss();
        if (trainInfoBean != null) {
            // isJoin 0 or 2 opens the join screen; any other value opens the detail screen.
            if (trainInfoBean.getIsJoin() == 0 || trainInfoBean.getIsJoin() == 2) {
                TcJoinActivity.launch(context, trainInfoBean.getId());
            } else {
                TcDetailActivity.launch(context, trainInfoBean.getId());
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_square;
    }

    @OnClick({R.id.tv_search, R.id.ib_more})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                SquareSearchActivity.launch(context);
                break;
            case R.id.ib_more:
                // The current selection index is passed to the category screen.
                SportTypeActivity.launch(context, lastIndex);
                break;
        }
    }
}
