/*
 * Connects SquareSearchFragment's @BindView fields to the views of its inflated layout in the
 * Butter Knife style. The constructor looks up each id inside source and assigns the view to the
 * matching field. unbind sets every one of those fields back to null once the views are no longer
 * needed.
 */
package com.jalmetor.lzn.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jalmetor.lzn.R;
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;

public class SquareSearchFragment_ViewBinding implements Unbinder {
  private SquareSearchFragment target;

  public SquareSearchFragment_ViewBinding(SquareSearchFragment target, View source) {
    this.target = target;

    // The required-view lookups throw, naming the quoted field, when an id is missing from source.
    // A layout lacking any of these views therefore fails when binding, not on first use.
    target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
    target.layout_video = Utils.findRequiredView(source, R.id.layout_video, "field 'layout_video'");
    target.layout_coach = Utils.findRequiredView(source, R.id.layout_coach, "field 'layout_coach'");
    target.layout_tc = Utils.findRequiredView(source, R.id.layout_tc, "field 'layout_tc'");
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", XRecyclerView.class);
    target.rv_list_hor = Utils.findRequiredViewAsType(source, R.id.rv_list_hor, "field 'rv_list_hor'", XRecyclerView.class);
    target.rv_list_coach = Utils.findRequiredViewAsType(source, R.id.rv_list_coach, "field 'rv_list_coach'", XRecyclerView.class);
    target.refreshLayoutHor = Utils.findRequiredViewAsType(source, R.id.refreshLayoutHor, "field 'refreshLayoutHor'", SmartRefreshHorizontal.class
            );
  }

  @Override
  public void unbind() {
    SquareSearchFragment target = this.target;
    // After the first unbind, target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_video = null;
    target.layout_video = null;
    target.layout_coach = null;
    target.layout_tc = null;
    target.rv_list = null;
    target.rv_list_hor = null;
    target.rv_list_coach = null;
    target.refreshLayoutHor = null;
  }
}
