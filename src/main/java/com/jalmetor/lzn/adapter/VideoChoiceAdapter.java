/*
 * Shows DataBean entries as selectable rows. The adapter has no listener field of its own: a row
 * tap goes to the base class's item-click callback from getRecItemClick, with the position, the
 * bean, tag 0 and the holder. Each bind fills the image, name, duration or picture label, raw
 * createTime text and checkbox state from the bean. The checkbox only mirrors isChoice, and this
 * adapter never changes it.
 */
package com.jalmetor.lzn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.util.DateUtils;

import java.io.File;

public class VideoChoiceAdapter extends SimpleRecAdapter<DataBean, VideoChoiceAdapter.ViewHolder> {
    public VideoChoiceAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_video_choice;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        // Tag 0 is the only value passed here, and the whole row is the only view with a click
        // listener.
        holder.item.setOnClickListener((v) -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(i, data.get(i), 0, holder);
            }
        });
        // Local items get a file URI built from pngPath, and cloud-only items get thumbnail. Both
        // loads are skipped when pngPath is empty.
        if (data.get(i).where != DataBean.DataWhere.DataWhereOnlyCloud) {
            if (!TextUtils.isEmpty(data.get(i).pngPath())) {
                GlideManager.load(context,Uri.fromFile(new File(data.get(i).pngPath())), R.mipmap.ic_default_small, holder.iv_img);
            }
        } else {
            if (!TextUtils.isEmpty(data.get(i).pngPath())) {
                GlideManager.load(context,data.get(i).thumbnail, R.mipmap.ic_default_small, holder.iv_img);
            }

        }
        holder.tv_name.setText(data.get(i).filename);
        // The duration text is set here and set again in the non-picture branch below. For
        // pictures, the fixed label replaces it.
        holder.tv_time.setText(DateUtils.getTimeFormat(data.get(i).duration));
        // createTime is shown exactly as stored, unlike VideoAdapter, which formats it with
        // DateUtils.getVideoTime.
        holder.tv_date.setText(data.get(i).createTime);
        holder.cb_video.setChecked(data.get(i).isChoice);
        // INVISIBLE rather than GONE keeps the play icon's space reserved, so picture rows keep
        // the same layout as video rows.
        holder.iv_play.setVisibility(data.get(i).fileType == DataBean.FileType.fileTypePic ? View.INVISIBLE : View.VISIBLE);
        if (data.get(i).fileType == DataBean.FileType.fileTypePic) {
            holder.tv_time.setCompoundDrawables(null, null, null, null);
            holder.tv_time.setText("图片");
        } else {
            holder.tv_time.setText(DateUtils.getTimeFormat(data.get(i).duration));
            // setCompoundDrawables draws the clock icon only once its bounds are set, here to its
            // intrinsic size. If getDrawable returns null, tv_time keeps whatever compound
            // drawables it had.
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_time);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.tv_time.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item)
        View item;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.layout_choice)
        View layout_choice;
        @BindView(R.id.cb_video)
        CheckBox cb_video;
        @BindView(R.id.iv_play)
        View iv_play;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
