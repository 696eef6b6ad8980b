/*
 * Binds ChoiceStudentActivity's four view fields and a debounced click handler to views looked up
 * inside a source view, and unbind undoes all of it. The one-argument constructor uses the
 * activity window's decor view as that source. Each lookup throws if its id is missing or has the
 * wrong type. The close view is kept so unbind can detach its listener. unbind may run once only:
 * it nulls target, so a second call throws.
 */
package com.jalmetor.lzn.ui.student;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

import ezy.ui.layout.LoadingLayout;

public class ChoiceStudentActivity_ViewBinding implements Unbinder {
  private ChoiceStudentActivity target;

  private View view7f0800cb;

  public ChoiceStudentActivity_ViewBinding(ChoiceStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceStudentActivity_ViewBinding(final ChoiceStudentActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'listView'", RecyclerView.class);
    target.rightListView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightListView'", ListView.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LoadingLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // The description string only appears in the error thrown when the close view is not found.
    view = Utils.findRequiredView(source, R.id.close, "method 'OnClick'");
    view7f0800cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChoiceStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.rightListView = null;
    target.ll_layout = null;
    target.et_search = null;

    // Removing the listener drops the anonymous class, which still holds the activity, from the
    // view.
    view7f0800cb.setOnClickListener(null);
    view7f0800cb = null;
  }
}
