/*
 * Binds the views of a student screen to the fields of a StudentFragment and later releases them.
 * The constructor looks up each view by id inside the given root view and stores it in the
 * matching field. unbind drops the fragment reference first and then nulls every field, so it can
 * run only once per binding.
 */
package com.jalmetor.lzn.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class StudentFragment_ViewBinding implements Unbinder {
  private StudentFragment target;

  public StudentFragment_ViewBinding(StudentFragment target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws if the id is absent from source or the
    // view is not of the given class. The quoted field name is used in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.rightListView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightListView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LoadingLayout.class);
    target.layout_video = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layout_video'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudentFragment target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.listView = null;
    target.rightListView = null;
    target.refreshLayout = null;
    target.ll_layout = null;
    target.layout_video = null;
  }
}
