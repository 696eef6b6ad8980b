/*
 * Banner page holder: bindData looks up the banner_image view and passes the AdBean's image URL, a
 * default big mipmap and that view to GlideManager.load; position and size are not used.
 */
package com.jalmetor.lzn.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.AdBean;
import com.jalmetor.lzn.common.GlideManager;
import com.zhpan.bannerview.BaseViewHolder;

public class AdViewHolder extends BaseViewHolder<AdBean> {

    public AdViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(AdBean data, int position, int size) {
        ImageView view = findView(R.id.banner_image);
        GlideManager.load(view.getContext(),data.getImgUrl(),R.mipmap.ic_default_big,view);
    }
}
