package com.jalmetor.lzn.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TcFragment_ViewBinding implements Unbinder {
  private TcFragment target;

  private View btnCreateView;

  public TcFragment_ViewBinding(TcFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_my = Utils.findRequiredViewAsType(source, R.id.rv_my, "field 'rv_my'", RecyclerView.class);
    target.rv_join = Utils.findRequiredViewAsType(source, R.id.rv_join, "field 'rv_join'", RecyclerView.class);
    target.tv_my_empty = Utils.findRequiredViewAsType(source, R.id.tv_my_empty, "field 'tv_my_empty'", TextView.class);
    target.tv_join_empty = Utils.findRequiredViewAsType(source, R.id.tv_join_empty, "field 'tv_join_empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'onClick'");
    btnCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TcFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_my = null;
    target.rv_join = null;
    target.tv_my_empty = null;
    target.tv_join_empty = null;

    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
  }
}
