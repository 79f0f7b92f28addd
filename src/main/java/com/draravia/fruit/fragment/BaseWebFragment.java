/*
 * Abstract lazy-loading fragment that hosts a Tencent smtt WebView and leaves the actual page
 * loading to the subclass's loadContent. init wires the download listener, the web and chrome
 * clients and a JS bridge, then calls loadContent. A full-screen loading overlay is stopped in
 * several cases: 800 ms after progress reaches 100, on any load error, or through the PageCache
 * listener callbacks. Failures lead to a retry screen. Page file-picker requests open a system
 * image chooser, and onActivityResult returns the picked Uri to the pending callback. A static
 * tag-keyed callback registry is shared by all instances and is notified on each successful cache
 * update.
 */
package com.draravia.fruit.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.base.LazyLoadFragment;
import com.draravia.commlib.webview.MyWebViewDownLoadListener;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.fruit.utils.webserver.WebService;
import com.draravia.fruit.widget.base.CommonWebView;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.net.Callback2;
import app.net.RequestCallback;
import app.toast.CustomToast;
import app.toast.ToastUtils;
import app.account.DictHelper;
import app.account.PageCache;
import app.webbridge.JsBridge;
import app.config2.AppConfig;
import app.floating.UserSession;
import com.draravia.commlib.utils.NetworkUtils;
import app.log2.LogDispatcher;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseWebFragment extends LazyLoadFragment implements PageCache.PageListener, RequestCallback {

    /**
     * Argument key read by loadDefaultHtml. A missing or empty value makes it fall back to the
     * built-in HTML page.
     */
    public static final String EXTRA_URL = "extras.url";
    /**
     * Request code that links the chooser launched by the chrome client to onActivityResult.
     * Results with any other code are ignored there.
     */
    private static final int FILE_CHOOSER_REQUEST = 0x9001;
    /**
     * Pending single-Uri callback from the openFileChooser overloads. It is cleared after one
     * delivery so the page is answered only once.
     */
    private ValueCallback<Uri> uploadFileCallback;
    /**
     * Pending array callback from onShowFileChooser. It is also cleared after one delivery.
     */
    private ValueCallback<Uri[]> uploadFilesCallback;
    /**
     * Static, so it is shared by every instance and outlives any single fragment. Registering an
     * existing tag replaces the old entry. Soft references let the GC reclaim callbacks, and
     * cleared ones are skipped in invokeCallbacks.
     */
    public static HashMap<String, SoftReference<Callback2<String>>> callbacks = new HashMap<>();

    public CommonWebView webView;
    public LoadingLayout loadingLayout;
    public ProgressBar progressBar;
    public JsBridge jsInterface;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_web;
    }

    @Override
    public void loadData() {

    }

    /**
     * 加载页面内容，初始化、重试及更新成功后调用
     */
    public abstract void loadContent();

    /**
     * Hook run on the UI thread when the page calls stopGameLoading through the bridge. It does
     * nothing by default.
     */
    public  void onGameLoadingStopped(){

    }

    @Override
    public void init() {
        // Remote debugging of page contents is turned on only when AppConfig.isDebug is set. The
        // call needs API 19, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug);
        }

        webView = (CommonWebView) findView(R.id.webView);
        progressBar = (ProgressBar) findView(R.id.webView_loading_progress_bar);
        loadingLayout = (LoadingLayout) findView(R.id.loading_frame);
        // The overlay stays up until a progress-100 event, a load error or a PageCache callback
        // stops it.
        loadingLayout.startLoading();

        webView.setDownloadListener(new MyWebViewDownLoadListener());
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);

        // The anonymous subclass adds stopGameLoading and hands the hook to the UI thread with
        // runOnUiThread, because bridge calls need not arrive there.
        jsInterface = new JsBridge(getActivity(), webView) {
            @JavascriptInterface
            public void stopGameLoading(){
                requireActivity().runOnUiThread(BaseWebFragment.this::onGameLoadingStopped);
            }
        };
        // The same bridge object is registered under two names, so pages can call it as either
        // external or yddJs. The fallback HTML uses yddJs.doCmd.
        webView.addJavascriptInterface(jsInterface, "external");
        webView.addJavascriptInterface(jsInterface, "yddJs");

        // loadContent runs last so that the first page load already has the clients and the bridge
        // in place.
        loadContent();
    }

    /**
     * The labeled block acts as an early exit. Null arguments or an empty URL break out to the
     * inline fallback page. A usable URL is loaded with the common parameters added, and the
     * method returns.
     */
    private void loadDefaultHtml() {
        html:
        {
            Bundle arguments = getArguments();
            if(arguments==null) break html;

            String url = arguments.getString(EXTRA_URL,"");
            if(TextUtils.isEmpty(url)) break html;

            LogDispatcher.debug("url=%s", UserSession.addCommonParams(url));
            webView.loadUrl(UserSession.addCommonParams(url));
            return;
        }

        // Fallback page: a centered column of links, each calling yddJs.doCmd with a name.
        String htm = "<!DOCTYPE html><html>" +
                "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\">" +
                "<body>" +
                "  <style>" +
                "    html,body{width:100%;height:100%;margin:0;padding:0;}" +
                "    body{display:flex;align-items:center;justify-content:center;background-color: #FFFFFF;}" +
                "    .ly{width:50%;font-size:large;text-align:center;}" +
                "  </style>" +
                "  </style>" +
                "  <script type=\"text/javascript\">" +
                "    function login() {androidJs.jumpLogin();}" +
                "  </script>" +
                "  <div class=\"ly\">" +
                "    <a href=\"javascript:yddJs.doCmd('GameHomeActivity');\">游戏室</a><br><br>" +
                "    <a href=\"javascript:yddJs.doCmd('GameMatchActivity');\">游戏匹配</a><br><br>" +
                "    <a href=\"javascript:yddJs.doCmd('GameMatchFilterDialog');\">收费匹配用户</a><br><br>" +
                "    <a href=\"javascript:yddJs.doCmd('GameMatchFreeChargeActivity');\">免费匹配用户</a><br><br>" +
                "    <a href=\"javascript:yddJs.doCmd('GameInvitationDialog');\">邀请一块玩游戏对话框</a><br><br>" +
                "    <a href=\"javascript:yddJs.doCmd('GameConfirmDialog');\">邀请确认对话框</a><br><br>" +
                "    <a href=\"javascript:yddJs.doCmd('GameOrderConfirmDialog');\">游戏订单待完成对话框</a><br><br>" +
                "    <a href=\"javascript:yddJs.doCmd('GameCommentDialog');\">游戏评论对话框</a><br><br>" +
                "    <a href=\"javascript:yddJs.doCmd('RealNameActivity');\">实名认证</a><br><br>" +
                "    <a href=\"javascript:yddJs.doCmd('FaceLive');\">活体验证</a><br><br>" +
                "  </div>" +
                "</body></html>";

        // Loaded with UTF-8 so the non-ASCII link labels render correctly.
        webView.loadData(htm, "text/html", "UTF-8");
    }

    public static void showLoading(BaseWebFragment fragment, String title){
        fragment.showLoadingDialog(title);
    }

    /**
     * Handles new-window requests, file choosing and progress, and routes results back to the
     * outer fragment's fields.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {
        public final int requestCode = FILE_CHOOSER_REQUEST;

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Shows the loading dialog with an empty title and hides the progress bar before
            // default window handling runs.
            showLoading(BaseWebFragment.this, "");
            getProgressBar(BaseWebFragment.this).setVisibility(View.GONE);
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        // All three openFileChooser overloads and onShowFileChooser store their callback and open
        // the same image picker. Only onShowFileChooser uses the array callback.
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            uploadFileCallback = uploadFile;
            openFileChooseProcess();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            uploadFileCallback = valueCallback;
            openFileChooseProcess();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            uploadFileCallback = valueCallback;
            openFileChooseProcess();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            uploadFilesCallback = valueCallback;
            openFileChooseProcess();
            // Returning true tells the WebView that the fragment will answer valueCallback, which
            // happens later in onActivityResult.
            return true;
        }

        private void openFileChooseProcess() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            BaseWebFragment.this.startActivityForResult(Intent.createChooser(intent, "Choose"), requestCode);
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            // Only the final value hides the overlay, 800 ms later. Intermediate values change
            // nothing here.
            if (progress == 100) {
                //移除加载视图
                YddApp.postDelayedOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        getLoadingLayout(BaseWebFragment.this).stopLoading();
                    }
                }, 800);
            }
        }
    };

    /**
     * Every error variant stops the overlay so it does not spin forever. Default handling still
     * runs, and no retry screen is shown from here.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            getLoadingLayout(BaseWebFragment.this).stopLoading();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            getLoadingLayout(BaseWebFragment.this).stopLoading();
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            getLoadingLayout(BaseWebFragment.this).stopLoading();
            super.onReceivedError(view, request, error);
        }
    };

    /**
     * Shows a failed state with a retry button. Retry first checks the network. If it is online,
     * the overlay restarts and loadContent runs again. If offline, only a short toast appears.
     */
    public void showLoadFailed() {
        loadingLayout.failedLoadingWithButton(R.drawable.ic_empty_data, () -> {
            if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                loadingLayout.startLoading();
                loadContent();
            } else {
                ToastUtils.showShort("暂无网络可用，请检查网络");
            }
        }, R.drawable.btn_outline_grey, "加载失败", "重新加载");
    }

    public static LoadingLayout getLoadingLayout(BaseWebFragment baseWebViewFragment) {
        return baseWebViewFragment.loadingLayout;
    }

    public static ProgressBar getProgressBar(BaseWebFragment baseWebViewFragment) {
        return baseWebViewFragment.progressBar;
    }


    public static void registerCallback(String tag, Callback2<String> callback) {
        callbacks.put(tag, new SoftReference<>(callback));
    }

    /**
     * Passes an empty string to every callback that is still reachable. Entries are not removed
     * afterwards, so the same callbacks fire again on the next success.
     */
    private void invokeCallbacks() {
        if (callbacks.size() == 0) {
            return;
        }
        for (Map.Entry<String, SoftReference<Callback2<String>>> entry : callbacks.entrySet()) {
            SoftReference<Callback2<String>> ref = entry.getValue();
            if (ref != null) {
                Callback2<String> callback = ref.get();
                if (callback != null) {
                    callback.accept("");
                }
            }
        }
    }

    /**
     * Code 1 reloads the content even on failure. Other codes are only logged.
     */
    @Override
    public void httpFail(String msg, int code) {
        LogDispatcher.error("html  %s", msg);
        if (code == 1) {
            loadContent();
        }
    }

    @Override
    public void httpSuccess(String body, int code) {
        LogDispatcher.error("html  %s", body);
        // For code 1, the body is saved as the dictionary before reloading, so loadContent sees
        // the new data.
        if (code == 1) {
            DictHelper.saveDict(body);
            loadContent();
        }
    }

    /**
     * Example: if the user cancels, resultCode is not RESULT_OK, so result is null. The single
     * callback then receives null and the array callback receives null instead of an array. Both
     * fields are checked because either kind may be pending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_CHOOSER_REQUEST) {
            return;
        }
        Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
        if (uploadFileCallback != null) {
            uploadFileCallback.onReceiveValue(result);
            uploadFileCallback = null;
        }
        if (uploadFilesCallback != null) {
            uploadFilesCallback.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadFilesCallback = null;
        }
    }

    /**
     * On every resume, a local web service that is not running is restarted and the content is
     * reloaded. If it is already alive, nothing happens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!WebService.getInstance().isAlive()) {
            WebService.getInstance().StartWebServiceForSDCard();
            loadContent();
        }
    }

    /**
     * Posted to the main thread because it touches views. On success it hides the overlay,
     * notifies the registered callbacks and reloads. On failure it shows an error state whose
     * button finishes the host activity.
     */
    @Override
    public void onSuccess(boolean success) {
        YddApp.postOnMainThread(() -> {
            if (success) {
                loadingLayout.stopLoading();
                if (callbacks.size() > 0) {
                    invokeCallbacks();
                }
                loadContent();
            } else {
                loadingLayout.failedLoading(R.drawable.ic_empty_data, () -> getActivity().finish(), "发生异常", "");
            }
        });
    }

    /**
     * Makes the bar visible and sets its progress on the main thread.
     */
    @Override
    public void onProgress(int progress) {
        YddApp.postOnMainThread(() -> {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        });
    }

    /**
     * Hides the bar and the overlay. When success is false, it also shows the retry screen and a
     * toast.
     */
    @Override
    public void onDone(boolean success) {
        YddApp.postOnMainThread(() -> {
            progressBar.setVisibility(View.GONE);
            loadingLayout.stopLoading();
            if (!success) {
                showLoadFailed();
                CustomToast.showToast(BaseApplication.getAppContext(), "加载失败！");
            }
        });
    }

}
