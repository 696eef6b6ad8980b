package com.jalmetor.lzn.ui.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.MessageAdapter;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.TrainOfMessageBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.present.MessagePresent;
import com.jalmetor.lzn.util.CollectionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

public class MessageActivity extends BaseActivity<MessagePresent> {

    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    private MessageAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;
    private int page = 1;
    private TextView tv_msg_num;
    private CircleImageView civ_message;

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        initRefresh();
        getP().getMessage(page, 10);
        getP().getUnReadMessage();

        LiveEventBus
                .get("e_update_system_msg",Boolean.class)
                .observe(this, value -> {
                    setMessage(0);
                });
        LiveEventBus
                .get("e_update_group_msg",Integer.class)
                .observe(this, value -> {
                    //tcId
                    List<TrainOfMessageBean> dataSource = mAdapter.getDataSource();
                    for (int i = 0; i < dataSource.size(); i++) {
                        if (dataSource.get(i).getTrainCampId() == value){
                            mAdapter.getDataSource().get(i).setNoReadNum(0);
                            mAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                });
    }

    private void initAdapter() {
        mAdapter = new MessageAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(mAdapter);

        addHeader();

        mAdapter.setRecItemClick(new RecyclerItemCallback<TrainOfMessageBean, MessageAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, TrainOfMessageBean model, int tag, MessageAdapter.ViewHolder holder) {
                MessageGroupActivity.launch(context,model.getTrainCampId(),model.getTrainCampName());
            }
        });
    }

    private void addHeader() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(R.string.system_message);
        civ_message = view.findViewById(R.id.civ_message);
        tv_msg_num = view.findViewById(R.id.tv_msg_num);
        setMessage(Config.getInstance().getAccountBean().getJpushMessageCount());
        rv_list.addHeaderView(view);
        view.setOnClickListener(v -> MessageSystemActivity.launch(context));
    }

    public void setMessage(int num){
        if (num == 0) {
            tv_msg_num.setVisibility(View.INVISIBLE);
            civ_message.setVisibility(View.INVISIBLE);
        } else {
            tv_msg_num.setVisibility(View.VISIBLE);
            civ_message.setVisibility(View.VISIBLE);
            tv_msg_num.setText(num + "");
        }
    }

    private void initRefresh() {
        ll_layout.showLoading();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getP().getMessage(page, 10);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getP().getMessage(page, 10);
                refreshLayout.setEnableLoadMore(true);
            }
        });
        ll_layout.setRetryListener(view -> {
            ll_layout.showLoading();
            page = 1;
            getP().getMessage(page, 10);
        });
    }

    public void showData(PageBean<TrainOfMessageBean> data) {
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
        ll_layout.showContent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_message;
    }

    @Override
    public MessagePresent newP() {
        return new MessagePresent();
    }

    @Override
    public int getToolBarTitle() {
        return R.string.message;
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(MessageActivity.class).launch();
    }
}
