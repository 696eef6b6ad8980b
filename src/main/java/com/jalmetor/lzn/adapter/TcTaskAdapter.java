/*
 * Shows a list of DynamicBean items as RecyclerView rows. Only items of type 1 get the task card;
 * every other type has that card hidden. For a task card, onBindViewHolder fills the title, end
 * time, progress and image. It then calls setTaskVisible to switch the per-row views and dividers,
 * and fills up to three recent-completion rows from the completion list. Taps on the whole row go
 * to the inherited item-click callback, while taps on the comment button go to the listener set
 * through setItemChildClickListener. The role given to the constructor only decides whether
 * layout_center is shown.
 */
package com.jalmetor.lzn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.DynamicBean;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.inter.ItemChildClickListener;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TcTaskAdapter extends SimpleRecAdapter<DynamicBean, TcTaskAdapter.ViewHolder> {

    /**
     * Fixed at construction. A value of 4 hides layout_center on every task card, and any other
     * value shows it.
     */
    private int role;

    /**
     * Optional. While it is null, taps on tv_comment do nothing.
     */
    private ItemChildClickListener<DynamicBean> itemChildClickListener;

    /**
     * Can be set after rows are bound, because the click lambda reads this field when tapped, not
     * when bound.
     */
    public void setItemChildClickListener(ItemChildClickListener<DynamicBean> itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public TcTaskAdapter(Context context, int role) {
        super(context);
        this.role = role;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        // Row layout for every item. It must contain each id the ViewHolder declares, or binding
        // fails.
        return R.layout.item_tc_task;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The listener keeps the position passed to this bind call and reads data.get(position)
        // only when tapped, passing 0 as the third argument.
        holder.item.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
            }
        });

        // Holders are reused for other items, so the branches below set visibility explicitly
        // instead of relying on the layout's defaults.
        DynamicBean bean = data.get(position);
        if(bean.getType()==1) {
            holder.layout_task.setVisibility(View.VISIBLE);
            holder.tv_name.setText(bean.getTitle());
            // The end time is shown exactly as delivered, unlike the completion times below, which
            // pass through DateUtils.getTime.
            holder.tv_time.setText(bean.getEndTime());
            holder.tv_visit.setText(getString(R.string.task));
            // A null or empty degree falls back to "0". For example, a bean with no degree shows
            // finish_progress formatted with "0".
            String progress = TextUtils.isEmpty(bean.getCompelteDegree()) ? "0" : bean.getCompelteDegree();
            holder.tv_finish_progress.setText(context.getString(R.string.finish_progress, progress));
            holder.layout_center.setVisibility(role==4?View.GONE:View.VISIBLE);
            GlideManager.load(context, bean.getImg(), R.mipmap.ic_default_big, holder.iv_task);

            //拥有任务列表
            List<DynamicBean.CompleteUserBean> completeDynamicUserThirdList = bean.getCompleteDynamicUserThirdList();

            // Entry 0 is read only after this check passes. An empty list takes the else branch
            // and hides the list.
            if (CollectionUtils.isNotEmpty(completeDynamicUserThirdList)) {
                int size = completeDynamicUserThirdList.size();
                // The individual views are switched by count first. The row containers for entries
                // 2 and 3 are then set in the branches below.
                setTaskVisible(holder,size);
                GlideManager.load(context, completeDynamicUserThirdList.get(0).getHeaderImage(), R.mipmap.ic_default_head, holder.civ_head_1);
                holder.tv_content_1.setText(context.getString(R.string.just_finish, completeDynamicUserThirdList.get(0).getName(), bean.getTitle()));
                holder.tv_time_1.setText(DateUtils.getTime(completeDynamicUserThirdList.get(0).getCompleteTime()));
                holder.layout_task_content_1.setVisibility(View.VISIBLE);

                // With three or more entries, rows 2 and 3 are filled from indexes 1 and 2, and
                // entries past index 2 are not shown. Example: size 3 fills all three rows with
                // each user's name, the bean's title and that user's formatted completion time.
                if (size > 2) {
                    holder.layout_task_content_2.setVisibility(View.VISIBLE);
                    holder.layout_task_content_3.setVisibility(View.VISIBLE);
                    GlideManager.load(context, completeDynamicUserThirdList.get(1).getHeaderImage(), R.mipmap.ic_default_head, holder.civ_head_2);
                    holder.tv_content_2.setText(context.getString(R.string.just_finish, completeDynamicUserThirdList.get(1).getName(), bean.getTitle()));
                    holder.tv_time_2.setText(DateUtils.getTime(completeDynamicUserThirdList.get(1).getCompleteTime()));
                    GlideManager.load(context, completeDynamicUserThirdList.get(2).getHeaderImage(), R.mipmap.ic_default_head, holder.civ_head_3);
                    holder.tv_content_3.setText(context.getString(R.string.just_finish, completeDynamicUserThirdList.get(2).getName(), bean.getTitle()));
                    holder.tv_time_3.setText(DateUtils.getTime(completeDynamicUserThirdList.get(2).getCompleteTime()));
                } else {
                    // Size 2 fills row 2 and hides row 3. Size 1 hides both, leaving only row 1,
                    // filled above.
                    if (size > 1) {
                        GlideManager.load(context, completeDynamicUserThirdList.get(1).getHeaderImage(), R.mipmap.ic_default_head, holder.civ_head_2);
                        holder.tv_content_2.setText(context.getString(R.string.just_finish, completeDynamicUserThirdList.get(1).getName(), bean.getTitle()));
                        holder.tv_time_2.setText(DateUtils.getTime(completeDynamicUserThirdList.get(1).getCompleteTime()));
                        holder.layout_task_content_3.setVisibility(View.GONE);
                        holder.layout_task_content_2.setVisibility(View.VISIBLE);
                    } else {
                        holder.layout_task_content_3.setVisibility(View.GONE);
                        holder.layout_task_content_2.setVisibility(View.GONE);
                    }
                }
            }else {
                // With no completions, both the list and the divider above it are hidden.
                holder.layout_task_list.setVisibility(View.GONE);
                holder.v_line.setVisibility(View.GONE);
            }
            // Either flag switches the button text to go_select. Only when both are false does it
            // read go_comment. The click handler below is the same in both cases.
            if(bean.isSelfCheck()||bean.isStop()){
                holder.tv_comment.setText(context.getResources().getString(R.string.go_select));
            }else {
                holder.tv_comment.setText(context.getResources().getString(R.string.go_comment));
            }

            // Passes the tapped view, the bound position and the bean captured at bind time.
            holder.tv_comment.setOnClickListener(v -> {
                if (itemChildClickListener != null) {
                    itemChildClickListener.OnChildViewClick(v, position, bean);
                }
            });
        } else {
            // Non-task items hide the card and set nothing else, so views inside it may still hold
            // an earlier item's content while hidden.
            holder.layout_task.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the visibility of each completion row's task image, avatar, text and time, and of the
     * dividers between rows, from the entry count. Example: size 2 shows rows 1 and 2 and
     * v_line_1, and hides v_line_2 and row 3. Any count other than 1 to 3 hides layout_task_list
     * and leaves the per-row views as they were.
     */
    private void setTaskVisible(ViewHolder holder, int size) {
        switch (size) {
            case 1:
                holder.layout_task_list.setVisibility(View.VISIBLE);
                holder.v_line_1.setVisibility(View.GONE);
                holder.v_line_2.setVisibility(View.GONE);
                holder.civ_task_1.setVisibility(View.VISIBLE);
                holder.civ_head_1.setVisibility(View.VISIBLE);
                holder.tv_content_1.setVisibility(View.VISIBLE);
                holder.tv_time_1.setVisibility(View.VISIBLE);

                holder.civ_task_2.setVisibility(View.GONE);
                holder.civ_head_2.setVisibility(View.GONE);
                holder.tv_content_2.setVisibility(View.GONE);
                holder.tv_time_2.setVisibility(View.GONE);

                holder.civ_task_3.setVisibility(View.GONE);
                holder.civ_head_3.setVisibility(View.GONE);
                holder.tv_content_3.setVisibility(View.GONE);
                holder.tv_time_3.setVisibility(View.GONE);
                break;
            case 2:
                holder.layout_task_list.setVisibility(View.VISIBLE);
                holder.v_line_1.setVisibility(View.VISIBLE);
                holder.v_line_2.setVisibility(View.GONE);
                holder.civ_task_1.setVisibility(View.VISIBLE);
                holder.civ_head_1.setVisibility(View.VISIBLE);
                holder.tv_content_1.setVisibility(View.VISIBLE);
                holder.tv_time_1.setVisibility(View.VISIBLE);

                holder.civ_task_2.setVisibility(View.VISIBLE);
                holder.civ_head_2.setVisibility(View.VISIBLE);
                holder.tv_content_2.setVisibility(View.VISIBLE);
                holder.tv_time_2.setVisibility(View.VISIBLE);

                holder.civ_task_3.setVisibility(View.GONE);
                holder.civ_head_3.setVisibility(View.GONE);
                holder.tv_content_3.setVisibility(View.GONE);
                holder.tv_time_3.setVisibility(View.GONE);
                break;
            case 3:
                holder.layout_task_list.setVisibility(View.VISIBLE);
                holder.v_line_1.setVisibility(View.VISIBLE);
                holder.v_line_2.setVisibility(View.VISIBLE);
                holder.civ_task_1.setVisibility(View.VISIBLE);
                holder.civ_head_1.setVisibility(View.VISIBLE);
                holder.tv_content_1.setVisibility(View.VISIBLE);
                holder.tv_time_1.setVisibility(View.VISIBLE);

                holder.civ_task_2.setVisibility(View.VISIBLE);
                holder.civ_head_2.setVisibility(View.VISIBLE);
                holder.tv_content_2.setVisibility(View.VISIBLE);
                holder.tv_time_2.setVisibility(View.VISIBLE);

                holder.civ_task_3.setVisibility(View.VISIBLE);
                holder.civ_head_3.setVisibility(View.VISIBLE);
                holder.tv_content_3.setVisibility(View.VISIBLE);
                holder.tv_time_3.setVisibility(View.VISIBLE);
                break;
            default:
                holder.layout_task_list.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Holds one row's views. The fields are package-private, which lets the binding class in this
     * package assign them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item)
        View item;

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_visit)
        TextView tv_visit;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.iv_task)
        ImageView iv_task;
        //数量
        @BindView(R.id.tv_finish_progress)
        TextView tv_finish_progress;

        @BindView(R.id.tv_content_1)
        TextView tv_content_1;
        @BindView(R.id.tv_content_2)
        TextView tv_content_2;
        @BindView(R.id.tv_content_3)
        TextView tv_content_3;

        @BindView(R.id.tv_time_1)
        TextView tv_time_1;
        @BindView(R.id.tv_time_2)
        TextView tv_time_2;
        @BindView(R.id.tv_time_3)
        TextView tv_time_3;
        //头像
        @BindView(R.id.civ_head_1)
        CircleImageView civ_head_1;
        @BindView(R.id.civ_head_2)
        CircleImageView civ_head_2;
        @BindView(R.id.civ_head_3)
        CircleImageView civ_head_3;
        //内容图
        @BindView(R.id.civ_task_1)
        CircleImageView civ_task_1;
        @BindView(R.id.civ_task_2)
        CircleImageView civ_task_2;
        @BindView(R.id.civ_task_3)
        CircleImageView civ_task_3;

        @BindView(R.id.v_line)
        View v_line;
        @BindView(R.id.v_line_1)
        View v_line_1;
        @BindView(R.id.v_line_2)
        View v_line_2;
        //拥有任务的控件
        @BindView(R.id.layout_task)
        View layout_task;
        @BindView(R.id.layout_task_list)
        View layout_task_list;
        /**
         * Containers for the three completion rows. onBindViewHolder toggles these, while
         * setTaskVisible toggles the views inside them.
         */
        @BindView(R.id.layout_task_content_1)
        View layout_task_content_1;
        @BindView(R.id.layout_task_content_2)
        View layout_task_content_2;
        @BindView(R.id.layout_task_content_3)
        View layout_task_content_3;

        @BindView(R.id.tv_comment)
        TextView tv_comment;
        @BindView(R.id.layout_center)
        View layout_center;

        public ViewHolder(View view) {
            super(view);
            // Binds the annotated fields against this row's root view. This must happen before
            // onBindViewHolder touches any field.
            KnifeKit.bind(this, view);
        }
    }

}
