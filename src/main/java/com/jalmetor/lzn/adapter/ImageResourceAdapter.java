package com.jalmetor.lzn.adapter;

import android.view.View;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.InstructVideoVosBean;
import com.zhpan.bannerview.BaseBannerAdapter;

/**
 * 拍摄指导的轮播适配器：每页一张指导图片或视频封面（视频带播放图标）
 */
public class ImageResourceAdapter extends BaseBannerAdapter<InstructVideoVosBean, VideoViewHolder> {

    @Override
    protected void onBind(VideoViewHolder holder, InstructVideoVosBean data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    @Override
    public VideoViewHolder createViewHolder(View itemView, int viewType) {
        return new VideoViewHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_image_resource;
    }
}
