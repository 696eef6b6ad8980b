package com.jalmetor.lzn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchCoachAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchCoachAdapter.ViewHolder target;

  public SearchCoachAdapter$ViewHolder_ViewBinding(SearchCoachAdapter.ViewHolder target, View source) {
    this.target = target;

    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.civ_coach = Utils.findRequiredViewAsType(source, R.id.civ_coach, "field 'civ_coach'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_medal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'iv_medal'", ImageView.class);
    target.tv_tc_num = Utils.findRequiredViewAsType(source, R.id.tv_tc_num, "field 'tv_tc_num'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchCoachAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.civ_coach = null;
    target.tv_name = null;
    target.iv_medal = null;
    target.tv_tc_num = null;
  }
}
