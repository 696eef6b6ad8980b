/*
 * Shows a list of DataBean entries in a RecyclerView, where entries flagged title become header
 * rows and the rest become media cards. getItemViewType asks isHeader, and onCreateViewHolder uses
 * that to choose the layout: video_head for headers, video_item2 for cards. For each card,
 * onBindViewHolder sizes the views from the screen width and loads a thumbnail. It then sets the
 * labels by where the file lives and whether it is archived, and routes taps to an
 * ItemVideoChildClickListener. The per-entry showMoreMenu flag is shared state: the more button
 * sets it on one entry, setCancel clears it on all, and each change redraws the whole list.
 */
package com.jalmetor.lzn.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.inter.ItemVideoChildClickListener;
import com.jalmetor.lzn.util.DataManager;
import com.jalmetor.lzn.util.Utils;

import java.io.File;

import org.raphets.roundimageview.RoundImageView;

public class CoachVideo2Adapter extends SimpleRecAdapter<DataBean, CoachVideo2Adapter.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder; only
     * ITEM_VIEW_TYPE_ITEM is checked there, so any other value inflates the header layout.
     */
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    private boolean use2;
    /**
     * May stay null; every tap handler checks it before calling, so taps on cards do nothing until
     * a listener is set.
     */
    private ItemVideoChildClickListener<DataBean> itemChildClickListener;

    public CoachVideo2Adapter(Context _context) {
        super(_context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    public void setItemChildClickListener(ItemVideoChildClickListener<DataBean> itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end of the data count as items, because isHeader returns false for
        // them.
        if (isHeader(position)) {
            return ITEM_VIEW_TYPE_HEADER;
        } else {
            return ITEM_VIEW_TYPE_ITEM;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts go through the same ViewHolder type, so fields for views a layout lacks
        // stay null.
        return newViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType == ITEM_VIEW_TYPE_ITEM ? R.layout.video_item2 : R.layout.video_head, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Taken at bind time; the tap lambdas below capture this model and this position, not the
        // holder's later adapter position.
        final DataBean model = getDataSource().get(position);

        // Header rows only get their text, using filename as the heading; none of the card logic
        // below runs for them.
        if (model.title) {
            holder.head.setText(model.filename);
        } else {
            // The card size is recomputed from the current display width on every bind.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();

            // Size each cell to half the screen width, minus margins
            int padding = Utils.dpToPxInt(context, 7);
            // Worked example for a 1080 px screen where 28 dp is 84 px: width_ = 540 - 84 = 456,
            // length = (int) 478.8 = 478, length1 = 478 * 3 / 5 = 286, length2 = 456 * 3 / 10 =
            // 136, length3 = 456 * 4 / 5 = 364.
            int width_ = width / 2 - Utils.dpToPxInt(context, 28);
            int length = (int) (width_ * 1.05);
            int length1 = length * 3 / 5;
            int length2 = width_ * 3 / 10;
            int length3 = width_ * 4 / 5;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            layoutParams.width = width_;
            layoutParams.height = (int) length1;
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.picOrVideoText.getLayoutParams();
            layoutParams1.width = length2;
            // Cards narrower than 460 px use 10 sp text instead of 12; in the 456 px example the
            // smaller size is picked.
            holder.picOrVideoText.setTextSize(width_ < 460 ? 10 : 12);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.archivesText.getLayoutParams();
            layoutParams2.width = length2;
            holder.archivesText.setTextSize(width_ < 460 ? 10 : 12);
            holder.filename.setTextSize(width_ < 460 ? 10 : 12);
            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) holder.layout_top.getLayoutParams();
            // With length 478, length1 286 and 24 dp taken as 72 px, the margin is (478 - 286 -
            // 72) / 5 = 24 px; the same value is used for layout_bottom below.
            layoutParams5.topMargin = (length - (int) length1 - Utils.dpToPxInt(context, 24)) / 5;

            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) holder.layout_bottom.getLayoutParams();
            layoutParams6.width = length3;
            layoutParams6.topMargin = (length - (int) length1 - Utils.dpToPxInt(context, 24)) / 5;

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) holder.layout_item.getLayoutParams();
            layoutParams3.height = length;
            layoutParams3.width = width_;
            layoutParams3.leftMargin = padding;
            layoutParams3.rightMargin = padding;

            ViewGroup.LayoutParams layoutParams4 = holder.layout_image.getLayoutParams();
            // 0.63 of the width gives 287 px for a 456 px card.
            layoutParams4.height = (int) (width_ * 0.63);
            layoutParams4.width = width_;

            // This is the same params object as the one set at the top of this branch, so its
            // height ends up width_ * 0.63 rather than length1.
            RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            layoutParams7.height = (int) (width_ * 0.63);
            layoutParams7.width = width_;

            // Files that exist locally load their thumbnail from the local path given by pngPath;
            // cloud-only files load model.thumbnail instead. Both calls also pass
            // ic_default_small.
            if (model.where != DataBean.DataWhere.DataWhereOnlyCloud) {
                GlideManager.load(context, Uri.fromFile(new File(model.pngPath())),
                        R.mipmap.ic_default_small, holder.image);
            } else {
                GlideManager.load(context, model.thumbnail,
                        R.mipmap.ic_default_small, holder.image);
            }

            // An open menu shows the all panel and hides the more button and play overlay;
            // otherwise the reverse. Tapping more marks this entry and redraws every row, so
            // setCancel is what closes it again.
            if (model.showMoreMenu) {
                holder.moreButton.setVisibility(View.GONE);
                holder.all.setVisibility(View.VISIBLE);
                holder.iv_play.setVisibility(View.GONE);
            } else {
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.all.setVisibility(View.GONE);
                holder.iv_play.setVisibility(View.VISIBLE);
                holder.moreButton.setOnClickListener(view -> {
                    model.showMoreMenu = true;
                    notifyDataSetChanged();
                });
            }

            // Pictures show a fixed label and never the play overlay, even when the branch above
            // made it visible; videos show their duration as mm:ss.
            if (model.fileType == DataBean.FileType.fileTypePic) {
                holder.picOrVideoImage.setImageResource(R.mipmap.pic);
                holder.picOrVideoText.setText("图片");
                holder.iv_play.setVisibility(View.GONE);
            } else {
                holder.picOrVideoImage.setImageResource(R.mipmap.time);
                holder.picOrVideoText.setText(duringStr(model.duration));
            }

            // A null studentName means the file is not archived, and the same null test picks the
            // archive button label further down.
            if (model.studentName != null) {
                holder.archivesText.setText(model.studentName);
            } else {
                holder.archivesText.setText("未归档");
            }

            if (model.isMark) {
                holder.markImage.setVisibility(View.VISIBLE);
            } else {
                holder.markImage.setVisibility(View.GONE);
            }

            holder.filename.setText(model.filename);

            // Only DataWhereOnlyLocal gets the local icon; cloud-only and both-places entries
            // share the cloud icon.
            if (model.where == DataBean.DataWhere.DataWhereOnlyLocal) {
                holder.cloudImage.setImageResource(R.mipmap.local);
            } else {
                holder.cloudImage.setImageResource(R.mipmap.cloud);
            }

            // Holders are recycled, so the top-corner icons and colours are reset to what the
            // layout had when the holder was built; without this, an archived style from an
            // earlier row would stay on the next one.
            holder.leftTopImage.setImageDrawable(holder.leftTopDefaultImage);
            holder.rightTopImage.setImageDrawable(holder.rightTopDefaultImage);
            holder.leftTopText.setTextColor(holder.leftTopDefaultColor);
            holder.rightTopText.setTextColor(holder.rightTopDefaultColor);

            // The top corners mean different actions by location: local-only offers share and
            // upload, cloud-only offers archive and download, and a file in both places offers
            // share and archive.
            switch (model.where) {
                case DataWhereOnlyLocal: {
                    holder.leftTopText.setText("分享");
                    holder.rightTopText.setText("上传");
                    break;
                }
                case DataWhereOnlyCloud: {
                    if (model.studentName == null) {
                        holder.leftTopText.setText("归档");
                        holder.leftTopImage.setImageResource(R.mipmap.ic_file);
                        holder.leftTopText.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    } else {
                        holder.leftTopText.setText("已归档");
                        holder.leftTopImage.setImageResource(R.mipmap.ic_file_unable);
                        holder.leftTopText.setTextColor(context.getResources().getColor(R.color.colorWhite40percent));
                    }
                    holder.rightTopText.setText("下载");
                    break;
                }
                case DataWhereAnyWhere: {
                    holder.leftTopText.setText("分享");
                    if (model.studentName == null) {
                        holder.rightTopText.setText("归档");
                        holder.rightTopImage.setImageResource(R.mipmap.ic_file);
                        holder.rightTopText.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    } else {
                        holder.rightTopText.setText("已归档");
                        holder.rightTopImage.setImageResource(R.mipmap.ic_file_unable);
                        holder.rightTopText.setTextColor(context.getResources().getColor(R.color.colorWhite40percent));
                    }
                    break;
                }
            }

            // The actions here mirror the labels set above for the same model.where value.
            holder.leftTopButton.setOnClickListener(view -> {
                switch (model.where) {
                    case DataWhereOnlyLocal: {
                        // The tapped entry is stored in the DataManager singleton before the
                        // callback runs, so the receiver can read it from there as well as from
                        // the arguments.
                        DataManager.getInstance().choiceModel = model;
                        if (itemChildClickListener != null)
                            itemChildClickListener.onShareClick(holder.leftTopButton, position, model);
                        break;
                    }
                    case DataWhereOnlyCloud: {
                        // Archiving from this button only goes ahead when studentId is null; for
                        // any other entry the tap does nothing.
                        if (model.studentId == null) {
                            DataManager.getInstance().choiceModel = model;
                            if (itemChildClickListener != null)
                                itemChildClickListener.onChoiceClick(holder.leftTopButton, position, model);
                        }
                        break;
                    }
                    case DataWhereAnyWhere: {
                        DataManager.getInstance().choiceModel = model;
                        if (itemChildClickListener != null)
                            itemChildClickListener.onShareClick(holder.leftTopButton, position, model);
                        break;
                    }
                }
            });

            // Upload and download need no shared choiceModel; only the archive case stores it.
            holder.rightTopButton.setOnClickListener(view -> {
                switch (model.where) {
                    case DataWhereOnlyLocal: {
                        if (itemChildClickListener != null)
                            itemChildClickListener.onUploadClick(holder.leftTopButton, position, model);
                        break;
                    }
                    case DataWhereOnlyCloud: {
                        if (itemChildClickListener != null)
                            itemChildClickListener.onDownClick(holder.leftTopButton, position, model);
                        break;
                    }
                    case DataWhereAnyWhere: {
                        // As with the left button, the archive action runs only for entries
                        // without a studentId.
                        if (model.studentId == null) {
                            DataManager.getInstance().choiceModel = model;
                            if (itemChildClickListener != null)
                                itemChildClickListener.onChoiceClick(holder.leftTopButton, position, model);
                        }
                        break;
                    }
                }
            });

            // The bottom corners and the whole card act the same for every location: rename,
            // delete and open.
            holder.leftDownButton.setOnClickListener(view -> {
                if (itemChildClickListener != null)
                    itemChildClickListener.onRenameClick(holder.leftTopButton, position, model);
            });

            holder.rightDownButton.setOnClickListener(view -> {
                if (itemChildClickListener != null)
                    itemChildClickListener.onDeleteClick(holder.leftTopButton, position, model);
            });

            holder.item.setOnClickListener(view -> {
                if (itemChildClickListener != null)
                    itemChildClickListener.onItemClick(holder.leftTopButton, position, model);
            });
        }
    }

    /**
     * Turns seconds into mm:ss, dropping the fraction. Example: 125.7 gives 125, so min 2 and sec
     * 5, and the result is "02:05". Minutes are not capped, so 3725 seconds gives "62:05".
     */
    private String duringStr(double during) {

        int time = (int) during;

        int min = time / 60;

        String minStr = "";
        // Values of nine or less get a leading zero so both parts are at least two digits wide.
        if (min > 9) {
            minStr = min + ":";
        } else {
            minStr = "0" + min + ":";
        }

        int sec = time % 60;

        String secStr = "";
        if (sec > 9) {
            secStr = sec + "";
        } else {
            secStr = "0" + sec;
        }

        return minStr + secStr;
    }

    /**
     * onCreateViewHolder is overridden in this class and inflates its own two layouts, so this id
     * is not used by that method.
     */
    @Override
    public int getLayoutId() {
        return R.layout.video_item;
    }

    /**
     * Closes the menu on every non-header entry and redraws the whole list once afterwards, so any
     * card whose more button was tapped goes back to its normal state.
     */
    public void setCancel() {
        for (int i = 0; i < getDataSource().size(); i++) {
            if (!getDataSource().get(i).title) {
                getDataSource().get(i).showMoreMenu = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Reads the title flag of the entry at pos; out-of-range positions give false instead of an
     * exception.
     */
    public boolean isHeader(int pos) {
        if (pos < getDataSource().size()) {
            return getDataSource().get(pos).title;
        } else {
            return false;
        }
    }

    /**
     * Serves both header and card rows; it finds its own views in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item)
        View item;

        @BindView(R.id.more)
        ImageButton moreButton;
        @BindView(R.id.left_up)
        View leftTopButton;
        @BindView(R.id.right_up)
        View rightTopButton;
        @BindView(R.id.left_down)
        View leftDownButton;
        @BindView(R.id.right_down)
        View rightDownButton;

        @BindView(R.id.left_up_image)
        ImageView leftTopImage;
        @BindView(R.id.left_down_image)
        ImageView leftBottomImage;
        @BindView(R.id.right_up_image)
        ImageView rightTopImage;
        @BindView(R.id.right_down_image)
        ImageView rightBottomImage;

        @BindView(R.id.left_up_text)
        TextView leftTopText;
        @BindView(R.id.left_down_text)
        TextView leftBottomText;
        @BindView(R.id.right_up_text)
        TextView rightTopText;
        @BindView(R.id.right_down_text)
        TextView rightBottomText;

        @BindView(R.id.image)
        RoundImageView image;
        @BindView(R.id.all)
        View all;

        @BindView(R.id.picOrVideoImage)
        ImageView picOrVideoImage;
        @BindView(R.id.picOrVideoText)
        TextView picOrVideoText;
        @BindView(R.id.archivesText)
        TextView archivesText;
        @BindView(R.id.cloudImage)
        ImageView cloudImage;
        @BindView(R.id.filename)
        TextView filename;
        @BindView(R.id.markImage)
        View markImage;

        @BindView(R.id.head)
        TextView head;

        @BindView(R.id.layout_item)
        LinearLayout layout_item;

        @BindView(R.id.layout_image)
        RelativeLayout layout_image;

        @BindView(R.id.iv_play)
        LinearLayout iv_play;

        @BindView(R.id.layout_top)
        LinearLayout layout_top;

        @BindView(R.id.layout_bottom)
        RelativeLayout layout_bottom;

        /**
         * The drawables and text colours the top-corner views had right after inflation, kept so
         * onBindViewHolder can undo per-row styling on reused holders.
         */
        Drawable leftTopDefaultImage, rightTopDefaultImage;
        ColorStateList leftTopDefaultColor, rightTopDefaultColor;

        /**
         * findViewById returns null for ids missing from the inflated layout, so on a header row
         * only head and whatever that layout shares are set.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            item = itemView.findViewById(R.id.item);

            moreButton = (ImageButton) itemView.findViewById(R.id.more);
            leftTopButton = itemView.findViewById(R.id.left_up);
            rightTopButton = itemView.findViewById(R.id.right_up);
            leftDownButton = itemView.findViewById(R.id.left_down);
            rightDownButton = itemView.findViewById(R.id.right_down);

            leftTopImage = (ImageView) itemView.findViewById(R.id.left_up_image);
            leftBottomImage = (ImageView) itemView.findViewById(R.id.left_down_image);
            rightTopImage = (ImageView) itemView.findViewById(R.id.right_up_image);
            rightBottomImage = (ImageView) itemView.findViewById(R.id.right_down_image);

            leftTopText = (TextView) itemView.findViewById(R.id.left_up_text);
            leftBottomText = (TextView) itemView.findViewById(R.id.left_down_text);
            rightTopText = (TextView) itemView.findViewById(R.id.right_up_text);
            rightBottomText = (TextView) itemView.findViewById(R.id.right_down_text);

            image = (RoundImageView) itemView.findViewById(R.id.image);
            all = itemView.findViewById(R.id.all);

            picOrVideoImage = (ImageView) itemView.findViewById(R.id.picOrVideoImage);
            picOrVideoText = (TextView) itemView.findViewById(R.id.picOrVideoText);
            archivesText = (TextView) itemView.findViewById(R.id.archivesText);
            cloudImage = (ImageView) itemView.findViewById(R.id.cloudImage);
            filename = (TextView) itemView.findViewById(R.id.filename);
            markImage = itemView.findViewById(R.id.markImage);

            head = (TextView) itemView.findViewById(R.id.head);

            layout_item = (LinearLayout) itemView.findViewById(R.id.layout_item);
            layout_image = (RelativeLayout) itemView.findViewById(R.id.layout_image);
            iv_play = (LinearLayout) itemView.findViewById(R.id.iv_play);
            layout_top = (LinearLayout) itemView.findViewById(R.id.layout_top);
            layout_bottom = (RelativeLayout) itemView.findViewById(R.id.layout_bottom);
            // Header layouts lack the corner images, so the defaults are captured only when both
            // images exist; for cards the texts are then assumed to exist as well.
            if (leftTopImage != null && rightTopImage != null) {
                leftTopDefaultImage = leftTopImage.getDrawable();
                rightTopDefaultImage = rightTopImage.getDrawable();
                leftTopDefaultColor = leftTopText.getTextColors();
                rightTopDefaultColor = rightTopText.getTextColors();
            }
        }
    }
}
