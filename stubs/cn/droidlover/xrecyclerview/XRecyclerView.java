// 替代 XRecyclerView 库的 XRecyclerView（原库在此无法获取）：只含本项目调用的成员（addHeaderView、gridLayoutManager）。
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView：可在条目上方加头部视图。
 * 有头部时，实际装上的是 ConcatAdapter(头部, 应用的适配器)，条目位置仍从 0 算起；
 * 网格布局下头部占满一整行。
 */
public class XRecyclerView extends RecyclerView {

    private final List<View> headerViews = new ArrayList<>();
    private HeaderAdapter headerAdapter;
    private Adapter<?> userAdapter;

    public XRecyclerView(@NonNull Context context) {
        super(context);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 网格布局，spanCount 列
    public XRecyclerView gridLayoutManager(Context context, int spanCount) {
        setLayoutManager(new GridLayoutManager(context, spanCount));
        return this;
    }

    // 在条目上方加一个头部视图（按加入顺序排列）
    public void addHeaderView(View view) {
        if (view == null || headerViews.contains(view)) {
            return;
        }
        headerViews.add(view);
        if (headerAdapter == null) {
            headerAdapter = new HeaderAdapter();
            installAdapter();
        } else {
            headerAdapter.notifyItemInserted(headerViews.size() - 1);
        }
        updateSpanSizeLookup();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        userAdapter = adapter;
        installAdapter();
        updateSpanSizeLookup();
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        updateSpanSizeLookup();
    }

    private void installAdapter() {
        if (headerAdapter == null) {
            super.setAdapter(userAdapter);
        } else if (userAdapter == null) {
            super.setAdapter(new ConcatAdapter(headerAdapter));
        } else {
            super.setAdapter(new ConcatAdapter(headerAdapter, userAdapter));
        }
    }

    private void updateSpanSizeLookup() {
        if (headerAdapter == null || !(getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) getLayoutManager();
        GridLayoutManager.SpanSizeLookup current = manager.getSpanSizeLookup();
        if (!(current instanceof HeaderSpanSizeLookup)) {
            manager.setSpanSizeLookup(new HeaderSpanSizeLookup(manager, current));
        }
    }

    // 头部占满一行，其余条目交给原来的规则（位置去掉头部数）
    private class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager manager;
        private final GridLayoutManager.SpanSizeLookup origin;

        HeaderSpanSizeLookup(GridLayoutManager manager, GridLayoutManager.SpanSizeLookup origin) {
            this.manager = manager;
            this.origin = origin;
        }

        @Override
        public int getSpanSize(int position) {
            int headerCount = headerViews.size();
            if (position < headerCount) {
                return manager.getSpanCount();
            }
            return origin == null ? 1 : origin.getSpanSize(position - headerCount);
        }
    }

    // 头部适配器：每个头部视图一种类型，holder 不回收，视图始终是同一个
    private class HeaderAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = headerViews.get(viewType);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (!(params instanceof RecyclerView.LayoutParams)) {
                view.setLayoutParams(new RecyclerView.LayoutParams(params));
            }
            ViewHolder holder = new ViewHolder(view) {
            };
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return headerViews.size();
        }
    }
}
