package com.jalmetor.lzn.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.TcAdapter;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.TrainBean;
import com.jalmetor.lzn.present.PersonalTcPresent;
import com.jalmetor.lzn.ui.tc.TcDetailActivity;
import com.jalmetor.lzn.ui.tc.TcJoinActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

/**
 * 个人主页：该用户展示的训练营
 */
public class PersonalTcFragment extends BaseFragment<PersonalTcPresent> {
    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;

    private TcAdapter mAdapter;
    private int page = 1;
    //主页所属用户
    private int userId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_tc;
    }

    @Override
    public PersonalTcPresent newP() {
        return new PersonalTcPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //作为起始页时没有参数，从宿主页面取
        if (getArguments() != null && getArguments().containsKey("param_data")) {
            userId = getArguments().getInt("param_data");
        } else {
            userId = context.getIntent().getIntExtra("param_data", 0);
        }
        initAdapter();
        initRefresh();
        getData();

        //主页下拉刷新
        LiveEventBus.get("e_refresh_tc", Boolean.class).observe(this, aBoolean -> {
            page = 1;
            getData();
        });
    }

    /**
     * 参数按接口顺序传入：被查看的用户、页码、每页数量
     */
    private void getData() {
        getP().getMyTrain(userId, page, 10);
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
                if (model.getIsJoin() == 1) {
                    TcDetailActivity.launch(context, model.getId());
                } else {
                    TcJoinActivity.launch(context, model, true);
                }
            }
        });
    }

    private void initRefresh() {
        ll_layout.showLoading();
        //下拉刷新由主页负责
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        ll_layout.setRetryListener(v -> {
            ll_layout.showLoading();
            page = 1;
            getData();
        });
    }

    public void showMyTrain(PageBean<TrainBean> data) {
        refreshLayout.finishLoadMore();
        if (page == 1) {
            LiveEventBus.get("e_refresh_tc_finish").post(true);
        }
        if (data != null && CollectionUtils.isNotEmpty(data.records)) {
            if (data.current > 1) {
                mAdapter.addData(data.records);
            } else {
                mAdapter.setData(data.records);
            }
            refreshLayout.setEnableLoadMore(data.pages > data.current);
        } else {
            if (page == 1) {
                mAdapter.clearData();
            }
            refreshLayout.setEnableLoadMore(false);
        }
        if (mAdapter.getItemCount() < 1) {
            page = 1;
            ll_layout.setEmptyImage(R.mipmap.ic_empty_no_content);
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
    }

    @Override
    public void showError(NetError error) {
        super.showError(error);
        refreshLayout.finishLoadMore();
        LiveEventBus.get("e_refresh_tc_finish").post(true);
        if (page > 1) {
            page--;
        }
        if (mAdapter.getItemCount() < 1) {
            ll_layout.showContent();
        }
    }
}
