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
import com.jalmetor.lzn.bean.ApplyBean;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.inter.ItemChildClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 加入训练营的申请列表：申请人、申请理由，“同意”走条目点击，“拒绝”走子控件点击
 */
public class TcAttentionAdapter extends SimpleRecAdapter<ApplyBean, TcAttentionAdapter.ViewHolder> {

    //拒绝按钮的点击事件
    private ItemChildClickListener<ApplyBean> itemChildClickListener;

    public void setItemChildClickListener(ItemChildClickListener<ApplyBean> itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public TcAttentionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tc_attention;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ApplyBean bean = data.get(position);
        GlideManager.load(context, bean.getHeaderImage(), R.mipmap.default_head, holder.civ_head);
        holder.tv_name.setText(bean.getName());
        if (TextUtils.isEmpty(bean.getApplyAudit())) {
            holder.tv_content.setVisibility(View.GONE);
        } else {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(bean.getApplyAudit());
        }
        //同意
        holder.tv_agree.setOnClickListener(view -> {
            if (getRecItemClick() != null)
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
        });
        //拒绝
        holder.tv_refuse.setOnClickListener(view -> {
            if (itemChildClickListener != null)
                itemChildClickListener.OnChildViewClick(view, position, data.get(position));
        });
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
        @BindView(R.id.tv_agree)
        TextView tv_agree;
        @BindView(R.id.tv_refuse)
        TextView tv_refuse;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
