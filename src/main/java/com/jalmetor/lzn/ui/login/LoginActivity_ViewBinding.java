/*
 * Connects a LoginActivity to its layout: the constructor finds four views (two EditTexts, a plain
 * View and a CheckBox) in the given root and stores them in the activity's fields. It also
 * attaches a debounced click listener to six more views, each forwarding to the activity's
 * onClick. Each clickable view is also kept in a field here so that unbind can later remove its
 * listener. unbind clears everything, and calling it a second time throws.
 */
package com.jalmetor.lzn.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Points to the activity while bindings are live; unbind sets it to null, which is how it
   * detects a second call.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can reach this view again and remove its listener; the same holds for the
   * five similar fields below.
   */
  private View view2131230890;

  private View view2131231210;

  private View view2131231225;

  private View view2131231355;

  private View view2131231790;

  private View view2131231760;

  /**
   * Searches the whole window's decor view, so the activity's content view must already be set
   * when this runs, or the required lookups below will not find their ids.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails if the id is missing from source, and the AsType form also
    // fails if the view is not the given class; the quoted text names the field in that failure.
    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", EditText.class);
    target.password_edit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'password_edit'", EditText.class);
    target.layout_rule = Utils.findRequiredView(source, R.id.layout_rule, "field 'layout_rule'");
    target.cb_ruler = Utils.findRequiredViewAsType(source, R.id.cb_ruler, "field 'cb_ruler'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.register, "method 'onClick'");
    view2131230890 = view;
    // The debouncing listener ignores a tap that arrives right after another, so a quick double
    // tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views share one handler, so the activity must tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nest, "method 'onClick'");
    view2131231210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot, "method 'onClick'");
    view2131231225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    view2131231355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_ruler, "method 'onClick'");
    view2131231790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_ruler, "method 'onClick'");
    view2131231760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be released along with the layout.
    target.phone_edit = null;
    target.password_edit = null;
    target.layout_rule = null;
    target.cb_ruler = null;

    // Removing each listener drops its reference to the old target; the stored field is then
    // cleared too.
    view2131230890.setOnClickListener(null);
    view2131230890 = null;
    view2131231210.setOnClickListener(null);
    view2131231210 = null;
    view2131231225.setOnClickListener(null);
    view2131231225 = null;
    view2131231355.setOnClickListener(null);
    view2131231355 = null;
    view2131231790.setOnClickListener(null);
    view2131231790 = null;
    view2131231760.setOnClickListener(null);
    view2131231760 = null;
  }
}
