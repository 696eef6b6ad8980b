/*
 * Binds TcDetailActivity's view fields to views found under a root view. Six tiles route their
 * clicks to the activity's onClick through debouncing listeners. Each lookup goes through
 * ButterKnife's findRequired helpers, which fail when a view is missing. unbind clears the fields
 * and listeners again, and calling it a second time throws.
 */
package com.jalmetor.lzn.ui.tc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.jalmetor.lzn.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class TcDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and then used to detect a second unbind.
   */
  private TcDetailActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners. layout_attention is
   * also stored in the activity field.
   */
  private View layoutAttentionView;
  private View layoutNotifyView;
  private View layoutTaskView;
  private View layoutMemberView;
  private View layoutInfoView;
  private View layoutAskNewView;

  public TcDetailActivity_ViewBinding(TcDetailActivity target) {
    // When only the activity is given, its window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public TcDetailActivity_ViewBinding(final TcDetailActivity target, View source) {
    this.target = target;

    View view;
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.iv_msg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'iv_msg'", ImageView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_attention, "field 'layout_attention' and method 'onClick'");
    target.layout_attention = view;
    layoutAttentionView = view;
    // ButterKnife's debouncing listener drops a click that follows too closely on one already
    // being handled, then hands the view to the activity's onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LoadingLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", XRecyclerView.class);
    // The notify, task, member, info and share tiles are bound only for clicks, because the
    // activity has no field for them.
    view = Utils.findRequiredView(source, R.id.layout_notify, "method 'onClick'");
    layoutNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_task, "method 'onClick'");
    layoutTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_member, "method 'onClick'");
    layoutMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_info, "method 'onClick'");
    layoutInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ask_new, "method 'onClick'");
    layoutAskNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TcDetailActivity target = this.target;
    // The target is cleared first, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.tv_name = null;
    target.toolbar_title = null;
    target.tv_id = null;
    target.iv_msg = null;
    target.appbar = null;
    target.layout_attention = null;
    target.refreshLayout = null;
    target.ll_layout = null;
    target.rv_list = null;

    // Removing the listeners lets the views no longer hold the activity through the click
    // callbacks.
    layoutAttentionView.setOnClickListener(null);
    layoutAttentionView = null;
    layoutNotifyView.setOnClickListener(null);
    layoutNotifyView = null;
    layoutTaskView.setOnClickListener(null);
    layoutTaskView = null;
    layoutMemberView.setOnClickListener(null);
    layoutMemberView = null;
    layoutInfoView.setOnClickListener(null);
    layoutInfoView = null;
    layoutAskNewView.setOnClickListener(null);
    layoutAskNewView = null;
  }
}
