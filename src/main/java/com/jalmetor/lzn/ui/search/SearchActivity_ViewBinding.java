package com.jalmetor.lzn.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View clearHistoryView;

  private View closeView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // description appears in that error message.
    target.history_layout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'history_layout'", LinearLayout.class);
    target.history_recycle = Utils.findRequiredViewAsType(source, R.id.history_recycle, "field 'history_recycle'", RecyclerView.class);
    // clear_history is both a bound field and a click target, so it is found once, then cast and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.clear_history, "field 'clear_history' and method 'onClick'");
    target.clear_history = Utils.castView(view, R.id.clear_history, "field 'clear_history'", TextView.class);
    clearHistoryView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rgTab, "field 'rgTab'", RadioGroup.class);
    target.studentView = Utils.findRequiredViewAsType(source, R.id.student, "field 'studentView'", RadioButton.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoView'", RadioButton.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // close is only a click target, so it is kept in closeView but never assigned to an activity
    // field.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Guards against a double unbind; target is nulled first so a second call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.history_layout = null;
    target.history_recycle = null;
    target.clear_history = null;
    target.rgTab = null;
    target.studentView = null;
    target.videoView = null;
    target.et_search = null;

    // The listeners are removed so these views no longer hold a reference back to the activity.
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
