/*
 * Shows the fans list as a pull-to-refresh list that loads ten entries per request through the
 * presenter. The page field is shared by the first load, load-more, refresh and retry: load-more
 * raises it before it asks for the next page, refresh and retry set it back to 1, and showError
 * lowers it again after a failed load-more. showData renders a returned page, either replacing or
 * appending rows. Tapping a row opens that person's profile, and a row's child view sends a follow
 * request whose success handler marks the row at the same position.
 */
package com.jalmetor.lzn.ui.personal;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.FansAdapter;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.FansBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.present.FansPresent;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

public class FansActivity extends BaseActivity<FansPresent> {

    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;

    private FansAdapter mAdapter;

    /**
     * Number of the last page asked for, starting at 1.
     */
    private int page = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        initRefresh();

        // The first request runs only after the adapter and listeners exist, so the loading state
        // that initRefresh shows can be replaced by showData or showError.
        getP().getFans(page, 10);
    }

    @Override
    public FansPresent newP() {
        return new FansPresent();
    }

    private void initAdapter() {
        mAdapter = new FansAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(mAdapter);
        mAdapter.setRecItemClick(new RecyclerItemCallback<FansBean, FansAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, FansBean model, int tag, FansAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                PersonalActivity.launch(context, model.getId());
            }
        });

        // The adapter position goes along with the id so that followSuccess can update that same
        // row.
        mAdapter.setItemChildClickListener((view, position,  bean) -> getP().follow(bean.getId(), position));
    }

    private void initRefresh() {
        ll_layout.showLoading();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request. If the request fails, showError lowers it
                // again, so the next pull asks for the same page.
                page += 1;
                getP().getFans(page, 10);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getP().getFans(page, 10);
                // Load-more is turned on again because showData turns it off after the last page.
                refreshLayout.setEnableLoadMore(true);
            }
        });

        ll_layout.setRetryListener(v -> {
            ll_layout.showLoading();
            // Retry always starts over from page 1.
            page = 1;
            getP().getFans(page, 10);
        });
    }

    @Override
    public void showError(NetError error) {
        super.showError(error);
        // The page is lowered only for a failed load-more past page 1. For example, if page 3
        // fails, page goes back to 2, and the next load-more asks for 3 again. The check runs
        // before finishLoadMore ends the loading state.
        if (refreshLayout.isLoading() && page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void showData(PageBean<FansBean> bean){
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // When the result is null or empty, rows are cleared only on page 1. On a later page the
        // rows already shown stay as they are.
        if (bean == null || !CollectionUtils.isNotEmpty(bean.records)) {
            if (page == 1) {
                mAdapter.clearData();
            }
        } else {
            // The server's current page decides between appending and replacing. For example,
            // current 2 appends and current 1 replaces.
            if (bean.current > 1) {
                mAdapter.addData(bean.records);
            } else {
                mAdapter.setData(bean.records);
            }
            // Load-more stays on while more pages remain. For example, pages 3 with current 3
            // turns it off.
            refreshLayout.setEnableLoadMore(bean.pages > bean.current);
        }

        // An empty list goes back to page 1 and shows the empty view.
        if (mAdapter.getItemCount() < 1) {
            page = 1;
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
    }

    public void followSuccess(int position){
        // The position must still point at the same row that was clicked. A list that has changed
        // since then could mark the wrong entry.
        mAdapter.getDataSource().get(position).setAttention(true);
        mAdapter.notifyItemChanged(position);
        ToastUtils.show(context, getString(R.string.do_follow));
    }

    public static void launch(Activity activity){
        Router.newIntent(activity).to(FansActivity.class).launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fans;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.fans;
    }
}
