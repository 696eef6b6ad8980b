/*
 * Binds RichEditorActivity's single RichEditor field from the layout, using the window's decor
 * view as the root when none is given, and clears it in unbind. A second call to unbind throws
 * IllegalStateException.
 */
package com.jalmetor.lzn.ui.task;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

import jp.wasabeef.richeditor.RichEditor;

public class RichEditorActivity_ViewBinding implements Unbinder {
  private RichEditorActivity target;

  @UiThread
  public RichEditorActivity_ViewBinding(RichEditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RichEditorActivity_ViewBinding(RichEditorActivity target, View source) {
    this.target = target;

    target.re_task = Utils.findRequiredViewAsType(source, R.id.re_task, "field 're_task'", RichEditor.class);
  }

  @Override
  public void unbind() {
    RichEditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_task = null;
  }
}
