/*
 * Shows a paged list of the training camps linked to one user id, ten per request. initData reads
 * the id, sets up the adapter and the refresh listeners, then asks the presenter for page 1. The
 * presenter answers through showTrain, which appends or replaces rows, turns load-more on or off
 * and picks the empty or content view. Tapping a camp opens its detail screen or its join screen,
 * depending on the camp's join flag.
 */
package com.jalmetor.lzn.ui.tc;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.TcAdapter;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.TrainBean;
import com.jalmetor.lzn.present.TcPersonalPresent;
import com.jalmetor.lzn.util.CollectionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

/**
 * 用户的训练营列表
 */
public class TcPersonalActivity extends BaseActivity<TcPersonalPresent> {
    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;
    private TcAdapter mAdapter;
    /**
     * A 1-based page number shared by load-more, refresh and showTrain.
     */
    private int page = 1;
    private int userId;
    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is missing, and the key matches the one in launch.
        userId = getIntent().getIntExtra("param_id", 0);
        initAdapter();
        initRefresh();
        getP().getTrain(userId, page, 10);
    }

    @Override
    public TcPersonalPresent newP() {
        return new TcPersonalPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_tc_all;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.tc;
    }

    private void initAdapter() {
        mAdapter = new TcAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(mAdapter);
        mAdapter.setRecItemClick(new RecyclerItemCallback<TrainBean, TcAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, TrainBean model, int tag, TcAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // A join flag of 1 opens the camp's detail. Any other value opens the join screen
                // with the whole camp object and true.
                if (model.getIsJoin() == 1) {
                    TcDetailActivity.launch(context, model.getId());
                } else {
                    TcJoinActivity.launch(context,model,true);
                }
            }
        });
    }

    private void initRefresh() {
        ll_layout.showLoading();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, and nothing in this screen lowers it
                // again if the request fails.
                page++;
                getP().getTrain(userId, page, 10);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getP().getTrain(userId, page, 10);
                // Turns load-more back on after a reload, because showTrain turns it off once the
                // last page arrives.
                refreshLayout.setEnableLoadMore(true);
            }
        });
        // Retry only switches to the content view and sends no request.
        ll_layout.setRetryListener(view -> ll_layout.showContent());
    }

    public void showTrain(PageBean<TrainBean> bean){
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (bean != null && CollectionUtils.isNotEmpty(bean.records)) {
            // The server's current page decides the mode: current 1 replaces the rows and higher
            // pages append. Load-more stays on while pages is greater than current.
            if (bean.current > 1) {
                mAdapter.addData(bean.records);
            } else {
                mAdapter.setData(bean.records);
            }
            refreshLayout.setEnableLoadMore(bean.pages > bean.current);
        } else {
            // An empty first page clears the list, and an empty later page leaves the shown rows
            // unchanged.
            if (page == 1) {
                mAdapter.clearData();
            }
        }
        // An empty adapter resets page to 1, so the next load-more starts again from page 2.
        if (mAdapter.getItemCount() < 1) {
            page = 1;
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
    }

    /**
     * Writes the user id under the key that initData reads.
     */
    public static void launch(Activity activity, int userId) {
        Router.newIntent(activity)
                .to(TcPersonalActivity.class)
                .putInt("param_id", userId)
                .launch();
    }
}
