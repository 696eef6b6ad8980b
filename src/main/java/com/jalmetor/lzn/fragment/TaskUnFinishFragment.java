/*
 * Lists task entries for the id in dyId 10 per page, with pull-to-refresh, load-more and a retry
 * action on the loading view. initData reads dyId from the host activity's intent, prepares the
 * adapter and listeners, then requests page 1. Refresh, load-more and retry all reuse getTaskState
 * with the shared page counter, and showData merges each reply into the adapter and updates the
 * refresh and loading states. Tapping a row opens that user's profile.
 */
package com.jalmetor.lzn.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.TaskStateAdapter;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.TaskStateBean;
import com.jalmetor.lzn.present.TaskUnFinishPresent;
import com.jalmetor.lzn.ui.personal.PersonalActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

public class TaskUnFinishFragment extends BaseFragment<TaskUnFinishPresent> {
    private TaskStateAdapter mAdapter;
    /**
     * Last requested page: load-more adds one, and refresh and retry set it back to 1.
     */
    private int page = 1;
    /**
     * Fixed at false and sent as the first argument of every getTaskState call here.
     */
    private final boolean isComplete = false;
    private int dyId = 0;

    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Becomes 0 when the intent has no param_data extra.
        dyId = context.getIntent().getIntExtra("param_data", 0);
        initAdapter();
        initRefresh();
        getP().getTaskState(isComplete,dyId,page,10);
    }

    @Override
    public TaskUnFinishPresent newP() {
        return new TaskUnFinishPresent();
    }

    private void initAdapter(){
        mAdapter=new TaskStateAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(mAdapter);
        mAdapter.setRecItemClick(new RecyclerItemCallback<TaskStateBean, TaskStateAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, TaskStateBean model, int tag, TaskStateAdapter.ViewHolder holder) {
                PersonalActivity.launch(context,model.getUserId());
            }
        });
    }

    private void initRefresh(){
        ll_layout.showLoading();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getP().getTaskState(isComplete,dyId,page,10);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                getP().getTaskState(isComplete,dyId,page,10);
                // Re-enables load-more, which showData turns off after the final page.
                refreshlayout.setEnableLoadMore(true);
            }
        });
        ll_layout.setRetryListener(v -> {
            ll_layout.showLoading();
            page=1;
            getP().getTaskState(isComplete,dyId,page,10);
        });
    }

    public void showData(PageBean<TaskStateBean> data){
        ll_layout.showContent();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (data!=null&&CollectionUtils.isNotEmpty(data.records)){
            // The reply's current page, not the local counter, decides between appending (above 1)
            // and replacing (1).
            if (data.current>1){
                mAdapter.addData(data.records);
            }else {
                mAdapter.setData(data.records);
            }
            // For example, pages 5 with current 5 gives 5 > 5 false, so load-more is turned off.
            refreshLayout.setEnableLoadMore(data.pages>data.current);
        }else {
            // Missing or empty records clear the list only when page is 1; later empty pages keep
            // the rows.
            if (page==1) mAdapter.clearData();
        }
        // With no rows shown, the counter returns to 1, so the next load-more requests page 2.
        if (mAdapter.getItemCount()<1) page=1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_task_finish;
    }
}
