// 替代 XRecyclerView 库的 RecyclerItemCallback（原库在此无法获取）：只含本项目调用的成员。
package cn.droidlover.xrecyclerview;

/**
 * 列表条目点击回调：适配器调用 onItemClick(位置, 数据, 标记, holder)。
 */
public abstract class RecyclerItemCallback<T, F> {

    public void onItemClick(int position, T model, int tag, F holder) {
    }
}
