package com.jalmetor.lzn.ui.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class CreateTask2Activity_ViewBinding implements Unbinder {
  private CreateTask2Activity target;

  private View layoutMemberView;
  private View layoutTimeView;
  private View layoutCoverView;
  private View btnSubmitView;

  public CreateTask2Activity_ViewBinding(CreateTask2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateTask2Activity_ViewBinding(CreateTask2Activity target, View source) {
    this.target = target;

    View view;
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_member = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tv_member'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rg_type = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rg_type'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.layout_member, "method 'onClick'");
    layoutMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_time, "method 'onClick'");
    layoutTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cover, "method 'onClick'");
    layoutCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CreateTask2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.tv_member = null;
    target.tv_time = null;
    target.rg_type = null;

    layoutMemberView.setOnClickListener(null);
    layoutMemberView = null;
    layoutTimeView.setOnClickListener(null);
    layoutTimeView = null;
    layoutCoverView.setOnClickListener(null);
    layoutCoverView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
