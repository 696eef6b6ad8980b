/*
 * Shows CoachChildBean entries in rows that take one of two forms. An entry whose isAll() is true
 * shows only layout_all. Any other entry shows layout_tc with a picture and the camp name. Taps on
 * a row of either form go to the base adapter's item-click listener along with the entry.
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
import com.jalmetor.lzn.bean.CoachChildBean;
import com.jalmetor.lzn.common.GlideManager;

public class SuperChildAdapter extends SimpleRecAdapter<CoachChildBean, SuperChildAdapter.ViewHolder> {

    public SuperChildAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CoachChildBean coachChildBean = data.get(position);
        holder.item.setOnClickListener(view -> {
            if (getRecItemClick() != null)
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
        });
        // Both visibilities are set in each branch because a recycled holder keeps whatever the
        // last row left. For an isAll row, the picture and text are not updated and stay hidden
        // under the gone layout_tc.
        if (data.get(position).isAll()) {
            holder.layout_all.setVisibility(View.VISIBLE);
            holder.layout_tc.setVisibility(View.GONE);
        } else {
            holder.layout_all.setVisibility(View.GONE);
            holder.layout_tc.setVisibility(View.VISIBLE);
            GlideManager.load(context, data.get(position).getTrainCampImg(), R.mipmap.ic_default_small, holder.iv_img);//默认图片设置
            holder.tv_content.setText(coachChildBean.getTrainCampName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_super_child;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item)
        View item;
        @BindView(R.id.layout_all)
        View layout_all;
        @BindView(R.id.layout_tc)
        View layout_tc;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_content)
        TextView tv_content;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
