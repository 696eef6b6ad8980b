/*
 * Shows all TrainBean items in a two-column grid, ten per request. initData sets up the adapter
 * and refresh listeners, then loads page 1 through the presenter, which replies through showTrain.
 * The page and key fields are shared by the first load, refresh, load-more and search events. A
 * string posted on the e_search_all_tc bus resets paging to 1 and becomes the filter for every
 * later request.
 */
package com.jalmetor.lzn.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.HalfTcAdapter;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.TrainBean;
import com.jalmetor.lzn.bean.UserBean;
import com.jalmetor.lzn.present.TcAllPresent;
import com.jalmetor.lzn.ui.tc.TcDetailActivity;
import com.jalmetor.lzn.ui.tc.TcJoinActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

public class TcAllFragment extends BaseFragment<TcAllPresent> {
    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;

    private HalfTcAdapter mAdapter;
    /**
     * Page to request next: reset to 1 by refresh, search or an empty list, and incremented before
     * each load-more request.
     */
    private int page = 1;
    /**
     * Filter sent with each request; it is null until a search event sets it.
     */
    private String key;

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        initRefresh();

        getP().getTrain(page,10, key);
        // The fragment is the lifecycle owner, so the observer is removed when the fragment is
        // destroyed.
        LiveEventBus.get("e_search_all_tc", String.class).observe(this, k -> {
            page = 1;
            key = k;
            ll_layout.showLoading();
            getP().getTrain(page,10, key);
        });
    }

    private void initAdapter(){
        mAdapter = new HalfTcAdapter(context);

        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new GridLayoutManager(context, 2));
        rv_list.setAdapter(mAdapter);

        mAdapter.setRecItemClick(new RecyclerItemCallback<TrainBean, HalfTcAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, TrainBean model, int tag, HalfTcAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Items with isJoin 1 open details by id; all others open the join screen with the
                // bean.
                if (model.getIsJoin() == 1){
                    TcDetailActivity.launch(context, model.getId());
                }else {
                    TcJoinActivity.launch(context, model, true);
                }
            }
        });
    }

    private void initRefresh(){
        ll_layout.showLoading();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getP().getTrain(page,10, key);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getP().getTrain(page,10, key);
                // Re-enabled because showTrain switches load-more off after the last page.
                refreshLayout.setEnableLoadMore(true);
            }
        });

        ll_layout.setRetryListener(v -> {
            ll_layout.showContent();
        });
    }

    @Override
    public TcAllPresent newP() {
        return new TcAllPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_tc_all;
    }

    public void searchUser(UserBean userBean) {

    }

    /**
     * A current above 1 appends records, and anything else replaces the list. Load-more stays on
     * while pages exceeds current; for example, pages 3 and current 3 turns it off. An empty or
     * null result clears rows only when page is 1.
     */
    public void showTrain(String key,PageBean<TrainBean> trainBeans) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if(trainBeans != null && CollectionUtils.isNotEmpty(trainBeans.records)){
            if(trainBeans.current > 1){
                mAdapter.addData(trainBeans.records);
            }else {
                mAdapter.setData(trainBeans.records);
            }
            refreshLayout.setEnableLoadMore(trainBeans.pages > trainBeans.current);
        }else {
            if(page == 1){
                mAdapter.clearData();
            }
        }

        // An empty list resets page to 1 and picks the no-match image when the key argument is
        // set, or the plain empty image when it is not.
        if(mAdapter.getItemCount() < 1){
            page = 1;
            ll_layout.setEmptyImage(TextUtils.isEmpty(key) ?
                    R.mipmap.ic_empty_no_content : R.mipmap.ic_no_key);
            ll_layout.showEmpty();
        }else {
            ll_layout.showContent();
        }
    }
}
