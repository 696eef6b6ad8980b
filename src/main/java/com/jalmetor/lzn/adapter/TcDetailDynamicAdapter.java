/*
 * Binds a list of DynamicBean items into rows of one layout that switches between an announcement
 * view and a task view. onBindViewHolder reads the bean at the position from the inherited data
 * list. It shows layout_announce for type 0 and layout_task for any other type, and for tasks
 * fills a progress line, an image and up to three completion rows. setTaskVisible decides which of
 * those rows are shown from the completion count. Row taps go to the inherited item-click
 * callback, while taps on tv_visit and tv_comment go to the optional ItemChildClickListener.
 */
package com.jalmetor.lzn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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

/**
 * Every row, announcement or task, inflates item_tc_dynamic, so both kinds share one ViewHolder
 * and differ only in which child layouts are visible.
 */
public class TcDetailDynamicAdapter extends SimpleRecAdapter<DynamicBean, TcDetailDynamicAdapter.ViewHolder> {

    /**
     * Optional; checked for null at click time, so it can be set before or after rows are bound.
     */
    private ItemChildClickListener<DynamicBean> itemChildClickListener;

    public void setItemChildClickListener(ItemChildClickListener<DynamicBean> itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    /**
     * Stored from the constructor and read only in onBindViewHolder, where the value 4 hides
     * layout_center on task rows and any other value shows it.
     */
    private int role;

    public TcDetailDynamicAdapter(Context context,int role) {
        super(context);
        this.role = role;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tc_dynamic;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The lambda captures the position passed to this bind and looks the bean up again on
        // click. It hands that bean to the inherited item-click callback with 0 as the third
        // argument.
        holder.item.setOnClickListener(v -> {
            if (getRecItemClick() != null)
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
        });
        // tv_visit forwards its click with the bean at the captured position; nothing happens when
        // no child listener is set.
        holder.tv_visit.setOnClickListener(v -> {
            if (itemChildClickListener != null) {
                itemChildClickListener.OnChildViewClick(v, position, data.get(position));
            }
        });
        DynamicBean bean = data.get(position);
        int type = bean.getType();
        // Exactly one of the two blocks is visible: type 0 shows the announcement block, and every
        // other value shows the task block.
        holder.layout_announce.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        holder.layout_task.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        holder.tv_name.setText(context.getString(R.string.tc_dy_name, bean.getTitle()));
        holder.tv_time.setText(DateUtils.getTime(bean.getCreateTime()));
        // The tag text and its background follow the same type 0 test: an announcement gets the
        // notify label and drawable, and anything else gets the task ones.
        holder.tv_visit.setText(getString(type == 0 ? R.string.notify : R.string.task));
        holder.tv_visit.setBackground(ContextCompat.getDrawable(context, type == 0 ? R.drawable.corner_notify_type : R.drawable.corner_tc_detail_tag));
        if (type == 0) {
            holder.tv_content.setText(bean.getIntroduction());
        } else {
            // TextUtils.isEmpty is true for both null and an empty string, so either shows as "0"
            // in the finish_progress text; any other value is passed through as is.
            String degree = TextUtils.isEmpty(bean.getCompelteDegree())?"0":bean.getCompelteDegree();
            holder.tv_finish_progress.setText(context.getString(R.string.finish_progress, degree));

            holder.layout_center.setVisibility(role == 4?View.GONE:View.VISIBLE);

            GlideManager.load(context, bean.getImg(), R.mipmap.ic_default_big, holder.iv_task);
            // Only a list that CollectionUtils.isNotEmpty accepts reaches the indexed reads below.
            List<DynamicBean.CompleteUserBean> beans = bean.getCompleteDynamicUserThirdList();
            if (CollectionUtils.isNotEmpty(beans)) {
                int size = beans.size();
                // setTaskVisible first sets the per-row widget visibility for the count. The
                // branches below then fill text and images and set the wrapper layouts for rows 2
                // and 3.
                setTaskVisible(holder, size);
                // Row 1 is filled whenever the list is non-empty. It gets the avatar with a
                // default head image as placeholder, a just_finish line built from the user's name
                // and the task title, and the completion time.
                GlideManager.load(context, beans.get(0).getHeaderImage(),R.mipmap.ic_default_head, holder.civ_head_1);
                holder.tv_content_1.setText(context.getString(R.string.just_finish, beans.get(0).getName(), bean.getTitle()));
                holder.tv_time_1.setText(DateUtils.getTime(beans.get(0).getCompleteTime()));
                holder.layout_task_content_1.setVisibility(View.VISIBLE);
                // Example: size 3 shows all three wrappers and fills rows 2 and 3 from indexes 1
                // and 2. Size 2 takes the next branch, fills row 2 and hides the third wrapper.
                // Size 1 hides both.
                if (size > 2) {
                    holder.layout_task_content_2.setVisibility(View.VISIBLE);
                    holder.layout_task_content_3.setVisibility(View.VISIBLE);
                    GlideManager.load(context, beans.get(1).getHeaderImage(),R.mipmap.ic_default_head, holder.civ_head_2);
                    holder.tv_content_2.setText(context.getString(R.string.just_finish, beans.get(1).getName(), bean.getTitle()));
                    holder.tv_time_2.setText(DateUtils.getTime(beans.get(1).getCompleteTime()));

                    GlideManager.load(context, beans.get(2).getHeaderImage(),R.mipmap.ic_default_head, holder.civ_head_3);
                    holder.tv_content_3.setText(context.getString(R.string.just_finish, beans.get(2).getName(), bean.getTitle()));
                    holder.tv_time_3.setText(DateUtils.getTime(beans.get(2).getCompleteTime()));
                }else if (size > 1){
                    GlideManager.load(context, beans.get(1).getHeaderImage(),R.mipmap.ic_default_head, holder.civ_head_2);
                    holder.tv_content_2.setText(context.getString(R.string.just_finish, beans.get(1).getName(), bean.getTitle()));
                    holder.tv_time_2.setText(DateUtils.getTime(beans.get(1).getCompleteTime()));
                    holder.layout_task_content_3.setVisibility(View.GONE);
                    holder.layout_task_content_2.setVisibility(View.VISIBLE);
                }else{
                    holder.layout_task_content_3.setVisibility(View.GONE);
                    holder.layout_task_content_2.setVisibility(View.GONE);
                }
            }else {
                // With no completions, the whole list block and the v_line separator are hidden.
                holder.layout_task_list.setVisibility(View.GONE);
                holder.v_line.setVisibility(View.GONE);
            }


            // Either flag switches the button text to go_select; only when both are false does it
            // read go_comment.
            if (bean.isSelfCheck() || bean.isStop()) {
                holder.tv_comment.setText(context.getResources().getString(R.string.go_select));
            } else {
                holder.tv_comment.setText(context.getResources().getString(R.string.go_comment));
            }

            // Unlike tv_visit, this listener passes the bean captured at bind time rather than
            // re-reading data. It is attached only for task rows.
            holder.tv_comment.setOnClickListener(v -> {
                if (itemChildClickListener != null) {
                    itemChildClickListener.OnChildViewClick(v,position,bean);
                }
            });
        }
    }

    /**
     * Maps a completion count to the visibility of the three avatar, text and time rows and the
     * two separators between them. Count 1 shows row 1 and no separator, count 2 shows rows 1 and
     * 2 with v_line_1, and count 3 shows all rows and both separators. Any other count only hides
     * layout_task_list and leaves the row widgets as they were.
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
     * Holds the views of item_tc_dynamic. The fields are package-private so the binding class in
     * this package can assign and clear them.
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
        @BindView(R.id.civ_head_1)
        CircleImageView civ_head_1;
        @BindView(R.id.civ_head_2)
        CircleImageView civ_head_2;
        @BindView(R.id.civ_head_3)
        CircleImageView civ_head_3;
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
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.layout_task)
        View layout_task;
        @BindView(R.id.layout_announce)
        View layout_announce;
        @BindView(R.id.layout_task_list)
        View layout_task_list;
        @BindView(R.id.tv_comment)
        TextView tv_comment;
        @BindView(R.id.layout_center)
        View layout_center;
        @BindView(R.id.layout_task_content_3)
        View layout_task_content_3;
        @BindView(R.id.layout_task_content_2)
        View layout_task_content_2;
        @BindView(R.id.layout_task_content_1)
        View layout_task_content_1;

        /**
         * Binding happens here, once per holder, before any onBindViewHolder call can read the
         * view fields.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
