/*
 * Shows one category's videos as a horizontally scrolling, paged list, and lets the user pair a
 * chosen video with an item. initData sets up the adapter and the load-more listener, then asks
 * the presenter for page 1. Replies come back through showData or showError, which keep page in
 * step. A child click stores the tapped item in sportVideoBean and opens the chooser; when the
 * chooser posts e_choice_video, that item is resolved to a local file, downloaded first if needed,
 * and both files go to VideoActivity.
 */
package com.jalmetor.lzn.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.VideoIndexAdapter;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.CategoryBean;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.SportVideoBean;
import com.jalmetor.lzn.common.RemoteSharePre;
import com.jalmetor.lzn.present.VideoIndexPresent;
import com.jalmetor.lzn.service.DownService;
import com.jalmetor.lzn.ui.video.SingleVideoActivity;
import com.jalmetor.lzn.ui.video.VideoActivity;
import com.jalmetor.lzn.ui.video.VideoChooseVideoActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class VideoIndexFragment extends BaseFragment<VideoIndexPresent> {
    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.refreshLayoutHor)
    SmartRefreshHorizontal refreshLayoutHor;
    //适配器
    private VideoIndexAdapter mAdapter;
    //分类model
    public CategoryBean categoryBean;
    //数据源
    private List<DataBean> list = new ArrayList<>();
    /**
     * Number of the last page requested, starting at 1; pages hold 10 items, and showError steps
     * this back when a later page fails.
     */
    private int page = 1;

    /**
     * The category is set straight on the field, so a fragment not built here has a null category
     * and initData sends no first request.
     */
    public static VideoIndexFragment newInstance(CategoryBean categoryBean) {
        VideoIndexFragment fragment = new VideoIndexFragment();
        fragment.categoryBean = categoryBean;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_index;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        initRefresh();
        if (categoryBean != null) {
            getP().getVideo(categoryBean.getId(), page, 10);
        }
        // Another screen can post a category id on e_refresh_home; only the fragment whose
        // category matches reloads, and page is reset to 1 first so showData posts the finish
        // event and clears the list on an empty reply.
        LiveEventBus.get("e_refresh_home", Integer.class).observe(this, integer -> {
            if (categoryBean != null && integer == categoryBean.getId()) {
                page = 1;
                getP().getVideo(integer, page, 10);
            }
        });
    }

    @Override
    public VideoIndexPresent newP() {
        return new VideoIndexPresent();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mAdapter = new VideoIndexAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv_list.setAdapter(mAdapter);


        mAdapter.setRecItemClick(new RecyclerItemCallback<SportVideoBean, VideoIndexAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, SportVideoBean model, int tag, VideoIndexAdapter.ViewHolder holder) {

                // Only items with fileType 2 open in the single video player; taps on other types
                // do nothing.
                if (model.fileType == 2) {
                    SingleVideoActivity.launch(context, model.url, "");
                }

            }
        });
        // The tapped item is kept for the e_choice_video observer below, which needs it when the
        // chooser returns a video.
        mAdapter.setItemChildClickListener((view, i, sportVideoBean) -> {
            this.sportVideoBean = sportVideoBean;
            VideoChooseVideoActivity.launch(context, true);
        });

        //视频被选择
        LiveEventBus.get("e_choice_video", DataBean.class).observe(this, dataBean -> {
            // An event that arrives before any child click is ignored, since there is no item to
            // pair the chosen video with.
            if (dataBean != null && sportVideoBean != null) {
                // An empty localId means sync found no local record, so the remote file is
                // downloaded first; otherwise the local record is looked up by url and filename.
                if (TextUtils.isEmpty(sportVideoBean.localId)) {
                    DataBean dataBean1 = new DataBean();
                    dataBean1.url = sportVideoBean.url;
                    dataBean1.filename = sportVideoBean.filename;
                    dataBean1.thumbnail = sportVideoBean.thumbnail;
                    // fileType 1 maps to a picture; every other value maps to a video.
                    dataBean1.fileType = sportVideoBean.fileType == 1 ? DataBean.FileType.fileTypePic : DataBean.FileType.fileTypeVideo;
                    ProgressManager.getInstance().doLoading(context, getString(R.string.downloading));
                    DownService.downRemote(dataBean1, context, new DownService.ServiceBack() {
                        @Override
                        public void successBlock(JSONObject object) {
                            ProgressManager.getInstance().dismiss();
                            // A success callback is not enough: isExist must also hold, or a
                            // not-found toast is shown instead of opening the player.
                            if (!dataBean1.isExist()) {
                                ToastUtils.show(context, getString(R.string.video_is_not_exist));
                                return;
                            }
                            VideoActivity.launch(context, dataBean1, dataBean);
                        }

                        @Override
                        public void failBlock(String error) {
                            ProgressManager.getInstance().dismiss();
                        }

                        @Override
                        public void showProgress(int progress) {

                        }
                    });
                } else {
                    DataBean dataBean1 = RemoteSharePre.getInstance(context).search(sportVideoBean.url, sportVideoBean.filename);
                    if (dataBean1 == null || !dataBean1.isExist()) {
                        ToastUtils.show(context, getString(R.string.video_is_not_exist));
                        return;
                    }
                    VideoActivity.launch(context, dataBean1, dataBean);
                }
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
                // page is advanced before the request; if it fails, showError decrements it so the
                // next load-more asks for the same page.
                page++;
                getP().getVideo(categoryBean.getId(), page, 10);
            }
        });
    }

    @Override
    public void showError(NetError error) {
        super.showError(error);
        refreshLayoutHor.finishLoadMore();
        // A failed first page still posts e_refresh_home_finish; a later failure undoes the
        // onLoadMore increment, e.g. a failed page 3 leaves page at 2.
        if (page == 1) {
            LiveEventBus.get("e_refresh_home_finish").post(true);
        } else {
            page--;
        }
    }

    /**
     * 展示数据
     */
    public void showData(PageBean<SportVideoBean> data) {
        refreshLayoutHor.finishLoadMore();
        if (page == 1) {
            LiveEventBus.get("e_refresh_home_finish").post(true);
        }
        // On an empty reply the list is cleared only for page 1; later pages keep the items
        // already shown.
        if (data == null || !CollectionUtils.isNotEmpty(data.records)) {
            if (page == 1) {
                mAdapter.clearData();
            }
        } else {
            // localIds are copied in before the adapter sees the records, so the chooser flow can
            // tell which items already have a local file.
            sync(data.records);
            // The server's current page picks append or replace, e.g. current 2 appends and
            // current 1 replaces; load-more stays on while pages exceeds current, so with 3 pages
            // it turns off once page 3 arrives.
            if (data.current > 1) {
                mAdapter.addData(data.records);
            } else {
                mAdapter.setData(data.records);
            }
            refreshLayoutHor.setEnableLoadMore(data.pages > data.current);
        }
        // An empty list resets the counter so the next load starts from page 1.
        if (mAdapter.getItemCount() < 1) {
            page = 1;
        }
    }

    /**
     * 同步本地记录的 localId
     */
    private void sync(List<SportVideoBean> data) {
        // Each record is matched in the local store by url and filename; a record with no match
        // keeps its own localId.
        for (int i = 0; i < data.size(); i++) {
            DataBean dataBean = RemoteSharePre.getInstance(context).search(data.get(i).url, data.get(i).filename);
            if (dataBean != null) {
                data.get(i).localId = dataBean.localId;
            }
        }
    }

    /**
     * The item whose child was last tapped; written by the child click listener and read by the
     * e_choice_video observer.
     */
    private SportVideoBean sportVideoBean;

}
