/*
 * Shows the members of one training camp, whose id comes from the launch intent, as stacked header
 * sections (creator, managers, coaches and assistants, and a member title) above a paged
 * two-column grid of ordinary members. refresh sends five presenter requests at once, and each
 * result comes back through showMember, which fills the matching adapter and sets an arrival flag;
 * the progress spinner is dismissed only when all five flags are set. Role changes and deletions
 * posted on LiveEventBus are passed to the presenter and followed by a full reload. The caller's
 * role decides whether add tiles and the member delete link appear.
 */
package com.jalmetor.lzn.ui.tc;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.MemberAdapter;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.TrainMember;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.present.TcMemberPresent;
import com.jalmetor.lzn.ui.personal.PersonalActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.ConfirmDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import ezy.ui.layout.LoadingLayout;

import java.util.Collection;
import java.util.List;

public class TcMemberActivity extends BaseActivity<TcMemberPresent> {
    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;
    @BindView(R.id.toolbar_menu)
    TextView toolbar_menu;
    /**
     * Adapter for the paged member grid in rv_list below the headers; coachAdapter holds coaches
     * and assistants merged into one list, and leaderAdapter holds the managers.
     */
    private MemberAdapter mAdapter;
    private MemberAdapter coachAdapter;
    private MemberAdapter leaderAdapter;
    /**
     * Current page of the member list, fetched 10 records at a time; refresh sets it back to 1,
     * and showError steps it back when a load-more fails.
     */
    private int page = 1;
    private View headView, coachView, leaderView, creatorView;
    /**
     * Caller's role from the launch intent: 0 adds the add tiles to the manager and coach
     * sections, and any value of 4 or more hides the member delete link.
     */
    private int role;
    private TrainMember creator;

    /**
     * Set by showMember as each of the five responses arrives after a refresh; isEmpty records
     * that whichever of the coach and assistant responses came first had no records.
     */
    private boolean isEmpty, isHelper, isMember, isLeader, isCoach, isCreate;

    int trainId;

    @Override
    public int getLayoutId() {
        return R.layout.layout_tc_member_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both extras default to 0 when absent, and role must be read before initAdapter and
        // initHeader because every MemberAdapter is built with it.
        trainId = getIntent().getIntExtra("param_data", 0);
        role = getIntent().getIntExtra("param_INFO", 0);
        initAdapter();
        initRefresh();
        toolbar_menu.setOnClickListener(v -> {
        });
        initHeader();

        // A TrainMember posted on e_manager is sent to the presenter with role code 1, and one
        // posted on e_coach below with code 2; null posts are ignored.
        LiveEventBus.get("e_manager", TrainMember.class).observe(this, s -> {
            if (s != null) {
                getP().doSetRole(1, trainId, s.getUserId());
            }

        });

        LiveEventBus.get("e_coach", TrainMember.class).observe(this, s -> {
            if (s != null) {
                getP().doSetRole(2, trainId, s.getUserId());
            }

        });

        // Sends one delete request per member in the posted collection, then issues the reload
        // right after the loop.
        LiveEventBus.get("e_delete", Collection.class).observe(this, s -> {
            for (TrainMember member : (List<TrainMember>) (List) s) {
                getP().deleteCampUser(trainId + "", member.getUserId() + "");
            }

            refresh();
        });

        refresh();
    }

    /**
     * Headers stack in the order they are added: creator, managers, coaches, then the member
     * title, with the member grid under them. Each view is inflated before its init method runs
     * because that method looks up children inside it.
     */
    private void initHeader() {
        //创建人
        creatorView = LayoutInflater.from(context).inflate(R.layout.item_creator, null);
        rv_list.addHeaderView(creatorView);

        //管理员
        leaderView = LayoutInflater.from(context).inflate(R.layout.head_leader, null);
        initLeaderAdapter();
        rv_list.addHeaderView(leaderView);

        //教练
        coachView = LayoutInflater.from(context).inflate(R.layout.head_leader, null);
        initCoachAdapter();
        rv_list.addHeaderView(coachView);

        //成员
        headView = LayoutInflater.from(context).inflate(R.layout.head_leader, null);
        initMemberAdapter();
        rv_list.addHeaderView(headView);
    }

