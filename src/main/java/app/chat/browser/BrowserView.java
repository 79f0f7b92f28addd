/*
 * Wraps a WebView built from the application context. The constructor stores the URL, builds and
 * configures the view, exposes a JsBridge to page scripts under the name "Android", and starts
 * loading. Title changes go to an optional OnTitleListener, links open in the same view, and SSL
 * errors cancel the load. destroyWebView tears the view down and sets it to null; after that,
 * loadUrl only records the URL and getWebView returns null.
 */
package app.chat.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.draravia.commlib.BaseApplication;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.network2.JsBridge;

public class BrowserView {

    /**
     * Called from the chrome client's onReceivedTitle for every title the page reports.
     */
    public interface OnTitleListener {
        /**
         * h5页面Title改变时触发
         */
        public void onTitleChanged(String title);
    }

    /**
     * 页面加载地址
     */
    public String url;
    /**
     * Web视图
     */
    public WebView webView;
    /**
     * 根布局
     */
    public View containerView;
    /**
     * 标题回调
     */
    public OnTitleListener titleListener;

    /**
     * Settings of the current webView, assigned in setupWebView. destroyWebView uses them to
     * switch JavaScript off.
     */
    public WebSettings webSettings;

    /**
     * Builds the view and starts loading url before returning.
     */
    public BrowserView(Context context, String url) {
        this.url = url;
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // createWebView must run first because it replaces webView, and the settings below are
        // read from the new view.
        createWebView();
        webSettings = webView.getSettings();
        // 设置默认的字符编码
        webSettings.setDefaultTextEncodingName("utf-8");
        /** 是否启用javaScript**/
        webSettings.setJavaScriptEnabled(true);
        /** 缓存策略 LOAD_NO_CACHE：不使用缓存，只从网络获取数据。**/
        webSettings.setCacheMode(2);
        // Together with the wide viewport below, this scales the page out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        // 设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);
        // 让页面可以打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 标题获取
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // 标题回调
                if (getTitleListener(BrowserView.this) != null) {
                    getTitleListener(BrowserView.this).onTitleChanged(title);
                }
            }
        });
        // webView 回调
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String pageUrl, Bitmap bitmap) {
                super.onPageStarted(webView, pageUrl, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                sslErrorHandler.cancel(); //证书错误时不继续加载页面
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String pageUrl) {
                // 在当前WebView内加载链接
                webView.loadUrl(pageUrl);
                // Returning true marks the navigation as handled, so the WebView does not process
                // the URL a second time itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String pageUrl) {
            }

        });
        // Page scripts reach jsBridge as window.Android, and destroyWebView removes this same
        // name.
        JsBridge jsBridge = new JsBridge(BaseApplication.getAppContext(), webView);
        webView.addJavascriptInterface(jsBridge, "Android");
        webView.requestFocus();
        // Loading starts only after the clients and the bridge are in place, so the first page
        // already has the bridge and the title callback.
        webView.loadUrl(url);
    }

    private void createWebView() {
        // Releases any earlier view first, so a rebuilt view does not leave the old WebView
        // loading.
        destroyWebView();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(BaseApplication.getAppContext());
        webView.setLayoutParams(layoutParams);
        // The WebView itself is the root handed out by getContainerView. Its LinearLayout params
        // make it fill its parent.
        containerView = webView;
    }

    /**
     * 获取视图
     *
     * @return
     */
    public View getContainerView() {
        return containerView;
    }

    /**
     * 获取WEB
     *
     * @return
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setTitleListener(OnTitleListener listener) {
        this.titleListener = listener;
    }

    /**
     * 获取监听
     *
     * @return
     */
    public static OnTitleListener getTitleListener(BrowserView browserView) {
        return browserView.titleListener;
    }

    /**
     * 加载地址
     *
     * @param url
     */
    public void loadUrl(String url) {
        this.url = url;
        if (null != webView) {
            webView.loadUrl(url);
            // 白色闪屏背景色解决
            webView.setBackgroundColor(0);
        }
    }

    /**
     * 销毁WebView
     */
    public void destroyWebView() {
        if (null != webView) {
            // The current page is blanked and stopped before clients, scripts, history and cache
            // are removed. destroy() comes last, and the field is set to null so later calls skip
            // this block.
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webSettings.setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.stopLoading();
            webView.clearCache(true);
            webView.removeJavascriptInterface("Android");
            webView.destroy();
            webView = null;
        }
    }

}
