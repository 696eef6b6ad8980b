/*
 * RecyclerView adapter that shows TrainMember entries as cards in a two-column grid, each with
 * avatar, name, a formatted id and a checkbox set from isChoice. SimpleRecAdapter supplies the
 * data list, the context and the item-click callback. newViewHolder wraps each inflated
 * item_choice_tc_member view, and onBindViewHolder fills it and sets margins for its column.
 * Tapping the card forwards to the registered item click with tag 0.
 */
package com.jalmetor.lzn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class ChooseMemberAdapter extends SimpleRecAdapter<TrainMember,ChooseMemberAdapter.ViewHolder> {
    private ItemChildClickListener<TrainMember> itemChildClickListener;

    public void setItemChildClickListener(ItemChildClickListener<TrainMember> itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public ChooseMemberAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        TrainMember trainMember = data.get(position);

        // The cast assumes the list uses a GridLayoutManager; under another layout manager it
        // throws ClassCastException.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) viewHolder.parent.getLayoutParams();
        // two-column grid: outer margin is wider than the inner one
        int column = position % 2;
        // Example: position 4 gives column 0, so 15dp on the left and 5dp on the right; position 5
        // gives column 1, so 5dp on the left and 15dp on the right, which leaves a 10dp gap
        // between the two cards.
        layoutParams.leftMargin = BannerUtils.dp2px(column == 1 ? 5 : 15);
        layoutParams.rightMargin = BannerUtils.dp2px(column == 1 ? 15 : 5);

        // The position captured at bind time is used, and data.get reads the list as it stands at
        // click time.
        viewHolder.item.setOnClickListener(v -> {
            if (getRecItemClick() != null)
                getRecItemClick().onItemClick(position, data.get(position), 0, viewHolder);
        });

        GlideManager.load(context,trainMember.getHeaderImage(),R.mipmap.ic_default_head,viewHolder.civ_icon);
        viewHolder.tv_name.setText(trainMember.getName());
        // R.string.id is a format string that receives the user id as its argument.
        viewHolder.tv_id.setText(context.getString(R.string.id,trainMember.getUserId()));
        viewHolder.cb_choice.setChecked(trainMember.isChoice());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_choice_tc_member;
    }

    /**
     * Its fields are filled by KnifeKit.bind in the constructor through the generated binding
     * class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item)
        View item;
        @BindView(R.id.parent)
        View parent;
        @BindView(R.id.civ_icon)
        CircleImageView civ_icon;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_id)
        TextView tv_id;
        @BindView(R.id.cb_choice)
        CheckBox cb_choice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            KnifeKit.bind(this,itemView);
        }
    }
}
