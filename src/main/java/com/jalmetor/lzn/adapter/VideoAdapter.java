/*
 * Shows a list of DataBean media entries, pictures or videos, as RecyclerView rows and reports
 * taps through an optional ItemVideoChildClickListener. onBindViewHolder fills each row from
 * data.get(i): image, name, formatted date, and either a duration or a fixed label depending on
 * file type. It switches between an info panel and an action panel (delete, edit, share) using the
 * bean's showMoreMenu flag. The more button sets that flag on the bean and swaps the panels at
 * once, while setCancel clears the flag on every item and redraws the list. Selection mode comes
 * from each bean's isChoiceVisible and isChoice.
 */
package com.jalmetor.lzn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.inter.ItemVideoChildClickListener;
import com.jalmetor.lzn.util.DateUtils;

import java.io.File;

public class VideoAdapter extends SimpleRecAdapter<DataBean, VideoAdapter.ViewHolder> {


    public void setItemVideoChildClickListener(ItemVideoChildClickListener<DataBean> itemVideoChildClickListener) {
        this.itemVideoChildClickListener = itemVideoChildClickListener;
    }

    /**
     * Optional callback. Every click handler checks it for null, so without one, taps are ignored.
     */
    private ItemVideoChildClickListener<DataBean> itemVideoChildClickListener;

    public VideoAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_video;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // A tap on the whole row passes the clicked view, the position given to this bind call,
        // and that position's bean to onItemClick.
        holder.item.setOnClickListener(v -> {
            if (itemVideoChildClickListener != null) {
                itemVideoChildClickListener.onItemClick(v, i, data.get(i));
            }
        });
        // Sets the image from the bean's url first. When pngPath is non-empty, the branch further
        // down loads another source into the same iv_img.
        GlideManager.load(context, data.get(i).url, R.mipmap.ic_default_small,holder.iv_img);
        holder.tv_name.setText(data.get(i).filename);
        holder.tv_date.setText(DateUtils.getVideoTime(data.get(i).createTime));

        // Pictures hide the play overlay with GONE, so it takes no space. Any other file type
        // shows it.
        holder.iv_play.setVisibility(data.get(i).fileType == DataBean.FileType.fileTypePic ? View.GONE : View.VISIBLE);

        // For a picture, the time text is a fixed label and the clock icon is removed, because a
        // recycled holder may still carry the icon from a video row.
        if (data.get(i).fileType == DataBean.FileType.fileTypePic) {
            holder.tv_time.setCompoundDrawables(null, null, null, null);
            holder.tv_time.setText("图片");
        } else {
            holder.tv_time.setText(DateUtils.getTimeFormat(data.get(i).duration));
            // Bounds must be set because setCompoundDrawables draws a drawable at its current
            // bounds, and unset bounds are empty.
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_time);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.tv_time.setCompoundDrawables(drawable, null, null, null);
            }
        }
        // Both branches set both panels explicitly, so a recycled holder never keeps the panel
        // state of the row it showed before.
        if (data.get(i).showMoreMenu) {
            holder.layout_info.setVisibility(View.GONE);
            holder.layout_do.setVisibility(View.VISIBLE);
        } else {
            holder.layout_info.setVisibility(View.VISIBLE);
            holder.layout_do.setVisibility(View.GONE);
        }
        // Marks the bean and swaps the panels on this holder directly, without notifying the
        // adapter. The flag keeps the action panel shown if the row is bound again, and setCancel
        // is the only code here that clears it.
        holder.ib_more.setOnClickListener(v -> {
            data.get(i).showMoreMenu = true;
            holder.layout_info.setVisibility(View.GONE);
            holder.layout_do.setVisibility(View.VISIBLE);

        });

        // Items not marked DataWhereOnlyCloud load a local file URI built from pngPath. Cloud-only
        // items load thumbnail instead, but only when pngPath is non-empty. With an empty pngPath,
        // the url load above is the only one.
        if (data.get(i).where != DataBean.DataWhere.DataWhereOnlyCloud) {
            if (!TextUtils.isEmpty(data.get(i).pngPath())) {
                GlideManager.load(context,Uri.fromFile(new File(data.get(i).pngPath())), R.mipmap.ic_default_small, holder.iv_img);
            }
        } else {
            if (!TextUtils.isEmpty(data.get(i).pngPath())) {
                GlideManager.load(context,data.get(i).thumbnail, R.mipmap.ic_default_small, holder.iv_img);
            }

        }

        // In choice mode the checkbox area shows and the more button hides, so the action panel
        // can't be opened on a row being selected. No listener is attached to cb_video in this
        // adapter.
        holder.layout_choice.setVisibility(data.get(i).isChoiceVisible ? View.VISIBLE : View.GONE);
        holder.ib_more.setVisibility(data.get(i).isChoiceVisible ? View.GONE : View.VISIBLE);
        holder.cb_video.setChecked(data.get(i).isChoice);
        holder.tv_delete.setOnClickListener(v -> {
           if (itemVideoChildClickListener !=null)itemVideoChildClickListener.onDeleteClick(v,i,data.get(i));
        });
        // Edit reports through onItemClick, the same callback used for a tap on the whole row,
        // with the edit view passed as v.
        holder.tv_edit.setOnClickListener(v -> {
            if (itemVideoChildClickListener !=null)itemVideoChildClickListener.onItemClick(v,i,data.get(i));
        });
        holder.tv_share.setOnClickListener(v -> {
            if (itemVideoChildClickListener !=null)itemVideoChildClickListener.onShareClick(v,i,data.get(i));
        });

    }

    /**
     * Clears showMoreMenu on every bean, then calls notifyDataSetChanged so all visible rows are
     * bound again with their info panel. On an empty list, only the refresh happens.
     */
    public void setCancel() {
        for (int i = 0; i < getDataSource().size(); i++) {
            getDataSource().get(i).showMoreMenu = false;
        }
        notifyDataSetChanged();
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
        @BindView(R.id.tv_delete)
        TextView tv_delete;
        @BindView(R.id.tv_edit)
        TextView tv_edit;
        @BindView(R.id.tv_share)
        TextView tv_share;
        @BindView(R.id.ib_more)
        ImageButton ib_more;
        @BindView(R.id.iv_play)
        View iv_play;
        @BindView(R.id.layout_do)
        View layout_do;
        @BindView(R.id.layout_info)
        View layout_info;
        @BindView(R.id.layout_choice)
        View layout_choice;
        @BindView(R.id.cb_video)
        CheckBox cb_video;

        public ViewHolder(View itemView) {
            super(itemView);
            // onBindViewHolder relies on every annotated field having been set by this bind call.
            KnifeKit.bind(this, itemView);
        }
    }


}
