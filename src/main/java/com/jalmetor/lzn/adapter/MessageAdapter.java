/*
 * Lists training camps with their unread-message counts. Each bind reads the bean at the position
 * from the inherited data list and wires the row click to the inherited item-click callback with
 * tag 0. It then loads the camp image through GlideManager, sets the camp name and passes the
 * count to setMessage, which toggles the badge.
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
import com.jalmetor.lzn.bean.TrainOfMessageBean;
import com.jalmetor.lzn.common.GlideManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageAdapter extends SimpleRecAdapter<TrainOfMessageBean, MessageAdapter.ViewHolder> {

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TrainOfMessageBean entity = data.get(position);
        holder.item.setOnClickListener(view -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
            }
        });
        GlideManager.load(context, entity.getTrainCampImg(), holder.iv_message_icon);
        holder.tv_title.setText(entity.getTrainCampName());
        setMessage(holder, entity.getNoReadNum());
    }

    /**
     * A count of 0 hides both the number and its circular background with INVISIBLE, which keeps
     * their space in the layout; any other value, negative ones included, is shown.
     */
    public void setMessage(ViewHolder holder, int message) {
        if (message == 0) {
            holder.tv_msg_num.setVisibility(View.INVISIBLE);
            holder.civ_message.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_msg_num.setVisibility(View.VISIBLE);
            holder.civ_message.setVisibility(View.VISIBLE);
            // Appending an empty string turns the int into text, e.g. 7 becomes "7"; an int passed
            // straight to setText would be read as a string resource id.
            holder.tv_msg_num.setText(message + "");
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item)
        View item;
        @BindView(R.id.iv_message_icon)
        ImageView iv_message_icon;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_msg_num)
        TextView tv_msg_num;
        @BindView(R.id.civ_message)
        CircleImageView civ_message;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
