package com.jalmetor.lzn.ui.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmetor.lzn.R;

import java.util.ArrayList;

/**
 * 视频时间轴的刻度：列表里每一项是一帧（TimeLineView 按帧率和时长填充），
 * 每项画一条刻度线，每 5 帧一条长刻度；拖动时间轴即按像素换算成视频时间
 */
public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.ViewHolder> {

    //长刻度的间隔（帧）
    private static final int LONG_TICK = 5;

    private final ArrayList<String> list;

    public TimeLineAdapter(ArrayList<String> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_line, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.tick.getLayoutParams();
        int height = holder.itemView.getResources().getDimensionPixelSize(
                position % LONG_TICK == 0 ? R.dimen.dp_20 : R.dimen.dp_10);
        if (params.height != height) {
            params.height = height;
            holder.tick.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View tick;

        ViewHolder(View itemView) {
            super(itemView);
            tick = itemView.findViewById(R.id.v_tick);
        }
    }
}
