/*
 * Lets this scroll view take over a vertical drag from its child views once the finger has moved
 * farther than the system touch slop. Shorter moves and taps fall through to the normal ScrollView
 * handling. Every constructor caches the slop before any touch arrives.
 */
package com.jalmetor.lzn.dhj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RecyclerScrollView extends ScrollView {

    private int touch;
    private int slop;

    public RecyclerScrollView(Context context) {
        super(context);

        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setSlop(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw Y is a screen coordinate, so this view's own scrolling does not change the
                // distance. With a slop of 8 px, a move from 300 to 305 goes on to super, while
                // 300 to 310 returns true and takes the gesture.
                if(Math.abs((int) ev.getRawY() - touch) > slop) {
                    return true;
                }

                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void setSlop(Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        slop = config.getScaledTouchSlop();
    }
}
