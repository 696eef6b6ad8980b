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
import com.jalmetor.lzn.bean.CoachCommentsBean;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.util.DateUtils;

/**
 * 作业详情里教练的点评列表：点评内容、时间，以及附带的图片/视频（点击查看）
 */
public class CommentAdapter extends SimpleRecAdapter<CoachCommentsBean, CommentAdapter.ViewHolder> {

    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CoachCommentsBean bean = data.get(position);
        holder.tv_content.setText(bean.getComment());
        holder.tv_time.setText(DateUtils.getTime(bean.getCreateTime()));
        if (TextUtils.isEmpty(bean.getUrl())) {
            //没有附带文件
            holder.layout_media.setVisibility(View.GONE);
            holder.layout_media.setOnClickListener(null);
        } else {
            holder.layout_media.setVisibility(View.VISIBLE);
            //1图片 2视频，视频显示播放图标
            holder.iv_top.setVisibility(bean.getFileType() == 2 ? View.VISIBLE : View.GONE);
            GlideManager.load(context, bean.getUrl(), R.mipmap.ic_default_small, holder.iv_img);
            //点击附带的文件查看
            holder.layout_media.setOnClickListener(v -> {
                if (getRecItemClick() != null)
                    getRecItemClick().onItemClick(position, data.get(position), 0, holder);
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item)
        View item;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.layout_media)
        View layout_media;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.iv_top)
        ImageView iv_top;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
