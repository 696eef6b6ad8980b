/*
 * Shows one training camp: a header with name, id and image, tiles and a settings menu that depend
 * on the user's role, and a paged list of dynamics. initData takes the camp from the intent, fills
 * the header from it if it can, then calls refresh(). refresh() asks the presenter for the role,
 * and showRole then rebuilds the adapter and calls getData(). getData() loads the camp info into
 * showMyTrain and the first page into showDynamicList. LiveEventBus events re-fetch the role,
 * close the screen or patch the cached trainInfoBean, and the fields role, page and trainInfoBean
 * are shared by all of these paths.
 */
package com.jalmetor.lzn.ui.tc;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.TcDetailDynamicAdapter;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.DynamicBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.RoleBean;
import com.jalmetor.lzn.bean.TrainBean;
import com.jalmetor.lzn.bean.TrainInfoBean;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.present.TcDetailPresent;
import com.jalmetor.lzn.ui.task.TaskFinishStateActivity;
import com.jalmetor.lzn.ui.task.TcTaskDetailActivity;
import com.jalmetor.lzn.ui.task.TcTaskListActivity;
import com.jalmetor.lzn.ui.task.TcTaskStateActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.TcShareDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

public class TcDetailActivity extends BaseActivity<TcDetailPresent> {


    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;
    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.iv_msg)
    ImageView iv_msg;
    @BindView(R.id.layout_attention)
    View layout_attention;

    /**
     * 1-based page of the dynamic list: it goes up by one on load-more, and is set back to 1 on
     * pull-to-refresh and whenever the list ends up empty.
     */
    private int page = 1;


    /**
     * Starts at 4, which this screen treats as the value that hides the settings menu and the
     * attention tile. It is set to -1 while the role is fetched again after a transfer, and
     * onClick refuses every tile while it is negative.
     */
    private int role = 4;

    private TrainBean trainBean;
    /**
     * Taken from "param_id" (0 when that is absent), but replaced by the id of the passed bean
     * when one is given.
     */
    private int trainId = 0;
    /**
     * Stays null until showMyTrain receives data, which is why the menu and share handlers check
     * it before use.
     */
    private TrainInfoBean trainInfoBean;
    private TcDetailDynamicAdapter mAdapter;


    @Override
    public void initData(Bundle savedInstanceState) {
        initToolBar("");
        trainId = getIntent().getIntExtra("param_id", 0);
        // When both extras are present, the bean's id wins over "param_id".
        if (getIntent().hasExtra("param_data")) {
            trainBean = (TrainBean) getIntent().getSerializableExtra("param_data");
            trainId = trainBean.getId();
        }
        // Fills the header from the intent bean straight away, so the name shows before the
        // network reply arrives.
        setDetail();
        refresh();


        //监听折叠状态
        appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // An offset of 0 means the app bar is fully expanded, so the large header texts show
            // and the toolbar title is hidden.
            if (verticalOffset == 0) {
                tv_name.setVisibility(View.VISIBLE);
                tv_id.setVisibility(View.VISIBLE);

                toolbar_title.setVisibility(View.GONE);
            } else {
                // Fully collapsed when the offset reaches the total scroll range. With a range of
                // 300, an offset of -300 moves the name into the toolbar, while -150 keeps the
                // header texts.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    toolbar_title.setVisibility(View.VISIBLE);
                    tv_name.setVisibility(View.GONE);
                    tv_id.setVisibility(View.GONE);
                } else {
                    toolbar_title.setVisibility(View.GONE);
                    tv_name.setVisibility(View.VISIBLE);
                    tv_id.setVisibility(View.VISIBLE);
                }
            }
        });

        initRefresh();

        //刷新训练营数据
        LiveEventBus.get("e_update_tc_msg", Boolean.class).observe(this, s -> {
            refresh();
        });
        LiveEventBus.get("e_quit_tc", Boolean.class).observe(this, s -> {
            finish();
        });
        //修改训练营更新
        LiveEventBus.get("e_update_info", String.class).observe(TcDetailActivity.this, update -> {
            tv_name.setText(update);
            trainInfoBean.setTrainCampName(update);
        });

        LiveEventBus.get("e_transfer").observe(TcDetailActivity.this, b -> {
            // The payload is untyped here, so any value that is not a Boolean is ignored.
            if (!(b instanceof Boolean)) return;
            // Marks the role as unknown, so the tiles show the "getting role" toast until showRole
            // stores the new value.
            role = -1;
            getP().getRole(trainId);
        });
        LiveEventBus.get("e_create_task", Boolean.class).observe(TcDetailActivity.this, b -> {
            getP().getRole(trainId);
        });
        LiveEventBus.get("e_delete").observe(TcDetailActivity.this, i -> {
            getP().getRole(trainId);
        });
        LiveEventBus.get("e_create_tc", Boolean.class).observe(this, b -> {
            // Closes the screen only when the payload is true.
            if(b)finish();
        });

        LiveEventBus.get("e_update_intro", String.class).observe(TcDetailActivity.this, update -> {
            trainInfoBean.setIntroduction(update);
        });

    }

    /**
     * Starts the load chain getRole → showRole → getData. The progress shown here is dismissed in
     * showDynamicList, or in showRole when no role came back.
     */
    private void refresh() {
        ProgressManager.getInstance().doLoading(context);
        getP().getRole(trainId);
    }

    /**
     * Asks for the camp info and for the current page, with 10 items per page, so it must run
     * after page is set.
     */
    private void getData() {
        getP().getMyTrain(trainId);
        getP().getDynamicList(trainId, page, 10, 2);
    }


    /**
     * Shows or hides group 0 of the toolbar menu; showRole passes role != 4, so role 4 hides it.
     */
    private void hideMenu(boolean v) {
        Toolbar toolbar = context.findViewById(R.id.toolbar);
        Menu menu = toolbar.getMenu();
        menu.setGroupVisible(0, v);
    }

    private void setDetail() {
        // Without an intent bean, or with a bean that has no name, the header waits for setInfo
        // instead.
        if (trainBean == null || TextUtils.isEmpty(trainBean.getTrainCampName())) return;
        tv_name.setText(trainBean.getTrainCampName());
        toolbar_title.setText(trainBean.getTrainCampName());
        tv_id.setText(getString(R.string.id, trainId));

        // The image is loaded only for a non-empty URL, with ic_default_big as the default
        // picture.
        if (!TextUtils.isEmpty(trainBean.getTrainCampImg())) {
            GlideManager.load(context, trainBean.getTrainCampImg(), R.mipmap.ic_default_big, iv_bg);
        }
    }

    /**
     * Fills the header from the server info; it is called only from showMyTrain after a null
     * check.
     */
    private void setInfo() {
        tv_name.setText(trainInfoBean.getTrainCampName());
        toolbar_title.setText(trainInfoBean.getTrainCampName());
        tv_id.setText(getString(R.string.id, trainInfoBean.getId()));

        if (!TextUtils.isEmpty(trainInfoBean.getTrainCampImg())) {
            GlideManager.load(context, trainInfoBean.getTrainCampImg(), R.mipmap.ic_default_big, iv_bg);
        }
        // For role 4 the message badge is not touched. For other roles it shows only when at least
        // one application is pending.
        if (role != 4) {
            iv_msg.setVisibility(trainInfoBean.getApplyPersonCount() > 0 ? View.VISIBLE : View.GONE);
        }

    }


    @Override
    public TcDetailPresent newP() {
        return new TcDetailPresent();
    }

    /**
     * 初始化menu数据
     */
    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_settings;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_settings) {
            // Role 4 gets a toast and the click is consumed, so settings never opens for it.
            if (role == 4) {
                ToastUtils.show(context, getString(R.string.role_error));
                return true;
            }

            if (trainInfoBean != null) {
                // Puts trainId on the info before passing it on, so the settings screen gets the
                // id this screen was opened with.
                trainInfoBean.setId(trainId);
                TcSettingActivity.launch(context, trainInfoBean);
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides every menu item for role 4 and shows them all for any other role.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(role != 4);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 刷新
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page before the request. showDynamicList then appends it
                // because its current is above 1.
                page++;

                getP().getDynamicList(trainId, page, 10, 2);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Goes back to page 1 and fetches the role again, so the adapter is rebuilt.
                // Load-more is turned back on because an earlier last page may have switched it
                // off.
                page = 1;
                refresh();
                refreshLayout.setEnableLoadMore(true);
            }
        });
    }

    private void initAdapter() {
        // A new adapter is made on every showRole, because it receives the role when it is built;
        // the list stays empty until the next showDynamicList.
        mAdapter = new TcDetailDynamicAdapter(context, role);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(mAdapter);

        mAdapter.setRecItemClick(new RecyclerItemCallback<DynamicBean, TcDetailDynamicAdapter.ViewHolder>() {

            //跳转消息详情
            @Override
            public void onItemClick(int position, DynamicBean model, int tag, TcDetailDynamicAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Type 0 opens the notice with its id and title, and any other type opens the task
                // detail with the current role.
                if (model.getType() == 0) {
                    TcNotifyActivity.launch(context, model.getDynamicId(),model.getTitle());
                } else {
                    TcTaskDetailActivity.launch(context, model, role);
                }
            }
        });
        mAdapter.setItemChildClickListener((view, position, model) -> {

            // Self-checked tasks open the task state screen; other tasks open the finish-state
            // screen.
            if (model.isSelfCheck()) {
                TcTaskStateActivity.launch(context, model.getDynamicId());
            } else {
                TaskFinishStateActivity.launch(context, model.getDynamicId());
            }
        });
    }


    @OnClick({R.id.layout_task, R.id.layout_attention, R.id.layout_info, R.id.layout_ask_new, R.id.layout_member, R.id.layout_notify})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_ask_new://分享
                // Sharing does nothing until the camp info has loaded, and the id is set first so
                // the dialog gets trainId.
                if (trainInfoBean != null) {
                    trainInfoBean.setId(trainId);
                    TcShareDialog dialog = new TcShareDialog(context, trainInfoBean);
                    dialog.show();
                }
                break;
            case R.id.layout_attention:
                // Each tile repeats this guard, because a role of -1 means the transfer re-fetch
                // has not answered yet.
                if (role < 0) {
                    ToastUtils.show(context,getString(R.string.role_getting));
                    return;
                }
                TcAttentionActivity.launch(context, trainId, role);
                break;
            case R.id.layout_info:
                if (role < 0) {
                    ToastUtils.show(context,getString(R.string.role_getting));
                    return;
                }
                // Without an intent bean only the id can be passed; otherwise the bean is passed
                // with false.
                if(trainBean==null){
                    TcJoinActivity.launch(context,trainId);
                }else {
                    TcJoinActivity.launch(context, trainBean,false);
                }
                break;
            case R.id.layout_member:
                if (role < 0) {
                    ToastUtils.show(context,getString(R.string.role_getting));
                    return;
                }
                TcMemberActivity.launch(context, trainId, role);
                break;
            case R.id.layout_notify:
                if (role < 0) {
                    ToastUtils.show(context,getString(R.string.role_getting));
                    return;
                }
                TcNotifyListActivity.launch(context, trainId, role);
                break;
            case R.id.layout_task:
                if (role < 0) {
                    ToastUtils.show(context,getString(R.string.role_getting));
                    return;
                }
                TcTaskListActivity.launch(context, trainId, role);
                break;

        }

    }


    public void showMyTrain(TrainInfoBean trainInfoBean) {
        // A null reply keeps the info and header from before.
        if (trainInfoBean != null) {
            this.trainInfoBean = trainInfoBean;
            setInfo();
        }
    }

    public void showDynamicList(PageBean<DynamicBean> data) {
        // Stops every loading indicator whatever came back, including the progress started in
        // refresh().
        ProgressManager.getInstance().dismiss();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (data != null && CollectionUtils.isNotEmpty(data.records)) {
            // Pages after the first are appended and the first replaces the list. Load-more stays
            // on while pages > current: pages 3 and current 2 gives true, 3 and 3 gives false.
            if (data.current > 1) {
                mAdapter.addData(data.records);
            } else {
                mAdapter.setData(data.records);
            }
            refreshLayout.setEnableLoadMore(data.pages > data.current);
        } else if (page == 1) {
            mAdapter.clearData();
        }
        // An empty adapter resets page and shows the empty-content image.
        if (mAdapter.getItemCount() < 1) {
            page = 1;
            ll_layout.setEmptyImage(R.mipmap.ic_empty_no_content);
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
    }

    public void showRole(RoleBean roleBean) {
        // With no role there is no adapter rebuild and no data request; only the progress is
        // closed.
        if (roleBean == null) {
            ProgressManager.getInstance().dismiss();
            return;
        }
        role = roleBean.getRole();

        hideMenu(role != 4);
        initAdapter();

        // Roles 0 to 3 show the attention tile and role 4 hides it; any other value leaves its
        // visibility as it was.
        switch (role) {
            case 0:
                layout_attention.setVisibility(View.VISIBLE);
                break;
            case 1:
                layout_attention.setVisibility(View.VISIBLE);
                break;
            case 2:
                layout_attention.setVisibility(View.VISIBLE);
                break;
            case 3:
                layout_attention.setVisibility(View.VISIBLE);
                break;
            case 4:
                layout_attention.setVisibility(View.GONE);
                break;
        }
        // Data is requested only after the adapter exists, so showDynamicList always has an
        // adapter to fill.
        getData();
    }


    /**
     * Opens with the full bean, so the header can fill before the network reply.
     */
    public static void launch(Activity activity, TrainBean trainBean) {
        Router.newIntent(activity).to(TcDetailActivity.class).putSerializable("param_data",trainBean).launch();
    }
    /**
     * Opens with only an id, so the header waits for the camp info.
     */
    public static void launch(Activity activity, int id) {
        Router.newIntent(activity).to(TcDetailActivity.class).putInt("param_id",id).launch();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_detail;
    }
}
