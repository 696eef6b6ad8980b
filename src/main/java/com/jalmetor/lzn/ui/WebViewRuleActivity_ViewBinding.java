/*
 * Connects WebViewRuleActivity's wvWebView field to the view with id wvWebView and clears it on
 * unbind; the one-argument constructor searches the activity's whole window.
 */
package com.jalmetor.lzn.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.lzn.R;

public class WebViewRuleActivity_ViewBinding implements Unbinder {
  private WebViewRuleActivity target;

  public WebViewRuleActivity_ViewBinding(WebViewRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewRuleActivity_ViewBinding(WebViewRuleActivity target, View source) {
    this.target = target;

    target.wvWebView = Utils.findRequiredViewAsType(source, R.id.wvWebView, "field 'wvWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewRuleActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvWebView = null;
  }
}
