/*
 * Shows a fixed page in a CommonWebView under a title bar, with PageWebViewClient handling the
 * page's navigation. The left action of the title bar finishes the activity, and its right icon is
 * hidden.
 */
package com.draravia.fruit.im.profile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.draravia.fruit.im.BaseActivity;
import com.draravia.fruit.widget.base.CommonWebView;
import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewActivity extends BaseActivity {

    public TitleBarLayout titleBar;
    public CommonWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain both webview_title and wv_view, which are looked up right after
        // it is set.
        setContentView(R.layout.profile_about_activity);
        titleBar = findViewById(R.id.webview_title);
        titleBar.setTitle(getResources().getString(R.string.about_im), ITitleBarLayout.POSITION.MIDDLE);
        titleBar.getRightIcon().setVisibility(View.GONE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.wv_view);
        webView.loadUrl("https://cloud.tencent.com/product/im");
        webView.setWebViewClient(new PageWebViewClient());
    }

    /**
     * Its page-start and page-finish callbacks only defer to the base class; the only change in
     * behavior is in shouldOverrideUrlLoading.
     */
    public static class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        /**
         * Loads the URL into the same view and returns true, so links stay inside this WebView and
         * no other app handles them.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            webView.loadUrl(webResourceRequest.getUrl().toString()); // load the url on the webview itself
            return true;
        }
    }
}
