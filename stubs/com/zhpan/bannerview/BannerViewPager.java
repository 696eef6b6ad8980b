// 替代 BannerViewPager 库（3.1 版接口）的 BannerViewPager（原库在此无法获取）：只含本项目调用的成员。
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播控件：内部是一个 ViewPager2，显示适配器的各页。
 * 链式设置项（滚动时长、循环、指示器样式等）只记下数值，不画指示器、不自动轮播；
 * 页码即数据下标。
 */
public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends FrameLayout {

    /**
     * 页面点击监听。
     */
    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private final ViewPager2 viewPager;
    private BaseBannerAdapter<T, VH> adapter;
    private OnPageClickListener pageClickListener;
    private List<T> pendingData;

    private int indicatorSliderGap;
    private int scrollDuration;
    private boolean canLoop;
    private Lifecycle lifecycle;
    private int indicatorVisibility = VISIBLE;
    private int indicatorGravity;
    private int pageStyle;
    private int revealWidth;
    private int pageMargin;
    private int indicatorStyle;
    private int indicatorNormalColor;
    private int indicatorCheckedColor;
    private int indicatorSlideMode;
    private int indicatorHeight;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T, VH> setIndicatorSliderGap(int gap) {
        this.indicatorSliderGap = gap;
        return this;
    }

    public BannerViewPager<T, VH> setScrollDuration(int duration) {
        this.scrollDuration = duration;
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setLifecycleRegistry(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        this.indicatorVisibility = visibility;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T, VH> setRevealWidth(int revealWidth, int pageMargin) {
        this.revealWidth = revealWidth;
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorStyle(int style) {
        this.indicatorStyle = style;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        this.indicatorNormalColor = normalColor;
        this.indicatorCheckedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSlideMode(int slideMode) {
        this.indicatorSlideMode = slideMode;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorHeight(int height) {
        this.indicatorHeight = height;
        return this;
    }

    public BannerViewPager<T, VH> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
        if (adapter != null) {
            adapter.setPageClickListener(listener);
        }
        return this;
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        this.adapter = adapter;
        return this;
    }

    // 把适配器装到 ViewPager2 上；之前已有的数据一并显示
    public void create() {
        create(pendingData);
    }

    private void create(List<T> data) {
        if (adapter == null) {
            throw new NullPointerException("请先调用 setAdapter");
        }
        adapter.setPageClickListener(pageClickListener);
        if (data != null) {
            adapter.setData(data);
            pendingData = null;
        }
        if (viewPager.getAdapter() != adapter) {
            viewPager.setAdapter(adapter);
        }
    }

    // 换一批数据
    public void refreshData(List<T> data) {
        if (adapter == null) {
            pendingData = data == null ? null : new ArrayList<>(data);
            return;
        }
        create(data == null ? new ArrayList<T>() : data);
    }

    // 当前数据（页码即下标）
    public List<T> getData() {
        if (adapter == null) {
            return pendingData == null ? new ArrayList<T>() : pendingData;
        }
        return adapter.getData();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }
}
