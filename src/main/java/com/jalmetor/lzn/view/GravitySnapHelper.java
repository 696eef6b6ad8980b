package com.jalmetor.lzn.view;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按对齐方式吸附的 SnapHelper：Gravity.START/TOP 对齐开头，Gravity.END/BOTTOM 对齐结尾，其他居中。
 * 可按页（每页 column 个条目）翻动，吸附完成后通过 SnapListener 回调当前对齐的位置。
 */
public class GravitySnapHelper extends LinearSnapHelper {

    private final int gravity;
    private SnapListener listener;
    //每页的条目数
    private int column = 1;
    //快速滑动时是否按页翻动
    private boolean canPageScroll = false;
    private boolean isRtl;
    private RecyclerView recyclerView;
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;
    //上一次回调的位置，避免重复回调
    private int lastSnapPosition = RecyclerView.NO_POSITION;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                dispatchSnap(recyclerView);
            }
        }
    };

    public GravitySnapHelper(int gravity) {
        this(gravity, null);
    }

    public GravitySnapHelper(int gravity, SnapListener listener) {
        this.gravity = gravity;
        this.listener = listener;
    }

    public void setSnapListener(SnapListener listener) {
        this.listener = listener;
    }

    /**
     * 每页的条目数
     */
    public void setColumn(int column) {
        this.column = Math.max(1, column);
    }

    /**
     * 快速滑动时是否一次翻一页
     */
    public void setCanPageScroll(boolean canPageScroll) {
        this.canPageScroll = canPageScroll;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        lastSnapPosition = RecyclerView.NO_POSITION;
        verticalHelper = null;
        horizontalHelper = null;
        if (recyclerView != null) {
            isRtl = ViewCompat.getLayoutDirection(recyclerView) == ViewCompat.LAYOUT_DIRECTION_RTL;
        }
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            //在 SnapHelper 自己的滚动监听之后添加，停止时它会先把条目滚到对齐位置
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (!isStartGravity() && !isEndGravity()) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            boolean toStart = isStartGravity() != isRtl;
            out[0] = toStart ? distanceToStart(targetView, helper) : distanceToEnd(targetView, helper);
        }
        if (layoutManager.canScrollVertically()) {
            OrientationHelper helper = getVerticalHelper(layoutManager);
            out[1] = isStartGravity() ? distanceToStart(targetView, helper) : distanceToEnd(targetView, helper);
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || (!isStartGravity() && !isEndGravity())) {
            return super.findSnapView(layoutManager);
        }
        OrientationHelper helper = layoutManager.canScrollHorizontally()
                ? getHorizontalHelper(layoutManager) : getVerticalHelper(layoutManager);
        boolean toStart = isStartGravity();
        if (layoutManager.canScrollHorizontally() && isRtl) {
            toStart = !toStart;
        }
        return toStart ? findStartView((LinearLayoutManager) layoutManager, helper)
                : findEndView((LinearLayoutManager) layoutManager, helper);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!canPageScroll || !(layoutManager instanceof LinearLayoutManager)) {
            return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int itemCount = linearLayoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = linearLayoutManager.canScrollHorizontally() ? velocityX : velocityY;
        boolean forward = velocity > 0;
        if (linearLayoutManager.getReverseLayout() || (linearLayoutManager.canScrollHorizontally() && isRtl)) {
            forward = !forward;
        }
        //翻到下一页的开头，或回到当前页的开头
        int page = first / column;
        int target = forward ? (page + 1) * column : page * column;
        return Math.max(0, Math.min(itemCount - 1, target));
    }

    /**
     * 滚动停止且已对齐时回调当前位置
     */
    private void dispatchSnap(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (listener == null || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int position;
        View snapView = findSnapView(layoutManager);
        if (snapView != null) {
            int[] distance = calculateDistanceToFinalSnap(layoutManager, snapView);
            if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
                //还要继续滚到对齐位置，等下一次停止
                return;
            }
            position = layoutManager.getPosition(snapView);
        } else {
            //到了列表末尾，不再吸附
            position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        if (position != RecyclerView.NO_POSITION && position != lastSnapPosition) {
            lastSnapPosition = position;
            listener.onSnap(position);
        }
    }

    private View findStartView(LinearLayoutManager layoutManager, OrientationHelper helper) {
        int firstChild = layoutManager.findFirstVisibleItemPosition();
        if (firstChild == RecyclerView.NO_POSITION) {
            return null;
        }
        //最后一个已完整显示，不再吸附，避免末尾来回跳
        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            return null;
        }
        View child = layoutManager.findViewByPosition(firstChild);
        if (child == null) {
            return null;
        }
        int measurement = helper.getDecoratedMeasurement(child);
        if (measurement <= 0) {
            return child;
        }
        float visible = (float) (helper.getDecoratedEnd(child) - helper.getStartAfterPadding()) / measurement;
        if (visible > 0.5f) {
            return child;
        }
        View next = layoutManager.findViewByPosition(firstChild + 1);
        return next != null ? next : child;
    }

    private View findEndView(LinearLayoutManager layoutManager, OrientationHelper helper) {
        int lastChild = layoutManager.findLastVisibleItemPosition();
        if (lastChild == RecyclerView.NO_POSITION) {
            return null;
        }
        //第一个已完整显示，不再吸附
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            return null;
        }
        View child = layoutManager.findViewByPosition(lastChild);
        if (child == null) {
            return null;
        }
        int measurement = helper.getDecoratedMeasurement(child);
        if (measurement <= 0) {
            return child;
        }
        float visible = (float) (helper.getEndAfterPadding() - helper.getDecoratedStart(child)) / measurement;
        if (visible > 0.5f) {
            return child;
        }
        View previous = layoutManager.findViewByPosition(lastChild - 1);
        return previous != null ? previous : child;
    }

    private int distanceToStart(View targetView, OrientationHelper helper) {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private int distanceToEnd(View targetView, OrientationHelper helper) {
        return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    private boolean isStartGravity() {
        return gravity == Gravity.START || gravity == Gravity.LEFT || gravity == Gravity.TOP;
    }

    private boolean isEndGravity() {
        return gravity == Gravity.END || gravity == Gravity.RIGHT || gravity == Gravity.BOTTOM;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
