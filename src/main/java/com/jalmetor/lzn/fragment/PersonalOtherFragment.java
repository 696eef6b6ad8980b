package com.jalmetor.lzn.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.ShowUserBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.present.PersonalOtherPresent;
import com.jalmetor.lzn.ui.video.SingleVideoActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.ConfirmDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 个人主页：该用户上传的作品（图片/视频），本人可删除
 */
public class PersonalOtherFragment extends BaseFragment<PersonalOtherPresent> {
    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;

    private OtherAdapter mAdapter;
    private int page = 1;
    //主页所属用户
    private int userId;
    //待删除的数量，全部删完后刷新
    private int deleting = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_other;
    }

    @Override
    public PersonalOtherPresent newP() {
        return new PersonalOtherPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().containsKey("param_data")) {
            userId = getArguments().getInt("param_data");
        } else {
            userId = context.getIntent().getIntExtra("param_data", 0);
        }
        initAdapter();
        initRefresh();
        getData();

        //主页下拉刷新
        LiveEventBus.get("e_refresh_other", Boolean.class).observe(this, aBoolean -> {
            page = 1;
            getData();
        });
        //上传了新作品
        LiveEventBus.get("e_upload_file", Boolean.class).observe(this, aBoolean -> {
            page = 1;
            getData();
        });
        //主页的删除按钮：true 进入选择状态，false 删除已选的作品
        LiveEventBus.get("e_personal_delete", Boolean.class).observe(this, isDelete -> {
            if (!isMine()) {
                return;
            }
            if (isDelete) {
                mAdapter.setDeleteMode(true);
            } else {
                deleteChoice();
            }
        });
    }

    private boolean isMine() {
        return userId == Config.getInstance().getUserId();
    }

    /**
     * 参数按接口顺序传入：用户、页码、每页数量
     */
    private void getData() {
        getP().getMyTrain(userId, page, 10);
    }

    private void initAdapter() {
        mAdapter = new OtherAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new GridLayoutManager(context, 2));
        rv_list.setAdapter(mAdapter);
        mAdapter.setRecItemClick(new RecyclerItemCallback<ShowUserBean, OtherAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, ShowUserBean model, int tag, OtherAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                if (tag == OtherAdapter.TAG_LONG) {
                    //本人长按删除单个作品
                    if (isMine() && !mAdapter.isDeleteMode()) {
                        confirmDelete(model);
                    }
                    return;
                }
                if (mAdapter.isDeleteMode()) {
                    mAdapter.toggleChoice(model.getId());
                    mAdapter.notifyItemChanged(position);
                    LiveEventBus.get("e_personal_delete_num").post(mAdapter.getChoiceIds().size());
                    return;
                }
                if (model.getFileType() == 2 && !TextUtils.isEmpty(model.getUrl())) {
                    SingleVideoActivity.launch(context, model.getUrl(), model.getIntroduction());
                }
            }
        });
    }

    private void confirmDelete(ShowUserBean model) {
        ConfirmDialog dialog = new ConfirmDialog(context, 6);
        dialog.setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public void onButton1Click() {
                deleting = 1;
                ProgressManager.getInstance().doLoading(context);
                getP().delete(String.valueOf(model.getId()));
            }

            @Override
            public void onButton2Click() {

            }
        });
        dialog.show();
    }

    /**
     * 逐个删除已选的作品
     */
    private void deleteChoice() {
        List<Integer> ids = new ArrayList<>(mAdapter.getChoiceIds());
        mAdapter.setDeleteMode(false);
        if (ids.isEmpty()) {
            return;
        }
        deleting = ids.size();
        ProgressManager.getInstance().doLoading(context);
        for (Integer id : ids) {
            getP().delete(String.valueOf(id));
        }
    }

    private void initRefresh() {
        ll_layout.showLoading();
        //下拉刷新由主页负责
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        ll_layout.setRetryListener(v -> {
            ll_layout.showLoading();
            page = 1;
            getData();
        });
    }

    public void showMyTrain(PageBean<ShowUserBean> data) {
        refreshLayout.finishLoadMore();
        if (page == 1) {
            LiveEventBus.get("e_refresh_other_finish").post(true);
        }
        if (data != null && CollectionUtils.isNotEmpty(data.records)) {
            if (data.current > 1) {
                mAdapter.addData(data.records);
            } else {
                mAdapter.setData(data.records);
            }
            refreshLayout.setEnableLoadMore(data.pages > data.current);
        } else {
            if (page == 1) {
                mAdapter.clearData();
            }
            refreshLayout.setEnableLoadMore(false);
        }
        if (mAdapter.getItemCount() < 1) {
            page = 1;
            ll_layout.setEmptyImage(R.mipmap.ic_empty_no_content);
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
    }

    /**
     * 删除成功一个；全部完成后刷新列表
     */
    public void delSucess() {
        deleting--;
        if (deleting > 0) {
            return;
        }
        deleting = 0;
        ProgressManager.getInstance().dismiss();
        ToastUtils.show(context, getString(R.string.delete_success));
        LiveEventBus.get("e_personal_delete_num").post(0);
        page = 1;
        getData();
    }

    @Override
    public void showError(NetError error) {
        super.showError(error);
        refreshLayout.finishLoadMore();
        LiveEventBus.get("e_refresh_other_finish").post(true);
        if (deleting > 0) {
            //删除失败时重新加载，显示实际剩下的作品
            deleting = 0;
            page = 1;
            getData();
            return;
        }
        if (page > 1) {
            page--;
        }
        if (mAdapter.getItemCount() < 1) {
            ll_layout.showEmpty();
        }
    }

    /**
     * 作品列表：封面、视频标记、介绍，删除状态下显示选择框
     */
    public static class OtherAdapter extends SimpleRecAdapter<ShowUserBean, OtherAdapter.ViewHolder> {

        public static final int TAG_CLICK = 0;
        public static final int TAG_LONG = 1;

        private boolean deleteMode = false;
        private final Set<Integer> choiceIds = new HashSet<>();

        public OtherAdapter(Context context) {
            super(context);
        }

        public boolean isDeleteMode() {
            return deleteMode;
        }

        public void setDeleteMode(boolean deleteMode) {
            this.deleteMode = deleteMode;
            if (!deleteMode) {
                choiceIds.clear();
            }
            notifyDataSetChanged();
        }

        public void toggleChoice(int id) {
            if (!choiceIds.remove(id)) {
                choiceIds.add(id);
            }
        }

        public Set<Integer> getChoiceIds() {
            return choiceIds;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_personal_other;
        }

        @Override
        public ViewHolder newViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            ShowUserBean bean = data.get(position);
            holder.item.setOnClickListener(v -> {
                if (getRecItemClick() != null)
                    getRecItemClick().onItemClick(position, data.get(position), TAG_CLICK, holder);
            });
            holder.item.setOnLongClickListener(v -> {
                if (getRecItemClick() != null)
                    getRecItemClick().onItemClick(position, data.get(position), TAG_LONG, holder);
                return true;
            });
            GlideManager.load(context, bean.getUrl(), R.mipmap.ic_default_big, holder.iv_cover);
            holder.iv_play.setVisibility(bean.getFileType() == 2 ? View.VISIBLE : View.GONE);
            holder.tv_intro.setText(TextUtils.isEmpty(bean.getIntroduction()) ? bean.getFilename() : bean.getIntroduction());
            holder.cb_choice.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
            holder.cb_choice.setChecked(choiceIds.contains(bean.getId()));
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            View item;
            ImageView iv_cover;
            ImageView iv_play;
            TextView tv_intro;
            CheckBox cb_choice;

            public ViewHolder(View view) {
                super(view);
                item = view.findViewById(R.id.item);
                iv_cover = view.findViewById(R.id.iv_cover);
                iv_play = view.findViewById(R.id.iv_play);
                tv_intro = view.findViewById(R.id.tv_intro);
                cb_choice = view.findViewById(R.id.cb_choice);
            }
        }
    }
}
