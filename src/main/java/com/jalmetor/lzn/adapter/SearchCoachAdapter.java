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
import com.jalmetor.lzn.bean.UserBean;
import com.jalmetor.lzn.common.GlideManager;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 广场搜索结果里的教练（横向列表）：头像、名称、奖牌、训练营数
 */
public class SearchCoachAdapter extends SimpleRecAdapter<UserBean.CoachUserBean, SearchCoachAdapter.ViewHolder> {

    public SearchCoachAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_coach;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        UserBean.CoachUserBean bean = data.get(position);
        holder.item.setOnClickListener(view -> {
            if (getRecItemClick() != null)
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
        });
        GlideManager.load(context, bean.getHeaderImage(), R.mipmap.default_head, holder.civ_coach);
        holder.tv_name.setText(bean.getName());
        holder.tv_tc_num.setText(context.getString(R.string.tc_num, bean.getTrainCampCount()));
        //教练等级 0普通 1铜牌 2银牌 3金牌
        switch (bean.getCoachLevel()) {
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
            default:
                holder.iv_medal.setVisibility(View.GONE);
                break;
        }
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

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
