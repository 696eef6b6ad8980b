/*
 * Connects the fields of a VideoAdapter.ViewHolder to the views inside one inflated item row, and
 * later clears them. The constructor looks up each view by its resource id in the given source
 * view and stores it on the holder. Fields that need an ImageView, TextView, ImageButton or
 * CheckBox use typed lookups. unbind nulls the same fourteen fields. Construction must come before
 * unbind, and unbind may run only once per instance.
 */
package com.jalmetor.lzn.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private VideoAdapter.ViewHolder target;

  public VideoAdapter$ViewHolder_ViewBinding(VideoAdapter.ViewHolder target, View source) {
    this.target = target;

    // These are required lookups: when an id is absent from source, an error is raised that
    // carries the quoted field description, so the field is never left null.
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    // The AsType variants also cast the found view to the given class. item, iv_play and the three
    // layout fields stay plain View.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.ib_more = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'ib_more'", ImageButton.class);
    target.iv_play = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.layout_do = Utils.findRequiredView(source, R.id.layout_do, "field 'layout_do'");
    target.layout_info = Utils.findRequiredView(source, R.id.layout_info, "field 'layout_info'");
    target.layout_choice = Utils.findRequiredView(source, R.id.layout_choice, "field 'layout_choice'");
    target.cb_video = Utils.findRequiredViewAsType(source, R.id.cb_video, "field 'cb_video'", CheckBox.class);
  }

  @Override
  public void unbind() {
    VideoAdapter.ViewHolder target = this.target;
    // The target is copied to a local and the field nulled before any clearing, so a repeated call
    // throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.iv_img = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_date = null;
    target.tv_delete = null;
    target.tv_edit = null;
    target.tv_share = null;
    target.ib_more = null;
    target.iv_play = null;
    target.layout_do = null;
    target.layout_info = null;
    target.layout_choice = null;
    target.cb_video = null;
  }
}
