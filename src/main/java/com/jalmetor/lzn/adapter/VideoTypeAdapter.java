/*
 * Shows CategoryBean entries as radio-button rows whose checked state and text size follow each
 * bean's isCheck flag. A full bind sets the name, checked state, size and a click handler that
 * passes the position and bean to the item-click listener. A partial bind driven by an Integer
 * payload refreshes only the checked state or only the name.
 */
package com.jalmetor.lzn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.CategoryBean;

import java.util.List;

public class VideoTypeAdapter extends SimpleRecAdapter<CategoryBean, VideoTypeAdapter.ViewHolder> {

    public VideoTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_name.setText(data.get(position).getName());
        holder.tv_name.setChecked(data.get(position).isCheck());
        // Checked rows get 16 and others 14. Size is set only in this full bind, so an
        // UPDATE_STATE refresh keeps whatever size the last full bind gave the row.
        holder.tv_name.setTextSize(data.get(position).isCheck() ? 16 : 14);
        holder.item.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
            }
        });
    }


    /**
     * Payload codes read by the three-argument onBindViewHolder. A caller passes one of them as
     * the payload to redraw just that part of a row.
     */
    public static final int UPDATE_STATE = 101; // 选中状态
    public static final int UPDATE_NAME = 102; // 名称

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // 无局部刷新参数时执行完整绑定
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        // Only the first payload is read. A non-Integer payload or an unknown code leaves the row
        // unchanged. For example, payload 101 copies isCheck into the button and nothing else.
        if (!getDataSource().isEmpty() && payloads.get(0) instanceof Integer) {
            switch ((int) payloads.get(0)) {
                case UPDATE_STATE:
                    holder.tv_name.setChecked(data.get(position).isCheck());
                    break;
                case UPDATE_NAME:
                    holder.tv_name.setText(data.get(position).getName());
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_video_type;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item)
        View item;
        @BindView(R.id.tv_name)
        RadioButton tv_name;


        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
