/*
 * Finds the four views of a SportTypeAdapter.ViewHolder in the row view and assigns them to its
 * fields, and unbind sets them back to null. A second unbind throws. item and layout_bg are
 * fetched as plain View, so no type check is made for them.
 */
package com.jalmetor.lzn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class SportTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SportTypeAdapter.ViewHolder target;

  public SportTypeAdapter$ViewHolder_ViewBinding(SportTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.layout_bg = Utils.findRequiredView(source, R.id.layout_bg, "field 'layout_bg'");
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    SportTypeAdapter.ViewHolder target = this.target;
    // The null check turns a repeated unbind into an IllegalStateException instead of a silent
    // second clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.layout_bg = null;
    target.iv_img = null;
    target.tv_content = null;
  }
}
