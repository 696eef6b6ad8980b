/*
 * Assigns the seven views of a MessageSystemAdapter.ViewHolder from the item view by id and clears
 * them again on unbind. A missing id, or a widget of another class under a typed id, makes the
 * constructor throw, so no field is left null after it returns.
 */
package com.jalmetor.lzn.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageSystemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageSystemAdapter.ViewHolder target;

  public MessageSystemAdapter$ViewHolder_ViewBinding(MessageSystemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.civ_system = Utils.findRequiredViewAsType(source, R.id.civ_system, "field 'civ_system'", CircleImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.cbMessage = Utils.findRequiredViewAsType(source, R.id.cbMessage, "field 'cbMessage'", CheckBox.class);
    // layout_choice is looked up as a plain View because the adapter uses it only as a click
    // target.
    target.layout_choice = Utils.findRequiredView(source, R.id.layout_choice, "field 'layout_choice'");
  }

  @Override
  public void unbind() {
    MessageSystemAdapter.ViewHolder target = this.target;
    // The binding can be released once; a repeat call finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.civ_system = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_time = null;
    target.cbMessage = null;
    target.layout_choice = null;
  }
}
