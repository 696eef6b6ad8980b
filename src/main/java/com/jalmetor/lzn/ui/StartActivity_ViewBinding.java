/*
 * Binds StartActivity's background image and its eight tap views, v_0 to v_7. Each view gets a
 * click listener that calls OnClick and is also put into the views array. The constructor looks up
 * every view under a source view, which defaults to the window's decor view, and keeps each
 * clicked view in its own field. unbind later removes the listeners and clears the target's
 * fields. It may run only once, and a second call throws.
 */
package com.jalmetor.lzn.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class StartActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null to reject a second call.
   */
  private StartActivity target;

  private View v0View;

  private View v1View;

  private View v2View;

  private View v3View;

  private View v4View;

  private View v5View;

  private View v6View;

  private View v7View;

  public StartActivity_ViewBinding(StartActivity target) {
    // The decor view is the lookup root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    // The listener lookups come before the array is filled. Both look up the same ids, so they
    // return the same view objects.
    view = Utils.findRequiredView(source, R.id.v_0, "method 'OnClick'");
    v0View = view;
    // Every tap view calls the one OnClick, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_1, "method 'OnClick'");
    v1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_2, "method 'OnClick'");
    v2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_3, "method 'OnClick'");
    v3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_4, "method 'OnClick'");
    v4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_5, "method 'OnClick'");
    v5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_6, "method 'OnClick'");
    v6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_7, "method 'OnClick'");
    v7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Every entry is a required lookup, so none is null and the array always holds eight views in
    // v_0 to v_7 order. StartActivity's setClickable indexes the array by that order.
    target.views = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.v_0, "field 'views'"), 
        Utils.findRequiredView(source, R.id.v_1, "field 'views'"), 
        Utils.findRequiredView(source, R.id.v_2, "field 'views'"), 
        Utils.findRequiredView(source, R.id.v_3, "field 'views'"), 
        Utils.findRequiredView(source, R.id.v_4, "field 'views'"), 
        Utils.findRequiredView(source, R.id.v_5, "field 'views'"), 
        Utils.findRequiredView(source, R.id.v_6, "field 'views'"), 
        Utils.findRequiredView(source, R.id.v_7, "field 'views'"));
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the target is released even if a later step throws.
    this.target = null;

    target.iv_bg = null;
    // Clearing the array drops the activity's references to all eight views at once.
    target.views = null;

    // Each listener holds the activity, so detaching it stops the views from keeping the activity
    // reachable.
    v0View.setOnClickListener(null);
    v0View = null;
    v1View.setOnClickListener(null);
    v1View = null;
    v2View.setOnClickListener(null);
    v2View = null;
    v3View.setOnClickListener(null);
    v3View = null;
    v4View.setOnClickListener(null);
    v4View = null;
    v5View.setOnClickListener(null);
    v5View = null;
    v6View.setOnClickListener(null);
    v6View = null;
    v7View.setOnClickListener(null);
    v7View = null;
  }
}
