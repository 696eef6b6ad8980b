package com.jalmetor.lzn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.TaskStateBean;
import com.jalmetor.lzn.common.GlideManager;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 任务完成情况（已完成/未完成）里的成员：头像、名称、ID、完成状态
 */
public class TaskStateAdapter extends SimpleRecAdapter<TaskStateBean, TaskStateAdapter.ViewHolder> {

    public TaskStateAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_task_state;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TaskStateBean bean = data.get(position);
        holder.item.setOnClickListener(view -> {
            if (getRecItemClick() != null)
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
        });
        GlideManager.load(context, bean.getHeaderImage(), R.mipmap.default_head, holder.civ_head);
        holder.tv_name.setText(bean.getName());
        holder.tv_content.setText(context.getString(R.string.id, String.valueOf(bean.getUserId())));
        //完成状态：未完成 / 已提交作业 / 已点评
        if (!bean.isComplete()) {
            holder.tv_state.setText(R.string.task_state_unfinished);
        } else if (bean.isComment()) {
            holder.tv_state.setText(R.string.task_state_commented);
        } else {
            holder.tv_state.setText(R.string.already_submit_task);
        }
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

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
