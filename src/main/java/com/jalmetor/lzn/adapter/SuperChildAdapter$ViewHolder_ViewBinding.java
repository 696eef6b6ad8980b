/*
 * Resolves the five views of a SuperChildAdapter.ViewHolder from the row view into its fields and
 * clears them again in unbind. layout_all and layout_tc are both required views, so the row layout
 * must contain both, even though only one is shown at a time.
 */
package com.jalmetor.lzn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class SuperChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuperChildAdapter.ViewHolder target;

  public SuperChildAdapter$ViewHolder_ViewBinding(SuperChildAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.layout_all = Utils.findRequiredView(source, R.id.layout_all, "field 'layout_all'");
    target.layout_tc = Utils.findRequiredView(source, R.id.layout_tc, "field 'layout_tc'");
  }

  @Override
  public void unbind() {
    SuperChildAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on the binding holds no holder, so a second unbind throws at the check above.
    this.target = null;

    target.item = null;
    target.iv_img = null;
    target.tv_content = null;
    target.layout_all = null;
    target.layout_tc = null;
  }
}
