/*
 * Fills the nine view fields of a MessageGroupAdapter.ViewHolder by looking each id up in the item
 * view, and nulls them all again on unbind. Required lookups throw when an id is missing, and
 * typed ones also throw when the widget class differs, so a finished constructor never leaves a
 * field null.
 */
package com.jalmetor.lzn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class MessageGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageGroupAdapter.ViewHolder target;

  public MessageGroupAdapter$ViewHolder_ViewBinding(MessageGroupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_group_type = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field 'tv_group_type'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // v_line and layout_detail are kept as plain Views because the adapter only changes their
    // visibility and click listener.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.layout_detail = Utils.findRequiredView(source, R.id.layout_detail, "field 'layout_detail'");
    target.tv_do_action = Utils.findRequiredViewAsType(source, R.id.tv_do_action, "field 'tv_do_action'", TextView.class);
    target.iv_detail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageGroupAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes unbind single-use: a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.tv_title = null;
    target.tv_group_type = null;
    target.tv_content = null;
    target.tv_time = null;
    target.v_line = null;
    target.layout_detail = null;
    target.tv_do_action = null;
    target.iv_detail = null;
  }
}
