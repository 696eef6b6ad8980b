/*
 * Connects a SquareIndexFragment to its layout with ButterKnife. The constructor looks up each
 * required view in source and stores it in the matching fragment field. It also routes clicks on
 * ib_tc and ib_super_coach to the fragment's onClick through debouncing listeners. unbind reverses
 * this by clearing the fields and click listeners, and it may run only once.
 */
package com.jalmetor.lzn.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jalmetor.lzn.R;
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;

public class SquareIndexFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which marks the binding as released.
     */
    private SquareIndexFragment target;

    /**
     * Kept so unbind can detach their click listeners.
     */
    private View viewIbTc;
    private View viewIbSuperCoach;

    public SquareIndexFragment_ViewBinding(final SquareIndexFragment target, View source) {
        this.target = target;

        View view;
        // The required-view lookups fail if an id is missing from source or has the wrong type,
        // naming the field in the message.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", XRecyclerView.class);
        target.layout_hor = Utils.findRequiredView(source, R.id.layout_hor, "field 'layout_hor'");
        target.rv_list_hor = Utils.findRequiredViewAsType(source, R.id.rv_list_hor, "field 'rv_list_hor'", XRecyclerView.class);
        target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
        target.rv_list_coach = Utils.findRequiredViewAsType(source, R.id.rv_list_coach, "field 'rv_list_coach'", XRecyclerView.class);
        target.layout_super = Utils.findRequiredView(source, R.id.layout_super, "field 'layout_super'");
        target.layout_advance = Utils.findRequiredView(source, R.id.layout_advance, "field 'layout_advance'");
        target.refreshLayoutHor = Utils.findRequiredViewAsType(source, R.id.refreshLayoutHor, "field 'refreshLayoutHor'", SmartRefreshHorizontal.class);
        target.rgTab = Utils.findRequiredViewAsType(source, R.id.rgTab, "field 'rgTab'", RadioGroup.class);
        target.rb_super = Utils.findRequiredViewAsType(source, R.id.rb_super, "field 'rb_super'", RadioButton.class);
        target.rb_all = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rb_all'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.ib_tc, "method 'onClick'");
        viewIbTc = view;
        // The debouncing listener drops clicks that arrive before it re-enables itself, so rapid
        // taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_super_coach, "method 'onClick'");
        viewIbSuperCoach = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SquareIndexFragment target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
        target.layout_hor = null;
        target.rv_list_hor = null;
        target.tv_video = null;
        target.rv_list_coach = null;
        target.layout_super = null;
        target.layout_advance = null;
        target.refreshLayoutHor = null;
        target.rgTab = null;
        target.rb_super = null;
        target.rb_all = null;

        // Removing the listeners drops their references to the fragment.
        viewIbTc.setOnClickListener(null);
        viewIbTc = null;
        viewIbSuperCoach.setOnClickListener(null);
        viewIbSuperCoach = null;
    }
}
