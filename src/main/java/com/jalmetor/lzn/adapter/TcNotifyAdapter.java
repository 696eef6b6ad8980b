/*
 * Shows a list of AnnouncementBean items as rows with a title, an introduction and a creation
 * date. Row taps go to the inherited item-click callback with the position, the bean and 0.
 */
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
import com.jalmetor.lzn.bean.AnnouncementBean;
import com.jalmetor.lzn.util.DateUtils;

import org.joda.time.DateTime;

public class TcNotifyAdapter extends SimpleRecAdapter<AnnouncementBean, TcNotifyAdapter.ViewHolder> {

    public TcNotifyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tc_notify;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnnouncementBean bean = data.get(position);
        // The bean is read again from data at click time, using the position captured during this
        // bind.
        holder.item.setOnClickListener(v -> {
            if (getRecItemClick() != null)
                getRecItemClick().onItemClick(position, data.get(position), 0, holder);
        });
        holder.tv_name.setText(bean.getTitle());
        holder.tv_content.setText(bean.getIntroduction());
        // A null or empty creation time leaves tv_time untouched. Otherwise DateUtils.formatTime
        // turns the string into a Joda DateTime, and only the date part is shown: four-digit year,
        // month and day joined by hyphens.
        if (!TextUtils.isEmpty(bean.getCreateTime())) {
            DateTime time = DateUtils.formatTime(bean.getCreateTime());
            holder.tv_time.setText(time.toString("yyyy-MM-dd"));
        }
    }


    /**
     * The fields are filled once by KnifeKit.bind in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item)
        View item;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
