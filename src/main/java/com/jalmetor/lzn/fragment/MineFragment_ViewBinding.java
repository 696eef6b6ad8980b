package com.jalmetor.lzn.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;
import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View layoutPersonInfoView;

  private View ivPersonBgView;

  private View layoutFollowView;

  private View layoutFansView;

  private View layoutVersionUpdateView;

  private View layoutFeedbackView;

  private View layoutChangeIdView;

  private View layoutClearMemoryView;

  private View layoutExitView;

  private View layoutMessageView;

  private View civIconView;

  private View layoutOtherView;

  private View layoutDeleteUserView;

  private View layoutContactServiceView;

  private View layoutXieyiView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.iv_medal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'iv_medal'", ImageView.class);
    target.civ_message = Utils.findRequiredViewAsType(source, R.id.civ_message, "field 'civ_message'", CircleImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TwoLevelHeader.class);
    view = Utils.findRequiredView(source, R.id.iv_person_bg, "field 'iv_person_bg' and method 'onClick'");
    target.iv_person_bg = Utils.castView(view, R.id.iv_person_bg, "field 'iv_person_bg'", ImageView.class);
    ivPersonBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_user_type = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tv_user_type'", TextView.class);
    target.tv_memory = Utils.findRequiredViewAsType(source, R.id.tv_memory, "field 'tv_memory'", TextView.class);
    target.tv_msg_num = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tv_msg_num'", TextView.class);
    target.tv_follow_num = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tv_follow_num'", TextView.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.civ_icon, "field 'civ_icon' and method 'onClick'");
    target.civ_icon = Utils.castView(view, R.id.civ_icon, "field 'civ_icon'", CircleImageView.class);
    civIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.second_floor = Utils.findRequiredViewAsType(source, R.id.second_floor, "field 'second_floor'", ImageView.class);
    target.second_floor_content = Utils.findRequiredView(source, R.id.second_floor_content, "field 'second_floor_content'");
    view = Utils.findRequiredView(source, R.id.layout_person_info, "method 'onClick'");
    layoutPersonInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_follow, "method 'onClick'");
    layoutFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fans, "method 'onClick'");
    layoutFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_version_update, "method 'onClick'");
    layoutVersionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'onClick'");
    layoutFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_id, "method 'onClick'");
    layoutChangeIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear_memory, "method 'onClick'");
    layoutClearMemoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_exit, "method 'onClick'");
    layoutExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message, "method 'onClick'");
    layoutMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_other, "method 'onClick'");
    layoutOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_delete_user, "method 'onClick'");
    layoutDeleteUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_contact_service, "method 'onClick'");
    layoutContactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_xieyi, "method 'onClick'");
    layoutXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_medal = null;
    target.civ_message = null;
    target.refreshLayout = null;
    target.header = null;
    target.iv_person_bg = null;
    target.tv_name = null;
    target.tv_user_type = null;
    target.tv_memory = null;
    target.tv_msg_num = null;
    target.tv_follow_num = null;
    target.tv_fans_num = null;
    target.civ_icon = null;
    target.second_floor = null;
    target.second_floor_content = null;

    layoutPersonInfoView.setOnClickListener(null);
    layoutPersonInfoView = null;
    ivPersonBgView.setOnClickListener(null);
    ivPersonBgView = null;
    layoutFollowView.setOnClickListener(null);
    layoutFollowView = null;
    layoutFansView.setOnClickListener(null);
    layoutFansView = null;
    layoutVersionUpdateView.setOnClickListener(null);
    layoutVersionUpdateView = null;
    layoutFeedbackView.setOnClickListener(null);
    layoutFeedbackView = null;
    layoutChangeIdView.setOnClickListener(null);
    layoutChangeIdView = null;
    layoutClearMemoryView.setOnClickListener(null);
    layoutClearMemoryView = null;
    layoutExitView.setOnClickListener(null);
    layoutExitView = null;
    layoutMessageView.setOnClickListener(null);
    layoutMessageView = null;
    civIconView.setOnClickListener(null);
    civIconView = null;
    layoutOtherView.setOnClickListener(null);
    layoutOtherView = null;
    layoutDeleteUserView.setOnClickListener(null);
    layoutDeleteUserView = null;
    layoutContactServiceView.setOnClickListener(null);
    layoutContactServiceView = null;
    layoutXieyiView.setOnClickListener(null);
    layoutXieyiView = null;
  }
}
