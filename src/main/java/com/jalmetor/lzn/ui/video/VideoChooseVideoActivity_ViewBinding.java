/*
 * Connects VideoChooseVideoActivity's view fields and click handler to its layout in the
 * ButterKnife style. The constructor looks up each required view by id, assigns it to the target's
 * field, and registers debouncing listeners on btn_confirm, parent and iv_back. All three
 * listeners forward to target.OnClick. unbind reverses this once, clearing the fields and the
 * listeners.
 */
package com.jalmetor.lzn.ui.video;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jalmetor.lzn.R;

import ezy.ui.layout.LoadingLayout;

public class VideoChooseVideoActivity_ViewBinding implements Unbinder {
  private VideoChooseVideoActivity target;

  private View btnConfirmView;
  private View parentView;
  private View ivBackView;

  public VideoChooseVideoActivity_ViewBinding(VideoChooseVideoActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VideoChooseVideoActivity_ViewBinding(
      final VideoChooseVideoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from source or the view has the wrong type,
    // so the layout must contain every bound id.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", XRecyclerView.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'OnClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap on confirm
    // reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent, "method 'OnClick'");
    parentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoChooseVideoActivity target = this.target;
    // A second unbind call throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.ll_layout = null;
    target.btn_confirm = null;

    // Removing the listeners means the views no longer hold a reference back to the activity after
    // unbinding.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    parentView.setOnClickListener(null);
    parentView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
