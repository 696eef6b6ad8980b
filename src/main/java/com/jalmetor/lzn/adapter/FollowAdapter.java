package com.jalmetor.lzn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.FollowBean;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.inter.ItemChildClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我关注的人列表：头像、名称，以及关注/取消关注按钮
 */
public class FollowAdapter extends SimpleRecAdapter<FollowBean, FollowAdapter.ViewHolder> {

    //关注按钮的点击事件
    private ItemChildClickListener<FollowBean> itemChildClickListener;

    public void setItemChildClickListener(ItemChildClickListener<FollowBean> itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public FollowAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_follow;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        FollowBean bean = data.get(position);
        holder.item.setOnClickListener(v -> {
            if (getRecItemClick() != null)
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
        });
        GlideManager.load(context, bean.getHeaderImage(), R.mipmap.default_head, holder.civ_head);
        holder.tv_name.setText(bean.getName());
        //关注中显示“取消关注”，已取消的显示“关注”，点击由页面决定关注或取消
        holder.tv_follow.setText(bean.isAttention() ? R.string.follow_cancel : R.string.follow);
        holder.tv_follow.setOnClickListener(v -> {
            if (itemChildClickListener != null)
                itemChildClickListener.OnChildViewClick(v, position, data.get(position));
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item)
        View item;
        @BindView(R.id.civ_head)
        CircleImageView civ_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_follow)
        TextView tv_follow;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
