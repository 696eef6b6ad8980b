/*
 * Binds every view field of a CoachVideoAdapter.ViewHolder to the view with the matching id under
 * a given root view, and later clears those fields. The constructor does all lookups at once and
 * keeps a reference to the holder. unbind then nulls each field and drops that reference, so it
 * can run successfully only once per binding.
 */
package com.jalmetor.lzn.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

import org.raphets.roundimageview.RoundImageView;

public class CoachVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; set to null by unbind, which is how a second unbind
   * call is detected.
   */
  private CoachVideoAdapter.ViewHolder target;

  /**
   * Each lookup requires its id to exist somewhere under source, and the typed lookups also check
   * the view's class; the quoted text names the field in the error raised when either check fails,
   * so a root holding only some of these ids fails here.
   */
  public CoachVideoAdapter$ViewHolder_ViewBinding(CoachVideoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fields declared as plain View use the untyped lookup, while widget-typed fields go through
    // findRequiredViewAsType so a wrong view class is reported rather than silently stored.
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundImageView.class);
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.more, "field 'moreButton'", ImageButton.class);
    target.leftTopButton = Utils.findRequiredView(source, R.id.left_up, "field 'leftTopButton'");
    target.rightTopButton = Utils.findRequiredView(source, R.id.right_up, "field 'rightTopButton'");
    target.leftDownButton = Utils.findRequiredView(source, R.id.left_down, "field 'leftDownButton'");
    target.rightDownButton = Utils.findRequiredView(source, R.id.right_down, "field 'rightDownButton'");
    target.leftTopText = Utils.findRequiredViewAsType(source, R.id.left_up_text, "field 'leftTopText'", TextView.class);
    target.rightTopText = Utils.findRequiredViewAsType(source, R.id.right_up_text, "field 'rightTopText'", TextView.class);
    target.leftBottomText = Utils.findRequiredViewAsType(source, R.id.left_down_text, "field 'leftBottomText'", TextView.class);
    target.rightBottomText = Utils.findRequiredViewAsType(source, R.id.right_down_text, "field 'rightBottomText'", TextView.class);
    target.leftTopImage = Utils.findRequiredViewAsType(source, R.id.left_up_image, "field 'leftTopImage'", ImageView.class);
    target.rightTopImage = Utils.findRequiredViewAsType(source, R.id.right_up_image, "field 'rightTopImage'", ImageView.class);
    target.leftBottomImage = Utils.findRequiredViewAsType(source, R.id.left_down_image, "field 'leftBottomImage'", ImageView.class);
    target.rightBottomImage = Utils.findRequiredViewAsType(source, R.id.right_down_image, "field 'rightBottomImage'", ImageView.class);
    target.all = Utils.findRequiredView(source, R.id.all, "field 'all'");
    target.picOrVideoImage = Utils.findRequiredViewAsType(source, R.id.picOrVideoImage, "field 'picOrVideoImage'", ImageView.class);
    target.picOrVideoText = Utils.findRequiredViewAsType(source, R.id.picOrVideoText, "field 'picOrVideoText'", TextView.class);
    target.archivesText = Utils.findRequiredViewAsType(source, R.id.archivesText, "field 'archivesText'", TextView.class);
    target.cloudImage = Utils.findRequiredViewAsType(source, R.id.cloudImage, "field 'cloudImage'", ImageView.class);
    target.filename = Utils.findRequiredViewAsType(source, R.id.filename, "field 'filename'", TextView.class);
    target.markImage = Utils.findRequiredView(source, R.id.markImage, "field 'markImage'");
    // The head text view is required here as well as the card views, so this binding only succeeds
    // on a root that contains both the header view and the item views.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", TextView.class);
    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", LinearLayout.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", LinearLayout.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", RelativeLayout.class);
    target.layout_image = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layout_image'", RelativeLayout.class);
  }

  /**
   * Copies the holder into a local and clears this.target before touching any field, so a repeated
   * call throws IllegalStateException instead of clearing an already detached holder twice.
   */
  @Override
  public void unbind() {
    CoachVideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set by the constructor so the holder stops referencing the bound views;
    // any field added to the constructor needs a matching line here.
    target.item = null;
    target.image = null;
    target.moreButton = null;
    target.leftTopButton = null;
    target.rightTopButton = null;
    target.leftDownButton = null;
    target.rightDownButton = null;
    target.leftTopText = null;
    target.rightTopText = null;
    target.leftBottomText = null;
    target.rightBottomText = null;
    target.leftTopImage = null;
    target.rightTopImage = null;
    target.leftBottomImage = null;
    target.rightBottomImage = null;
    target.all = null;
    target.picOrVideoImage = null;
    target.picOrVideoText = null;
    target.archivesText = null;
    target.cloudImage = null;
    target.filename = null;
    target.markImage = null;
    target.head = null;
    target.layout_item = null;
    target.iv_play = null;
    target.layout_top = null;
    target.layout_bottom = null;
    target.layout_image = null;
  }
}
