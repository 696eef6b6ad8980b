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
import com.jalmetor.lzn.bean.TrainBean;
import com.jalmetor.lzn.common.GlideManager;

/**
 * 全部训练营（两列网格）：封面、名称、城市、人数、简介
 */
public class HalfTcAdapter extends SimpleRecAdapter<TrainBean, HalfTcAdapter.ViewHolder> {

    public HalfTcAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_half_tc;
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
        holder.tv_name.setText(bean.getTrainCampName());
        holder.tv_city.setText(bean.getTrainCampCity());
        holder.tv_visit_num.setText(context.getString(R.string.visit_with, bean.getJoinCount()));
        holder.tv_content.setText(bean.getIntroduction());
        GlideManager.load(context, bean.getTrainCampImg(), R.mipmap.ic_default_big, holder.iv_bg);//默认图片设置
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

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
