package com.jalmetor.lzn.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmetor.lzn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史（标签形式），点击某条历史重新搜索
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

    private final Activity activity;
    private List<String> list;
    private OnItemClickListener onItemClickListener;

    public SearchHistoryAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list == null ? new ArrayList<>() : list;
    }

    /**
     * 换成新的历史记录，调用方随后 notifyDataSetChanged
     */
    public void setList(List<String> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_search_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        String history = list.get(position);
        holder.tv_history.setText(history);
        holder.tv_history.setOnClickListener(v -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, position, history);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 点击某条搜索历史
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, String data);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_history;

        public ViewHolder(View view) {
            super(view);
            tv_history = view.findViewById(R.id.tv_history);
        }
    }
}
