/*
 * Lists the members of a train camp in a two-column grid so the user can pick one or several. The
 * picked members are posted on a LiveEventBus channel chosen by the type extra. refresh asks the
 * presenter for members using the camp id and the current search key. showMember receives the
 * results, removes the signed-in user and fills the adapter. Taps toggle each member's choice flag
 * and keep memberList in step with it. In single mode choiceId tracks the one picked position.
 * Confirming checks the choice, posts it and closes with the same animations that launch used.
 */
package com.jalmetor.lzn.ui.tc;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.ChooseMemberAdapter;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.TrainMember;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.present.TaskChooseMemberPresent;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 选择成员
 **/
public class TaskChooseMemberActivity extends BaseActivity<TaskChooseMemberPresent> {

    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.btn_all)
    Button btn_all;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    private ChooseMemberAdapter mAdapter;

    /**
     * From the "param_boolean" extra. When true, picking a member drops the previous choice, and
     * the select-all button is hidden.
     */
    private boolean isSingle;
    /**
     * This flag survives reloads, so showMember marks every freshly loaded member as chosen while
     * it is on.
     */
    private boolean isChoiceAll = false;
    private int total = 0;
    /**
     * The chosen members in the order they were picked. It is rebuilt on every select-all press
     * and cleared on reload in single mode.
     */
    private List<TrainMember> memberList;
    /**
     * Adapter position of the current choice in single mode, or -1 for none. showMember resets it
     * because positions change after a reload.
     */
    private int choiceId = -1;
    private int trainId;

    @Override
    public int getLayoutId() {
        return R.layout.layout_task_choose_member;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.tc_member;
    }

     @Override
    public int getStatusBarColor() {
        return R.color.black_7f;
    }

    @Override
    public TaskChooseMemberPresent newP() {
        return new TaskChooseMemberPresent();
    }

    private int type = 0;//区分请求接口Info  1 发布消息 2 转让训练营 3 设置管理员 4选择教练  5-删除成员

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // These keys match the ones launch writes.
        isSingle = getIntent().getBooleanExtra("param_boolean", false);
        trainId = getIntent().getIntExtra("param_data", 0);
        type = getIntent().getIntExtra("param_INFO", 0);
        initAdapter();
        initRefresh();
        // The search is refused while the list is empty and no key is set. key is assigned before
        // its emptiness check, so an empty entry shows a toast without reloading, but the next
        // pull-to-refresh then loads the list without a filter.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//确定
                if (mAdapter.getDataSource().size() == 0 && TextUtils.isEmpty(key)) {
                    ToastUtils.show(context, getString(R.string.please_join_member));
                    return true;
                }
                key = et_search.getEditableText().toString();
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.show(context, getString(R.string.search_content));
                    return true;
                }
                refresh();
                return true;
            }

            return false;
        });
        // Selecting all only makes sense when several members can be picked.
        btn_all.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        // The first load uses an empty key.
        refresh();

        if (type == 1) {
            et_search.setHint(getString(R.string.hint_search_student));
        } else if (type == 2) {
            et_search.setHint(getString(R.string.hint_search_trans));
        } else if (type == 3) {
            et_search.setHint(getString(R.string.hint_search_student));
        } else if (type == 4) {
            et_search.setHint(getString(R.string.hint_search_student));
        }else if (type == 5) {
            et_search.setHint(getString(R.string.hint_search_student));
        }
    }

    /**
     * 刷新操作
     */
    private void refresh(){
        ProgressManager.getInstance().doLoading(context);
        // Types 1, 3, 4 and 5 use the three-argument request with a fixed 4, and type 2 uses the
        // two-argument overload. Any other type shows the progress dialog but sends no request.
        if (type == 1 || type == 3 || type == 4 || type == 5){
            getP().getMember(trainId, 4, key);
        } else if (type == 2) {
            getP().getMember(trainId, key);
        }
    }

    /**** 初始化 ****/
    private void initAdapter() {
        memberList = new ArrayList<>();
        mAdapter = new ChooseMemberAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new GridLayoutManager(context, 2));
        rv_list.setAdapter(mAdapter);
        mAdapter.setRecItemClick(new RecyclerItemCallback<TrainMember, ChooseMemberAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, TrainMember member, int tag, ChooseMemberAdapter.ViewHolder holder) {
                super.onItemClick(position, member, tag, holder);
                // In single mode the previous choice is cleared and removed before the tapped item
                // is toggled. Example: with position 0 chosen, tapping position 3 clears 0, sets
                // choiceId to 3, and leaves memberList holding only member 3.
                if (isSingle) {//单选模式
                    if (choiceId >= 0) {//取消选中
                        mAdapter.getDataSource().get(choiceId).setChoice(false);
                        memberList.remove(mAdapter.getDataSource().get(choiceId));
                        mAdapter.notifyItemChanged(choiceId);
                    }
                    choiceId = position;
                }
                // The flag is inverted first, and the list is then updated according to the flag's
                // new value.
                mAdapter.getDataSource().get(position).setChoice(!member.isChoice());
                mAdapter.notifyItemChanged(position);
                if (member.isChoice()) {
                    memberList.add(member);
                } else {
                    memberList.remove(member);
                }
            }
        });
    }

    /**
     * The current search text, where "" means no filter. It is sent on every refresh, including
     * pull-to-refresh.
     */
    private String key = "";

    private void initRefresh() {
        // The loading state lasts until the first showMember call replaces it.
        ll_layout.showLoading();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loading more only dismisses the progress dialog. No next page is requested.
                ProgressManager.getInstance().dismiss();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Retry only shows the content view again. It does not reload.
        ll_layout.setRetryListener(v -> ll_layout.showContent());
    }

    /**
     * Handles loaded members. In multi mode memberList is kept across reloads, but in single mode
     * it is cleared together with choiceId.
     */
    public void showMember(String msg, PageBean<TrainMember> data) {
        ProgressManager.getInstance().dismiss();
        refreshLayout.finishRefresh();
        choiceId = -1;
        if (isSingle) {
            memberList.clear();
        }
        if (data != null && CollectionUtils.isNotEmpty(data.records)) {
            List<TrainMember> list = data.records;
            int choiceToStartId = -1;
            // In select-all mode each record is flagged as chosen, but memberList is not updated
            // here.
            if (isChoiceAll) {
                for (int i = 0; i < list.size(); i++) {
                    // The loop keeps the index of the signed-in user. If that user appears more
                    // than once, only the last match is removed.
                    if (list.get(i).getUserId() == Config.getInstance().getUserId()) {//排除发布消息的该 userId
                        choiceToStartId = i;
                    }
                    list.get(i).setChoice(true);
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUserId() == Config.getInstance().getUserId()) {
                        choiceToStartId = i;
                    }
                }
            }
            // Example: five records with the signed-in user at index 2 leave four members for the
            // adapter.
            if (choiceToStartId != -1) {
                list.remove(choiceToStartId);//前台排除掉其userId
            }
            mAdapter.setData(list);
            // Loading more is enabled only while the reported page count is larger than the
            // current page.
            refreshLayout.setEnableLoadMore(data.pages > data.current);
            total = data.total;
        } else {
            mAdapter.clearData();
        }
        // This also covers a list that became empty after the signed-in user was removed. A null
        // or empty msg selects the no-content image.
        if (mAdapter.getItemCount() < 1) {
            ll_layout.setEmptyImage(TextUtils.isEmpty(msg) ? R.mipmap.ic_empty_no_content : R.mipmap.ic_no_key);
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
    }

    @OnClick({R.id.btn_all, R.id.btn_confirm, R.id.parent, R.id.iv_back, R.id.toolbar_menu})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_all:
                // Each press toggles between selecting all members and clearing the choice. If the
                // list is empty the loop does not run and memberList keeps its previous contents.
                isChoiceAll = !isChoiceAll;
                btn_all.setText(getString(isChoiceAll ? R.string.cancel : R.string.choice_all));
                for (int i = 0; i < mAdapter.getDataSource().size(); i++) {
                    mAdapter.getDataSource().get(i).setChoice(isChoiceAll);
                    if (isChoiceAll) {
                        memberList.clear();
                        memberList.addAll(mAdapter.getDataSource());
                    } else {
                        memberList.clear();
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_confirm:
                // Confirming needs a loaded list and at least one chosen member.
                if (mAdapter.getDataSource().size() == 0) {
                    ToastUtils.show(context, getString(R.string.please_join_member));
                    return;
                }
                if (CollectionUtils.isEmpty(memberList)) {
                    ToastUtils.show(context, getString(R.string.please_choice_person));
                    return;
                }
                // Types 2, 3 and 4 post only the first chosen member. Types 1 and 5 post the
                // memberList object itself.
                if (type == 1) {
                    LiveEventBus.get("e_create_task_member", Collection.class).post(memberList);
                } else if (type == 2) {
                    LiveEventBus.get("e_transfer", TrainMember.class).post(memberList.get(0));
                }else if (type == 3) {
                    LiveEventBus.get("e_manager", TrainMember.class).post(memberList.get(0));
                }else if (type == 4) {
                    LiveEventBus.get("e_coach", TrainMember.class).post(memberList.get(0));
                }else if (type == 5) {
                    LiveEventBus.get("e_delete", Collection.class).post(memberList);
                }
                finish();
                break;
            case R.id.toolbar_menu:
                // The toolbar menu runs the same search as the keyboard's search action.
                if (mAdapter.getDataSource().size() == 0 && TextUtils.isEmpty(key)) {
                    ToastUtils.show(context, getString(R.string.please_join_member));
                    return;
                }
                key = et_search.getEditableText().toString();
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.show(context, getString(R.string.search_content));
                    return;
                }
                refresh();
                break;

            // A tap on either of these views closes the screen without posting anything.
            case R.id.parent:
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.choose_in, R.anim.choose_out);
    }

    /**
     * The type selects the request in refresh, the search hint and the event channel used on
     * confirm.
     */
    public static void launch(Activity from, int trainCampId, boolean isSingle, int type) {
        Router.newIntent(from)
                .anim(R.anim.choose_in, R.anim.choose_out)
                .to(TaskChooseMemberActivity.class)
                .putInt("param_data", trainCampId)
                .putInt("param_INFO", type)
                .putBoolean("param_boolean", isSingle)
                .launch();
    }
}
