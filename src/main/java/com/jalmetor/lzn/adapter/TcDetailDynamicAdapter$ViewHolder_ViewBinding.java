/*
 * Fills and later clears the widget fields of a TcDetailDynamicAdapter.ViewHolder. The constructor
 * looks up each of the 30 views under source by resource id and stores it on the holder, so the
 * adapter's bind code can use them directly. unbind sets the same fields back to null. The
 * constructor must run before the holder's fields are read, and unbind may run only once per
 * binding object.
 */
package com.jalmetor.lzn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Keeps a link to one holder between binding and unbinding; a non-null target means the bindings
 * are still live.
 */
public class TcDetailDynamicAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks that the bindings are gone.
   */
  private TcDetailDynamicAdapter.ViewHolder target;

  /**
   * Any id missing from source, or found with a view of the wrong class, makes the ButterKnife
   * lookup throw. The layout passed in must therefore contain every id listed here, each with a
   * matching widget type.
   */
  public TcDetailDynamicAdapter$ViewHolder_ViewBinding(TcDetailDynamicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Plain View lookups take no type check, because the holder fields are declared as View. This
    // holds for item here and for the separator lines and layouts below.
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_visit = Utils.findRequiredViewAsType(source, R.id.tv_visit, "field 'tv_visit'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_task = Utils.findRequiredViewAsType(source, R.id.iv_task, "field 'iv_task'", ImageView.class);
    target.tv_finish_progress = Utils.findRequiredViewAsType(source, R.id.tv_finish_progress, "field 'tv_finish_progress'", TextView.class);
    target.tv_content_1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tv_content_1'", TextView.class);
    target.tv_content_2 = Utils.findRequiredViewAsType(source, R.id.tv_content_2, "field 'tv_content_2'", TextView.class);
    target.tv_content_3 = Utils.findRequiredViewAsType(source, R.id.tv_content_3, "field 'tv_content_3'", TextView.class);
    target.tv_time_1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tv_time_1'", TextView.class);
    target.tv_time_2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tv_time_2'", TextView.class);
    target.tv_time_3 = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'tv_time_3'", TextView.class);
    // The six CircleImageView lookups need the layout to use that class or a subclass for these
    // ids; a plain ImageView there would fail the type check.
    target.civ_head_1 = Utils.findRequiredViewAsType(source, R.id.civ_head_1, "field 'civ_head_1'", CircleImageView.class);
    target.civ_head_2 = Utils.findRequiredViewAsType(source, R.id.civ_head_2, "field 'civ_head_2'", CircleImageView.class);
    target.civ_head_3 = Utils.findRequiredViewAsType(source, R.id.civ_head_3, "field 'civ_head_3'", CircleImageView.class);
    target.civ_task_1 = Utils.findRequiredViewAsType(source, R.id.civ_task_1, "field 'civ_task_1'", CircleImageView.class);
    target.civ_task_2 = Utils.findRequiredViewAsType(source, R.id.civ_task_2, "field 'civ_task_2'", CircleImageView.class);
    target.civ_task_3 = Utils.findRequiredViewAsType(source, R.id.civ_task_3, "field 'civ_task_3'", CircleImageView.class);
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.v_line_1 = Utils.findRequiredView(source, R.id.v_line_1, "field 'v_line_1'");
    target.v_line_2 = Utils.findRequiredView(source, R.id.v_line_2, "field 'v_line_2'");
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.layout_task = Utils.findRequiredView(source, R.id.layout_task, "field 'layout_task'");
    target.layout_announce = Utils.findRequiredView(source, R.id.layout_announce, "field 'layout_announce'");
    target.layout_task_list = Utils.findRequiredView(source, R.id.layout_task_list, "field 'layout_task_list'");
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.layout_center = Utils.findRequiredView(source, R.id.layout_center, "field 'layout_center'");
    target.layout_task_content_3 = Utils.findRequiredView(source, R.id.layout_task_content_3, "field 'layout_task_content_3'");
    target.layout_task_content_2 = Utils.findRequiredView(source, R.id.layout_task_content_2, "field 'layout_task_content_2'");
    target.layout_task_content_1 = Utils.findRequiredView(source, R.id.layout_task_content_1, "field 'layout_task_content_1'");
  }

  /**
   * Clears every field the constructor set, so the holder no longer refers to the row's views
   * through this binding.
   */
  @Override
  public void unbind() {
    TcDetailDynamicAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a repeat call is caught by the check above; the local copy keeps the
    // holder reachable for the clearing below.
    this.target = null;

    target.item = null;
    target.tv_name = null;
    target.tv_visit = null;
    target.tv_time = null;
    target.iv_task = null;
    target.tv_finish_progress = null;
    target.tv_content_1 = null;
    target.tv_content_2 = null;
    target.tv_content_3 = null;
    target.tv_time_1 = null;
    target.tv_time_2 = null;
    target.tv_time_3 = null;
    target.civ_head_1 = null;
    target.civ_head_2 = null;
    target.civ_head_3 = null;
    target.civ_task_1 = null;
    target.civ_task_2 = null;
    target.civ_task_3 = null;
    target.v_line = null;
    target.v_line_1 = null;
    target.v_line_2 = null;
    target.tv_content = null;
    target.layout_task = null;
    target.layout_announce = null;
    target.layout_task_list = null;
    target.tv_comment = null;
    target.layout_center = null;
    target.layout_task_content_3 = null;
    target.layout_task_content_2 = null;
    target.layout_task_content_1 = null;
  }
}
