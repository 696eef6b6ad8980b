package com.jalmetor.lzn.ui.task;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class TcTaskStateActivity_ViewBinding implements Unbinder {
  private TcTaskStateActivity target;

  public TcTaskStateActivity_ViewBinding(TcTaskStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TcTaskStateActivity_ViewBinding(TcTaskStateActivity target, View source) {
    this.target = target;

    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rgTab, "field 'rgTab'", RadioGroup.class);
    target.rb_finish = Utils.findRequiredViewAsType(source, R.id.rb_finish, "field 'rb_finish'", RadioButton.class);
    target.rb_un_finish = Utils.findRequiredViewAsType(source, R.id.rb_un_finish, "field 'rb_un_finish'", RadioButton.class);
  }

  @Override
  public void unbind() {
    TcTaskStateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgTab = null;
    target.rb_finish = null;
    target.rb_un_finish = null;
  }
}
