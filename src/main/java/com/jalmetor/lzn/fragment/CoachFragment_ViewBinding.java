/*
 * Looks up the tab radio group, its four radio buttons and the screen panel by id, and stores each
 * one in the fragment's matching field. Each lookup fails if the view is missing or has the wrong
 * type. unbind clears all six fields and throws if called after the bindings are already cleared.
 */
package com.jalmetor.lzn.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.index.ScreenView;

public class CoachFragment_ViewBinding implements Unbinder {
  private CoachFragment target;

  public CoachFragment_ViewBinding(CoachFragment target, View source) {
    this.target = target;

    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rgTab, "field 'rgTab'", RadioGroup.class);
    target.rbLocal = Utils.findRequiredViewAsType(source, R.id.rbLocal, "field 'rbLocal'", RadioButton.class);
    target.rbStudent = Utils.findRequiredViewAsType(source, R.id.rbStudent, "field 'rbStudent'", RadioButton.class);
    target.rbCloud = Utils.findRequiredViewAsType(source, R.id.rbCloud, "field 'rbCloud'", RadioButton.class);
    target.rbTc = Utils.findRequiredViewAsType(source, R.id.rbTc, "field 'rbTc'", RadioButton.class);
    // The layout id is screen, while the field is screenView; the message string names the field
    // so a failure points at the right member.
    target.screenView = Utils.findRequiredViewAsType(source, R.id.screen, "field 'screenView'", ScreenView.class);
  }

  @Override
  public void unbind() {
    CoachFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, which is what makes a repeated call
    // fail at the check above.
    this.target = null;

    target.rgTab = null;
    target.rbLocal = null;
    target.rbStudent = null;
    target.rbCloud = null;
    target.rbTc = null;
    target.screenView = null;
  }
}
