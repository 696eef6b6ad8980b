/*
 * Binds WebViewActivity's wvWebView field to the required view with that id when constructed, and
 * sets the field back to null in unbind. unbind throws if it is called a second time.
 */
package com.jalmetor.lzn.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.view.webview.X5WebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Looks up the view from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.wvWebView = Utils.findRequiredViewAsType(source, R.id.wvWebView, "field 'wvWebView'", X5WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvWebView = null;
  }
}
