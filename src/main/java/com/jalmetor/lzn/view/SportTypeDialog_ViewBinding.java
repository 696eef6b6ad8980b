/*
 * Binds SportTypeDialog's rv_list field from the view tree and routes clicks on R.id.iv_close to
 * the dialog's no-argument OnClick through a debouncing listener. unbind clears the field,
 * detaches the listener and refuses a second call.
 */
package com.jalmetor.lzn.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jalmetor.lzn.R;

public class SportTypeDialog_ViewBinding implements Unbinder {
  private SportTypeDialog target;

  private View ivCloseView;

  @UiThread
  public SportTypeDialog_ViewBinding(SportTypeDialog target) {
    // Searches from the dialog window's decor view, so the layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportTypeDialog_ViewBinding(final SportTypeDialog target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SportTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null first, so any later unbind call fails at the check above.
    this.target = null;

    target.rv_list = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
