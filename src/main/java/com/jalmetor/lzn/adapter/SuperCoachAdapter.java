package com.jalmetor.lzn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.AllCoachBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.inter.ItemChildClickListener;
import com.zhpan.bannerview.utils.BannerUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Shows AllCoachBean entries as fixed-width coach cards with avatar, name, camp count, visit
 * count, a medal chosen by coach level and a follow control. A tap on the card goes to the base
 * adapter's item-click listener. A tap on layout_follow goes to the ItemChildClickListener. Each
 * listener is checked for null at tap time, so either may be set after binding or not at all.
 */
public class SuperCoachAdapter extends SimpleRecAdapter<AllCoachBean, SuperCoachAdapter.ViewHolder> {
    //设置item子控件点击事件
    private ItemChildClickListener<AllCoachBean> itemChildClickListener;

    /**
     * Bound rows read this field on every tap, so setting it later takes effect without a rebind.
     */
    public void setItemChildClickListener(ItemChildClickListener<AllCoachBean> itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public SuperCoachAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        AllCoachBean bean = data.get(position);
        holder.item.setOnClickListener(view -> {
            if (getRecItemClick() != null)
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
        });
        //监听子控件事件
        holder.layout_follow.setOnClickListener(view -> {
            if (itemChildClickListener != null)
                itemChildClickListener.OnChildViewClick(view, position, data.get(position));
        });
        GlideManager.load(context, data.get(position).getHeaderImage(), R.mipmap.default_head, holder.civ_coach);
        holder.tv_name.setText(bean.getName());
        holder.tv_tc_num.setText(context.getString(R.string.tc_num, bean.getTrainCampCount()));
        holder.tv_visit_num.setText(context.getString(R.string.visit_with, bean.getPeopleCount()));
        // Levels 1, 2 and 3 show the copper, silver and gold images, and 0 hides the medal. Any
        // other level matches no case and leaves iv_medal as the recycled holder last had it.
        switch (bean.getCoachLevel()) {
            case 0:
                holder.iv_medal.setVisibility(View.GONE);
                break;
            case 1:
                holder.iv_medal.setVisibility(View.VISIBLE);
                holder.iv_medal.setImageResource(R.mipmap.ic_copper);
                break;
            case 2:
                holder.iv_medal.setVisibility(View.VISIBLE);
                holder.iv_medal.setImageResource(R.mipmap.ic_silver);
                break;
            case 3:
                holder.iv_medal.setVisibility(View.VISIBLE);
                holder.iv_medal.setImageResource(R.mipmap.ic_gold_medal);
                break;
        }
        // A value of 0 shows the tappable layout_follow and hides tv_follow. Any other value does
        // the reverse, so the follow tap is reachable only when the value is 0.
        if (bean.getIsAttention() == 0) {
            holder.tv_follow.setVisibility(View.GONE);
            holder.layout_follow.setVisibility(View.VISIBLE);
        } else {
            holder.tv_follow.setVisibility(View.VISIBLE);
            holder.layout_follow.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_super_coach;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item)
        View item;
        @BindView(R.id.civ_coach)
        CircleImageView civ_coach;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_medal)
        ImageView iv_medal;
        @BindView(R.id.tv_tc_num)
        TextView tv_tc_num;
        @BindView(R.id.tv_visit_num)
        TextView tv_visit_num;
        @BindView(R.id.layout_follow)
        View layout_follow;
        @BindView(R.id.tv_follow)
        TextView tv_follow;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
            // Sets each card's width to the screen width minus 28 dp converted to pixels. For a
            // 1080-pixel screen at density 3 that gives 1080 - 84 = 996. It edits the existing
            // layout params, so the row must already have params, and Config must hold screenWidth
            // before any holder is built.
            view.getLayoutParams().width = Config.getInstance().screenWidth - BannerUtils.dp2px(28.0F);
        }
    }
}
