/*
 * Shows group messages, each with a title, content, a relative time and, depending on its code, a
 * type label and an action row. onBindViewHolder takes the bean at the position from the inherited
 * data list and fills the texts. It colours the action by read state, then picks visibilities from
 * the code. Only the action row reports clicks, through the inherited item-click callback with tag
 * 0.
 */
package com.jalmetor.lzn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.TrainMessageBean;
import com.jalmetor.lzn.util.DateUtils;

public class MessageGroupAdapter extends SimpleRecAdapter<TrainMessageBean, MessageGroupAdapter.ViewHolder> {


    public MessageGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_group;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TrainMessageBean entity = data.get(position);
        // The listener is set on every bind but can fire only when the code leaves layout_detail
        // visible, so codes 5 and unknown codes give no click.
        holder.layout_detail.setOnClickListener(view -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
            }
        });
        holder.tv_title.setText(entity.getTitle());
        holder.tv_content.setText(entity.getContent());
        // The creation time goes through DateUtils.betweenNow and the result is shown as is.
        holder.tv_time.setText(DateUtils.betweenNow(entity.getCreateTime()));
        // Read messages get gray action text and unread ones green; this runs even when the action
        // row is later hidden.
        if (entity.isRead()) {
            holder.tv_do_action.setTextColor(ContextCompat.getColor(context, R.color.gray_b8));
        } else {
            holder.tv_do_action.setTextColor(ContextCompat.getColor(context, R.color.green_2c_ff));
        }
        // Every branch sets the visibility of the label, the action row and the divider, so a
        // recycled holder never keeps a previous row's layout. Only codes 1 and 2 show the label,
        // with the task or notify text and background; all other codes make it INVISIBLE, which
        // keeps its space.
        if (entity.getCode() == 1) {
            holder.tv_do_action.setText(getString(R.string.select_detail));
            holder.tv_group_type.setVisibility(View.VISIBLE);
            holder.tv_group_type.setText(getString(R.string.task));
            holder.tv_group_type.setBackgroundResource(R.drawable.corner_task_type);
            holder.layout_detail.setVisibility(View.VISIBLE);
            holder.v_line.setVisibility(View.VISIBLE);
        } else if (entity.getCode() == 2) {
            holder.tv_do_action.setText(getString(R.string.select_detail));
            holder.tv_group_type.setVisibility(View.VISIBLE);
            holder.tv_group_type.setText(getString(R.string.notify));
            holder.tv_group_type.setBackgroundResource(R.drawable.corner_notify_type);
            holder.layout_detail.setVisibility(View.VISIBLE);
            holder.v_line.setVisibility(View.VISIBLE);
        } else if (entity.getCode() == 3) {
            holder.tv_do_action.setText(getString(R.string.select_detail));
            holder.layout_detail.setVisibility(View.VISIBLE);
            holder.tv_group_type.setVisibility(View.INVISIBLE);
            holder.v_line.setVisibility(View.VISIBLE);
        } else if (entity.getCode() == 4) {
            holder.tv_do_action.setText(getString(R.string.select_detail));
            holder.layout_detail.setVisibility(View.VISIBLE);
            holder.tv_group_type.setVisibility(View.INVISIBLE);
            holder.v_line.setVisibility(View.VISIBLE);
        } else if (entity.getCode() == 5) {
            holder.layout_detail.setVisibility(View.GONE);
            holder.v_line.setVisibility(View.GONE);
            holder.tv_group_type.setVisibility(View.INVISIBLE);
        } else if (entity.getCode() == 6) {
            holder.tv_do_action.setText(getString(R.string.go_verify));
            holder.layout_detail.setVisibility(View.VISIBLE);
            holder.v_line.setVisibility(View.VISIBLE);
            holder.tv_group_type.setVisibility(View.INVISIBLE);
        } else {
            holder.layout_detail.setVisibility(View.GONE);
            holder.v_line.setVisibility(View.GONE);
            holder.tv_group_type.setVisibility(View.INVISIBLE);
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item)
        View item;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_group_type)
        TextView tv_group_type;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.v_line)
        View v_line;
        @BindView(R.id.layout_detail)
        View layout_detail;
        @BindView(R.id.tv_do_action)
        TextView tv_do_action;
        @BindView(R.id.iv_detail)
        ImageView iv_detail;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
