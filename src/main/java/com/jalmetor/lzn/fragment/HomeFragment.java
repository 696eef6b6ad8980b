/*
 * Shows the locally stored videos in a vertical list, above a row of category tabs that drive a
 * non-swipeable pager holding one VideoIndexFragment per category. Most reloads go through
 * refresh, which reads the local store again; it runs on pull-to-refresh, on event_to_home, on
 * event_refresh_video and after a delete. Compare mode starts from the compare button: checkboxes
 * appear, taps collect up to two videos in choiceList, and each change is posted on e_compare. The
 * e_compare_confirm event opens one or two videos, while e_compare_cancel clears the selection.
 * All setup is skipped when Config has no categories.
 */
package com.jalmetor.lzn.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.VideoAdapter;
import com.jalmetor.lzn.adapter.VideoTypeAdapter;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.CategoryBean;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.inter.ItemVideoChildClickListener;
import com.jalmetor.lzn.present.HomePresent;
import com.jalmetor.lzn.ui.video.ShareActivity;
import com.jalmetor.lzn.ui.video.VideoActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.CenterLayoutManager;
import com.jalmetor.lzn.view.ConfirmDialog;
import com.jalmetor.lzn.view.JalmetorViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HomeFragment extends BaseFragment<HomePresent> {
    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.rv_list_hor)
    XRecyclerView rv_list_hor;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;
    @BindView(R.id.tv_compare)
    TextView tvCompare;
    @BindView(R.id.viewPager)
    JalmetorViewPager viewPager;


    private ArrayList<DataBean> list = new ArrayList<>();
    private VideoTypeAdapter mAdapter;
    private VideoAdapter mVideoAdapter;
    /**
     * Shared by the tab row and the pager, so tab position and page position refer to the same
     * category.
     */
    private List<CategoryBean> categoryBeanList;

    private XFragmentAdapter adapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Position of the checked category tab. It is used to uncheck that tab on the next tap and to
     * pick the category id sent on e_refresh_home.
     */
    private int lastIndex = 0;

    /**
     * True while compare mode is on. It changes how a row tap is handled and whether refresh marks
     * rows as selectable.
     */
    private boolean isChoiceVisible = false;
    /**
     * Selected videos in the order they were picked, matched by localId. The click handler keeps
     * it at two or fewer.
     */
    private List<DataBean> choiceList;

    @Override
    public HomePresent newP() {
        return new HomePresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        categoryBeanList = Config.getInstance().getCategoryBeans();
        // With no categories nothing is built: no adapters, no observers and no choiceList.
        if(CollectionUtils.isEmpty(categoryBeanList)){
            return;
        }
        choiceList = new ArrayList<>();
        initFragment();
        initAdapter();
        initVideoAdapter();
        initRefresh();
        ll_layout.showContent();
        refresh();

        LiveEventBus.get("event_to_home",Boolean.class).observe(this, aBoolean -> {
            if(aBoolean){
                refresh();
            }
        });

        // Fired by CoachFragment's screen panel confirm while its tab 0 is selected.
        LiveEventBus.get("event_refresh_video", Boolean.class).observe(this, aBoolean -> refresh());

        // onRefresh does not end the spinner itself; it stays until this event arrives.
        LiveEventBus.get("e_refresh_home_finish",Boolean.class).observe(this, aBoolean -> {
            refreshLayout.finishRefresh();
        });

        // Leaves compare mode first, then acts on the selection. One video opens on its own. Two
        // videos open together only if both files exist; otherwise a toast is shown. The list is
        // cleared on every path.
        LiveEventBus.get("e_compare_confirm", Boolean.class).observe(this, aBoolean -> {
            tvCompare.setVisibility(View.VISIBLE);
            hideChoice(false);
            isChoiceVisible = false;
            if(CollectionUtils.isEmpty(choiceList)){
                return;
            }

            if(choiceList.size() == 1){
                VideoActivity.launch(context,choiceList.get(0));
                choiceList.clear();
            }else {
                if(choiceList.get(0).isExist() && choiceList.get(1).isExist()){
                    VideoActivity.launch(context,choiceList.get(0),choiceList.get(1));
                    choiceList.clear();
                }else {
                    ToastUtils.show(context,getString(R.string.video_is_not_exist));
                    choiceList.clear();
                }

            }
        });

        LiveEventBus.get("e_compare_cancel", Boolean.class).observe(this, aBoolean -> {
            tvCompare.setVisibility(View.VISIBLE);
            hideChoice(false);
            isChoiceVisible = false;
            choiceList.clear();
        });
    }

    private void initFragment(){
        // Builds the pages only once, while fragmentList is empty, with one VideoIndexFragment per
        // category in the same order as the tabs.
        if(fragmentList.size()==0){
            for (int i = 0;i<categoryBeanList.size();i++){
                fragmentList.add(VideoIndexFragment.newInstance(categoryBeanList.get(i)));
            }

            if(adapter == null){
                adapter = new XFragmentAdapter(getChildFragmentManager(), fragmentList, null);
            }
            viewPager.setAdapter(adapter);
            viewPager.setScrollable(false);
            viewPager.setOffscreenPageLimit(1);
        }

    }


    private void initAdapter() {
        // The first tab starts checked, which matches the starting lastIndex of 0.
        categoryBeanList.get(0).setCheck(true);
        mAdapter = new VideoTypeAdapter(context);
        mAdapter.setData(categoryBeanList);
        rv_list_hor.setItemAnimator(new DefaultItemAnimator());
        CenterLayoutManager centerLayoutManager = new CenterLayoutManager(context,RecyclerView.HORIZONTAL,false);
        rv_list_hor.setLayoutManager(centerLayoutManager);
        rv_list_hor.setAdapter(mAdapter);

        mAdapter.setRecItemClick(new RecyclerItemCallback<CategoryBean, VideoTypeAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position,CategoryBean model, int tag, VideoTypeAdapter.ViewHolder holder) {
                super.onItemClick(position,model, tag, holder);

                // For example, with lastIndex 0 and a tap on position 3, row 0 is unchecked, row 3
                // is checked and scrolled into view, lastIndex becomes 3 and the pager moves to
                // page 3.
                mAdapter.getDataSource().get(lastIndex).setCheck(false);
                mAdapter.notifyItemChanged(lastIndex,101);
                mAdapter.getDataSource().get(position).setCheck(true);
                centerLayoutManager.smoothScrollToPosition(rv_list_hor,new RecyclerView.State(),position);
                mAdapter.notifyItemChanged(position,101);
                lastIndex = position;
                viewPager.setCurrentItem(position);
            }
        });
    }

    private void initVideoAdapter() {
        mVideoAdapter = new VideoAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(mVideoAdapter);

        // Any touch on the list calls setCancel. Returning false lets the list still handle the
        // touch for scrolling.
        rv_list.setOnTouchListener((v, event) -> {
            mVideoAdapter.setCancel();
            return false;
        });

        mVideoAdapter.setItemVideoChildClickListener(new ItemVideoChildClickListener<DataBean>() {
            @Override
            public void onItemClick(View view, int position, DataBean data) {
                // In compare mode, a third unselected video is refused with a toast. Otherwise the
                // tapped video is added, or removed if a video with the same localId is already
                // there. For example, [A] plus a tap on B gives [A, B], and a further tap on A
                // gives [B].
                if(isChoiceVisible){
                    if (!data.isChoice) {
                        if (choiceList.size() >= 2) {
                            ToastUtils.show(context, getString(R.string.please_choice_video2));
                            return;
                        }
                    }
                    if (CollectionUtils.isEmpty(choiceList)) {
                        choiceList.add(data);
                    } else {
                        int i = -1;
                        for (int i1 = 0; i1 < choiceList.size(); i1++) {
                            if (choiceList.get(i1).localId.equals(data.localId)) {
                                i = i1;
                            }
                        }
                        if (i == -1) {
                            choiceList.add(data);
                        } else {
                            choiceList.remove(i);
                        }
                    }

                    // The row's flag is set from the tapped data's value before the flip.
                    mVideoAdapter.getDataSource().get(position).isChoice = !data.isChoice;
                    mVideoAdapter.notifyItemChanged(position);

                    // The same list object is posted after every change.
                    LiveEventBus.get("e_compare", Collection.class).post(choiceList);
                }else {
                    // Outside compare mode a tap opens the video, but only if its file still
                    // exists.
                    if(data.isExist()){
                        VideoActivity.launch(context,data);
                    }else {
                        ToastUtils.show(context,getString(R.string.video_is_not_exist));
                    }

                }
            }

            @Override
            public void onShareClick(View view, int position, DataBean data) {
                ShareActivity.launch(context,data);
            }

            @Override
            public void onUploadClick(View view, int position, DataBean data) {

            }

            @Override
            public void onDownClick(View view, int position, DataBean data) {

            }

            @Override
            public void onRenameClick(View view, int position, DataBean data) {

            }

            @Override
            public void onChoiceClick(View view, int position, DataBean data) {

            }

            @Override
            public void onDeleteClick(View view, int position, DataBean data) {
                // Confirming removes the entry from the local store by localId and then reloads
                // the whole list.
                ConfirmDialog confirmDialog = new ConfirmDialog(context, 6);
                confirmDialog.setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void onButton1Click() {
                        DataCommon.getInstance(context).remove(data.localId);
                        refresh();
                    }

                    @Override
                    public void onButton2Click() {

                    }
                });
                confirmDialog.show();
            }
        });
    }

    /**
     * Loads a fresh list from the local store each time. In compare mode every row is marked
     * selectable again so the checkboxes stay visible after a reload. It also dismisses the
     * progress indicator and shows the empty view when no videos are found.
     */
    private void refresh(){
        ArrayList<DataBean> videos = DataCommon.getInstance(context).getLocalVideo();
        if(isChoiceVisible){
            for(int i = 0;i<videos.size();i++){
                videos.get(i).isChoiceVisible = true;
            }
        }
        ProgressManager.getInstance().dismiss();
        mVideoAdapter.setData(videos);
        if (mVideoAdapter.getItemCount() < 1) {
            ll_layout.setEmptyImage(R.mipmap.ic_empty_no_content);
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
    }

    private void initRefresh(){
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
                // Also posts the id of the currently checked category on e_refresh_home.
                LiveEventBus.get("e_refresh_home").post(categoryBeanList.get(lastIndex).getId());
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });

        ll_layout.setRetryListener(v -> {
            ll_layout.showContent();
        });
    }

    /**
     * Sets checkbox visibility on every row and clears every selection, so the whole data set is
     * redrawn.
     */
    private void hideChoice(boolean bool){
        for(int i =0 ;i<mVideoAdapter.getDataSource().size();i++){
            mVideoAdapter.getDataSource().get(i).isChoiceVisible = bool;
            mVideoAdapter.getDataSource().get(i).isChoice = false;
        }
        mVideoAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home;
    }

    @OnClick({R.id.tv_compare})
    public void OnClick(View view){
        mVideoAdapter.setCancel();

        isChoiceVisible = !isChoiceVisible;
        tvCompare.setVisibility(View.GONE);
        LiveEventBus.get("e_compare_boolean").post(isChoiceVisible);

        hideChoice(true);
    }
}
