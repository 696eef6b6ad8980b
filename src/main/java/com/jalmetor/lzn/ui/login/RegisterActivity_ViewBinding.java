/*
 * Connects a RegisterActivity to its layout: the constructor finds seven views in the given root
 * and stores them in the activity's fields. It also gives six views a debounced click listener
 * that forwards to the activity's onClick; sms_button is both a stored field and one of those six.
 * Each clickable view is also kept in a field here so that unbind can later remove its listener
 * and clear the reference. unbind must run at most once.
 */
package com.jalmetor.lzn.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bindings are live; unbind nulls it and uses that to reject a repeat call.
   */
  private RegisterActivity target;

  /**
   * Kept so unbind can remove this view's listener later; the same holds for the five similar
   * fields below.
   */
  private View view2131230922;

  private View view2131231267;

  private View view2131231328;

  private View view2131231544;

  private View view2131231774;

  private View view2131231382;

  /**
   * Looks up ids across the whole window's decor view, so the activity's layout must already be in
   * place.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", EditText.class);
    target.password_edit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'password_edit'", EditText.class);
    target.sms_edit = Utils.findRequiredViewAsType(source, R.id.sms_edit, "field 'sms_edit'", EditText.class);
    target.password_sure_edit = Utils.findRequiredViewAsType(source, R.id.password_sure_edit, "field 'password_sure_edit'", EditText.class);
    // One lookup serves both the field and the click handler; castView then fails if the view
    // found is not a Button.
    view = Utils.findRequiredView(source, R.id.sms_button, "field 'sms_button' and method 'onClick'");
    target.sms_button = Utils.castView(view, R.id.sms_button, "field 'sms_button'", Button.class);
    view2131230922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view goes to the same onClick, which branches on the view's id.
        target.onClick(p0);
      }
    });
    // Stored as a plain View, so any view type with this id is accepted.
    target.layout_rule = Utils.findRequiredView(source, R.id.layout_rule, "field 'layout_rule'");
    target.cb_ruler = Utils.findRequiredViewAsType(source, R.id.cb_ruler, "field 'cb_ruler'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    view2131231267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nest, "method 'onClick'");
    view2131231328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    view2131231544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_ruler, "method 'onClick'");
    view2131231774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_ruler, "method 'onClick'");
    view2131231382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Fails on a second call rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the activity drop its view references once unbound.
    target.phone_edit = null;
    target.password_edit = null;
    target.sms_edit = null;
    target.password_sure_edit = null;
    target.sms_button = null;
    target.layout_rule = null;
    target.cb_ruler = null;

    // Listeners are removed before their fields are cleared, because each listener captured the
    // old target.
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131231328.setOnClickListener(null);
    view2131231328 = null;
    view2131231544.setOnClickListener(null);
    view2131231544 = null;
    view2131231774.setOnClickListener(null);
    view2131231774 = null;
    view2131231382.setOnClickListener(null);
    view2131231382 = null;
  }
}
