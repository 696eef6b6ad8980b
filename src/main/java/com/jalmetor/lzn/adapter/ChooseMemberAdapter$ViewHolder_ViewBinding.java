/*
 * Butter Knife binder for ChooseMemberAdapter.ViewHolder. The constructor looks up each required
 * view in the item layout by id and writes it into the holder's fields, and unbind clears those
 * fields again. It must run on the UI thread. A missing id, or a view of the wrong class, makes
 * Utils throw at bind time with the field named in the message.
 */
package com.jalmetor.lzn.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChooseMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseMemberAdapter.ViewHolder target;

  @UiThread
  public ChooseMemberAdapter$ViewHolder_ViewBinding(ChooseMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.civ_icon = Utils.findRequiredViewAsType(source, R.id.civ_icon, "field 'civ_icon'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.cb_choice = Utils.findRequiredViewAsType(source, R.id.cb_choice, "field 'cb_choice'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ChooseMemberAdapter.ViewHolder target = this.target;
    // A second unbind call fails fast instead of nulling a holder that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes this binder single-use, which is exactly what the null check
    // above detects.
    this.target = null;

    target.parent = null;
    target.item = null;
    target.civ_icon = null;
    target.tv_name = null;
    target.tv_id = null;
    target.cb_choice = null;
  }
}
