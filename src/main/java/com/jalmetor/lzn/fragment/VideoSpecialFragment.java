/*
 * Shows one category's videos in a horizontally scrolling list, loaded ten at a time. initData
 * sets up the adapter and the load-more listener, then requests page 1 from the presenter, which
 * returns results through showData. Each load-more advances page and requests the next one.
 */
package com.jalmetor.lzn.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.VideoSpecialAdapter;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.CategoryBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.SportVideoBean;
import com.jalmetor.lzn.present.VideoSpecialPresent;
import com.jalmetor.lzn.util.CollectionUtils;
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class VideoSpecialFragment extends BaseFragment<VideoSpecialPresent> {
    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.refreshLayoutHor)
    SmartRefreshHorizontal refreshLayoutHor;
    private VideoSpecialAdapter mAdapter;
    public CategoryBean categoryBean;
    private int page = 1;

    /**
     * The category is set straight on the field, so a fragment not built here has no category and
     * initData requests nothing.
     */
    public static VideoSpecialFragment newInstance(CategoryBean categoryBean) {
        VideoSpecialFragment fragment = new VideoSpecialFragment();
        fragment.categoryBean = categoryBean;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_special;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        initRefresh();
        if (categoryBean != null) {
            getP().getVideo(categoryBean.getId(), page, 10);
        }
    }

    @Override
    public VideoSpecialPresent newP() {
        return new VideoSpecialPresent();
    }

    private void initAdapter() {
        mAdapter = new VideoSpecialAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv_list.setAdapter(mAdapter);
        // Item taps are received but nothing happens.
        mAdapter.setRecItemClick(new RecyclerItemCallback<SportVideoBean, VideoSpecialAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, SportVideoBean model, int tag, VideoSpecialAdapter.ViewHolder holder) {

            }
        });
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        refreshLayoutHor.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {


            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                rv_list.stopScroll();
                rv_list.stopNestedScroll();
                // page is advanced before the request is sent, so it names the page now being
                // loaded.
                page++;
                getP().getVideo(categoryBean.getId(), page, 10);
            }
        });
    }

    public void showData(PageBean<SportVideoBean> data) {
        refreshLayoutHor.finishLoadMore();
        // A missing or empty reply leaves the list as it is. Otherwise server page 1 replaces the
        // items and later pages append, and load-more stays on while pages exceeds current, e.g.
        // it turns off once page 3 of 3 arrives.
        if (data != null && CollectionUtils.isNotEmpty(data.records)) {
            if (data.current > 1) {
                mAdapter.addData(data.records);
            } else {
                mAdapter.setData(data.records);
            }
            refreshLayoutHor.setEnableLoadMore(data.pages > data.current);
        }

        // An empty list resets page so loading starts again from page 1.
        if (mAdapter.getItemCount() < 1) {
            page = 1;
        }
    }
}
