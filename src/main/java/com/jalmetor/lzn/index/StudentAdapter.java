/*
 * Feeds a RecyclerView with student cards built from StudentPageBean items.
 * DataManager.showForPinyin, read on each bind, picks one of two modes: a letter-only header, or
 * the full card with photo, name, id, mark count and city. Text size is chosen from half the
 * screen width. The card area reports taps to an optional listener with the row position and bean.
 * The adapter keeps the caller's list reference, so that list decides what is shown.
 */
package com.jalmetor.lzn.index;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.StudentPageBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.util.DataManager;
import com.jalmetor.lzn.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.VideoViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int pos, StudentPageBean videoBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Null until set; until then, card taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    private Context context;
    private List<StudentPageBean> mVideoList;

    public StudentAdapter(Context context, List<StudentPageBean> videoList) {
        this.context = context;
        mVideoList = videoList;
    }

    /**
     * Holds the views of both modes; after binding, one mode's layout is visible and the other is
     * gone.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        CircleImageView headImage;
        TextView nameLabel;
        TextView markLabel;
        TextView idLabel;
        TextView localLabel;
        RelativeLayout dataLayout;
        LinearLayout pinyinLayout;
        TextView pinyinLabel;

        public VideoViewHolder(View view) {
            super(view);
            headImage = view.findViewById(R.id.head);
            nameLabel = view.findViewById(R.id.name);
            markLabel = view.findViewById(R.id.mark);
            idLabel = view.findViewById(R.id.id);
            localLabel = view.findViewById(R.id.local);

            pinyinLayout = view.findViewById(R.id.pinyin_layout);
            dataLayout = view.findViewById(R.id.data_layout);
            pinyinLabel = view.findViewById(R.id.pinyin);
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses student_item whatever the viewType, because the two modes are switched
        // inside this one layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_item, parent, false);

        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        final StudentPageBean videoBean = mVideoList.get(position);

        // Gives an approximate card width: half the screen minus 28 dp. If the screen is 1080 px
        // and dpToPxInt returns 84, the width is 540 - 84 = 456, below 460, so the labels use size
        // 10. A 1440 px screen gives 720 - 84 = 636 and size 12.
        int width = Config.getInstance().screenWidth / 2 - com.jalmetor.lzn.util.Utils.dpToPxInt(context, 28);

        if (width < 460) {
            holder.nameLabel.setTextSize(10);
            holder.markLabel.setTextSize(10);
            holder.idLabel.setTextSize(10);
        } else {
            holder.nameLabel.setTextSize(12);
            holder.markLabel.setTextSize(12);
            holder.idLabel.setTextSize(12);
        }

        if (width < 460) {
            holder.localLabel.setTextSize(10);
        } else {
            holder.localLabel.setTextSize(12);
        }

        // The flag is read on every bind, so a change affects only rows bound afterwards.
        if (DataManager.getInstance().showForPinyin) {
            holder.pinyinLayout.setVisibility(View.VISIBLE);
            holder.dataLayout.setVisibility(View.GONE);
            holder.pinyinLabel.setText(videoBean.getFirstLetter());
        } else {
            holder.dataLayout.setVisibility(View.VISIBLE);
            holder.pinyinLayout.setVisibility(View.GONE);

            // A null or empty image URL sets the default head directly. Otherwise Glide loads the
            // URL and shows the same default image as a placeholder meanwhile.
            if (TextUtils.isEmpty(videoBean.getHeaderImage())) {
                holder.headImage.setImageResource(R.mipmap.default_head);
            } else {
                Glide.with(context).load(videoBean.getHeaderImage()).apply(new RequestOptions()
                        .placeholder(R.mipmap.default_head)).into(holder.headImage);
            }

            String name = Utils.emptyCheck(videoBean.getName());
            // Names over four characters keep the first four plus an ellipsis. For example, a
            // five-character name becomes its first four characters followed by "...".
            if (name.length() > 4) {
                name = name.substring(0, 4) + "...";
            }
            holder.nameLabel.setText("学员:" + name);
            holder.idLabel.setText(videoBean.getId() + "");
            holder.markLabel.setText(videoBean.getMarkQty() + "/" + videoBean.getTotal());

            String city = Utils.emptyCheck(videoBean.getCity());
            // Only the part after the first slash is shown: Guangdong/Shenzhen gives Shenzhen, and
            // A/B/C gives B. With a trailing slash, split drops the empty tail, so Guangdong/
            // leaves one element and that element is used.
            if (city.contains("/")) {
                String cityArr[] = city.split("/");
                if (cityArr.length > 1) {
                    city = cityArr[1];
                } else {
                    city = cityArr[0];
                }
            }
            holder.localLabel.setText("城市：" + city);

            // The lambda captures the position and bean from this bind, so it reports them as they
            // were when the row was bound.
            holder.dataLayout.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position, videoBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mVideoList.size();
    }
}
