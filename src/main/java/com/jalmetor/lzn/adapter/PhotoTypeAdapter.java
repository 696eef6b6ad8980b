package com.jalmetor.lzn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.PhotoVideoBean;

/**
 * 拍摄指导的分类（横向列表），选中的分类高亮
 */
public class PhotoTypeAdapter extends SimpleRecAdapter<PhotoVideoBean, PhotoTypeAdapter.ViewHolder> {

    public PhotoTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PhotoVideoBean bean = data.get(position);
        holder.item.setOnClickListener(v -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
            }
        });
        holder.tv_name.setText(bean.getName());
        //选中状态
        holder.tv_name.setSelected(bean.isCheck());
        holder.tv_name.setBackgroundResource(bean.isCheck() ?
                R.drawable.corner_photo_bg_selected : R.drawable.corner_photo_bg_normal);
        holder.tv_name.setTextColor(ContextCompat.getColor(context, bean.isCheck() ?
                R.color.colorIndexScreenChoice : R.color.colorIndexScreenNoChoice));
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_photo_type;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item)
        View item;

        @BindView(R.id.tv_name)
        TextView tv_name;


        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
