package com.jalmetor.lzn.ui.task;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.TcTaskAdapter;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.DynamicBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.RoleBean;
import com.jalmetor.lzn.bean.UpdateTrainTaskBean;
import com.jalmetor.lzn.present.TcTaskListPresent;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

/**
 * 训练营任务列表（队员只能查看，其他角色可发布任务、查看完成情况）
 */
public class TcTaskListActivity extends BaseActivity<TcTaskListPresent> {
    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;
    @BindView(R.id.toolbar_menu)
    TextView toolbar_menu;

    private TcTaskAdapter mAdapter;
    private int page = 1;
    private int trainId;
    private int role;

    @Override
    public void initData(Bundle savedInstanceState) {
        trainId = getIntent().getIntExtra("param_data", 0);
        role = getIntent().getIntExtra("param_INFO", 4);
        initAdapter();
        initRefresh();
        hideMenu();
        toolbar_menu.setOnClickListener(view -> CreateTaskActivity.launch(context, trainId));

        //发布了新任务
        LiveEventBus.get("e_create_task", Boolean.class).observe(this, aBoolean -> {
            page = 1;
            getData();
        });
        //修改了任务
        LiveEventBus.get("e_update_task", UpdateTrainTaskBean.class).observe(this, bean -> {
            for (int i = 0; i < mAdapter.getDataSource().size(); i++) {
                DynamicBean dynamicBean = mAdapter.getDataSource().get(i);
                if (dynamicBean.getDynamicId() == bean.getId()) {
                    dynamicBean.setTitle(bean.getTitle());
                    dynamicBean.setIntroduction(bean.getIntroduction());
                    mAdapter.notifyItemChanged(i);
                }
            }
        });
        //删除了任务（同一事件也用于删除成员，这里只处理任务 id）
        LiveEventBus.get("e_delete").observe(this, o -> {
            if (!(o instanceof Integer)) {
                return;
            }
            int dynamicId = (Integer) o;
            for (int i = 0; i < mAdapter.getDataSource().size(); i++) {
                if (mAdapter.getDataSource().get(i).getDynamicId() == dynamicId) {
                    mAdapter.getDataSource().remove(i);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
            if (mAdapter.getItemCount() < 1) {
                ll_layout.setEmptyImage(R.mipmap.ic_empty_no_content);
                ll_layout.showEmpty();
            }
        });
        refresh();
    }

    /**
     * 先取角色，再取任务列表
     */
    private void refresh() {
        ProgressManager.getInstance().doLoading(context);
        getP().getRole(trainId);
    }

    private void getData() {
        getP().getTaskList(trainId, page, 10);
    }

    private void hideMenu() {
        toolbar_menu.setVisibility(role == 4 ? View.GONE : View.VISIBLE);
    }

    private void initAdapter() {
        mAdapter = new TcTaskAdapter(context, role);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(mAdapter);
        mAdapter.setRecItemClick(new RecyclerItemCallback<DynamicBean, TcTaskAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, DynamicBean model, int tag, TcTaskAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                TcTaskDetailActivity.launch(context, model, role);
            }
        });
        //查看完成情况：自查任务看完成状态，提交作业的任务去点评
        mAdapter.setItemChildClickListener((view, position, model) -> {
            if (model.isSelfCheck()) {
                TcTaskStateActivity.launch(context, model.getDynamicId());
            } else {
                TaskFinishStateActivity.launch(context, model.getDynamicId());
            }
        });
    }

    private void initRefresh() {
        ll_layout.showLoading();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                refresh();
                refreshLayout.setEnableLoadMore(true);
            }
        });
        ll_layout.setRetryListener(view -> ll_layout.showContent());
    }

    @Override
    public TcTaskListPresent newP() {
        return new TcTaskListPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_tc_task_list;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.task;
    }

    public void showRole(RoleBean bean) {
        if (bean == null) {
            ProgressManager.getInstance().dismiss();
            getData();
            return;
        }
        if (bean.getRole() != role || mAdapter == null) {
            //角色变化后重新创建适配器（队员看不到完成情况入口）
            role = bean.getRole();
            initAdapter();
        }
        hideMenu();
        getData();
    }

    public void showTaskList(PageBean<DynamicBean> bean) {
        ProgressManager.getInstance().dismiss();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (bean != null && CollectionUtils.isNotEmpty(bean.records)) {
            if (bean.current > 1) {
                mAdapter.addData(bean.records);
            } else {
                mAdapter.setData(bean.records);
            }
            refreshLayout.setEnableLoadMore(bean.pages > bean.current);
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
        if (page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (mAdapter.getItemCount() < 1) {
            ll_layout.showContent();
        }
    }

    public static void launch(Activity activity, int trainCampId, int role) {
        Router.newIntent(activity)
                .to(TcTaskListActivity.class)
                .putInt("param_data", trainCampId)
                .putInt("param_INFO", role)
                .launch();
    }
}
