/*
 * Binds HomeFragment's views from the inflated layout onto its fields, checking each by id and
 * expected type, and sends clicks on the tv_compare view to the fragment's OnClick through a
 * debouncing listener. The constructor does every lookup at once and fails if a required view is
 * missing or has another type. unbind reverses this by nulling those fields and detaching the
 * listener.
 */
package com.jalmetor.lzn.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.view.JalmetorViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept apart from target.tvCompare so that unbind can still reach the view to remove its
   * listener after the fragment's fields are cleared.
   */
  private View tvCompareView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.rv_list_hor = Utils.findRequiredViewAsType(source, R.id.rv_list_hor, "field 'rv_list_hor'", XRecyclerView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", XRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LoadingLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", JalmetorViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_compare, "field 'tvCompare' and method 'OnClick'");
    target.tvCompare = Utils.castView(view, R.id.tv_compare, "field 'tvCompare'", TextView.class);
    tvCompareView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list_hor = null;
    target.rv_list = null;
    target.refreshLayout = null;
    target.ll_layout = null;
    target.viewPager = null;
    target.tvCompare = null;

    tvCompareView.setOnClickListener(null);
    tvCompareView = null;
  }
}
