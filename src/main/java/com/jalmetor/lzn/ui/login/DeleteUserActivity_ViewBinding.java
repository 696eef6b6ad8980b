/*
 * Looks up et_phone and btn_dismiss_tc in the activity's view tree and assigns them to
 * DeleteUserActivity's fields. On unbind it nulls both fields and refuses a second unbind.
 */
package com.jalmetor.lzn.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class DeleteUserActivity_ViewBinding implements Unbinder {
  private DeleteUserActivity target;

  public DeleteUserActivity_ViewBinding(DeleteUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeleteUserActivity_ViewBinding(DeleteUserActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong class, so a
    // layout mismatch fails at bind time rather than as a later null.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.btn_dismiss_tc = Utils.findRequiredViewAsType(source, R.id.btn_dismiss_tc, "field 'btn_dismiss_tc'", Button.class);
  }

  @Override
  public void unbind() {
    DeleteUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.btn_dismiss_tc = null;
  }
}
