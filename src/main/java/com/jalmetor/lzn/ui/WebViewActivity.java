/*
 * Shows a page in an X5WebView, using the url and toolbar title passed to launch as intent extras.
 * initData configures the settings and clients before loading the url. Link clicks keep loading in
 * the same view, and JavaScript alerts are confirmed without a dialog. onPause and onResume
 * forward to the web view's methods of the same name through reflection.
 */
package com.jalmetor.lzn.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.view.webview.X5WebView;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.InvocationTargetException;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.wvWebView)
    X5WebView wvWebView;

    @Override
    public int getLayoutId() {
        return R.layout.layout_webview;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra keys must match the ones written by launch.
        String url = getIntent().getStringExtra("param_url");
        String title = getIntent().getStringExtra("param_title");
        initToolBar(title);
        // 得到设置属性
        WebSettings settings = wvWebView.getSettings();
        settings.setJavaScriptEnabled(true);// 支持JavaScript
        settings.setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        settings.setUseWideViewPort(true);// 支持viewport
        settings.setSupportZoom(true);// 支持缩放
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕大小
        // ============优化===========
        settings.setPluginState(WebSettings.PluginState.ON);// 设置为支持插件
        settings.setLoadsImagesAutomatically(true);// 设置支持自动加载图片
        settings.supportMultipleWindows();// 仅查询是否支持多窗口，不作设置
        // 允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置webview绘制时的优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 单列布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置缓存模式：不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvWebView.setWebChromeClient(new MyWebChromeClient());

        wvWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView arg0, String arg1) {
                onPageFinished(arg0, arg1);
            }

            @Override
            public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
                onPageStarted(arg0, arg1, arg2);
            }

            @Override
            public void onReceivedError(WebView arg0, int arg1, String arg2,
                                        String arg3) {
                onReceivedError(arg0, arg1, arg2, arg3);
            }
        });

        wvWebView.setWebViewClient(new MyWebViewClient());
        wvWebView.loadUrl(url);

    }

    /**
     * WebViewClient
     * 内部类方法调用
     */
    class MyWebViewClient extends WebViewClient {
        /**
         * Loads the clicked url in this same view and returns true, so navigation stays inside the
         * activity.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * WebChromeClient
     * 内部类方法调用
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirms each alert at once, so the page's script goes on without showing a dialog.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Passes the url and title as the "param_url" and "param_title" extras that initData reads.
     */
    public static void launch(Activity activity, String url, String title) {
        Router.newIntent(activity).to(WebViewActivity.class)
                .putString("param_url", url)
                .putString("param_title", title)
                .launch();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Looks up the public no-argument onPause on the view's runtime class by name. Any
            // lookup or call failure is only printed, and the activity still pauses.
            wvWebView.getClass().getMethod("onPause")
                    .invoke(wvWebView);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Same reflective forwarding as onPause, for onResume.
            wvWebView.getClass().getMethod("onResume")
                    .invoke(wvWebView);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }
}
