/*
 * Connects TitleCommonXieyiDialog's cancel, confirm and two link TextViews to views from a source
 * view. Clicks on all four go to the dialog's single OnClick handler. The views are also stored
 * here, so unbind can remove the listeners and null the dialog's fields. unbind may run only once.
 */
package com.jalmetor.lzn.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class TitleCommonXieyiDialog_ViewBinding implements Unbinder {
  private TitleCommonXieyiDialog target;

  private View view2131231656;

  private View view2131231661;

  private View view2131231774;

  private View view2131231382;

  public TitleCommonXieyiDialog_ViewBinding(TitleCommonXieyiDialog target) {
    // Looks the views up in the dialog window's decor view, so the dialog's content has to be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public TitleCommonXieyiDialog_ViewBinding(final TitleCommonXieyiDialog target, View source) {
    this.target = target;

    View view;
    // A missing id fails at once with the quoted description, and castView fails if the view is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'OnClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view2131231656 = view;
    // Repeated taps in quick succession are dropped by the debouncing listener before OnClick is
    // called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'OnClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view2131231661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_ruler, "field 'user_ruler' and method 'OnClick'");
    target.user_ruler = Utils.castView(view, R.id.user_ruler, "field 'user_ruler'", TextView.class);
    view2131231774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_ruler, "field 'privacy_ruler' and method 'OnClick'");
    target.privacy_ruler = Utils.castView(view, R.id.privacy_ruler, "field 'privacy_ruler'", TextView.class);
    view2131231382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TitleCommonXieyiDialog target = this.target;
    // target doubles as the bound flag: it becomes null only once unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;
    target.tv_confirm = null;
    target.user_ruler = null;
    target.privacy_ruler = null;

    // Detaching the listeners breaks the references that the anonymous listeners hold from the
    // views back to the dialog.
    view2131231656.setOnClickListener(null);
    view2131231656 = null;
    view2131231661.setOnClickListener(null);
    view2131231661 = null;
    view2131231774.setOnClickListener(null);
    view2131231774 = null;
    view2131231382.setOnClickListener(null);
    view2131231382 = null;
  }
}
