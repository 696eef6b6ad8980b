/*
 * Connects TaskChooseMemberActivity to its layout. The constructor looks up the list, refresh
 * layout, loading layout, search field and both buttons, and stores them in the activity. It
 * routes clicks on the select-all and confirm buttons, the parent view, the back icon and the
 * toolbar menu to the activity's OnClick. unbind clears the fields and detaches the listeners, and
 * it can run only once. Each view kept as a field here exists so unbind can remove its listener.
 */
package com.jalmetor.lzn.ui.tc;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jalmetor.lzn.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class TaskChooseMemberActivity_ViewBinding implements Unbinder {
  private TaskChooseMemberActivity target;

  private View btnAllView;

  private View btnConfirmView;

  private View parentView;

  private View backView;

  private View toolbarMenuView;

  @UiThread
  public TaskChooseMemberActivity_ViewBinding(TaskChooseMemberActivity target) {
    // The default root is the window's decor view, so ids are looked up across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskChooseMemberActivity_ViewBinding(final TaskChooseMemberActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view's class does not match. The
    // quoted text names the field in the error.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", XRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LoadingLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // These buttons are both stored in the activity and given a listener, so the view is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_all, "field 'btn_all' and method 'OnClick'");
    target.btn_all = Utils.castView(view, R.id.btn_all, "field 'btn_all'", Button.class);
    btnAllView = view;
    // Every click passes through DebouncingOnClickListener before it reaches OnClick, which uses
    // the view id to tell the views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'OnClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // parent, iv_back and toolbar_menu only receive listeners. The activity gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.parent, "method 'OnClick'");
    parentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_menu, "method 'OnClick'");
    toolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskChooseMemberActivity target = this.target;
    // After the first unbind the target is null, so calling unbind again throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.refreshLayout = null;
    target.ll_layout = null;
    target.et_search = null;
    target.btn_all = null;
    target.btn_confirm = null;

    // The listeners are detached and the references dropped so the views no longer call into the
    // old activity.
    btnAllView.setOnClickListener(null);
    btnAllView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    parentView.setOnClickListener(null);
    parentView = null;
    backView.setOnClickListener(null);
    backView = null;
    toolbarMenuView.setOnClickListener(null);
    toolbarMenuView = null;
  }
}
