/*
 * Lists CategoryBean items, one row each showing the category's name. Row taps are forwarded to
 * the inherited item-click callback.
 */
package com.jalmetor.lzn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.CategoryBean;

public class TypeAdapter extends SimpleRecAdapter<CategoryBean, TypeAdapter.ViewHolder> {

    public TypeAdapter(Context context) {
        super(context);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A tap reports the position from this bind, the item at that position read at tap time,
        // and 0 as the extra argument. Nothing happens if no item-click callback is registered.
        holder.item.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
            }
        });
        holder.tv_verify.setText(data.get(position).getName());
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_type;
    }


    /**
     * Holds the row's tappable root and the name text. Its fields are package-private so the
     * binding class in this package can assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item)
        View item;

        @BindView(R.id.tv_verify)
        TextView tv_verify;


        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
