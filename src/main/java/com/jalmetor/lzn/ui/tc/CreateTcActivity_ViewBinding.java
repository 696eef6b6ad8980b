package com.jalmetor.lzn.ui.tc;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class CreateTcActivity_ViewBinding implements Unbinder {
  private CreateTcActivity target;

  private View ivCoverView;
  private View tvCategoryView;
  private View btnCreateView;

  public CreateTcActivity_ViewBinding(CreateTcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateTcActivity_ViewBinding(CreateTcActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'iv_cover' and method 'onClick'");
    target.iv_cover = Utils.castView(view, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    ivCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_city = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'et_city'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tv_category' and method 'onClick'");
    target.tv_category = Utils.castView(view, R.id.tv_category, "field 'tv_category'", TextView.class);
    tvCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.et_intro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'et_intro'", EditText.class);
    target.rg_audit = Utils.findRequiredViewAsType(source, R.id.rg_audit, "field 'rg_audit'", RadioGroup.class);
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
    CreateTcActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.et_name = null;
    target.et_city = null;
    target.tv_category = null;
    target.et_intro = null;
    target.rg_audit = null;

    ivCoverView.setOnClickListener(null);
    ivCoverView = null;
    tvCategoryView.setOnClickListener(null);
    tvCategoryView = null;
    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
  }
}
