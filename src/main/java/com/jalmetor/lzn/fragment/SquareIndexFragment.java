/*
 * Shows one category's square page: a horizontal strip of sport videos, a panel of coaches, and a
 * vertical list of training courses. The category comes from the fragment arguments, and doReq
 * asks the presenter for all four data sets. The presenter then calls back into the public show
 * and set methods, which first drop results meant for another category. The refresh-layout and
 * LiveEventBus events link this fragment to an outer refresh control: refreshes and training-list
 * load-more arrive as events, and completion is posted back as events. A single coach RecyclerView
 * is shared by the "super" and "all" coach tabs, and the adapter is swapped on it.
 */
package com.jalmetor.lzn.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.CoachAllAdapter;
import com.jalmetor.lzn.adapter.SuperCoachAdapter;
import com.jalmetor.lzn.adapter.TcAdapter;
import com.jalmetor.lzn.adapter.VideoSpecialAdapter;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.AllCoachBean;
import com.jalmetor.lzn.bean.CategoryBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.SportVideoBean;
import com.jalmetor.lzn.bean.TrainBean;
import com.jalmetor.lzn.bean.VideoBean;
import com.jalmetor.lzn.present.SquareIndexPresent;
import com.jalmetor.lzn.ui.personal.PersonalActivity;
import com.jalmetor.lzn.ui.tc.CoachAllActivity;
import com.jalmetor.lzn.ui.tc.TcAllActivity;
import com.jalmetor.lzn.ui.tc.TcDetailActivity;
import com.jalmetor.lzn.ui.tc.TcJoinActivity;
import com.jalmetor.lzn.ui.video.SingleVideoActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.LogUtils;
import com.jalmetor.lzn.view.GravitySnapHelper;
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SquareIndexFragment extends BaseFragment<SquareIndexPresent> {
    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.layout_hor)
    View layout_hor;
    @BindView(R.id.rv_list_hor)
    XRecyclerView rv_list_hor;
    @BindView(R.id.tv_video)
    TextView tv_video;

    //超级教练
    @BindView(R.id.rv_list_coach)
    XRecyclerView rv_list_coach;

    @BindView(R.id.layout_super)
    View layout_super;
    @BindView(R.id.layout_advance)
    View layout_advance;
    @BindView(R.id.refreshLayoutHor)
    SmartRefreshHorizontal refreshLayoutHor;
    @BindView(R.id.rgTab)
    RadioGroup rgTab;
    @BindView(R.id.rb_super)
    RadioButton rb_super;
    @BindView(R.id.rb_all)
    RadioButton rb_all;


    private VideoSpecialAdapter mAdapter;
    private TcAdapter mTcAdapter;
    private SuperCoachAdapter superCoachAdapter;
    private CoachAllAdapter allCoachAdapter;

    /**
     * One-based page number for the video strip; it moves forward on load-more and back when a
     * load fails.
     */
    private int page = 1;
    /**
     * One-based page number for the training list, moved by the "e_load_square" event and moved
     * back when a load fails or returns nothing.
     */
    private int tcPage = 1;
    /**
     * Counts finished parts of a refresh; finishRefresh posts the finish event when it reaches
     * three.
     */
    private int num = 0;
    private CategoryBean categoryBean;
    private List<VideoBean> mList;
    /**
     * True while the "all coaches" tab is selected; it decides which adapter a cancel-follow
     * result updates and which coach data is shown.
     */
    private boolean isAll = false;
    List<AllCoachBean> allCoachList = new ArrayList<>();
    List<AllCoachBean> superCoachList = new ArrayList<>();

    /**
     * Stores the category in the arguments under "param_data", the key initData reads back, so the
     * category comes back when Android recreates the fragment.
     */
    public static SquareIndexFragment newInstance(CategoryBean categoryBean) {
        SquareIndexFragment fragment = new SquareIndexFragment();
        Bundle args = new Bundle();
        args.putSerializable("param_data", categoryBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_square_index;
    }

    @Override
    public SquareIndexPresent newP() {
        return new SquareIndexPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LogUtils.d("initData========================");
        categoryBean = (CategoryBean) getArguments().getSerializable("param_data");

        // The super tab is checked before the listener is attached, so this first check does not
        // run showSuperAll.
        rgTab.check(R.id.rb_super);
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            showSuperAll(checkedId);
        });

        initAdapter();
        initTcAdapter();
        initSuperCoachAdapter();
        initAllCoachAdapter();
        initRefresh();

        doReq();

        // These observers are bound to the fragment's lifecycle; the Integer payload is unboxed
        // for the compare, so only the matching category resets both pages and reloads.
        LiveEventBus.get("e_refresh_square", Integer.class).observe(this, integer -> {
            if (integer == categoryBean.getId()) {
                tcPage = 1;
                page = 1;
                doReq();
            }

        });

        // Reloads every category's fragment, since the Boolean payload is not checked.
        LiveEventBus.get("refresh_square", Boolean.class).observe(this, aBoolean -> {
            tcPage = 1;
            page = 1;
            doReq();
        });

        // Loads the next training page as a load-more (isRefresh false), so showTrain appends the
        // rows and posts "e_load_square_finish".
        LiveEventBus.get("e_load_square", Integer.class).observe(this, integer -> {
            if (integer == categoryBean.getId()) {
                tcPage += 1;
                getP().getTrain(false, categoryBean.getId(), tcPage, 10);
            }
        });

    }

    /**
     * Sends the video, training, super-coach and all-coach requests for the current pages. With no
     * category it posts the refresh-finish event at once, so the outer refresh control is not left
     * waiting for replies that never come.
     */
    private void doReq() {
        if (null != categoryBean) {
            //体育视频
            getP().getVideo(categoryBean.getId(), page, 10);
            //约课内容
            getP().getTrain(true, categoryBean.getId(), tcPage, 10);

            getP().getSuperCoach(categoryBean.getId());
            // The all-coach request always asks for the first page of 10, whatever the video and
            // training pages are.
            getP().getAllCoach(1, 10, null);

            // After a refresh, shows the "all" panel and its tab text sizes again when that tab
            // was selected.
            if (isAll) {
                isAll = true;
                showAllCoach();
                rb_super.setTextSize(12);
                rb_all.setTextSize(16);
            }

        } else {
            LiveEventBus.get("e_refresh_square_finish").post(true);
        }

        LogUtils.d(isAll + "doReq========================" + (categoryBean != null ? categoryBean.getId() : null));
    }


    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new VideoSpecialAdapter(context);
        rv_list_hor.setItemAnimator(new DefaultItemAnimator());
        rv_list_hor.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rv_list_hor.setAdapter(mAdapter);

        // Only items whose fileType is 2 open the single-video player; taps on other items do
        // nothing.
        mAdapter.setRecItemClick(new RecyclerItemCallback<SportVideoBean, VideoSpecialAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, SportVideoBean sportVideoBean, int tag, VideoSpecialAdapter.ViewHolder holder) {
                if (sportVideoBean.fileType == 2) {
                    SingleVideoActivity.launch(context, sportVideoBean.url, "");
                }
            }
        });
    }


    private void initTcAdapter() {
        mTcAdapter = new TcAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(mTcAdapter);

        mTcAdapter.setRecItemClick(new RecyclerItemCallback<TrainBean, TcAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, TrainBean trainBean, int tag, TcAdapter.ViewHolder holder) {
                super.onItemClick(position, trainBean, tag, holder);
                // A course already joined (isJoin 1) opens its detail page; any other value opens
                // the join page.
                if (trainBean.getIsJoin() == 1) {
                    TcDetailActivity.launch(context, trainBean.getId());
                } else {
                    TcJoinActivity.launch(context, trainBean, true);
                }

            }
        });
    }

    private void initSuperCoachAdapter() {
        superCoachAdapter = new SuperCoachAdapter(context);
        rv_list_coach.setHasFixedSize(false);
        // In a horizontal grid the span count is the number of rows; the data callbacks set it
        // again to fit the list size.
        GridLayoutManager manager = new GridLayoutManager(context, 3, RecyclerView.HORIZONTAL, false);
        rv_list_coach.setLayoutManager(manager);
        rv_list_coach.setAdapter(superCoachAdapter);

        superCoachAdapter.setRecItemClick(new RecyclerItemCallback<AllCoachBean, SuperCoachAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, AllCoachBean allCoachBean, int tag, SuperCoachAdapter.ViewHolder holder) {
                super.onItemClick(position, allCoachBean, tag, holder);
                PersonalActivity.launch(context, allCoachBean.getId());
            }
        });

        // Chooses follow or cancel from the item's current isAttention flag; the position is
        // passed through so the success callback can update that same row.
        superCoachAdapter.setItemChildClickListener( (view, position, allCoachBean) -> {
            if (allCoachBean.getIsAttention() == 0) {
                getP().doFollow(categoryBean.getId(), "" + allCoachBean.getId(), position);
            } else {
                getP().doCancelFollow(categoryBean.getId(), "" + allCoachBean.getId(), position);
            }
        });

        // Snaps the horizontal coach grid to its start edge.
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.setColumn(1);
        snapHelper.attachToRecyclerView(rv_list_coach);
        snapHelper.setCanPageScroll(true);

    }


    /**
     * Only builds the adapter and its listeners; showAllCoach attaches it to the shared coach
     * RecyclerView when the "all" tab is shown.
     */
    private void initAllCoachAdapter() {
        allCoachAdapter = new CoachAllAdapter(context);

        allCoachAdapter.setRecItemClick(new RecyclerItemCallback<AllCoachBean, CoachAllAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, AllCoachBean allCoachBean, int tag, CoachAllAdapter.ViewHolder holder) {
                super.onItemClick(position, allCoachBean, tag, holder);
                PersonalActivity.launch(context, allCoachBean.getId());
            }
        });

        allCoachAdapter.setItemChildClickListener( (view, position, allCoachBean) -> {
            if (allCoachBean.getIsAttention() == 0) {
                getP().doAllFollow(categoryBean.getId(), "" + allCoachBean.getId(), position);
            } else {
                getP().doCancelFollow(categoryBean.getId(), "" + allCoachBean.getId(), position);
            }
        });

    }

    /**
     * Any checked id other than rb_super counts as the "all" tab; the selected tab is drawn at 16
     * and the other at 12.
     */
    private void showSuperAll(int checkId) {
        switch (checkId) {
            case R.id.rb_super:
                isAll = false;
                showSuperCoach();
                rb_super.setTextSize(16);
                rb_all.setTextSize(12);
                break;
            default:
                isAll = true;
                showAllCoach();
                rb_super.setTextSize(12);
                rb_all.setTextSize(16);
                break;
        }
    }


    /**
     * Only load-more is handled here, and it pages the video strip; pull-to-refresh on this layout
     * does nothing.
     */
    private void initRefresh() {
        refreshLayoutHor.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                rv_list.stopScroll();
                rv_list.stopNestedScroll();
                page += 1;
                // The page is moved forward before the request; showLoadError moves it back if the
                // request fails.
                getP().getVideo(categoryBean.getId(), page, 10);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
    }


    /**
     * A result with current above 1 is appended, and any other result replaces the list. Load-more
     * stays enabled while pages is greater than current: with pages 3, current 1 it is on, and
     * with current 3 it is off.
     */
    public void showData(int categoryId, PageBean<SportVideoBean> data) {
        if (!isCurrent(categoryId)) {
            return;
        }
        if (null != refreshLayoutHor) {
            refreshLayoutHor.finishLoadMore();
        }

        if (null != data && CollectionUtils.isNotEmpty(data.records)) {
            layout_hor.setVisibility(View.VISIBLE);
            tv_video.setVisibility(View.VISIBLE);
            if (data.current > 1) {
                mAdapter.addData(data.records);
            } else {
                mAdapter.setData(data.records);
            }
            refreshLayoutHor.setEnableLoadMore(data.pages > data.current);
        } else {
            layout_hor.setVisibility(View.GONE);
            tv_video.setVisibility(View.GONE);
        }

        // An empty strip resets the page, so the next refresh starts again from page 1.
        if (mAdapter.getItemCount() < 1) {
            page = 1;
        }
        // Only a first-page result counts toward the three-part refresh; load-more pages do not.
        if (page == 1) {
            finishRefresh();
        }
    }


    /**
     * Results for another category, or results that come while the "all" tab is shown, still count
     * toward finishRefresh, so a refresh can still finish.
     */
    public void showSuperCoach(int categoryId, List<AllCoachBean> data) {
        if (!isCurrent(categoryId) || isAll) {
            finishRefresh();
            return;
        }

        if (CollectionUtils.isNotEmpty(data)) {
            rv_list_coach.setVisibility(View.VISIBLE);
            layout_super.setVisibility(View.VISIBLE);

            // Row count is the list size, capped at three: two coaches give a 2-row grid, and
            // seven give 3 rows across three columns.
            if (data.size() <= 3) {
                GridLayoutManager manager = new GridLayoutManager(context, data.size(), RecyclerView.HORIZONTAL, false);
                rv_list_coach.setLayoutManager(manager);
                superCoachList = data;
            } else {
                GridLayoutManager manager = new GridLayoutManager(context, 3, RecyclerView.HORIZONTAL, false);
                rv_list_coach.setLayoutManager(manager);
                superCoachList = data;
            }

            superCoachAdapter.setData(superCoachList);

        } else {
            rv_list_coach.setVisibility(View.GONE);
            layout_super.setVisibility(View.GONE);
        }

        finishRefresh();
    }


    /**
     * Only stores the list and fills the adapter; visibility and layout wait for showAllCoach. The
     * category id is not checked and the call does not count toward finishRefresh. An empty result
     * clears the stored list, so the panel is hidden the next time the "all" tab is shown.
     */
    public void setAllCoachData(int categoryId, List<AllCoachBean> data) {
        LogUtils.d(isAll + "doReq========================setAllCoachData");
        if (CollectionUtils.isNotEmpty(data)) {
            if (data.size() < 3) {
                allCoachList = data;
            } else {
                allCoachList = data;
            }
            allCoachAdapter.setData(allCoachList);
        } else {
            allCoachList = new ArrayList<>();
        }
    }


    /**
     * Puts the all-coach adapter on the shared RecyclerView, with a row count of the list size
     * capped at three; with no coaches the whole coach panel is hidden.
     */
    public void showAllCoach() {
        if (CollectionUtils.isNotEmpty(allCoachList)) {
            rv_list_coach.setVisibility(View.VISIBLE);
            layout_super.setVisibility(View.VISIBLE);

            rv_list_coach.setHasFixedSize(false);
            if (allCoachList.size() < 3) {
                GridLayoutManager manager = new GridLayoutManager(context, allCoachList.size(), RecyclerView.HORIZONTAL, false);
                rv_list_coach.setLayoutManager(manager);
            } else {
                GridLayoutManager manager = new GridLayoutManager(context, 3, RecyclerView.HORIZONTAL, false);
                rv_list_coach.setLayoutManager(manager);
            }

            rv_list_coach.setAdapter(allCoachAdapter);
        } else {
            rv_list_coach.setVisibility(View.GONE);
            layout_super.setVisibility(View.GONE);
        }
    }


    /**
     * Puts the super-coach adapter back on the shared RecyclerView, using the list stored by the
     * last super-coach result.
     */
    public void showSuperCoach() {
        if (CollectionUtils.isNotEmpty(superCoachList)) {
            rv_list_coach.setVisibility(View.VISIBLE);
            layout_super.setVisibility(View.VISIBLE);

            if (superCoachList.size() < 3) {
                GridLayoutManager manager = new GridLayoutManager(context, superCoachList.size(), GridLayoutManager.HORIZONTAL, false);
                rv_list_coach.setLayoutManager(manager);
            } else {
                GridLayoutManager manager = new GridLayoutManager(context, 3, RecyclerView.HORIZONTAL, false);
                rv_list_coach.setLayoutManager(manager);
            }
            rv_list_coach.setAdapter(superCoachAdapter);
        } else {
            rv_list_coach.setVisibility(View.GONE);
            layout_super.setVisibility(View.GONE);
        }
    }


    /**
     * On a refresh, a page above 1 is appended and page 1 replaces the list. A load-more result is
     * always appended.
     */
    public void showTrain(boolean isRefresh, int categoryId, PageBean<TrainBean> dataList) {
        if (!isCurrent(categoryId)) {
            return;
        }

        if (null != dataList && CollectionUtils.isNotEmpty(dataList.records)) {
            layout_advance.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.VISIBLE);

            if (isRefresh) {
                if (dataList.current > 1) {
                    mTcAdapter.addData(dataList.records);
                } else {
                    mTcAdapter.setData(dataList.records);
                }
            } else {
                mTcAdapter.addData(dataList.records);
            }

        } else {
            // An empty load-more keeps the rows already shown; only an empty refresh hides the
            // section.
            if (isRefresh) {
                layout_advance.setVisibility(View.GONE);
                rv_list.setVisibility(View.GONE);
            }
        }


        if (isRefresh) {
            finishRefresh();
        } else {
            // An empty load-more moves tcPage back, so the next load asks for the same page again.
            if (null == dataList || CollectionUtils.isEmpty(dataList.records)) {
                tcPage -= 1;
            }
            LiveEventBus.get("e_load_square_finish").post(true);
        }
    }


    /**
     * The video, super-coach and training results, or their errors, each call this once per
     * refresh. The third call, for example counts 1, 2, 3, posts the finish event and sets the
     * count back to zero for the next refresh.
     */
    private void finishRefresh() {
        num++;
        if (num == 3) {
            LiveEventBus.get("e_refresh_square_finish").post(true);
            num = 0;
        }
    }


    //刷新的三个请求（第一页视频、训练、超级大咖）失败也算结束
    public void showRefreshError(NetError error) {
        showError(error);
        finishRefresh();
    }


    //加载更多失败：页码退回，结束加载
    public void showLoadError(NetError error, boolean isTrain) {
        // Moves back the page counter the failed load moved forward, then ends the spinner that
        // started it: the outer one by event for training, and the horizontal layout for videos.
        showError(error);
        if (isTrain) {
            tcPage -= 1;
            LiveEventBus.get("e_load_square_finish").post(true);
        } else {
            page -= 1;
            refreshLayoutHor.finishLoadMore();
        }
    }


    @OnClick(value = {R.id.ib_super_coach, R.id.ib_tc})
    void onClick(View view) {
        // Both buttons open the full list screens for this fragment's category.
        switch (view.getId()) {
            case R.id.ib_super_coach:
                CoachAllActivity.launch(context, categoryBean.getId());
                break;
            case R.id.ib_tc:
                TcAllActivity.launch(context, categoryBean.getId());
                break;
            default:
                break;
        }
    }


    public void followSuccess(int categoryId, int position) {
        if (!isCurrent(categoryId)) {
            return;
        }
        // Updates the row at the position sent with the follow request and redraws only that row.
        superCoachAdapter.getDataSource().get(position).setIsAttention(1);
        superCoachAdapter.notifyItemChanged(position);
    }


    public void allFollowSuccess(int categoryId, int position) {
        if (!isCurrent(categoryId)) {
            return;
        }

        allCoachAdapter.getDataSource().get(position).setIsAttention(1);
        allCoachAdapter.notifyItemChanged(position);
    }


    public void cancelFollowSuccess(int categoryId, int position) {
        if (!isCurrent(categoryId)) {
            return;
        }

        // The adapter is chosen by the tab shown when the result comes back, since both coach
        // lists send cancel requests through the same presenter call.
        if (isAll) {
            allCoachAdapter.getDataSource().get(position).setIsAttention(0);
            allCoachAdapter.notifyItemChanged(position);
            return;
        }
        superCoachAdapter.getDataSource().get(position).setIsAttention(0);
        superCoachAdapter.notifyItemChanged(position);
    }


    /**
     * Compares a result's category with this fragment's category, so results for other categories
     * are ignored.
     */
    private boolean isCurrent(int categoryId) {
        return categoryId == categoryBean.getId();
    }
}
