/*
 * Connects a VideoIndexAdapter.ViewHolder to one row. Five views are looked up by id in source,
 * with iv_img cast to ImageView and tv_compare and tv_content cast to TextView, and unbind clears
 * them all. Calling unbind twice throws.
 */
package com.jalmetor.lzn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class VideoIndexAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoIndexAdapter.ViewHolder target;

  public VideoIndexAdapter$ViewHolder_ViewBinding(VideoIndexAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // These are required lookups: a missing id raises an error with the quoted field name.
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_compare = Utils.findRequiredViewAsType(source, R.id.tv_compare, "field 'tv_compare'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_play = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
  }

  @Override
  public void unbind() {
    VideoIndexAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.iv_img = null;
    target.tv_compare = null;
    target.tv_content = null;
    target.iv_play = null;
  }
}
