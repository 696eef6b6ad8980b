/*
 * Binds one InstructVideoVosBean page of a banner. It loads the bean's URL into banner_image and
 * shows the iv_top overlay, or hides both views when the URL is empty.
 */
package com.jalmetor.lzn.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.InstructVideoVosBean;
import com.jalmetor.lzn.common.GlideManager;
import com.zhpan.bannerview.BaseViewHolder;

public class VideoViewHolder extends BaseViewHolder<InstructVideoVosBean> {
    public VideoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(InstructVideoVosBean data, int position, int pageSize) {
        ImageView imageView = findView(R.id.banner_image);
        ImageView ivVideo = findView(R.id.iv_top);
        // A null or empty URL hides both views, so the page stays blank instead of showing the
        // default image.
        if (TextUtils.isEmpty(data.getUrl())){
            imageView.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);
        }else {
            imageView.setVisibility(View.VISIBLE);
            GlideManager.loadInside(imageView.getContext(), data.getUrl(), R.mipmap.ic_default, imageView);
            // A fileType of 1 removes the overlay with GONE; any other value shows it.
            ivVideo.setVisibility(data.getFileType() == 1 ? View.GONE : View.VISIBLE);
        }

    }
}
