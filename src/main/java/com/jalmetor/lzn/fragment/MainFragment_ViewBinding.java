/*
 * Binds MainFragment's layout to its fields and click handlers. The constructor looks up rgTab and
 * layout_compare into the target, and gives the cancel, compare and photo views debounced
 * listeners. It keeps those three views so that unbind can detach them. unbind clears target
 * first, so a second call throws instead of touching views again.
 */
package com.jalmetor.lzn.fragment;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Kept only so unbind can remove the listener set on btn_cancel; the two fields below do the
   * same for btn_compare and ivPhoto.
   */
  private View view2131231200;

  private View view2131231205;

  private View view2131230908;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rgTab, "field 'rgTab'", RadioGroup.class);
    target.layout_compare = Utils.findRequiredView(source, R.id.layout_compare, "field 'layout_compare'");
    // Cancel and compare both call target.OnClick, which tells them apart by the view it is
    // passed.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'OnClick'");
    view2131231200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_compare, "method 'OnClick'");
    view2131231205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPhoto, "method 'goPhoto'");
    view2131230908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPhoto();
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgTab = null;
    target.layout_compare = null;

    view2131231200.setOnClickListener(null);
    view2131231200 = null;
    view2131231205.setOnClickListener(null);
    view2131231205 = null;
    view2131230908.setOnClickListener(null);
    view2131230908 = null;
  }
}
