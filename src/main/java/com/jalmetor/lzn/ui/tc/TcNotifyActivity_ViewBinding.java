/*
 * Connects the announcement detail screen to its layout: it looks up two text views, a bottom
 * section view and the refresh container, and stores them in the screen's fields. It also routes
 * clicks on the delete and edit views to the screen's single OnClick method. unbind undoes both
 * steps and may run only once per binding.
 */
package com.jalmetor.lzn.ui.tc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TcNotifyActivity_ViewBinding implements Unbinder {
  private TcNotifyActivity target;

  /**
   * Keeps the delete view so unbind can detach its click listener; view7f0801cd does the same for
   * the edit view.
   */
  private View view7f0801c9;

  private View view7f0801cd;

  /**
   * Uses the window's decor view as the root, so every id must be found somewhere in the
   * activity's whole view tree.
   */
  public TcNotifyActivity_ViewBinding(TcNotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TcNotifyActivity_ViewBinding(final TcNotifyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup goes through Utils, and the quoted text names the field or method in the error
    // raised when a required view is missing.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.layout_bottom_coach = Utils.findRequiredView(source, R.id.layout_bottom_coach, "field 'layout_bottom_coach'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_delete, "method 'OnClick'");
    view7f0801c9 = view;
    // The debouncing listener drops rapid repeat taps, and both delete and edit forward the tapped
    // view to the same OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_edit, "method 'OnClick'");
    view7f0801cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TcNotifyActivity target = this.target;
    // A second unbind on the same binding throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_content = null;
    target.layout_bottom_coach = null;
    target.refreshLayout = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the activity.
    view7f0801c9.setOnClickListener(null);
    view7f0801c9 = null;
    view7f0801cd.setOnClickListener(null);
    view7f0801cd = null;
  }
}
