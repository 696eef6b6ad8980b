/*
 * Binds TcAllActivity's four view fields to views in its layout and clears them again on unbind,
 * in the ButterKnife binding style.
 */
package com.jalmetor.lzn.ui.tc;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class TcAllActivity_ViewBinding implements Unbinder {
  private TcAllActivity target;

  @UiThread
  public TcAllActivity_ViewBinding(TcAllActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TcAllActivity_ViewBinding(TcAllActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout mismatch fails here at bind time.
    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rgTab, "field 'rgTab'", RadioGroup.class);
    target.rb_tc = Utils.findRequiredViewAsType(source, R.id.rb_tc, "field 'rb_tc'", RadioButton.class);
    target.rb_other = Utils.findRequiredViewAsType(source, R.id.rb_other, "field 'rb_other'", RadioButton.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  public void unbind() {
    TcAllActivity target = this.target;
    // A second unbind throws; target is nulled first so every later call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgTab = null;
    target.rb_tc = null;
    target.rb_other = null;
    target.et_search = null;
  }
}
