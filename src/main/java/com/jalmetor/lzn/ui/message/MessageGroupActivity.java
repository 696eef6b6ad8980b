package com.jalmetor.lzn.ui.message;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.MessageGroupAdapter;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.MessageBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.TrainMessageBean;
import com.jalmetor.lzn.present.MessageGroupPresent;
import com.jalmetor.lzn.ui.task.HomeWorkReviewActivity;
import com.jalmetor.lzn.ui.task.TcTaskDetailActivity;
import com.jalmetor.lzn.ui.tc.TcDetailActivity;
import com.jalmetor.lzn.ui.tc.TcNotifyActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageGroupActivity extends BaseActivity<MessageGroupPresent> {

    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;
    private List<MessageBean> mList;
    private MessageGroupAdapter mAdapter;
    private int page = 1;
    private boolean isFirst = true;
    private int trainCampId = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("param_INFO");
        trainCampId = getIntent().getIntExtra("param_data",0);
        if (!TextUtils.isEmpty(title)) {
            initToolBar(title);
        }
        initAdapter();
        initRefresh();
        getP().getMessage(trainCampId,page, 10);
        getP().readMessage(trainCampId+"");
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new MessageGroupAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(mAdapter);

        mAdapter.setRecItemClick(new RecyclerItemCallback<TrainMessageBean, MessageGroupAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, TrainMessageBean model, int tag, MessageGroupAdapter.ViewHolder holder) {
                //1任务 2公告 3教学批阅 4作业 6训练营
                if (model.getCode() == 1) {
                    TcTaskDetailActivity.launch(context, model.getLinkDataId());
                } else if (model.getCode() == 2) {
                    TcNotifyActivity.launch(context, model.getLinkDataId(), getString(R.string.notify));
                } else if (model.getCode() == 3) {
                    HomeWorkReviewActivity.launch(context, model.getLinkDataId(), true);
                } else if (model.getCode() == 4) {
                    HomeWorkReviewActivity.launch(context, model.getLinkDataId(), false);
                }else if(model.getCode() == 6){
                    TcDetailActivity.launch(context,model.getTrainCampId());
                }
                mAdapter.getDataSource().get(position).setRead(true);
            }
        });
    }

    private void initRefresh() {
        ll_layout.showLoading();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getP().getMessage(trainCampId,page, 10);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getP().getMessage(trainCampId,page, 10);
                refreshLayout.setEnableLoadMore(true);
            }
        });
        ll_layout.setRetryListener(view -> {
            ll_layout.showLoading();
            page = 1;
            getP().getMessage(trainCampId,page, 10);
        });
    }

    public void showData(PageBean<TrainMessageBean> data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (data == null || CollectionUtils.isEmpty(data.records)) {
            if (page == 1) {
                mAdapter.clearData();
            }
        } else {
            if (data.current > 1) {
                mAdapter.addData(data.records);
            } else {
                mAdapter.setData(data.records);
            }
            refreshLayout.setEnableLoadMore(data.pages > data.current);
        }

        if (mAdapter.getItemCount() < 1){
            page = 1;
            ll_layout.setEmptyImage(R.mipmap.ic_empty_no_content);
            ll_layout.showEmpty();
        }else{
            ll_layout.showContent();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_message;
    }

    @Override
    public MessageGroupPresent newP() {
        return new MessageGroupPresent();
    }

    public void readSuccess() {
        LiveEventBus.get("e_update_group_msg").post(trainCampId);
    }

    public static void launch(Activity activity,int trainCampId,String title) {
        Router.newIntent(activity).to(MessageGroupActivity.class)
                .putInt("param_data", trainCampId)
                .putString("param_INFO", title)
                .launch();
    }
}
