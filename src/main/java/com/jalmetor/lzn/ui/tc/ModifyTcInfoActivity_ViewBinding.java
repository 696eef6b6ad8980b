/*
 * Connects ModifyTcInfoActivity to its layout. The constructor looks up the text field and the
 * counter label, which must exist, and stores them in the activity. It routes clicks on the
 * toolbar menu and the clear icon to the activity's OnClick through debouncing listeners. unbind
 * undoes all of this once.
 */
package com.jalmetor.lzn.ui.tc;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class ModifyTcInfoActivity_ViewBinding implements Unbinder {
  private ModifyTcInfoActivity target;

  private View toolbarMenuView;

  private View clearView;

  @UiThread
  public ModifyTcInfoActivity_ViewBinding(ModifyTcInfoActivity target) {
    // Without an explicit root view, the lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyTcInfoActivity_ViewBinding(ModifyTcInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong class. The
    // quoted text names the field in that error.
    target.et_tc_content = Utils.findRequiredViewAsType(source, R.id.et_tc_content, "field 'et_tc_content'", EditText.class);
    target.tv_tc_num = Utils.findRequiredViewAsType(source, R.id.tv_tc_num, "field 'tv_tc_num'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_menu, "method 'OnClick'");
    toolbarMenuView = view;
    // Clicks go through the debouncing listener before they reach OnClick, which separates the two
    // views by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'OnClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyTcInfoActivity target = this.target;
    // A second call to unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_tc_content = null;
    target.tv_tc_num = null;

    // The listeners are detached so the views stop referring to the old activity.
    toolbarMenuView.setOnClickListener(null);
    toolbarMenuView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
