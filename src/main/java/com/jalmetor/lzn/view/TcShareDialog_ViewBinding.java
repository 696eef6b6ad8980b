/*
 * Binds TcShareDialog's fields to views found in a source view. It routes clicks on the save
 * button, the share button and the v_finish view to the dialog's OnClick. The three clickable
 * views are kept in fields here, so unbind can later detach their listeners and clear every bound
 * field on the dialog.
 */
package com.jalmetor.lzn.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TcShareDialog_ViewBinding implements Unbinder {
  private TcShareDialog target;

  private View view2131231786;

  private View view2131231723;

  private View view2131231724;

  public TcShareDialog_ViewBinding(TcShareDialog target) {
    // With no source given, the lookup runs over the dialog window's decor view, so the dialog's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TcShareDialog_ViewBinding(final TcShareDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with the quoted field or method description when the id is not
    // in the source. A layout missing any of these views therefore fails here, not later.
    target.civ_head = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civ_head'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_join = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tv_join'", TextView.class);
    target.tv_tc_name = Utils.findRequiredViewAsType(source, R.id.tv_tc_name, "field 'tv_tc_name'", TextView.class);
    target.tv_tc_num = Utils.findRequiredViewAsType(source, R.id.tv_tc_num, "field 'tv_tc_num'", TextView.class);
    target.tv_tc_time = Utils.findRequiredViewAsType(source, R.id.tv_tc_time, "field 'tv_tc_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_save, "field 'tv_share_save' and method 'OnClick'");
    target.tv_share_save = Utils.castView(view, R.id.tv_share_save, "field 'tv_share_save'", TextView.class);
    view2131231723 = view;
    // The debouncing listener lets one click through and drops repeats that come before it resets.
    // It then forwards the clicked view to OnClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wechat, "field 'tv_share_wechat' and method 'OnClick'");
    target.tv_share_wechat = Utils.castView(view, R.id.tv_share_wechat, "field 'tv_share_wechat'", TextView.class);
    view2131231724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.layout_share = Utils.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
    // v_finish has no field on the dialog; only this binding keeps its view, so unbind can reach
    // it.
    view = Utils.findRequiredView(source, R.id.v_finish, "method 'OnClick'");
    view2131231786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TcShareDialog target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_head = null;
    target.tv_name = null;
    target.tv_join = null;
    target.tv_tc_name = null;
    target.tv_tc_num = null;
    target.tv_tc_time = null;
    target.tv_share_save = null;
    target.tv_share_wechat = null;
    target.iv_qrcode = null;
    target.layout_share = null;

    // Removing the listeners drops the anonymous classes that hold the dialog, so the views no
    // longer reference it.
    view2131231723.setOnClickListener(null);
    view2131231723 = null;
    view2131231724.setOnClickListener(null);
    view2131231724 = null;
    view2131231786.setOnClickListener(null);
    view2131231786 = null;
  }
}
