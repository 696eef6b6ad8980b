/*
 * Connects SquareFragment to its layout. The constructor finds each annotated view in source,
 * casts it to the field's type and assigns it. It also sets debounced click listeners on the
 * search text and the more button, and both forward to target.onClick. unbind undoes all of this
 * by clearing the fields and listeners, and it may run only once.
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
import com.zhpan.bannerview.BannerViewPager;

public class SquareFragment_ViewBinding implements Unbinder {
  private SquareFragment target;

  /**
   * The view is kept so that unbind can remove its listener; the same applies to view7f080151.
   */
  private View view7f0803e7;

  private View view7f080151;

  public SquareFragment_ViewBinding(final SquareFragment target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", BannerViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", JalmetorViewPager.class);
    target.rv_list_hor = Utils.findRequiredViewAsType(source, R.id.rv_list_hor, "field 'rv_list_hor'", XRecyclerView.class);
    // One lookup serves both the search field and its click handler, and the description string
    // names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.tv_search, "field 'search'", TextView.class);
    view7f0803e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The more button has no field in the fragment, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.ib_more, "method 'onClick'");
    view7f080151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SquareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call hits the IllegalStateException above.
    this.target = null;

    target.tv_name = null;
    target.banner_view = null;
    target.refreshLayout = null;
    target.viewPager = null;
    target.rv_list_hor = null;
    target.search = null;

    // Removing the listeners drops their captured reference to the fragment.
    view7f0803e7.setOnClickListener(null);
    view7f0803e7 = null;
    view7f080151.setOnClickListener(null);
    view7f080151 = null;
  }
}
