/*
 * Shows a paged list of coaches that the presenter loads 10 at a time, filtered by an optional
 * search key. Every load goes through getSuperCoach, and the presenter answers through showTrain,
 * which replaces or appends rows depending on the returned page number. Pull-to-refresh, the
 * search event and the square-refresh event all reset to page 1, and load-more moves to the next
 * page, so the page and key fields are the state all these paths share. Follow taps go to the
 * presenter with the row position, which comes back through followSuccess or cancelFollowSuccess
 * to flip that row's flag.
 */
package com.jalmetor.lzn.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.CoachAllAdapter;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.AllCoachBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.present.CoachAllPresent;
import com.jalmetor.lzn.ui.personal.PersonalActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

public class CoachAllFragment extends BaseFragment<CoachAllPresent> {
    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;

    private CoachAllAdapter mAdapter;

    /**
     * Next 1-based page to request. It is reset to 1 by refresh, search and square refresh, and by
     * showTrain whenever the list ends up empty.
     */
    private int page = 1;
    /**
     * Starts as null, so the first request is unfiltered. A search event replaces it, and it is
     * kept for later refreshes and load-more calls.
     */
    private String key ;

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        initRefresh();
        // Runs after the adapter and refresh listener exist, because showTrain needs both when the
        // answer arrives.
        getP().getSuperCoach(page,10,key);

        // A new key starts a new result set, so paging restarts at 1. The loading view stays up
        // until showTrain switches to content or empty.
        LiveEventBus.get("e_search_all_COACH", String.class).observe(this, s -> {
            page = 1;
            key = s;
            ll_layout.showLoading();
            getP().getSuperCoach(page,10,key);
        });

        //收到通知，刷新所有列表
        LiveEventBus.get("refresh_square", Boolean.class).observe(this, aBoolean ->{
            // Reloads from page 1 but keeps the current search key.
            page = 1;
            ll_layout.showLoading();
            getP().getSuperCoach(page,10,key);
        });

    }

    private void initAdapter() {
        mAdapter = new CoachAllAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(mAdapter);

        mAdapter.setRecItemClick(new RecyclerItemCallback<AllCoachBean, CoachAllAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position,AllCoachBean model, int tag, CoachAllAdapter.ViewHolder holder) {
                super.onItemClick(position,model, tag, holder);
                PersonalActivity.launch(context,model.getId());
            }
        });

        mAdapter.setItemChildClickListener(((view, position, model) -> {
            // An isAttention of 0 means not followed, so a tap follows; any other value cancels.
            // The position is passed along so the presenter's callback can update the same row.
            if(model.getIsAttention() == 0){
                getP().doFollow(model.getId() + "", position);
            }else{
                getP().doCancelFollow(model.getId() + "", position);
            }
        }));
    }

    private void initRefresh(){
        // Covers the list until the first showTrain call replaces it with content or the empty
        // view.
        ll_layout.showLoading();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getP().getSuperCoach(page,10,key);
                // showTrain may have turned load-more off on the last page, so a refresh turns it
                // back on.
                refreshLayout.setEnableLoadMore(true);
            }


            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is increased before the request. showTrain only resets it to 1 if the
                // adapter ends up with no rows.
                page++;
                getP().getSuperCoach(page,10,key);
            }
        });

        ll_layout.setRetryListener(v -> {
            ll_layout.showContent();
        });
    }

    @Override
    public CoachAllPresent newP() {
        return new CoachAllPresent();
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_coach_all;
    }

    /**
     * The position must still point at the same coach as when the follow was requested, because
     * the flag is set by index into the current data.
     */
    public void followSuccess(int position) {
        mAdapter.getDataSource().get(position).setIsAttention(1);
        mAdapter.notifyItemChanged(position);
    }

    public void cancelFollowSuccess(int position) {
        mAdapter.getDataSource().get(position).setIsAttention(0);
        mAdapter.notifyItemChanged(position);
    }

    /**
     * The key parameter, not the field, chooses the empty image. Both finish calls are made
     * because either a refresh or a load-more may be pending. A current above 1 appends and
     * anything else replaces. Load-more stays on only while pages is greater than current: with
     * pages 3 and current 2 it stays on, and with current 3 it turns off. An empty answer clears
     * the rows only when the field page is 1, so an empty later page keeps the rows already shown.
     */
    public void showTrain(String key,PageBean<AllCoachBean> pageBean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (pageBean != null && CollectionUtils.isNotEmpty(pageBean.records)) {
            if (pageBean.current > 1) {
                mAdapter.addData(pageBean.records);
            } else {
                mAdapter.setData(pageBean.records);
            }
            refreshLayout.setEnableLoadMore(pageBean.pages > pageBean.current);
        } else {
            if (page == 1) {
                mAdapter.clearData();
            }
        }
        if (mAdapter.getItemCount() < 1) {
            page = 1;
            // A null or empty key shows the generic no-content image; a non-empty key shows the
            // no-coach image.
            ll_layout.setEmptyImage(TextUtils.isEmpty(key) ? R.mipmap.ic_empty_no_content : R.mipmap.ic_empty_no_coach);
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
    }
}
