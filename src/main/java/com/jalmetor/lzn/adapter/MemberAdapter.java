/*
 * Shows training members as a two-column grid in which each row is either a member card or an
 * "add" tile. onBindViewHolder takes the entity at the position from the inherited data list, sets
 * column margins and wires clicks. It then fills the holder from the entity's flags and from the
 * role and type fixed in the constructor. Card and tile taps go to the inherited item-click
 * callback, while the delete icon goes to the separate listener set through
 * setItemChildClickListener.
 */
package com.jalmetor.lzn.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.TrainMember;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.inter.ItemChildClickListener;
import com.zhpan.bannerview.utils.BannerUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberAdapter extends SimpleRecAdapter<TrainMember, MemberAdapter.ViewHolder> {
    private ItemChildClickListener<TrainMember> itemChildClickListener;
    /**
     * Together with type, this decides the delete icon: type 4 always hides it, and otherwise only
     * role 0 shows it.
     */
    private int role;
    private int type;

    public MemberAdapter(Context context, int role, int type) {
        super(context);
        this.role = role;
        this.type = type;
    }

    public void setItemChildClickListener(ItemChildClickListener<TrainMember> itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tc_member;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new MemberAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TrainMember entity = data.get(position);
        // The cast requires a GridLayoutManager; params from any other layout manager would throw
        // ClassCastException.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.parent.getLayoutParams();
        // Even positions count as the left column. Position 0 gets 15dp left and 5dp right and
        // position 1 gets the reverse, so the outer edges are wide and the gap between the columns
        // is narrow.
        boolean isLeft = position % 2 == 0;
        layoutParams.leftMargin = BannerUtils.dp2px(isLeft ? 15.0f : 5.0f);
        layoutParams.rightMargin = BannerUtils.dp2px(isLeft ? 5.0f : 15.0f);
        // The card and the add tile report the same click with tag 0, so the receiver can tell
        // them apart only by the entity's add flag.
        holder.item.setOnClickListener(view -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
            }
        });
        holder.item1.setOnClickListener(view -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
            }
        });
        // Delete taps go only to the child-click listener and are dropped when none is set.
        holder.tv_delete.setOnClickListener(view -> {
            if (itemChildClickListener != null)
                itemChildClickListener.OnChildViewClick(view, position, data.get(position));
        });
        // Add rows show only the tile and return early, which leaves the member views as they were
        // last bound. Role 1 gets the add-manager text, and roles 2 and 3 get the add-coach text.
        if (entity.isAdd()) {
            holder.item.setVisibility(View.GONE);
            holder.item1.setVisibility(View.VISIBLE);
            Log.d("TAG", "" + entity.getTrainCampId());
            if (entity.getRole() == 1) {
                holder.tv_head_name.setText(getString(R.string.add_manager));
            } else if (entity.getRole() == 2 || entity.getRole() == 3) {
                holder.tv_head_name.setText(getString(R.string.add_coach));
            }
            return;
        }
        holder.item.setVisibility(View.VISIBLE);
        holder.item1.setVisibility(View.GONE);
        GlideManager.load(context, entity.getHeaderImage(), 0, R.mipmap.ic_default_head, holder.civ_icon);
        holder.tv_name.setText(entity.getName());
        holder.tv_id.setText(context.getString(R.string.id, entity.getUserId()));
        // Example: type 4 with role 0 hides the icon, type 2 with role 0 shows it, and type 2 with
        // role 1 hides it.
        if (this.type == 4) {
            holder.tv_delete.setVisibility(View.GONE);
        } else if (role == 0) {
            holder.tv_delete.setVisibility(View.VISIBLE);
        } else {
            holder.tv_delete.setVisibility(View.GONE);
        }
        // In delete mode the checkbox is shown and mirrors the entity's choice flag; otherwise it
        // is GONE.
        if (entity.isDelete()) {
            holder.cb_choice.setVisibility(View.VISIBLE);
            holder.cb_choice.setChecked(entity.isChoice());
        } else {
            holder.cb_choice.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.parent)
        View parent;
        @BindView(R.id.item)
        View item;
        @BindView(R.id.item1)
        View item1;
        @BindView(R.id.civ_icon)
        CircleImageView civ_icon;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_head_name)
        TextView tv_head_name;
        @BindView(R.id.tv_id)
        TextView tv_id;
        @BindView(R.id.tv_delete)
        ImageView tv_delete;
        @BindView(R.id.cb_choice)
        CheckBox cb_choice;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
