/*
 * Connects CreateTaskActivity to its layout: the constructor finds each required view under the
 * given root, stores it in the activity's fields, and sends clicks on six views to the activity's
 * onClick. unbind reverses this by clearing those fields and listeners, and it can run only once
 * per instance.
 */
package com.jalmetor.lzn.ui.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

import jp.wasabeef.richeditor.RichEditor;

public class CreateTaskActivity_ViewBinding implements Unbinder {
  private CreateTaskActivity target;

  /**
   * Kept so unbind can detach the listeners, including those on menu_save, layout_record,
   * layout_pic and layout_video, which the activity keeps no field for.
   */
  private View layoutUndoView;
  private View layoutRedoView;
  private View menuSaveView;
  private View layoutRecordView;
  private View layoutPicView;
  private View layoutVideoView;

  public CreateTaskActivity_ViewBinding(CreateTaskActivity target) {
    // Searches under the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CreateTaskActivity_ViewBinding(CreateTaskActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the view is missing, and the message names the field or method
    // that needed it.
    target.re_task = Utils.findRequiredViewAsType(source, R.id.re_task, "field 're_task'", RichEditor.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_undo, "field 'layout_undo' and method 'onClick'");
    target.layout_undo = view;
    layoutUndoView = view;
    // DebouncingOnClickListener drops a click that follows too soon after another, then passes the
    // click to onClick, which chooses its action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_redo, "field 'layout_redo' and method 'onClick'");
    target.layout_redo = view;
    layoutRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_undo = Utils.findRequiredViewAsType(source, R.id.iv_undo, "field 'iv_undo'", ImageView.class);
    target.iv_redo = Utils.findRequiredViewAsType(source, R.id.iv_redo, "field 'iv_redo'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.menu_save, "method 'onClick'");
    menuSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_record, "method 'onClick'");
    layoutRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pic, "method 'onClick'");
    layoutPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_video, "method 'onClick'");
    layoutVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CreateTaskActivity target = this.target;
    // A second call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_task = null;
    target.layout_undo = null;
    target.layout_redo = null;
    target.iv_undo = null;
    target.iv_redo = null;
    target.et_name = null;

    // Removing the listeners drops the anonymous listeners' hold on the old target.
    layoutUndoView.setOnClickListener(null);
    layoutUndoView = null;
    layoutRedoView.setOnClickListener(null);
    layoutRedoView = null;
    menuSaveView.setOnClickListener(null);
    menuSaveView = null;
    layoutRecordView.setOnClickListener(null);
    layoutRecordView = null;
    layoutPicView.setOnClickListener(null);
    layoutPicView = null;
    layoutVideoView.setOnClickListener(null);
    layoutVideoView = null;
  }
}
