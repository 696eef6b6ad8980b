/*
 * Connects SubmitWorkActivity's fields to views found by id under a root view, and routes clicks
 * on both iv_add and iv_work to addImage through a debouncing listener. Every lookup is required,
 * so a missing id fails during construction. unbind undoes this once: it nulls the fields and
 * removes both click listeners.
 */
package com.jalmetor.lzn.ui.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class SubmitWorkActivity_ViewBinding implements Unbinder {
  private SubmitWorkActivity target;

  private View ivAddView;

  private View ivWorkView;

  @UiThread
  public SubmitWorkActivity_ViewBinding(SubmitWorkActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitWorkActivity_ViewBinding(final SubmitWorkActivity target, View source) {
    this.target = target;

    View view;
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    // The click view is kept in a field so unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'addImage'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addImage(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_work, "field 'iv_work' and method 'addImage'");
    target.iv_work = Utils.castView(view, R.id.iv_work, "field 'iv_work'", ImageView.class);
    ivWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addImage(clicked);
      }
    });
    target.layout_video = Utils.findRequiredView(source, R.id.layout_video, "field 'layout_video'");
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubmitWorkActivity target = this.target;
    // target doubles as the bound flag: it is cleared before anything else, so a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.iv_add = null;
    target.iv_work = null;
    target.layout_video = null;
    target.iv_top = null;

    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivWorkView.setOnClickListener(null);
    ivWorkView = null;
  }
}
