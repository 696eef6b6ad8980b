/*
 * Binds PersonalIntroActivity's text field and counter, and sends taps on the parent view and
 * btn_confirm to its OnClick. unbind clears both fields and both listeners, and it throws if run
 * twice.
 */
package com.jalmetor.lzn.ui.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class PersonalIntroActivity_ViewBinding implements Unbinder {
  private PersonalIntroActivity target;

  private View view2131231350;

  private View view2131230845;

  public PersonalIntroActivity_ViewBinding(PersonalIntroActivity target) {
    // Uses the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalIntroActivity_ViewBinding(final PersonalIntroActivity target, View source) {
    this.target = target;

    View view;
    target.et_tc_intro = Utils.findRequiredViewAsType(source, R.id.et_tc_intro, "field 'et_tc_intro'", EditText.class);
    target.tv_intro_num = Utils.findRequiredViewAsType(source, R.id.tv_intro_num, "field 'tv_intro_num'", TextView.class);
    // These two views are only click targets, so no field is assigned; the stored reference lets
    // unbind detach the listener.
    view = Utils.findRequiredView(source, R.id.parent, "method 'OnClick'");
    view2131231350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'OnClick'");
    view2131230845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_tc_intro = null;
    target.tv_intro_num = null;

    view2131231350.setOnClickListener(null);
    view2131231350 = null;
    view2131230845.setOnClickListener(null);
    view2131230845 = null;
  }
}