    /**
     * Sets up the manager section as a two-column grid with its delete link hidden. Tapping the
     * add tile opens the member chooser in mode 3 when the list is non-empty, otherwise it shows a
     * toast; tapping a person opens their profile. A child click asks for confirmation, then sends
     * role code 4 for that member.
     */
    private void initLeaderAdapter() {
        TextView tv_title = leaderView.findViewById(R.id.tv_title);
        TextView tv_delete = leaderView.findViewById(R.id.tv_delete);
        tv_title.setText(getString(R.string.manager));
        tv_delete.setVisibility(View.GONE);
        XRecyclerView rv_head = leaderView.findViewById(R.id.rv_head);
        leaderAdapter = new MemberAdapter(context, role, 1);
        rv_head.setItemAnimator(new DefaultItemAnimator());
        rv_head.setLayoutManager(new GridLayoutManager(context, 2));
        rv_head.setAdapter(leaderAdapter);
        leaderAdapter.setRecItemClick(new RecyclerItemCallback<TrainMember, MemberAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, TrainMember model, int tag, MemberAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                if (model.isAdd()) {
                    if (CollectionUtils.isNotEmpty(leaderAdapter.getDataSource()) && CollectionUtils.isNotEmpty(leaderAdapter.getDataSource())) {
                        TaskChooseMemberActivity.launch(context, trainId, true, 3);
                    } else {
                        ToastUtils.show(context, R.string.mismatch);
                    }
                } else {
                    PersonalActivity.launch(context, model.getUserId());
                }
            }
        });
        leaderAdapter.setItemChildClickListener((v, position, model) -> {
            ConfirmDialog dialog = new ConfirmDialog(context, 6);
            dialog.setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
                @Override
                public void onButton1Click() {
                    getP().doSetRole(4, trainId, model.getUserId());
                }

                @Override
                public void onButton2Click() {
                }
            });
            dialog.show();
        });
    }

    /**
     * Same setup as the manager section, but the add tile opens the chooser in mode 4.
     */
    private void initCoachAdapter() {
        TextView tv_title = coachView.findViewById(R.id.tv_title);
        TextView tv_delete = coachView.findViewById(R.id.tv_delete);
        XRecyclerView rv_head = coachView.findViewById(R.id.rv_head);
        tv_title.setText(getString(R.string.coach));
        tv_delete.setVisibility(View.GONE);
        coachAdapter = new MemberAdapter(context, role, 2);
        rv_head.setItemAnimator(new DefaultItemAnimator());
        rv_head.setLayoutManager(new GridLayoutManager(context, 2));
        rv_head.setAdapter(coachAdapter);
        coachAdapter.setRecItemClick(new RecyclerItemCallback<TrainMember, MemberAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, TrainMember model, int tag, MemberAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                if (model.isAdd()) {
                    if (CollectionUtils.isNotEmpty(coachAdapter.getDataSource()) && CollectionUtils.isNotEmpty(coachAdapter.getDataSource())) {
                        TaskChooseMemberActivity.launch(context, trainId, true, 4);
                    } else {
                        ToastUtils.show(context, R.string.mismatch);
                    }
                } else {
                    PersonalActivity.launch(context, model.getUserId());
                }
            }
        });

        coachAdapter.setItemChildClickListener((v, position, model) -> {
            ConfirmDialog dialog = new ConfirmDialog(context, 6);
            dialog.setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
                @Override
                public void onButton1Click() {
                    getP().doSetRole(4, trainId, model.getUserId());
                }

                @Override
                public void onButton2Click() {
                }
            });
            dialog.show();
        });
    }

    /**
     * The member header is used only for its title, count and delete link; its inner grid is
     * hidden because members are listed in rv_list itself.
     */
    private void initMemberAdapter() {
        TextView tv_title = headView.findViewById(R.id.tv_title);
        View rv_head = headView.findViewById(R.id.rv_head);
        rv_head.setVisibility(View.GONE);
        tv_title.setText(getString(R.string.tc_member));
    }

    /**
     * Fills the creator row from the creator field that showMember sets, or hides the row when no
     * creator came back.
     */
    private void updateCreate() {
        CircleImageView iv_icon = creatorView.findViewById(R.id.civ_icon);
        TextView tv_name = creatorView.findViewById(R.id.tv_name);
        TextView tv_id = creatorView.findViewById(R.id.tv_id);
        TextView tv_tag = creatorView.findViewById(R.id.tv_tag);
        creatorView.findViewById(R.id.item).setOnClickListener(v -> {
            PersonalActivity.launch(context, creator.getUserId());
        });
        if (creator == null) {
            creatorView.setVisibility(View.GONE);
            return;
        } else {
            GlideManager.load(context, creator.getHeaderImage(), 0, R.mipmap.ic_default_head, iv_icon);
            tv_name.setText(creator.getName());
            tv_id.setText(getString(R.string.id, creator.getUserId()));
            tv_tag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The count is taken before the add tile is appended, so for role 0 the tile is not counted: 3
     * managers show 3, and the grid gets a fourth cell. For other roles the section and its title
     * are hidden when it is empty.
     */
    private void updateLeader() {
        TextView tv_num = leaderView.findViewById(R.id.tv_num);
        tv_num.setText(getString(R.string.num, leaderAdapter.getDataSource().size()));
        if (role == 0) {
            leaderAdapter.getDataSource().add(new TrainMember(1, true));
        } else {
            leaderView.setVisibility(leaderAdapter.getDataSource().size() == 0 ? View.GONE : View.VISIBLE);
            leaderView.findViewById(R.id.include_title).setVisibility(leaderAdapter.getDataSource().size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Same as updateLeader, for the merged coach and assistant list; it runs only after both of
     * those responses have arrived.
     */
    private void updateCoach() {
        TextView tv_num = coachView.findViewById(R.id.tv_num);
        tv_num.setText(getString(R.string.num, coachAdapter.getDataSource().size()));
        if (role == 0) {
            coachAdapter.getDataSource().add(new TrainMember(2, true));
        } else {
            coachView.setVisibility(coachAdapter.getDataSource().size() == 0 ? View.GONE : View.VISIBLE);
            coachView.findViewById(R.id.include_title).setVisibility(coachAdapter.getDataSource().size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Runs after each member page and after a delete, setting the count and replacing the delete
     * link's listener each time.
     */
    private void updateMember() {
        TextView tv_num = headView.findViewById(R.id.tv_num);
        TextView tv_delete = headView.findViewById(R.id.tv_delete);
        tv_num.setText(getString(R.string.num, mAdapter.getDataSource().size()));
        tv_delete.setVisibility(role >= 4 ? View.GONE : View.VISIBLE);
        // Opens the chooser in mode 5 to pick members to delete, but only when at least one member
        // is loaded.
        tv_delete.setOnClickListener(v -> {
            if (mAdapter.getDataSource().size() == 0) {
                ToastUtils.show(context, getString(R.string.please_join_member));
                return;
            }
            TaskChooseMemberActivity.launch(context, trainId, true, 5);
        });
    }

    @Override
    public TcMemberPresent newP() {
        return new TcMemberPresent();
    }

    @Override
    public int getToolBarTitle() {
        return R.string.tc_member;
    }

    /**
     * The adapter is built with 4, the same code showMember uses for members; tapping a cell opens
     * that member's profile.
     */
    private void initAdapter() {
        mAdapter = new MemberAdapter(context, role, 4);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new GridLayoutManager(context, 2));
        rv_list.setAdapter(mAdapter);
        mAdapter.setRecItemClick(new RecyclerItemCallback<TrainMember, MemberAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, TrainMember model, int tag, MemberAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                PersonalActivity.launch(context, model.getUserId());
            }
        });
    }

    /**
     * Resets the page and every arrival flag so that showMember's completion check waits for a new
     * set of five responses. Types 0 to 3 are requested unpaged; the member list asks for page 1
     * with 10 records.
     */
    private void refresh() {
        page = 1;
        isEmpty = false;
        isHelper = false;
        isMember = false;
        isLeader = false;
        isCoach = false;
        isCreate = false;
        ProgressManager.getInstance().doLoading(context);
        getP().getMember(trainId, 0, "");
        getP().getMember(trainId, 1, "");
        getP().getMember(trainId, 2, "");
        getP().getMember(trainId, 3, "");
        getP().getMember(trainId, page, 10, 4, "");
    }

    private void initRefresh() {
        ll_layout.showLoading();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request, and showError steps it back if this load
                // fails.
                page++;
                getP().getMember(trainId, page, 10, 4, "");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // An earlier last page may have turned load more off, so it is turned back on
                // before reloading from page 1.
                refreshLayout.setEnableLoadMore(true);
                refresh();
            }
        });
        // Retry only switches the layout back to its content; no request is sent.
        ll_layout.setRetryListener(v -> {
            ll_layout.showContent();
        });
    }

    /**
     * Ends both refresh animations on any network error. If a load-more past page 1 was running,
     * page is stepped back so the next load-more asks for the same page: a failed page 3 leaves
     * page at 2, and the next scroll asks for 3 again.
     */
    @Override
    public void showError(NetError error) {
        super.showError(error);
        refreshLayout.finishRefresh();
        if (refreshLayout.isLoading() && page > 1) {
            page--;
        }
        refreshLayout.finishLoadMore();
    }

    /**
     * Handles one section's result, using the same type codes that refresh requests with; null
     * data or empty records counts as no rows.
     */
    public void showMember(int type, PageBean<TrainMember> data) {
        switch (type) {
            case 0://创建人
                isCreate = true;
                if (data != null && CollectionUtils.isNotEmpty(data.records)) {
                    creator = data.records.get(0);
                } else {
                    creator = null;
                }

                updateCreate();
                break;
            case 1://管理员
                isLeader = true;
                if (data != null && CollectionUtils.isNotEmpty(data.records)) {
                    leaderAdapter.setData(data.records);
                } else {
                    leaderAdapter.clearData();
                }
                updateLeader();
                break;
            // Coaches and assistants share coachAdapter and can arrive in either order. The first
            // non-empty one replaces the list and the second appends to it; an empty first one
            // sets isEmpty, so the second replaces instead. Coaches 3 then assistants 2 gives 5,
            // coaches empty then assistants 2 gives 2, and both empty clears the list.
            case 2://教练
                isCoach = true;
                if (data != null && CollectionUtils.isNotEmpty(data.records)) {
                    if (isHelper && !isEmpty) {
                        coachAdapter.addData(data.records);
                    } else {
                        coachAdapter.setData(data.records);
                    }
                } else {
                    if (isHelper && isEmpty) {
                        coachAdapter.clearData();
                    } else {
                        isEmpty = true;
                    }
                }
                // The count and add tile are applied only once both halves are in, so the number
                // covers coaches plus assistants.
                if (isHelper) {
                    updateCoach();
                }
                break;
            case 3://助教
                isHelper = true;
                if (data != null && CollectionUtils.isNotEmpty(data.records)) {
                    if (isCoach && !isEmpty) {
                        coachAdapter.addData(data.records);
                    } else {
                        coachAdapter.setData(data.records);
                    }
                } else {
                    // isHelper was just set above, so this branch depends only on isEmpty.
                    if (isHelper && isEmpty) {
                        coachAdapter.clearData();
                    } else {
                        isEmpty = true;
                    }
                }
                if (isCoach) {
                    updateCoach();
                }
                break;
            case 4://成员
                isMember = true;
                if (data != null && CollectionUtils.isNotEmpty(data.records)) {
                    // Append or replace is chosen from the server's current page, not from the
                    // local page field; load more stays on while pages exceeds current, for
                    // example page 2 of 3.
                    if (data.current > 1) {
                        mAdapter.addData(data.records);
                    } else {
                        mAdapter.setData(data.records);
                    }
                    refreshLayout.setEnableLoadMore(data.pages > data.current);
                } else {
                    // An empty later page keeps the rows already shown; only an empty first page
                    // clears them.
                    if (page == 1) {
                        mAdapter.clearData();
                    }
                }

                updateMember();
                break;
        }

        // Flags are not reset on load-more, so later member pages also pass this check, and their
        // load-more animation ends here.
        if (isCreate && isCoach && isLeader && isHelper && isMember) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ll_layout.showContent();
            ProgressManager.getInstance().dismiss();
        }
    }

    /**
     * The argument is ignored, and any role change reloads every section.
     */
    public void setRole(int s) {
        refresh();
    }

    /**
     * Only the member header is updated here; the e_delete observer already starts the full
     * reload.
     */
    public void deleteSuccess(String s) {
        updateMember();
    }

    /**
     * Uses the same extra keys that initData reads: the camp id and the caller's role.
     */
    public static void launch(Activity context, int trainId, int role) {
        Router.newIntent(context).to(TcMemberActivity.class).putInt("param_data", trainId).putInt("param_INFO", role).launch();
    }
}
