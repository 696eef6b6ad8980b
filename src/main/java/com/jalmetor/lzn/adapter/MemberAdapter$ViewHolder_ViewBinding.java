/*
 * Fills each view field of a MemberAdapter.ViewHolder by looking its id up in the given item view,
 * and later clears those fields. The constructor needs a view holding every listed id. unbind may
 * then be called once, after which the holder no longer refers to any of the nine views.
 */
package com.jalmetor.lzn.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberAdapter.ViewHolder target;

  public MemberAdapter$ViewHolder_ViewBinding(MemberAdapter.ViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredView throws instead of returning null when the id is absent, so every
    // field is non-null once the constructor returns.
    target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.item1 = Utils.findRequiredView(source, R.id.item1, "field 'item1'");
    // The typed lookups also cast the view, and fail if the layout puts a different widget class
    // under that id.
    target.civ_icon = Utils.findRequiredViewAsType(source, R.id.civ_icon, "field 'civ_icon'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_head_name = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'tv_head_name'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", ImageView.class);
    target.cb_choice = Utils.findRequiredViewAsType(source, R.id.cb_choice, "field 'cb_choice'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MemberAdapter.ViewHolder target = this.target;
    // The line below clears the reference before the fields, so a second call throws here instead
    // of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.item = null;
    target.item1 = null;
    target.civ_icon = null;
    target.tv_name = null;
    target.tv_head_name = null;
    target.tv_id = null;
    target.tv_delete = null;
    target.cb_choice = null;
  }
}
