/*
 * Sets the item and tv_name fields of a VideoTypeAdapter.ViewHolder from views found by id under
 * source, with tv_name cast to RadioButton. unbind nulls both fields, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.jalmetor.lzn.adapter;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class VideoTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoTypeAdapter.ViewHolder target;

  public VideoTypeAdapter$ViewHolder_ViewBinding(VideoTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    // The lookup fails if the view with this id is not a RadioButton.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", RadioButton.class);
  }

  @Override
  public void unbind() {
    VideoTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.tv_name = null;
  }
}
