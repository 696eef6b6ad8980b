/*
 * Connects MeDialog to its layout. The constructor finds each required view by id and stores it in
 * the dialog's fields. It also attaches a debouncing click listener to twelve views, all of which
 * forward to the dialog's single OnClick(View) method. A lookup or cast throws if a view is
 * missing or has the wrong type, so the layout and the dialog's fields must agree. The binder
 * keeps each clickable view in its own field so that unbind can later detach the listeners and
 * clear the dialog's references, and unbind may run only once.
 */
package com.jalmetor.lzn.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class MeDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as the sign that bindings were
   * already cleared.
   */
  private MeDialog target;

  /**
   * This and each View field below hold a clicked view so unbind can remove its listener. For the
   * views that have no matching dialog field, these are the only references kept.
   */
  private View advanceLayoutView;

  private View cleanLayoutView;

  private View versionLayoutView;

  private View serviceLayoutView;

  private View logoutLayoutView;

  private View personalLayoutView;

  private View changeIdLayoutView;

  private View closeView;

  private View meDialogView;

  private View messageLayoutView;

  private View deleteUserView;

  private View xieyiView;

  @UiThread
  public MeDialog_ViewBinding(MeDialog target) {
    // Searches from the dialog window's decor view, so the dialog's content must already be set
    // before binding, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeDialog_ViewBinding(final MeDialog target, View source) {
    this.target = target;

    View view;
    // A plain field is found and cast in one call. On failure, the description string names the
    // field in the exception message.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTextView'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.studentNumTextView = Utils.findRequiredViewAsType(source, R.id.studentNum, "field 'studentNumTextView'", TextView.class);
    target.cloudNumTextView = Utils.findRequiredViewAsType(source, R.id.cloudNum, "field 'cloudNumTextView'", TextView.class);
    target.localNumTextView = Utils.findRequiredViewAsType(source, R.id.localNum, "field 'localNumTextView'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tvFeedback, "field 'tvFeedback'", TextView.class);
    target.clean_title = Utils.findRequiredViewAsType(source, R.id.clean_title, "field 'clean_title'", TextView.class);
    target.versionUpdate = Utils.findRequiredViewAsType(source, R.id.versionUpdate, "field 'versionUpdate'", TextView.class);
    target.contactUs = Utils.findRequiredViewAsType(source, R.id.contactUs, "field 'contactUs'", TextView.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, and also
    // kept in a binder field so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.advance, "field 'advanceLayout' and method 'OnClick'");
    target.advanceLayout = Utils.castView(view, R.id.advance, "field 'advanceLayout'", RelativeLayout.class);
    advanceLayoutView = view;
    // Every listener passes the clicked view to the same OnClick, so the dialog can tell the
    // sources apart by the view's id. The debouncing base ignores another click that arrives
    // before the main thread re-enables clicks, so a fast double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean, "field 'cleanLayout' and method 'OnClick'");
    target.cleanLayout = Utils.castView(view, R.id.clean, "field 'cleanLayout'", RelativeLayout.class);
    cleanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.version, "field 'versionLayout' and method 'OnClick'");
    target.versionLayout = Utils.castView(view, R.id.version, "field 'versionLayout'", RelativeLayout.class);
    versionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.call, "field 'serviceLayout' and method 'OnClick'");
    target.serviceLayout = Utils.castView(view, R.id.call, "field 'serviceLayout'", RelativeLayout.class);
    serviceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logoutLayout' and method 'OnClick'");
    target.logoutLayout = Utils.castView(view, R.id.logout, "field 'logoutLayout'", RelativeLayout.class);
    logoutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.infoEntryLayout = Utils.findRequiredViewAsType(source, R.id.info_entry, "field 'infoEntryLayout'", LinearLayout.class);
    target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.size, "field 'sizeTextView'", TextView.class);
    target.version_name = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'version_name'", TextView.class);
    target.tv_msg_num = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tv_msg_num'", TextView.class);
    // From here on, the views only get a click handler and are not assigned to any dialog field.
    view = Utils.findRequiredView(source, R.id.layout_personal, "method 'OnClick'");
    personalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_id, "method 'OnClick'");
    changeIdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'OnClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // R.id.me_dialog is bound like the others, so a tap on it reaches OnClick with that id.
    view = Utils.findRequiredView(source, R.id.me_dialog, "method 'OnClick'");
    meDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message, "method 'OnClick'");
    messageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_user, "method 'OnClick'");
    deleteUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi, "method 'OnClick'");
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Clears every dialog field assigned in the constructor, then detaches all twelve click
   * listeners and drops the binder's own view references. A second call throws, because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so a repeat call fails at the check above even if a later
    // step here throws.
    this.target = null;

    target.nameTextView = null;
    target.phone = null;
    target.studentNumTextView = null;
    target.cloudNumTextView = null;
    target.localNumTextView = null;
    target.tvFeedback = null;
    target.clean_title = null;
    target.versionUpdate = null;
    target.contactUs = null;
    target.exit = null;
    target.advanceLayout = null;
    target.cleanLayout = null;
    target.versionLayout = null;
    target.serviceLayout = null;
    target.logoutLayout = null;
    target.infoEntryLayout = null;
    target.sizeTextView = null;
    target.version_name = null;
    target.tv_msg_num = null;

    // Each anonymous listener captures target, so leaving a listener set would keep the dialog
    // reachable from its view after unbind.
    advanceLayoutView.setOnClickListener(null);
    advanceLayoutView = null;
    cleanLayoutView.setOnClickListener(null);
    cleanLayoutView = null;
    versionLayoutView.setOnClickListener(null);
    versionLayoutView = null;
    serviceLayoutView.setOnClickListener(null);
    serviceLayoutView = null;
    logoutLayoutView.setOnClickListener(null);
    logoutLayoutView = null;
    personalLayoutView.setOnClickListener(null);
    personalLayoutView = null;
    changeIdLayoutView.setOnClickListener(null);
    changeIdLayoutView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    meDialogView.setOnClickListener(null);
    meDialogView = null;
    messageLayoutView.setOnClickListener(null);
    messageLayoutView = null;
    deleteUserView.setOnClickListener(null);
    deleteUserView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;
  }
}
