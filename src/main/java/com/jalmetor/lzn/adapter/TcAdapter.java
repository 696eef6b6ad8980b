package com.jalmetor.lzn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.TrainBean;
import com.jalmetor.lzn.common.GlideManager;

/**
 * 训练营列表（整行）：封面、名称、所在地、人数、简介，以及我与训练营的关系
 */
public class TcAdapter extends SimpleRecAdapter<TrainBean, TcAdapter.ViewHolder> {

    public TcAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tc;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TrainBean bean = data.get(position);
        holder.item.setOnClickListener(view -> {
            if (getRecItemClick() != null)
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
        });
        GlideManager.load(context, bean.getTrainCampImg(), R.mipmap.ic_default_big, holder.iv_bg);//默认图片设置
        holder.tv_name.setText(bean.getTrainCampName());
        if (TextUtils.isEmpty(bean.getTrainCampCity())) {
            holder.tv_city.setVisibility(View.GONE);
        } else {
            holder.tv_city.setVisibility(View.VISIBLE);
            holder.tv_city.setText(context.getString(R.string.tc_loc, bean.getTrainCampCity()));
        }
        holder.tv_visit_num.setText(context.getString(R.string.visit_with, bean.getJoinCount()));
        holder.tv_content.setText(bean.getIntroduction());
        //是否已加入 0否 1是 2审核中
        switch (bean.getIsJoin()) {
            case 1:
                holder.tv_state.setText(R.string.go_tc);
                break;
            case 2:
                holder.tv_state.setText(R.string.joining);
                break;
            default:
                holder.tv_state.setText(R.string.apply_join);
                break;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item)
        View item;
        @BindView(R.id.iv_bg)
        ImageView iv_bg;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_city)
        TextView tv_city;
        @BindView(R.id.tv_visit_num)
        TextView tv_visit_num;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_state)
        TextView tv_state;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
