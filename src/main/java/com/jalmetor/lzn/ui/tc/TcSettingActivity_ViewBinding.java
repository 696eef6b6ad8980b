package com.jalmetor.lzn.ui.tc;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class TcSettingActivity_ViewBinding implements Unbinder {
  private TcSettingActivity target;

  private View swAuditView;
  private View layoutTransferView;
  private View btnDissolveView;
  private View layoutCoverView;
  private View layoutNameView;
  private View layoutIntroView;

  public TcSettingActivity_ViewBinding(TcSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TcSettingActivity_ViewBinding(TcSettingActivity target, View source) {
    this.target = target;

    View view;
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sw_audit, "field 'sw_audit' and method 'onClick'");
    target.sw_audit = Utils.castView(view, R.id.sw_audit, "field 'sw_audit'", CompoundButton.class);
    swAuditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_transfer, "field 'layout_transfer' and method 'onClick'");
    target.layout_transfer = view;
    layoutTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dissolve, "field 'btn_dissolve' and method 'onClick'");
    target.btn_dissolve = view;
    btnDissolveView = view;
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
    view = Utils.findRequiredView(source, R.id.layout_name, "method 'onClick'");
    layoutNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_intro, "method 'onClick'");
    layoutIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TcSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.tv_name = null;
    target.tv_intro = null;
    target.sw_audit = null;
    target.layout_transfer = null;
    target.btn_dissolve = null;

    swAuditView.setOnClickListener(null);
    swAuditView = null;
    layoutTransferView.setOnClickListener(null);
    layoutTransferView = null;
    btnDissolveView.setOnClickListener(null);
    btnDissolveView = null;
    layoutCoverView.setOnClickListener(null);
    layoutCoverView = null;
    layoutNameView.setOnClickListener(null);
    layoutNameView = null;
    layoutIntroView.setOnClickListener(null);
    layoutIntroView = null;
  }
}
