/*
 * Shows a paged list of announcements for one training camp, ten items per request. The camp id
 * and a starting role come from the intent. refresh shows a progress dialog and asks the presenter
 * for the user's role. The presenter answers through showRole, which updates the menu and loads
 * the current page. Results come back through showNotify or showError, and both close the progress
 * dialog and the refresh indicators. Bus events from other screens add to, edit or remove rows
 * without a full reload.
 */
package com.jalmetor.lzn.ui.tc;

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
import com.jalmetor.lzn.adapter.TcNotifyAdapter;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.AnnouncementBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.RoleBean;
import com.jalmetor.lzn.bean.UpdateTrainAnnoBean;
import com.jalmetor.lzn.present.TcNotifyListPresent;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

/**
 * 通知列表
 */
public class TcNotifyListActivity extends BaseActivity<TcNotifyListPresent> {
    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;
    @BindView(R.id.toolbar_menu)
    TextView toolbar_menu;
    private TcNotifyAdapter mAdapter;
    /**
     * A 1-based page number shared by load-more, refresh, retry and error rollback.
     */
    private int page = 1;
    private int trainId;
    private int role;
    @Override
    public void initData(Bundle savedInstanceState) {
        // Both extras default to 0 when missing, and their keys match the ones written by launch.
        trainId = getIntent().getIntExtra("param_data", 0);
        role = getIntent().getIntExtra("param_INFO", 0);
        initAdapter();
        initRefresh();
        // Uses the role from the intent until showRole replaces it with the server's value.
        hideMenu();
        getP().getNotify(trainId, page, 10);
        toolbar_menu.setOnClickListener(view -> CreateNotifyActivity.launch(context,trainId));
        // After an announcement is created, reloads from page 1, and showNotify replaces the list
        // because the response's current page is 1.
        LiveEventBus.get("e_create_notify", Boolean.class).observe(this, aBoolean -> {
            page = 1;
            getData();
        });
        // Checks every row, so all rows with the matching id get the new title and introduction,
        // and only those rows redraw.
        LiveEventBus.get("e_update_notify", UpdateTrainAnnoBean.class).observe(this, bean -> {
            for (int i = 0; i < mAdapter.getDataSource().size(); i++) {
                if(mAdapter.getDataSource().get(i).getId() == bean.getId()){
                    mAdapter.getDataSource().get(i).setTitle(bean.getTitle());
                    mAdapter.getDataSource().get(i).setIntroduction(bean.getIntroduction());
                    mAdapter.notifyItemChanged(i);
                }
            }
        });
        // Removes every row with the given id. After a removal, i-- makes the loop check the row
        // that shifted into the same slot. With ids [5,7,7,9] and id 7, the row at 1 is removed,
        // and index 1 is checked again and removed too, leaving [5,9].
        LiveEventBus.get("e_delete", Integer.class).observe(this, integer -> {
            for (int i = 0; i < mAdapter.getDataSource().size(); i++) {
                if(mAdapter.getDataSource().get(i).getId() == integer){
                    mAdapter.getDataSource().remove(i);
                    mAdapter.notifyItemRemoved(i);
                    i--;
                }
            }
        });
        refresh();
    }

    /**
     * Loads the list only indirectly: the role request leads to showRole, which calls getData.
     */
    private void refresh(){
        ProgressManager.getInstance().doLoading(context);
        getP().getRole(trainId);
    }

    private void getData() {
        getP().getNotify(trainId,page,10);
    }

    private void hideMenu(){
        // Role 4 hides the create menu, and any other role shows it.
        if (role == 4) {
            toolbar_menu.setVisibility(View.GONE);
        } else {
            toolbar_menu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a null role the progress dialog closes and no list request follows, so the list keeps
     * whatever it already shows.
     */
    public void showRole(RoleBean bean){
        if (bean == null) {
            ProgressManager.getInstance().dismiss();
            return;
        }
        role = bean.getRole();
        hideMenu();
        getData();
    }

    @Override
    public TcNotifyListPresent newP() {
        return new TcNotifyListPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_tc_notify_list;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.notify;
    }

    private void initAdapter() {
        mAdapter = new TcNotifyAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(mAdapter);
        mAdapter.setRecItemClick(new RecyclerItemCallback<AnnouncementBean, TcNotifyAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, AnnouncementBean model, int tag, TcNotifyAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Opens the detail screen with the tapped announcement's id and title.
                TcNotifyActivity.launch(context,model.getId(),model.getTitle());
            }
        });
    }

    private void initRefresh() {
        ll_layout.showLoading();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so a failure has to lower it again in
                // showError.
                page++;
                getP().getNotify(trainId, page, 10);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // A pull to refresh re-reads the role before reloading, then turns load-more back
                // on because showNotify may have turned it off on the last page.
                refresh();
                refreshLayout.setEnableLoadMore(true);
            }
        });
        // Retry starts again from page 1 through the same role-then-list path.
        ll_layout.setRetryListener(view -> {
            ll_layout.showLoading();
            page = 1;
            refresh();
        });
    }

    @Override
    public void showError(NetError error) {
        super.showError(error);
        // Rolls back only a failed load-more, so the next load-more asks for the same page again.
        // For example, a failure on page 3 sets page to 2, and the next load-more requests 3.
        if (refreshLayout.isLoading() && page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ProgressManager.getInstance().dismiss();
    }

    public void showNotify(PageBean<AnnouncementBean> bean){
        ProgressManager.getInstance().dismiss();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (bean != null && CollectionUtils.isNotEmpty(bean.records)) {
            // Uses the server's current page, not the local counter, to choose between appending
            // and replacing.
            if (bean.current > 1) {
                mAdapter.addData(bean.records);
            } else {
                mAdapter.setData(bean.records);
            }
            // Load-more stays on only while pages remain. With pages 3 and current 3 it turns off.
            refreshLayout.setEnableLoadMore(bean.pages > bean.current);
        } else {
            // An empty later page keeps the rows already shown. Only an empty first page clears
            // them.
            if (page == 1) {
                mAdapter.clearData();
            }
        }
        // Reads the adapter's count, not the response, so the empty view appears only when nothing
        // at all is listed.
        if (mAdapter.getItemCount() < 1) {
            page = 1;
            ll_layout.setEmptyImage(R.mipmap.ic_empty_no_content);
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
    }

    /**
     * Writes the camp id and role under the keys that initData reads back.
     */
    public static void launch(Activity activity, int trainCampId, int role) {
        Router.newIntent(activity)
                .to(TcNotifyListActivity.class)
                .putInt("param_data", trainCampId)
                .putInt("param_INFO", role)
                .launch();
    }
}
