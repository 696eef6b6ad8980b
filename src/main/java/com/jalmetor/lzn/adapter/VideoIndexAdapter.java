/*
 * Lists SportVideoBean items as rows with a thumbnail, a title, a play icon and a compare button.
 * A tap on the row goes to the base class's item-click callback. A tap on tv_compare goes to the
 * separate ItemChildClickListener given to setItemChildClickListener. If either listener is
 * absent, its taps are dropped.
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
import com.jalmetor.lzn.bean.SportVideoBean;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.inter.ItemChildClickListener;
import com.zhpan.bannerview.utils.BannerUtils;

public class VideoIndexAdapter extends SimpleRecAdapter<SportVideoBean, VideoIndexAdapter.ViewHolder> {
    /**
     * Receives only taps on the compare button. It stays null until the setter runs.
     */
    private ItemChildClickListener<SportVideoBean> itemChildClickListener;

    public VideoIndexAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_index_video;
    }

    public void setItemChildClickListener(ItemChildClickListener<SportVideoBean> itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        holder.item.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(i, data.get(i), 0, holder);
            }
        });

        // Reports the compare view, the position and the bean. Because tv_compare has its own
        // click listener, the tap is consumed there and doesn't also reach the row's listener.
        holder.tv_compare.setOnClickListener(v -> {
            if (itemChildClickListener != null) {
                itemChildClickListener.OnChildViewClick(v, i, data.get(i));
            }

        });

        // Passes 10dp converted to pixels by BannerUtils.dp2px, together with the ic_default
        // placeholder, to GlideManager along with the thumbnail.
        GlideManager.load(context,data.get(i).thumbnail, BannerUtils.dp2px(10), R.mipmap.ic_default, holder.iv_img);
        holder.tv_content.setText(data.get(i).filename);
        // A fileType equal to 1 hides the play icon with INVISIBLE, which keeps its space. Any
        // other value shows it.
        holder.iv_play.setVisibility(data.get(i).fileType == 1 ? View.INVISIBLE : View.VISIBLE);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item)
        View item;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_compare)
        TextView tv_compare;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.iv_play)
        View iv_play;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }


}
