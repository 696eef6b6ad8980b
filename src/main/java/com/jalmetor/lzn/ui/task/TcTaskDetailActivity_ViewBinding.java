package com.jalmetor.lzn.ui.task;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.richeditor.RichEditor;

public class TcTaskDetailActivity_ViewBinding implements Unbinder {
  private TcTaskDetailActivity target;

  private View btnRecallView;
  private View btnSubmitView;
  private View layoutEditView;
  private View layoutDeleteView;
  private View ivBackView;
  private View layoutSelectView;

  public TcTaskDetailActivity_ViewBinding(TcTaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TcTaskDetailActivity_ViewBinding(TcTaskDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_task_name = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tv_task_name'", TextView.class);
    target.re_task = Utils.findRequiredViewAsType(source, R.id.re_task, "field 're_task'", RichEditor.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_recall, "field 'btn_recall' and method 'OnClick'");
    target.btn_recall = Utils.castView(view, R.id.btn_recall, "field 'btn_recall'", Button.class);
    btnRecallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.head_button = Utils.findRequiredViewAsType(source, R.id.head_button, "field 'head_button'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.layout_bottom_student = Utils.findRequiredView(source, R.id.layout_bottom_student, "field 'layout_bottom_student'");
    target.layout_bottom_coach = Utils.findRequiredView(source, R.id.layout_bottom_coach, "field 'layout_bottom_coach'");
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'OnClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_edit, "field 'layout_edit' and method 'OnClick'");
    target.layout_edit = view;
    layoutEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_delete, "field 'layout_delete' and method 'OnClick'");
    target.layout_delete = view;
    layoutDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_select, "method 'OnClick'");
    layoutSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TcTaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_task_name = null;
    target.re_task = null;
    target.tv_end_time = null;
    target.tv_create_time = null;
    target.btn_recall = null;
    target.head_button = null;
    target.tv_name = null;
    target.layout_bottom_student = null;
    target.layout_bottom_coach = null;
    target.tv_comment = null;
    target.btn_submit = null;
    target.layout_edit = null;
    target.layout_delete = null;

    btnRecallView.setOnClickListener(null);
    btnRecallView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    layoutEditView.setOnClickListener(null);
    layoutEditView = null;
    layoutDeleteView.setOnClickListener(null);
    layoutDeleteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutSelectView.setOnClickListener(null);
    layoutSelectView = null;
  }
}
