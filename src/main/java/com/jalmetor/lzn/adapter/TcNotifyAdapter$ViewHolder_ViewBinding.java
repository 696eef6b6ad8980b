/*
 * Looks up the four views of a TcNotifyAdapter.ViewHolder by id when constructed and nulls them
 * again in unbind. A missing id or a wrong widget type makes the lookup throw, and a second unbind
 * call throws because target is already null.
 */
package com.jalmetor.lzn.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class TcNotifyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TcNotifyAdapter.ViewHolder target;

  public TcNotifyAdapter$ViewHolder_ViewBinding(TcNotifyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    TcNotifyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.item = null;
    target.tv_name = null;
    target.tv_content = null;
    target.tv_time = null;
  }
}
