/*
 * Shows a list of UserBean.TrainUserBean entries, one row per entry, with camp name, city, visit
 * count, introduction and a picture loaded through GlideManager. getLayoutId names the row layout,
 * and newViewHolder wraps each row view in a ViewHolder whose fields KnifeKit.bind fills.
 * onBindViewHolder then writes one entry into it. A tap on the row is handed to the base adapter's
 * item-click listener, if one is set.
 */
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

public class SearchTcAdapter extends SimpleRecAdapter<UserBean.TrainUserBean, SearchTcAdapter.ViewHolder> {

    public SearchTcAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The click reports the bound position, the entry read from data at the moment of the tap,
        // a fixed 0 as the third argument, and the holder itself.
        holder.item.setOnClickListener(view -> {
            if (getRecItemClick() != null)
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
        });
        holder.tv_name.setText(data.get(position).getTrainCampName());
        holder.tv_city.setText(data.get(position).getTrainCampCity());
        // visit_with is a format string that receives the join count, so the resource text decides
        // where the number appears.
        holder.tv_visit_num.setText(context.getString(R.string.visit_with, data.get(position).getJoinCount()));
        holder.tv_content.setText(data.get(position).getIntroduction());
        // The picture is loaded on every bind because a recycled holder would otherwise still show
        // the previous row's image.
        GlideManager.load(context, data.get(position).getTrainCampImg(), R.mipmap.ic_default_big, holder.iv_bg);//默认图片设置
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_healf_tc;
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
            // The @BindView fields stay null until this call fills them from view, so it must run
            // before onBindViewHolder touches them.
            KnifeKit.bind(this, view);
        }
    }
}
