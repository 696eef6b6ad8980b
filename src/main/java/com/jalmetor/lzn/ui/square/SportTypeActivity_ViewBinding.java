/*
 * Binds rv_list to the activity and routes clicks on parent and iv_close through debounced
 * listeners to OnClick; unbind clears the field and both listeners and throws if called a second
 * time.
 */
package com.jalmetor.lzn.ui.square;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jalmetor.lzn.R;

public class SportTypeActivity_ViewBinding implements Unbinder {
  private SportTypeActivity target;

  private View view7f080276;

  private View view7f08018b;

  @UiThread
  public SportTypeActivity_ViewBinding(SportTypeActivity target) {
    // Searches the whole window by starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportTypeActivity_ViewBinding(final SportTypeActivity target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", XRecyclerView.class);
    // Both views share one handler, and OnClick finishes for either id.
    view = Utils.findRequiredView(source, R.id.parent, "method 'OnClick'");
    view7f080276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    view7f08018b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SportTypeActivity target = this.target;
    // target is cleared first, so repeating unbind fails here instead of touching views already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;

    view7f080276.setOnClickListener(null);
    view7f080276 = null;
    view7f08018b.setOnClickListener(null);
    view7f08018b = null;
  }
}
