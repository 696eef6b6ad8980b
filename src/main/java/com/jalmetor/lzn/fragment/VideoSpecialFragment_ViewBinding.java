/*
 * Connects a VideoSpecialFragment to its layout: the constructor finds the list and the horizontal
 * refresh layout by id and assigns them, failing if either is missing or of the wrong type. unbind
 * clears those fields and the stored target, so a second call throws IllegalStateException.
 */
package com.jalmetor.lzn.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jalmetor.lzn.R;
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;

public class VideoSpecialFragment_ViewBinding implements Unbinder {
  private VideoSpecialFragment target;

  public VideoSpecialFragment_ViewBinding(VideoSpecialFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", XRecyclerView.class);
    target.refreshLayoutHor = Utils.findRequiredViewAsType(source, R.id.refreshLayoutHor, "field 'refreshLayoutHor'", SmartRefreshHorizontal.class);
  }

  @Override
  public void unbind() {
    VideoSpecialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.refreshLayoutHor = null;
  }
}
