/*
 * Wraps ViewPager so that swipe paging can be switched off. Scrolling starts disabled, and
 * setScrollable turns it on.
 */
package com.jalmetor.lzn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class JalmetorViewPager extends ViewPager {

    /**
     * Defaults to false, so swipes are ignored until setScrollable(true) is called.
     */
    private boolean scrollable = false;

    public JalmetorViewPager(@NonNull Context context) {
        super(context);
    }

    public JalmetorViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否可以滑动
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, the short-circuit skips the parent's drag detection, so touches go on to
        // child views instead of being taken by the pager.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
