// 替代 XRecyclerView 库的 RecyclerAdapter（原库在此无法获取）：只含本项目调用的成员。
package cn.droidlover.xrecyclerview;

import android.graphics.drawable.Drawable;
import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表与条目点击回调。
 */
public abstract class RecyclerAdapter<T, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<F> {

    protected Context context;
    protected List<T> data = new ArrayList<>();
    private RecyclerItemCallback<T, F> recItemClick;

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    // 替换全部数据
    public void setData(List<T> data) {
        List<T> copy = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        this.data.clear();
        this.data.addAll(copy);
        notifyDataSetChanged();
    }

    // 追加数据
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        this.data.addAll(new ArrayList<>(data));
        notifyDataSetChanged();
    }

    // 清空数据
    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    // 当前数据列表（可直接增删，之后自行 notify）
    public List<T> getDataSource() {
        return data;
    }

    public void setRecItemClick(RecyclerItemCallback<T, F> recItemClick) {
        this.recItemClick = recItemClick;
    }

    public RecyclerItemCallback<T, F> getRecItemClick() {
        return recItemClick;
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }

    protected Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
