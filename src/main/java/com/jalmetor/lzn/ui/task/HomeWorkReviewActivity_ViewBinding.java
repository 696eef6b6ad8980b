/*
 * Binds HomeWorkReviewActivity's view fields to the views in its layout, sends clicks on five of
 * those views to the activity's OnClick method, and undoes all of this in unbind. The one-argument
 * constructor uses the window's decor view as the root for every lookup. Each required lookup
 * throws if the view is missing or has the wrong type, and the quoted field text appears in that
 * error. The five clickable views are also kept in fields of their own so that unbind can detach
 * their listeners.
 */
package com.jalmetor.lzn.ui.task;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jalmetor.lzn.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeWorkReviewActivity_ViewBinding implements Unbinder {
  private HomeWorkReviewActivity target;

  /**
   * This field and the four below are kept only so that unbind can remove the click listeners.
   */
  private View bgClickView;

  private View uploadClickView;

  private View sendClickView;

  private View deleteClickView;

  private View submitClickView;

  @UiThread
  public HomeWorkReviewActivity_ViewBinding(HomeWorkReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeWorkReviewActivity_ViewBinding(final HomeWorkReviewActivity target, View source) {
    this.target = target;

    View view;
    target.head_button = Utils.findRequiredViewAsType(source, R.id.head_button, "field 'head_button'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // The view is fetched as a plain View first, so that the same reference can be cast into the
    // field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'iv_bg' and method 'OnClick'");
    target.iv_bg = Utils.castView(view, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    bgClickView = view;
    // The debouncing listener suppresses rapid repeat clicks before it forwards the view to the
    // activity's shared OnClick switch, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'iv_upload' and method 'OnClick'");
    target.iv_upload = Utils.castView(view, R.id.iv_upload, "field 'iv_upload'", ImageView.class);
    uploadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'iv_send' and method 'OnClick'");
    target.iv_send = Utils.castView(view, R.id.iv_send, "field 'iv_send'", ImageView.class);
    sendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", XRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // No cast is needed here because the activity declares this field as a plain View.
    target.layout_bottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    // layout_delete is also a plain View field, so it is assigned directly without castView.
    view = Utils.findRequiredView(source, R.id.layout_delete, "field 'layout_delete' and method 'OnClick'");
    target.layout_delete = view;
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.layout_comment_video = Utils.findRequiredView(source, R.id.layout_comment_video, "field 'layout_comment_video'");
    target.iv_comment_img = Utils.findRequiredViewAsType(source, R.id.iv_comment_img, "field 'iv_comment_img'", ImageView.class);
    target.iv_comment_img_top = Utils.findRequiredViewAsType(source, R.id.iv_comment_img_top, "field 'iv_comment_img_top'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'OnClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling this.target marks the binding as spent, so a second call throws. The local copy is
    // still used to clear every view field, so the activity holds no views after unbind.
    HomeWorkReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_button = null;
    target.tv_name = null;
    target.tv_content = null;
    target.iv_bg = null;
    target.iv_upload = null;
    target.iv_send = null;
    target.iv_top = null;
    target.et_content = null;
    target.rv_list = null;
    target.refreshLayout = null;
    target.layout_bottom = null;
    target.layout_delete = null;
    target.layout_comment_video = null;
    target.iv_comment_img = null;
    target.iv_comment_img_top = null;
    target.btn_submit = null;

    // Listeners are removed from the stored views before the references are dropped, so that those
    // views no longer call back into the activity.
    bgClickView.setOnClickListener(null);
    bgClickView = null;
    uploadClickView.setOnClickListener(null);
    uploadClickView = null;
    sendClickView.setOnClickListener(null);
    sendClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
