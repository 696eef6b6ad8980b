/*
 * Finds the rgTab RadioGroup of TaskFinishStateActivity by id, failing if it is missing, and
 * clears the field on unbind; a second unbind throws because target is nulled first.
 */
package com.jalmetor.lzn.ui.task;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class TaskFinishStateActivity_ViewBinding implements Unbinder {
  private TaskFinishStateActivity target;

  @UiThread
  public TaskFinishStateActivity_ViewBinding(TaskFinishStateActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskFinishStateActivity_ViewBinding(TaskFinishStateActivity target, View source) {
    this.target = target;

    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rgTab, "field 'rgTab'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    TaskFinishStateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgTab = null;
  }
}
