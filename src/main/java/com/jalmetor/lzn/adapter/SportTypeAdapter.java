/*
 * Lists CategoryBean entries as image-plus-name rows and marks one position as selected through
 * its background drawable. The type field, fixed in the constructor, is compared with each row's
 * position during binding. The row whose index equals type gets the selected background and every
 * other row gets the normal one. Row taps go to the base adapter's item-click listener together
 * with the entry.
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
import com.jalmetor.lzn.bean.CategoryBean;
import com.jalmetor.lzn.common.GlideManager;

public class SportTypeAdapter extends SimpleRecAdapter<CategoryBean, SportTypeAdapter.ViewHolder> {
    /**
     * Index of the highlighted row, for example 2 highlights the third row. A value outside the
     * list's range, such as -1, leaves every row with the normal background. The field has no
     * setter, so the highlight stays where the constructor put it.
     */
    private int type;

    public SportTypeAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.item.setOnClickListener(view -> {
            if (getRecItemClick() != null)
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
        });
        GlideManager.load(context, data.get(position).getImg(), R.mipmap.ic_default, holder.iv_img);
        holder.layout_bg.setBackground(getDrawable( position == type ?
                R.drawable.corner_photo_bg_selected : R.drawable.corner_photo_bg_normal));
        holder.tv_content.setText(data.get(position).getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sport_type;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item)
        View item;
        @BindView(R.id.layout_bg)
        View layout_bg;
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
