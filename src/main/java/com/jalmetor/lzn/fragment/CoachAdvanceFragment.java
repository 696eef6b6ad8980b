/*
 * Lists the advanced coaches for the id passed in the host activity's intent, reloading on
 * pull-to-refresh or on a search sent through the event bus. Item and child clicks open a coach's
 * profile or a class screen. Follow toggles go to the presenter with the row position, and the
 * presenter reports back through followSuccess or cancelFollowSuccess. showTrain receives each
 * result and picks the content or empty view.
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
import com.jalmetor.lzn.adapter.CoachSuperAdapter;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.AllCoachBean;
import com.jalmetor.lzn.present.CoachAdvancePresent;
import com.jalmetor.lzn.ui.personal.PersonalActivity;
import com.jalmetor.lzn.ui.tc.TcDetailActivity;
import com.jalmetor.lzn.ui.tc.TcJoinActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

public class CoachAdvanceFragment extends BaseFragment<CoachAdvancePresent> {


    @BindView(R.id.rv_list)
    XRecyclerView rv_list;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;


    private CoachSuperAdapter mAdapter;
    /**
     * Id read from the activity's "param_id" extra, 0 when absent, and sent with every request.
     */
    private int id;


    @Override
    public int getLayoutId() {
        return R.layout.layout_coach_advance;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        id = context.getIntent().getIntExtra("param_id", 0);

        initAdapter();
        initRefresh();

        // The first load uses an empty search, so the full list is shown.
        getP().getSuperCoach(id, "");

        // Each search from another screen shows the loading view and requests the list filtered by
        // that text.
        LiveEventBus.get("e_search_super", String.class).observe(this, search -> {
            ll_layout.showLoading();
            getP().getSuperCoach(id, search);
        });
    }

    private void initAdapter() {
        mAdapter = new CoachSuperAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(mAdapter);

        mAdapter.setRecItemClick(new RecyclerItemCallback<AllCoachBean, CoachSuperAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, AllCoachBean model, int tag, CoachSuperAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                PersonalActivity.launch(context, model.getId());
            }
        });

        //大师课详情
        mAdapter.setItemChildChildListener((v, pos, data, id) -> {
            // The lambda's id shadows the field and is the id the adapter reports for this click.
            // Otherwise the class opens its detail screen only if already joined (isJoin 1), and
            // the join screen if not.
            if (data.isAll()) {
                PersonalActivity.launch(context, id);
            } else {
                if (data.getIsJoin() == 1) {
                    TcDetailActivity.launch(context, data.getId());
                } else {
                    TcJoinActivity.launch(context, data.getId());
                }
            }

        });

        //关注.取消
        mAdapter.setItemChildClickListener((v, pos, data) -> {
            // The row position travels with the request, so the success callback can update that
            // same row.
            if (data.getIsAttention() == 0) {
                getP().doFollow(data.getId() + "", pos);
            } else {
                getP().doCancelFollow(data.getId() + "", pos);
            }
        });
    }

    private void initRefresh() {

        ll_layout.showLoading();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always drops any active search text.
                getP().getSuperCoach(id, "");
            }
        });
        ll_layout.setRetryListener(v -> {

            ll_layout.showContent();

        });
    }

    public void followSuccess(int pos) {
        // The position must still point at the same coach when the response arrives. The flag is
        // updated in place, and only that row is redrawn.
        AllCoachBean bean = (AllCoachBean) mAdapter.getDataSource().get(pos);
        bean.setIsAttention(1);
        mAdapter.notifyItemChanged(pos);
    }

    public void cancelFollowSuccess(int pos) {
        AllCoachBean bean = (AllCoachBean) mAdapter.getDataSource().get(pos);
        bean.setIsAttention(0);
        mAdapter.notifyItemChanged(pos);
    }

    @Override
    public CoachAdvancePresent newP() {
        return new CoachAdvancePresent();
    }

    public void showTrain(String search, List<AllCoachBean> list) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // A non-empty result replaces the data, and an empty one clears it.
        if(CollectionUtils.isNotEmpty(list)) {
            mAdapter.setData(list);
        }else{
            mAdapter.clearData();
        }

        if (mAdapter.getItemCount() < 1) {
            // An empty search result shows the no-coach image, while an empty unfiltered list
            // shows the generic no-content image.
            ll_layout.setEmptyImage(TextUtils.isEmpty(search)?R.mipmap.ic_empty_no_content:R.mipmap.ic_empty_no_coach);
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
    }
}
