/*
 * Shows a RecyclerView list that mixes group header rows with cards for picture and video files.
 * The rows are DataBean objects, and the title flag on each one marks a header. getItemViewType
 * and onCreateViewHolder use that flag to pick the header or card layout. onBindViewHolder sizes
 * each card from half the screen width and fills in its labels. It also wires the card's buttons,
 * whose text and action depend on whether the file is local only, cloud only or in both places.
 * Clicks go to an optional ItemVideoChildClickListener, and share and archive clicks first store
 * the item in DataManager's choiceModel. A per-item showMoreMenu flag switches a card between its
 * more button and its action panel, and setCancel turns the flag off for all items.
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

public class CoachVideoAdapter extends SimpleRecAdapter<DataBean, CoachVideoAdapter.ViewHolder> {

    /**
     * Optional receiver of button clicks; every click handler checks it for null, so with no
     * listener set, clicks only update DataManager where they do so.
     */
    private ItemVideoChildClickListener<DataBean> itemChildClickListener;
    /**
     * When choice is true, cards are bound without the more button, the action panel or the play
     * overlay.
     */
    private boolean choice,use2;

    public CoachVideoAdapter(Context context) {
        super(context);

    }

    public CoachVideoAdapter(Context context,boolean choice) {
        super(context);
        this.choice = choice;

    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    public void setItemChildClickListener(ItemVideoChildClickListener<DataBean> itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    /**
     * View types returned by getItemViewType; onCreateViewHolder treats every value other than
     * ITEM_VIEW_TYPE_ITEM as a header.
     */
    private final static int ITEM_VIEW_TYPE_HEADER = 0;
    private final static int ITEM_VIEW_TYPE_ITEM = 1;
    @Override
    public int getItemViewType(int position) {

        return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts use the same ViewHolder class; its findViewById lookups leave null every
        // field whose id the inflated layout lacks, which is why header rows only touch head.
        return newViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType == ITEM_VIEW_TYPE_ITEM ? R.layout.video_item : R.layout.video_head, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        DataBean dataBean = getDataSource().get(position);
        // Header rows show only their filename as the group title; none of the card sizing, labels
        // or click handlers below run for them.
        if (dataBean.title){
            holder.head.setText(dataBean.filename);
        }else {

            DataBean model = dataBean;

            // Worked example, assuming a 1080 px wide screen where dpToPxInt gives 84 px for 28 dp
            // and 72 px for 24 dp: w = 540 - 84 = 456, w1 = (int) 478.8 = 478, h1 = 1434 / 5 =
            // 286.
            int width = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            int padding  = Utils.dpToPxInt(context,  7);
            int w  = width/2 -Utils.dpToPxInt(context,  28);
            int w1  = (int) (w * 1.05);
            int h1  = w1 * 3/5;

            // This h1 height is replaced further down: holder.image's layout params are read again
            // there and given h2, so the image ends up w by h2.
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            imageParams.width = w;
            imageParams.height = h1;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.picOrVideoText.getLayoutParams();
            params.width = w * 3/10;
            // Text size switches on the pixel width w, so with w = 456 from the example all three
            // labels use 10, and cards 460 px or wider use 12.
            holder.picOrVideoText.setTextSize(w < 460 ? 10 : 12);

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.archivesText.getLayoutParams();
            params2.width = w * 3/10;
            holder.archivesText.setTextSize(w < 460 ? 10 : 12);

            holder.filename.setTextSize(w < 460 ? 10 : 12);

            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) holder.layout_top.getLayoutParams();
            // Spreads the card height not taken by the image, less 24 dp, into a fifth per margin;
            // in the example (478 - 286 - 72) / 5 = 24 px above both the top and bottom rows.
            params3.topMargin = (w1 - h1 - Utils.dpToPxInt(context,  24)) / 5;

            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) holder.layout_bottom.getLayoutParams();
            params4.width = w * 4/5;
            params4.topMargin = (w1 - h1 - Utils.dpToPxInt(context,  24)) / 5;

            LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) holder.layout_item.getLayoutParams();
            params5.height = w1;
            params5.width = w;
            params5.leftMargin = padding;
            params5.rightMargin = padding;

            // In the example h2 = (int) (456 * 0.63) = (int) 287.28 = 287, the final height of
            // both the image container and the image.
            int h2  = (int) (w * 0.63);

            ViewGroup.LayoutParams layoutImageParams = holder.layout_image.getLayoutParams();
            layoutImageParams.height = h2;
            layoutImageParams.width = w;

            RelativeLayout.LayoutParams layoutThumbailParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            layoutThumbailParams.height = h2;
            layoutThumbailParams.width = w;


            // Files with a local copy load their thumbnail from the local path given by pngPath,
            // while cloud-only files load from the thumbnail field; both show ic_default_small as
            // the placeholder.
            if (model.where != DataBean.DataWhere.DataWhereOnlyCloud){
                GlideManager.load(context, Uri.fromFile(new File(model.pngPath())), R.mipmap.ic_default_small,holder.image);
            }else {
                GlideManager.load(context, model.thumbnail, R.mipmap.ic_default_small,holder.image);
            }

            // Choice mode hides the more button, the action panel and the play overlay whatever
            // showMoreMenu says.
            if (choice){
                holder.moreButton.setVisibility(View.GONE);
                holder.all.setVisibility(View.GONE);
                holder.iv_play.setVisibility(View.GONE);

            }else {
                // showMoreMenu true shows the action panel in place of the more button and hides
                // the play overlay; setCancel clears the flag again.
                if (dataBean.showMoreMenu){
                    holder.moreButton.setVisibility(View.GONE);
                    holder.all.setVisibility(View.VISIBLE);
                    holder.iv_play.setVisibility(View.GONE);

                }else {
                    holder.moreButton.setVisibility(View.VISIBLE);
                    holder.all.setVisibility(View.GONE);
                    holder.iv_play.setVisibility(View.VISIBLE);

                    // Opening the panel sets the flag on this item and redraws the whole list, so
                    // the next bind of this row takes the branch above.
                    holder.moreButton.setOnClickListener(view -> {
                        dataBean.showMoreMenu = true;
                        notifyDataSetChanged();
                    });
                }
            }

            // Pictures hide the play overlay even when the branch above made it visible, while
            // videos show their duration formatted by duringStr.
            if (model.fileType == DataBean.FileType.fileTypePic){
                holder.picOrVideoImage.setImageResource(R.mipmap.pic);
                holder.picOrVideoText.setText("图片");
                holder.iv_play.setVisibility(View.GONE);
            }else {
                holder.picOrVideoImage.setImageResource(R.mipmap.time);
                holder.picOrVideoText.setText(duringStr(model.duration));
            }

            // An item with no studentName is labelled as not archived.
            if (model.studentName != null){
                holder.archivesText.setText(model.studentName);
            }else {
                holder.archivesText.setText("未归档");
            }

            if (model.isMark){
                holder.markImage.setVisibility(View.VISIBLE);
            }else {
                holder.markImage.setVisibility(View.GONE);
            }


            holder.filename.setText(model.filename);

            //根据存储位置设置本地或云端图标
            if (model.where == DataBean.DataWhere.DataWhereOnlyLocal){
                holder.cloudImage.setImageResource(R.mipmap.local);
            }else {
                holder.cloudImage.setImageResource(R.mipmap.cloud);
            }

            //按钮显示的图标及文本, 上传, 下载, 分享, 是否归档
            holder.leftTopImage.setImageDrawable(holder.leftTopDefaultImage);
            // Together with the left image reset just above, these lines restore the default icons
            // and text colours captured when the holder was created; holders are reused, so
            // without the reset a card would keep the archive icon or dimmed colour from an
            // earlier item.
            holder.rightTopImage.setImageDrawable(holder.rightTopDefaultImage);
            holder.leftTopText.setTextColor(holder.leftTopDefaultColor);
            holder.rightTopText.setTextColor(holder.rightTopDefaultColor);
            switch (model.where){
                case DataWhereOnlyLocal:
                    holder.leftTopText.setText("分享");
                    holder.rightTopText.setText("上传");
                    break;
                case DataWhereOnlyCloud:
                    // Whether the file is archived is judged by studentName, which chooses between
                    // the active archive icon in white and the disabled icon in 40 percent white.
                    if (model.studentName == null){
                        holder.leftTopText.setText("归档");
                        holder.leftTopImage.setImageResource(R.mipmap.ic_file);
                        holder.leftTopText.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    }else {
                        holder.leftTopText.setText("已归档");
                        holder.leftTopImage.setImageResource(R.mipmap.ic_file_unable);
                        holder.leftTopText.setTextColor(context.getResources().getColor(R.color.colorWhite40percent));
                    }
                    holder.rightTopText.setText("下载");
                    break;
                case DataWhereAnyWhere:
                    holder.leftTopText.setText("分享");
                    if (model.studentName == null){
                        holder.rightTopText.setText("归档");
                        holder.rightTopImage.setImageResource(R.mipmap.ic_file);
                        holder.rightTopText.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    }else {
                        holder.rightTopText.setText("已归档");
                        holder.rightTopImage.setImageResource(R.mipmap.ic_file_unable);
                        holder.rightTopText.setTextColor(context.getResources().getColor(R.color.colorWhite40percent));
                    }
                    break;
            }

            // On local-only or both-place files this button shares the file; on cloud-only files
            // it starts archiving, but only while studentId is null, and otherwise the click does
            // nothing.
            holder.leftTopButton.setOnClickListener(view -> {
                switch (model.where){
                    case DataWhereOnlyLocal: //只有本地  分享
                    case DataWhereAnyWhere: //本地和云端 分享
                        DataManager.getInstance().choiceModel = model;
                        if (itemChildClickListener != null) {
                            itemChildClickListener.onShareClick(holder.leftTopButton, position, model);
                        }
                        break;
                    case DataWhereOnlyCloud: //只在云端 归档
                        if (model.studentId == null){
                            DataManager.getInstance().choiceModel = model;
                            if (itemChildClickListener != null) {
                                itemChildClickListener.onChoiceClick(holder.leftTopButton, position, model);
                            }
                        }
                        break;
                }
            });

            // The right button archives files that are in both places (again only while studentId
            // is null), uploads local-only files and downloads cloud-only ones; every callback
            // here is given holder.leftTopButton as its view argument.
            holder.rightTopButton.setOnClickListener(view -> {
                switch (model.where){
                    case DataWhereAnyWhere://本地和云端 归档
                        if (model.studentId == null){
                            DataManager.getInstance().choiceModel = model;
                            if (itemChildClickListener != null) {
                                itemChildClickListener.onChoiceClick(holder.leftTopButton, position, model);
                            }
                        }
                        break;
                    case DataWhereOnlyLocal://只在本地  上传
                        if (itemChildClickListener != null) {
                            itemChildClickListener.onUploadClick(holder.leftTopButton, position, model);
                        }
                        break;
                    case DataWhereOnlyCloud://只在云端  下载
                        if (itemChildClickListener != null) {
                            itemChildClickListener.onDownClick(holder.leftTopButton, position, model);
                        }
                        break;
                }
            });

            // Rename and delete, from the bottom buttons, go to the listener for every storage
            // location without changing DataManager.
            holder.leftDownButton.setOnClickListener(view -> {
                if (itemChildClickListener != null) {
                    itemChildClickListener.onRenameClick(holder.leftTopButton, position, model);
                }
            });

            holder.rightDownButton.setOnClickListener(view -> {
                if (itemChildClickListener != null) {
                    itemChildClickListener.onDeleteClick(holder.leftTopButton, position, model);
                }
            });

            // A tap on the card body reports the item click with the position the row had when it
            // was bound.
            holder.item.setOnClickListener(view -> {
                if (itemChildClickListener != null) {
                    itemChildClickListener.onItemClick(holder.leftTopButton, position, model);
                }
            });

        }
    }


    /**
     * Drops the fractional seconds and pads minutes and seconds to two digits, so 125.9 gives 2
     * and 5, that is "02:05"; minutes are not wrapped into hours, so 3725 seconds gives "62:05".
     */
    private String duringStr(double duringSecond){
        int value = (int) duringSecond;

        int min = value/60;
        String temp = "";
        if (min > 9) {
            temp += min;
        }else {
            temp = "0" + min;
        }
        temp += ":";

        int sec = value % 60;
        if (sec > 9) {
            temp += sec;
        }else {
            temp = temp + "0" + sec;
        }

        return temp;
    }

    /**
     * Turns off showMoreMenu on every non-header item, which closes any open action panels, then
     * redraws the whole list.
     */
    public void setCancel(){
        for (int i = 0;i<getDataSource().size();i++){
            if (!getDataSource().get(i).title) {
                getDataSource().get(i).showMoreMenu = false;
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * 是否是分组标题项
     * @param position
     * @return
     */
    public boolean isHeader(int position){
        // Positions at or past the end of the data are reported as items rather than headers,
        // instead of failing on the lookup.
        if (position<getDataSource().size()){
            return getDataSource().get(position).title;
        }else return false;
    }

    @Override
    public int getLayoutId() {
        // onCreateViewHolder picks the card or header layout itself, so this item layout id is not
        // used when this adapter creates its rows.
        return R.layout.video_item;
    }

    /**
     * Holds the views of one row, either a card or a header; the constructor fills every annotated
     * field with findViewById, leaving null any field whose id the inflated layout lacks.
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
         * Icons and text colours of the top two action slots as inflated, used by onBindViewHolder
         * to reset a reused holder before applying per-item changes.
         */
        Drawable leftTopDefaultImage, rightTopDefaultImage;
        ColorStateList leftTopDefaultColor, rightTopDefaultColor;

        public ViewHolder(View view) {
            super(view);
            this.item = view.findViewById(R.id.item);
            this.moreButton = (ImageButton)view.findViewById(R.id.more);
            this.leftTopButton = view.findViewById(R.id.left_up);
            this.rightTopButton = view.findViewById(R.id.right_up);
            this.leftDownButton = view.findViewById(R.id.left_down);
            this.rightDownButton = view.findViewById(R.id.right_down);
            this.leftTopImage = (ImageView)view.findViewById(R.id.left_up_image);
            this.leftBottomImage = (ImageView)view.findViewById(R.id.left_down_image);
            this.rightTopImage = (ImageView)view.findViewById(R.id.right_up_image);
            this.rightBottomImage = (ImageView)view.findViewById(R.id.right_down_image);
            this.leftTopText = (TextView)view.findViewById(R.id.left_up_text);
            this.leftBottomText = (TextView)view.findViewById(R.id.left_down_text);
            this.rightTopText = (TextView)view.findViewById(R.id.right_up_text);
            this.rightBottomText = (TextView)view.findViewById(R.id.right_down_text);
            this.image = (RoundImageView)view.findViewById(R.id.image);
            this.all = view.findViewById(R.id.all);
            this.picOrVideoImage = (ImageView)view.findViewById(R.id.picOrVideoImage);
            this.picOrVideoText = (TextView)view.findViewById(R.id.picOrVideoText);
            this.archivesText = (TextView)view.findViewById(R.id.archivesText);
            this.cloudImage = (ImageView)view.findViewById(R.id.cloudImage);
            this.filename = (TextView)view.findViewById(R.id.filename);
            this.markImage = view.findViewById(R.id.markImage);
            this.head = (TextView)view.findViewById(R.id.head);
            this.layout_item = (LinearLayout)view.findViewById(R.id.layout_item);
            this.layout_image = (RelativeLayout)view.findViewById(R.id.layout_image);
            this.iv_play = (LinearLayout) view.findViewById(R.id.iv_play);
            this.layout_top = (LinearLayout) view.findViewById(R.id.layout_top);
            this.layout_bottom = (RelativeLayout) view.findViewById(R.id.layout_bottom);
            // Defaults are captured only when both top images exist, so header holders keep null
            // defaults; the two top text views are expected whenever the images are present.
            if (this.leftTopImage != null && this.rightTopImage != null) {
                this.leftTopDefaultImage = this.leftTopImage.getDrawable();
                this.rightTopDefaultImage = this.rightTopImage.getDrawable();
                this.leftTopDefaultColor = this.leftTopText.getTextColors();
                this.rightTopDefaultColor = this.rightTopText.getTextColors();
            }
        }
    }

}
