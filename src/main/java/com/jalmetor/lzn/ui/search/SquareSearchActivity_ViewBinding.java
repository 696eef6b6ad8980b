/*
 * Connects SquareSearchActivity's bound fields and onClick handler to its layout. The constructor
 * assigns four views found by id under the source view, then gives clear_history and close
 * debounced listeners that call onClick; unbind reverses this and works only once.
 */
package com.jalmetor.lzn.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class SquareSearchActivity_ViewBinding implements Unbinder {
  private SquareSearchActivity target;

  /**
   * This field and the next keep the clickable views so unbind can remove their listeners.
   */
  private View view7f0800c6;

  private View view7f0800cb;

  @UiThread
  public SquareSearchActivity_ViewBinding(SquareSearchActivity target) {
    // Starts from the decor view, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SquareSearchActivity_ViewBinding(final SquareSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or of another type; the quoted text names the member
    // in that message.
    target.history_layout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'history_layout'", LinearLayout.class);
    target.history_recycle = Utils.findRequiredViewAsType(source, R.id.history_recycle, "field 'history_recycle'", RecyclerView.class);
    target.fragment_search = Utils.findRequiredViewAsType(source, R.id.fragment_search, "field 'fragment_search'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_history, "method 'onClick'");
    view7f0800c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    view7f0800cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareSearchActivity target = this.target;
    // target is nulled before fields are cleared, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.history_layout = null;
    target.history_recycle = null;
    target.fragment_search = null;
    target.et_search = null;

    view7f0800c6.setOnClickListener(null);
    view7f0800c6 = null;
    view7f0800cb.setOnClickListener(null);
    view7f0800cb = null;
  }
}
