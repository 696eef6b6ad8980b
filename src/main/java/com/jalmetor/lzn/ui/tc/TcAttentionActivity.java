/*
 * Shows a paged list of entries for the training id passed at launch and lets each be answered
 * with an audit value of 0 or 1. initData reads the extras, wires the adapter and pull-to-refresh,
 * then asks the presenter for page 1 with 10 rows. The presenter answers through showNotify for
 * list pages, showResult after an audit request and showError on failure. The page counter is
 * shared between the refresh callbacks and those replies; a successful audit removes its row
 * locally and broadcasts whether the list is now empty.
 */
package com.jalmetor.lzn.ui.tc;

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

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.TcAttentionAdapter;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.ApplyBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.VerifyBean;
import com.jalmetor.lzn.present.TcAttentionPresent;
import com.jalmetor.lzn.util.CollectionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

public class TcAttentionActivity extends BaseActivity<TcAttentionPresent>  {

   @BindView(R.id.rv_list)
   XRecyclerView rv_list;
   @BindView(R.id.refreshLayout)
   SmartRefreshLayout refreshLayout;
   @BindView(R.id.ll_layout)
   LoadingLayout ll_layout;

   /**
    * Last page requested, counted from 1; raised by load-more, reset by refresh and when the list
    * ends up empty.
    */
   private int page =1;
   private TcAttentionAdapter mAdapter;
   /**
    * Read from the "param_data" and "param_INFO" extras, each 0 when missing.
    */
   private int trainId,role;

    @Override
    public int getLayoutId() {
        return R.layout.layout_attention;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.attention_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        trainId= getIntent().getIntExtra("param_data",0);
        role =  getIntent().getIntExtra("param_INFO",0);
        // Role 4 leaves the screen unwired: no adapter, no refresh listener and no request are set
        // up.
        if (role==4)return;
        initAdapter();
        initRefresh();
        getP().getNotify(trainId,page,10);
    }

    @Override
    public TcAttentionPresent newP() {
        return new TcAttentionPresent();
    }

    private void initAdapter() {
        mAdapter = new TcAttentionAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(mAdapter);
        mAdapter.setRecItemClick(new RecyclerItemCallback<ApplyBean, TcAttentionAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, ApplyBean model, int tag, TcAttentionAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                VerifyBean verifyBean = new VerifyBean();
                verifyBean.setAudit(0);
                verifyBean.setId(model.getId());
                getP().agree(position,verifyBean);
            }
        });

        // A click on a child view inside a row sends audit 1 for that entry instead.
        mAdapter.setItemChildClickListener((view1, layoutPosition, obj) -> {
            VerifyBean verifyBean = new VerifyBean();
            verifyBean.setAudit(1);
            verifyBean.setId(obj.getId());
            getP().agree(layoutPosition,verifyBean);
        });
    }

    private void initRefresh(){
        ll_layout.showLoading();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; if the request fails, showError steps it back.
                page++;
                getP().getNotify(trainId,page,10);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                getP().getNotify(trainId,page,10);
                // showNotify turns load-more off on the last page, so a refresh turns it back on.
                refreshLayout.setEnableLoadMore(true);
            }
        });

        ll_layout.setRetryListener(v -> {
            ll_layout.showContent();
        });
    }

    @Override
    public void showError(NetError error) {
        super.showError(error);
        // Only a failed load-more past page 1 is undone, e.g. page 3 fails and the counter returns
        // to 2 so the next pull asks for 3 again; isLoading is read before finishLoadMore ends the
        // loading state.
        if (refreshLayout.isLoading() && page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void showResult(int position) {
        // Guards against a stale position, e.g. after a refresh shortened the list, so remove only
        // runs when position is below the size.
        if(CollectionUtils.isNotEmpty(mAdapter.getDataSource()) && mAdapter.getDataSource().size() > position) {
            mAdapter.getDataSource().remove(position);
            mAdapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Posts true when the last row was just removed, false while rows remain.
            LiveEventBus.get("e_update_tc_msg").post(CollectionUtils.isEmpty(mAdapter.getDataSource()));
        }
    }

    public void showNotify(PageBean<ApplyBean> result) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (result != null && CollectionUtils.isNotEmpty(result.records)) {
            // The server's current page, not the local counter, decides between appending and
            // replacing.
            if (result.current > 1) {
                mAdapter.addData(result.records);
            } else {
                mAdapter.setData(result.records);
            }
            // E.g. pages 3 with current 2 keeps load-more on; current 3 turns it off.
            refreshLayout.setEnableLoadMore(result.pages > result.current);
        } else if (page == 1) {
            mAdapter.clearData();
        }

        if (mAdapter.getItemCount() < 1) {
            // With no rows shown, the counter goes back to 1 so the next load-more asks for page
            // 2.
            page = 1;
            ll_layout.setEmptyImage(R.mipmap.ic_empty_no_content);
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
    }


    /**
     * Passes trainId and role under the keys initData reads back.
     */
    public static void launch(Activity activity,int trainId,int role) {
        Router.newIntent(activity).to(TcAttentionActivity.class).putInt("param_data",trainId).putInt("param_INFO",role).launch();
    }
}
