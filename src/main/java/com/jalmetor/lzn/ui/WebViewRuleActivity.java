/*
 * Shows a web page inside the app, taking its address and toolbar title from the "param_url" and
 * "param_title" extras that launch stores. initData configures the WebView, installs the chrome
 * and navigation clients, and loads the address only if isWebUrl accepts it. Links tapped in the
 * page pass through MyWebViewClient, which applies the same check and keeps navigation in this
 * view. onPause and onResume pass the activity's lifecycle on to the WebView.
 */
package com.jalmetor.lzn.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 用户协议
 */

public class WebViewRuleActivity extends BaseActivity {
    @BindView(R.id.wvWebView)
    WebView wvWebView;

    @Override
    public int getLayoutId() {
        return R.layout.layout_webview_rule;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Either extra is null if the activity is started without it; a null url leaves the view
        // blank because isWebUrl rejects it.
        String url = getIntent().getStringExtra("param_url");
        String title = getIntent().getStringExtra("param_title");
        initToolBar(title);

        WebSettings settings = wvWebView.getSettings();
        settings.setJavaScriptEnabled(true);//使Javascript有效
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);//允许页面自动缩放
        settings.setSupportZoom(true);//启用支持缩放的组件,默认为真
        settings.setLoadWithOverviewMode(true);//扩大比例的缩放

        settings.setPluginState(WebSettings.PluginState.ON);//启用特定插件(如flash,视频),需要在清单中声明.并在页面中embed元素内声明.
        settings.setLoadsImagesAutomatically(true);//加载图片
        settings.supportMultipleWindows();//多个窗口

        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染的优先级
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // LOAD_NO_CACHE fetches the page from the network on every load instead of using cached
        // copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(false);
        wvWebView.setWebChromeClient(new MyWebChromeClient());
        wvWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }
        });

        //重写shouldOverrideUrlLoading()
        // 方法使得打开网页时不调用系统浏览器， 而是在本WebView中显示
        wvWebView.setWebViewClient(new MyWebViewClient());
        // Only http and https addresses are loaded; any other input leaves the WebView empty.
        if (isWebUrl(url)) {
            wvWebView.loadUrl(url);
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        /**
         * Confirming the result and returning true marks the alert as handled, so no dialog
         * appears and the page's script continues.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    class MyWebViewClient extends WebViewClient {

        //重写shouldOverrideUrlLoading方法
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isWebUrl(url)) {
                view.loadUrl(url);
            }
            // Returning true even when nothing is loaded keeps the WebView from handling the
            // request itself, so non-web links do nothing.
            return true;
        }

    }

    public static void launch(Activity activity, String url, String title) {
        Router.newIntent(activity).to(WebViewRuleActivity.class)
                .putString("param_url", url)
                .putString("param_title", title)
                .launch();
    }
    /**
     * Looks up the WebView's public onPause by name and calls it so the page can suspend work in
     * the background; reflection failures are printed and otherwise ignored.
     */
    protected void onPause() {
        super.onPause();
        try {
            Method onPause =wvWebView.getClass().getMethod("onPause");
            onPause.invoke(wvWebView);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as onPause, resuming the WebView when the activity returns to the foreground.
     */
    protected void onResume() {
        super.onResume();
        try {
            Method onResume = wvWebView.getClass().getMethod("onResume");
            onResume.invoke(wvWebView);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }
}
