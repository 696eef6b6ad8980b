/*
 * Connects TcJoinActivity's annotated fields to views looked up under a root view and sends taps
 * on the apply button and the QR code view to the activity's onClick. The one-argument constructor
 * uses the activity window's decor view as that root. The two clicked views are kept in fields so
 * unbind can remove their listeners after clearing every bound field on the activity.
 */
package com.jalmetor.lzn.ui.tc;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class TcJoinActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used there to detect a second unbind call.
   */
  private TcJoinActivity target;

  /**
   * The apply button, held so unbind can remove its click listener.
   */
  private View view2131230841;

  /**
   * The QR code view; it has no field on the activity and is kept here only for listener removal.
   */
  private View view2131231134;

  public TcJoinActivity_ViewBinding(TcJoinActivity target) {
    // Delegates to the two-argument constructor, searching the whole window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public TcJoinActivity_ViewBinding(final TcJoinActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of the wrong type; the quoted text names the
    // field in that error.
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_team = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tv_team'", TextView.class);
    target.tv_loc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tv_loc'", TextView.class);
    // Looked up once and used both as the activity's field and as a click target, hence the error
    // text naming both uses.
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btn_apply' and method 'onClick'");
    target.btn_apply = Utils.castView(view, R.id.btn_apply, "field 'btn_apply'", Button.class);
    view2131230841 = view;
    // The debouncing listener collapses rapid repeated taps into one call to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_head1 = Utils.findRequiredView(source, R.id.layout_head1, "field 'layout_head1'");
    target.layout_head2 = Utils.findRequiredView(source, R.id.layout_head2, "field 'layout_head2'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Only a listener is attached here; the activity never keeps this view in a field.
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "method 'onClick'");
    view2131231134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Array order fixes the index mapping: civ_heads[i] is civ_head(i+1), which showMember relies
    // on when filling slot i.
    target.civ_heads = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.civ_head1, "field 'civ_heads'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.civ_head2, "field 'civ_heads'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.civ_head3, "field 'civ_heads'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.civ_head4, "field 'civ_heads'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.civ_head5, "field 'civ_heads'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.civ_head6, "field 'civ_heads'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.civ_head7, "field 'civ_heads'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.civ_head8, "field 'civ_heads'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.civ_head9, "field 'civ_heads'", CircleImageView.class));
    // Same nine-slot ordering for the second avatar layout that showMember switches to on narrow
    // screens.
    target.civ_head_s = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.civ_head_1, "field 'civ_head_s'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.civ_head_2, "field 'civ_head_s'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.civ_head_3, "field 'civ_head_s'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.civ_head_4, "field 'civ_head_s'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.civ_head_5, "field 'civ_head_s'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.civ_head_6, "field 'civ_head_s'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.civ_head_7, "field 'civ_head_s'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.civ_head_8, "field 'civ_head_s'", CircleImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.civ_head_9, "field 'civ_head_s'", CircleImageView.class));
  }

  @Override
  public void unbind() {
    TcJoinActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_type = null;
    target.iv_bg = null;
    target.tv_name = null;
    target.tv_content = null;
    target.tv_date = null;
    target.tv_team = null;
    target.tv_loc = null;
    target.btn_apply = null;
    target.layout_head1 = null;
    target.layout_head2 = null;
    target.refreshLayout = null;
    target.civ_heads = null;
    target.civ_head_s = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    view2131230841.setOnClickListener(null);
    view2131230841 = null;
    view2131231134.setOnClickListener(null);
    view2131231134 = null;
  }
}
