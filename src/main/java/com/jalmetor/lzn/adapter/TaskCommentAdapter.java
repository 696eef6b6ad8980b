/*
 * Lists TaskStateBean entries with avatar, name and user id, plus one of two comment buttons
 * chosen by the entry's comment flag. Taps on tv_go_comment and tv_select_comment both go to the
 * ItemChildClickListener, which receives the tapped view to tell them apart. A tap on the avatar
 * goes to the base adapter's item-click listener. The row's item view gets no listener here.
 */
package com.jalmetor.lzn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.TaskStateBean;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.inter.ItemChildClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class TaskCommentAdapter extends SimpleRecAdapter<TaskStateBean, TaskCommentAdapter.ViewHolder> {

    //设置item子控件点击事件
    private ItemChildClickListener<TaskStateBean> itemChildClickListener;

    public void setItemChildClickListener(ItemChildClickListener<TaskStateBean> itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public TaskCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TaskStateBean taskStateBean = data.get(position);
        holder.tv_name.setText(taskStateBean.getName());
        // The id resource is a format string that receives the user id.
        holder.tv_content.setText(context.getString(R.string.id, taskStateBean.getUserId()));
        //评论监听
        holder.tv_go_comment.setOnClickListener(view -> {
            if (itemChildClickListener != null)
                itemChildClickListener.OnChildViewClick(view, position, data.get(position));
        });
        // Listeners are set on both buttons even though one is hidden below, because a recycled
        // holder may show either one on its next bind.
        holder.tv_select_comment.setOnClickListener(view -> {
            if (itemChildClickListener != null)
                itemChildClickListener.OnChildViewClick(view, position, data.get(position));
        });
        // tv_state is hidden on every bind, and nothing in this adapter shows it.
        holder.tv_state.setVisibility(View.GONE);
        // When isComment is true only tv_select_comment shows, and when it is false only
        // tv_go_comment shows, so each row has exactly one comment button visible.
        if (taskStateBean.isComment()) {
            holder.tv_go_comment.setVisibility(View.GONE);
            holder.tv_select_comment.setVisibility(View.VISIBLE);
        } else {
            holder.tv_go_comment.setVisibility(View.VISIBLE);
            holder.tv_select_comment.setVisibility(View.GONE);
        }
        // A null or empty header URL sets default_head directly. Otherwise the URL is loaded with
        // ic_default_head as the default, so the two cases fall back to different pictures.
        if (TextUtils.isEmpty(taskStateBean.getHeaderImage()))
            holder.civ_head.setImageResource(R.mipmap.default_head);
        else
            GlideManager.load(context, taskStateBean.getHeaderImage(), R.mipmap.ic_default_head, holder.civ_head);
        holder.civ_head.setOnClickListener(view -> {
            if (getRecItemClick() != null)
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_task_comment;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item)
        View item;
        @BindView(R.id.civ_head)
        CircleImageView civ_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.tv_go_comment)
        TextView tv_go_comment;
        @BindView(R.id.tv_select_comment)
        TextView tv_select_comment;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
