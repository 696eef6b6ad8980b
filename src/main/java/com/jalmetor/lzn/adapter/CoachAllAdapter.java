/*
 * Adapter for the full coach list. Each AllCoachBean becomes a card with avatar, name, train camp
 * count, visitor count, a level medal and a follow control. Each card is sized in the ViewHolder
 * constructor to the screen width minus 28dp. Clicks leave the adapter by two paths: a tap on the
 * card goes to SimpleRecAdapter's item callback with tag 0, and a tap on the follow layout goes to
 * the ItemChildClickListener set through setItemChildClickListener.
 */
package com.jalmetor.lzn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class CoachAllAdapter extends SimpleRecAdapter<AllCoachBean, CoachAllAdapter.ViewHolder> {

    /**
     * Receives taps on the follow layout; while it is null, those taps are ignored.
     */
    private ItemChildClickListener<AllCoachBean> itemChildClickListener;

    public void setItemChildClickListener(ItemChildClickListener<AllCoachBean> itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public CoachAllAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final AllCoachBean allCoachBean = data.get(position);

        // Both listeners use the position captured at bind time and call data.get(position) when
        // the click happens.
        viewHolder.item.setOnClickListener(v -> {
            if (getRecItemClick() != null)
                getRecItemClick().onItemClick(position, data.get(position), 0, viewHolder);
        });
        viewHolder.layout_follow.setOnClickListener(v -> {
            if (itemChildClickListener!=null){
                itemChildClickListener.OnChildViewClick(v,position,data.get(position));
            }
        });

        // Loads the avatar from the bean's header image URL, passing the default_head mipmap to
        // GlideManager along with it.
        GlideManager.load(context, data.get(position).getHeaderImage(), R.mipmap.default_head, viewHolder.civ_coach);
        viewHolder.tv_name.setText(allCoachBean.getName());
        viewHolder.tv_tc_num.setText(context.getString(R.string.tc_num, allCoachBean.getTrainCampCount()));
        viewHolder.tv_visit_num.setText(context.getString(R.string.visit_with, allCoachBean.getPeopleCount()));
        // Levels 1 to 3 pick the copper, silver and gold medal images, and level 0 hides the
        // medal. Any other level matches no case, so the medal keeps whatever visibility and image
        // the recycled holder had for its previous item.
        switch (allCoachBean.getCoachLevel()){
            case 0:
                viewHolder.iv_medal.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.iv_medal.setVisibility(View.VISIBLE);
                viewHolder.iv_medal.setImageResource(R.mipmap.ic_copper);
                break;
            case 2:
                viewHolder.iv_medal.setVisibility(View.VISIBLE);
                viewHolder.iv_medal.setImageResource(R.mipmap.ic_silver);
                break;
            case 3:
                viewHolder.iv_medal.setVisibility(View.VISIBLE);
                viewHolder.iv_medal.setImageResource(R.mipmap.ic_gold_medal);
                break;
        }
        // isAttention 0 shows the follow layout and hides tv_follow. Any other value, for example
        // 1, does the reverse, so exactly one of the two is visible.
        if (allCoachBean.getIsAttention()==0){
            viewHolder.tv_follow.setVisibility(View.GONE);
            viewHolder.layout_follow.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_follow.setVisibility(View.VISIBLE);
            viewHolder.layout_follow.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coach_all;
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

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
            // This relies on itemView already having layout params from inflation. Example: a
            // screenWidth of 1080 at density 3 gives 1080 - 84 = 996.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = Config.getInstance().screenWidth - BannerUtils.dp2px(28);
        }
    }
}
