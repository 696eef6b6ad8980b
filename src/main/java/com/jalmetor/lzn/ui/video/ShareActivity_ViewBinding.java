package com.jalmetor.lzn.ui.video;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View backView;

  private View indexView;

  private View uploadButtonView;

  private View saveButtonView;

  private View weChatView;

  private View weiboView;

  private View qqView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weChat, "field 'wechatButton' and method 'OnClick'");
    target.wechatButton = Utils.castView(view, R.id.weChat, "field 'wechatButton'", ImageButton.class);
    weChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo, "field 'weiboButton' and method 'OnClick'");
    target.weiboButton = Utils.castView(view, R.id.weibo, "field 'weiboButton'", ImageButton.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "field 'qqButton' and method 'OnClick'");
    target.qqButton = Utils.castView(view, R.id.qq, "field 'qqButton'", ImageButton.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_button, "field 'uploadButton' and method 'OnClick'");
    target.uploadButton = Utils.castView(view, R.id.upload_button, "field 'uploadButton'", RelativeLayout.class);
    uploadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'OnClick'");
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", RelativeLayout.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index, "method 'OnClick'");
    indexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.name = null;
    target.wechatButton = null;
    target.weiboButton = null;
    target.qqButton = null;
    target.uploadButton = null;
    target.saveButton = null;

    backView.setOnClickListener(null);
    backView = null;
    indexView.setOnClickListener(null);
    indexView = null;
    uploadButtonView.setOnClickListener(null);
    uploadButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    weChatView.setOnClickListener(null);
    weChatView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    qqView.setOnClickListener(null);
    qqView = null;
  }
}
