/*
 * Lists system messages, each with an avatar, title, content, relative time and a selection
 * checkbox. Each bind reads the bean at the position from the inherited data list. Tapping the
 * choice area flips the bean's choice flag and notifies the child-click listener. Tapping the row
 * goes to the inherited item-click callback with tag 0.
 */
package com.jalmetor.lzn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.SystemMessageBean;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.inter.ItemChildClickListener;
import com.jalmetor.lzn.util.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageSystemAdapter extends SimpleRecAdapter<SystemMessageBean, MessageSystemAdapter.ViewHolder> {
    private ItemChildClickListener<SystemMessageBean> itemChildClickListener;

    public MessageSystemAdapter(Context context) {
        super(context);
    }

    public void setItemChildClickListener(ItemChildClickListener<SystemMessageBean> itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_system;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SystemMessageBean entity = data.get(position);
        // The lambda captures this bind's entity and changes it in place, even when no listener is
        // set. cbMessage is not touched here, so its checked state follows the flag only when the
        // row is bound again.
        holder.layout_choice.setOnClickListener(view -> {
            entity.setChoice(!entity.isChoice());
            if (itemChildClickListener != null)
                itemChildClickListener.OnChildViewClick(view, position, entity);
        });
        holder.tv_title.setText(entity.getTitle());
        holder.tv_content.setText(entity.getContent());
        holder.tv_time.setText(DateUtils.betweenNow(entity.getCreateTime()));
        // Setting the check state on every bind stops a recycled row from showing another
        // message's selection.
        holder.cbMessage.setChecked(entity.isChoice());
        // TextUtils.isEmpty covers both null and empty, and either one shows the local
        // default_head image directly. Otherwise the URL goes to GlideManager.load, with
        // ic_default_head passed alongside it.
        if (TextUtils.isEmpty(entity.getHeaderImage())) {
            holder.civ_system.setImageResource(R.mipmap.default_head);
        } else {
            GlideManager.load(context, entity.getHeaderImage(), 0, R.mipmap.ic_default_head, holder.civ_system);
        }
        holder.item.setOnClickListener(view -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
            }
        });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item)
        View item;
        @BindView(R.id.civ_system)
        CircleImageView civ_system;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.cbMessage)
        CheckBox cbMessage;
        @BindView(R.id.layout_choice)
        View layout_choice;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
