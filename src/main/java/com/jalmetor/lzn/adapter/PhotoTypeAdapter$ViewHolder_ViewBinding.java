package com.jalmetor.lzn.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class PhotoTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoTypeAdapter.ViewHolder target;

  public PhotoTypeAdapter$ViewHolder_ViewBinding(PhotoTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.tv_name = null;
  }
}
