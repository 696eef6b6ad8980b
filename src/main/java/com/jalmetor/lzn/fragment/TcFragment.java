package com.jalmetor.lzn.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.TcAdapter;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.TrainBean;
import com.jalmetor.lzn.present.TcPresent;
import com.jalmetor.lzn.ui.tc.CreateTcActivity;
import com.jalmetor.lzn.ui.tc.TcDetailActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 训练营页：我创建的训练营、我加入的训练营，可创建训练营
 */
public class TcFragment extends BaseFragment<TcPresent> {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_my)
    RecyclerView rv_my;
    @BindView(R.id.rv_join)
    RecyclerView rv_join;
    @BindView(R.id.tv_my_empty)
    TextView tv_my_empty;
    @BindView(R.id.tv_join_empty)
    TextView tv_join_empty;

    private static final int PAGE_SIZE = 10;

    private TcAdapter myAdapter;
    private TcAdapter joinAdapter;

    private int myPage = 1;
    private int joinPage = 1;
    private boolean myHasMore = false;
    private boolean joinHasMore = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tc;
    }

    @Override
    public TcPresent newP() {
        return new TcPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        myAdapter = initAdapter(rv_my);
        joinAdapter = initAdapter(rv_join);
        initRefresh();
        refresh();

        //创建、解散、退出、转让训练营，或改了名称后刷新
        LiveEventBus.get("e_create_tc").observe(this, o -> refresh());
        LiveEventBus.get("e_quit_tc").observe(this, o -> refresh());
        LiveEventBus.get("e_transfer").observe(this, o -> {
            if (o instanceof Boolean) refresh();
        });
        LiveEventBus.get("e_update_info").observe(this, o -> {
            if (o instanceof String) refresh();
        });
        LiveEventBus.get("e_update_tc_msg").observe(this, o -> refresh());
    }

    private TcAdapter initAdapter(RecyclerView recyclerView) {
        TcAdapter adapter = new TcAdapter(context);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setRecItemClick(new RecyclerItemCallback<TrainBean, TcAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, TrainBean model, int tag, TcAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                TcDetailActivity.launch(context, model);
            }
        });
        return adapter;
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (myHasMore) {
                    myPage++;
                    getP().getMyTrain(myPage, PAGE_SIZE);
                }
                if (joinHasMore) {
                    joinPage++;
                    getP().getJoinTrain(joinPage, PAGE_SIZE);
                }
                if (!myHasMore && !joinHasMore) {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    private void refresh() {
        myPage = 1;
        joinPage = 1;
        getP().getMyTrain(myPage, PAGE_SIZE);
        getP().getJoinTrain(joinPage, PAGE_SIZE);
    }

    @OnClick(R.id.btn_create)
    void onClick(View view) {
        CreateTcActivity.launch(context);
    }

    /**
     * 我创建的训练营
     */
    public void showMyTrain(PageBean<TrainBean> data) {
        myHasMore = showList(myAdapter, data, myPage, tv_my_empty);
        finishLoad();
    }

    /**
     * 我加入的训练营
     */
    public void showJoinTrain(PageBean<TrainBean> data) {
        joinHasMore = showList(joinAdapter, data, joinPage, tv_join_empty);
        finishLoad();
    }

    /**
     * @return 是否还有下一页
     */
    private boolean showList(TcAdapter adapter, PageBean<TrainBean> data, int page, TextView emptyView) {
        boolean hasMore = false;
        if (data != null && CollectionUtils.isNotEmpty(data.records)) {
            if (data.current > 1) {
                adapter.addData(data.records);
            } else {
                adapter.setData(data.records);
            }
            hasMore = data.pages > data.current;
        } else if (page == 1) {
            adapter.clearData();
        }
        emptyView.setVisibility(adapter.getItemCount() < 1 ? View.VISIBLE : View.GONE);
        return hasMore;
    }

    private void finishLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(myHasMore || joinHasMore);
    }

    @Override
    public void showError(NetError error) {
        super.showError(error);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
