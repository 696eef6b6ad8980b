package com.jalmetor.lzn.ui.message;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.MessageSystemAdapter;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.SystemMessageBean;
import com.jalmetor.lzn.present.MessageSystemPresent;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageSystemActivity extends BaseActivity<MessageSystemPresent> {

    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;
    private MessageSystemAdapter mAdapter;
    private int page = 1;
    private List<String> systemMessageBeanList;

    @Override
    public void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            initToolBar(title);
        }
        initAdapter();
        initRefresh();
        getP().getMessage(page, 10);
        getP().readMessage();
    }

    private void initAdapter() {
        systemMessageBeanList = new ArrayList<>();
        mAdapter = new MessageSystemAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(mAdapter);

        mAdapter.setRecItemClick(new RecyclerItemCallback<SystemMessageBean, MessageSystemAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, SystemMessageBean model, int tag, MessageSystemAdapter.ViewHolder holder) {
                MessageDetailActivity.launch(context, model.getTitle(), model.getContent());
            }
        });
        mAdapter.setItemChildClickListener((view, position, model) -> {
            if (model.isChoice()) {
                systemMessageBeanList.add(model.getId() + "");
            } else {
                systemMessageBeanList.remove(model.getId() + "");
            }
            rv_list.post(() -> mAdapter.notifyItemChanged(position));
        });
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

    @Override
    public int getLayoutId() {
        return R.layout.layout_message;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.system_message;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_delete;
    }

    @Override
    public MessageSystemPresent newP() {
        return new MessageSystemPresent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            if (CollectionUtils.isEmpty(systemMessageBeanList)) {
                ToastUtils.show(context, getString(R.string.choice_message_tip));
            } else {
                String msgId = systemMessageBeanList.get(0);
                for (int i = 1; i < systemMessageBeanList.size(); i++) {
                    msgId += getString(R.string.comma) + systemMessageBeanList.get(i);
                }
                getP().deleteMessage(msgId);
            }

        }
        return super.onOptionsItemSelected(item);
    }

    public void showData(PageBean<SystemMessageBean> data) {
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

        if (mAdapter.getItemCount() < 1) {
            page = 1;
            ll_layout.setEmptyImage(R.mipmap.ic_empty_no_content);
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
    }

    public void deleteSuccess() {
        int size = mAdapter.getDataSource().size();
        if (size > 0) {
            for (int i = size - 1; i >= 0; i--) {
                for (int j = 0; j < systemMessageBeanList.size(); j++) {
                    if (systemMessageBeanList.get(j).equals(
                        mAdapter.getDataSource().get(i).getId() + "")) {
                        mAdapter.getDataSource().remove(i);
                        break;
                    }
                }
            }
        }
        // 各行绑定时记下了自己的位置，删除后全部重新绑定；已删除的不再算作选中
        mAdapter.notifyDataSetChanged();
        systemMessageBeanList.clear();

    }

    public void readSuccess() {
        LiveEventBus
            .get("e_update_system_msg")
            .post(true);
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(MessageSystemActivity.class).launch();
    }
}
