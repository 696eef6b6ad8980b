/*
 * Connects a VideoChoiceAdapter.ViewHolder to the views of one row. The constructor finds eight
 * views by resource id in source, casting the ones typed as ImageView, TextView or CheckBox, and
 * unbind sets the same eight fields back to null. A second unbind on the same instance throws,
 * because target has already been cleared.
 */
package com.jalmetor.lzn.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class VideoChoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoChoiceAdapter.ViewHolder target;

  public VideoChoiceAdapter$ViewHolder_ViewBinding(VideoChoiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids fails here with the quoted
    // field name instead of binding null.
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.layout_choice = Utils.findRequiredView(source, R.id.layout_choice, "field 'layout_choice'");
    target.cb_video = Utils.findRequiredViewAsType(source, R.id.cb_video, "field 'cb_video'", CheckBox.class);
    target.iv_play = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
  }

  @Override
  public void unbind() {
    VideoChoiceAdapter.ViewHolder target = this.target;
    // The stored target is checked and nulled before any field is cleared, which is what makes a
    // double unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.iv_img = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_date = null;
    target.layout_choice = null;
    target.cb_video = null;
    target.iv_play = null;
  }
}
