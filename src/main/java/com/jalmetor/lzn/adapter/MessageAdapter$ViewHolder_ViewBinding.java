/*
 * Looks up the five views of a MessageAdapter.ViewHolder by id in the item view, assigns them to
 * its fields and clears them again on unbind. The constructor throws if any id is missing or a
 * typed view is of another widget class.
 */
package com.jalmetor.lzn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder target;

  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.iv_message_icon = Utils.findRequiredViewAsType(source, R.id.iv_message_icon, "field 'iv_message_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_msg_num = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tv_msg_num'", TextView.class);
    target.civ_message = Utils.findRequiredViewAsType(source, R.id.civ_message, "field 'civ_message'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed: the reference is cleared first, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.iv_message_icon = null;
    target.tv_title = null;
    target.tv_msg_num = null;
    target.civ_message = null;
  }
}
