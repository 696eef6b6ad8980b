package com.jalmetor.lzn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.FansBean;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.inter.ItemChildClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的粉丝列表：头像、名称，未回关的显示“关注”按钮
 */
public class FansAdapter extends SimpleRecAdapter<FansBean, FansAdapter.ViewHolder> {

    //关注按钮的点击事件
    private ItemChildClickListener<FansBean> itemChildClickListener;

    public void setItemChildClickListener(ItemChildClickListener<FansBean> itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public FansAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_fans;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        FansBean bean = data.get(position);
        holder.item.setOnClickListener(v -> {
            if (getRecItemClick() != null)
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
        });
        GlideManager.load(context, bean.getHeaderImage(), R.mipmap.default_head, holder.civ_head);
        holder.tv_name.setText(bean.getName());
        if (bean.isAttention()) {
            //已回关：互相关注，不能再点
            holder.tv_follow.setText(R.string.follow_each);
            holder.tv_follow.setEnabled(false);
            holder.tv_follow.setOnClickListener(null);
        } else {
            //未回关：点击关注对方
            holder.tv_follow.setText(R.string.follow);
            holder.tv_follow.setEnabled(true);
            holder.tv_follow.setOnClickListener(v -> {
                if (itemChildClickListener != null)
                    itemChildClickListener.OnChildViewClick(v, position, data.get(position));
            });
        }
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
