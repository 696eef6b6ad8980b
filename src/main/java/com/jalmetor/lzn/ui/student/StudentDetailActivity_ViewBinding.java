package com.jalmetor.lzn.ui.student;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StudentDetailActivity_ViewBinding implements Unbinder {
  private StudentDetailActivity target;

  private View backgroundIvView;
  private View editIvView;
  private View backIvView;

  public StudentDetailActivity_ViewBinding(StudentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentDetailActivity_ViewBinding(StudentDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.background_iv, "field 'background_iv' and method 'onClicked'");
    target.background_iv = Utils.castView(view, R.id.background_iv, "field 'background_iv'", ImageView.class);
    backgroundIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    target.headLabel = Utils.findRequiredViewAsType(source, R.id.head, "field 'headLabel'", CircleImageView.class);
    target.userNameLabel = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameLabel'", TextView.class);
    target.userIdLabel = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'userIdLabel'", TextView.class);
    target.userFromLabel = Utils.findRequiredViewAsType(source, R.id.user_from_tv, "field 'userFromLabel'", TextView.class);
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleLabel'", TextView.class);
    target.phoneLabel = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneLabel'", TextView.class);
    target.widthLabel = Utils.findRequiredViewAsType(source, R.id.width, "field 'widthLabel'", TextView.class);
    target.heightLabel = Utils.findRequiredViewAsType(source, R.id.height, "field 'heightLabel'", TextView.class);
    target.ageLabel = Utils.findRequiredViewAsType(source, R.id.age, "field 'ageLabel'", TextView.class);
    target.cityLabel = Utils.findRequiredViewAsType(source, R.id.city, "field 'cityLabel'", TextView.class);
    target.back2Label = Utils.findRequiredViewAsType(source, R.id.back_iv2, "field 'back2Label'", ImageView.class);
    target.edit2Label = Utils.findRequiredViewAsType(source, R.id.edit_iv2, "field 'edit2Label'", TextView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.title1 = Utils.findRequiredView(source, R.id.title1, "field 'title1'");
    target.title2 = Utils.findRequiredView(source, R.id.title2, "field 'title2'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.edit_iv, "method 'onClicked'");
    editIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StudentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background_iv = null;
    target.headLabel = null;
    target.userNameLabel = null;
    target.userIdLabel = null;
    target.userFromLabel = null;
    target.titleLabel = null;
    target.phoneLabel = null;
    target.widthLabel = null;
    target.heightLabel = null;
    target.ageLabel = null;
    target.cityLabel = null;
    target.back2Label = null;
    target.edit2Label = null;
    target.scroll_view = null;
    target.title1 = null;
    target.title2 = null;
    target.recyclerView = null;

    backgroundIvView.setOnClickListener(null);
    backgroundIvView = null;
    editIvView.setOnClickListener(null);
    editIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
