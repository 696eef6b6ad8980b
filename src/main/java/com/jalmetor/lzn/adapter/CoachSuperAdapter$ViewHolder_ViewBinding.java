/*
 * Butter Knife binder for CoachSuperAdapter.ViewHolder. On construction it resolves nine required
 * views by id into the holder, including the nested rv_list_hor XRecyclerView, checking the class
 * where the field is typed. unbind nulls the same nine fields. The constructor is meant for the UI
 * thread. A missing id or a mismatched view class makes the lookup throw, naming the field.
 */
package com.jalmetor.lzn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jalmetor.lzn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CoachSuperAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoachSuperAdapter.ViewHolder target;

  @UiThread
  public CoachSuperAdapter$ViewHolder_ViewBinding(CoachSuperAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.civ_coach = Utils.findRequiredViewAsType(source, R.id.civ_coach, "field 'civ_coach'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_medal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'iv_medal'", ImageView.class);
    target.tv_tc_num = Utils.findRequiredViewAsType(source, R.id.tv_tc_num, "field 'tv_tc_num'", TextView.class);
    target.tv_visit_num = Utils.findRequiredViewAsType(source, R.id.tv_visit_num, "field 'tv_visit_num'", TextView.class);
    target.layout_follow = Utils.findRequiredView(source, R.id.layout_follow, "field 'layout_follow'");
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    target.rv_list_hor = Utils.findRequiredViewAsType(source, R.id.rv_list_hor, "field 'rv_list_hor'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    CoachSuperAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so any later call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.civ_coach = null;
    target.tv_name = null;
    target.iv_medal = null;
    target.tv_tc_num = null;
    target.tv_visit_num = null;
    target.layout_follow = null;
    target.tv_follow = null;
    target.rv_list_hor = null;
  }
}
