/*
 * Hosts a downloaded HTML game in a WebView and manages everything around loading it. init wires
 * the WebView clients and a JavaScript bridge, then loadGameWeb decides among three paths: fetch
 * the dictionary when its info is missing, download the game resource when the stored copy is
 * stale or incomplete, or load the game URL. The dictionary callback (flag 1) and
 * GameResourceManager's onSuccess callback both re-enter loadGameWeb, so each prerequisite is
 * satisfied before the page loads. A loading overlay and animation cover the page until progress
 * reaches 100 or an error arrives. EventBus events and WeChat binding results are passed to the
 * page as javascript: URLs; registration happens in init and is undone in onDestroy.
 */
package com.draravia.fruit.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.base.LazyLoadFragment;
import com.draravia.commlib.webview.MyWebViewDownLoadListener;
import com.draravia.cute.registerlogin.LoginTypeActivity;
import com.draravia.fruit.eventbus.BindWxEventBus;
import com.draravia.fruit.eventbus.RemoveFruitEventBus;
import com.draravia.fruit.utils.webserver.WebServiceConfig;
import com.draravia.fruit.widget.base.CommonWebView;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.bean.mine.WxBindBean;
import com.draravia.ydd.evenbus.AudioSwitchEventBus;
import com.draravia.ydd.evenbus.DialogCloseEventBus;
import com.draravia.ydd.evenbus.YddOpenFruitBasketEventBus;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.net.RequestCallback;
import app.util.SpUtils;
import app.account.GameResourceManager;
import app.account.DictHelper;
import app.config2.AppApi;
import app.config2.AppConfig;
import app.net2.RetrofitClient;
import app.floating.UserSession;
import app.webbridge.JsBridge;
import app.net.RequestHelper;
import app.toast.CustomToast;
import app.json.JsonUtils;
import app.log.LongLogger;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the download listener for GameResourceManager (onProgress, onResult, onSuccess) and as
 * the RequestCallback for the dictionary fetch that loadGameWeb starts with flag 1.
 */
public class WebViewFragment extends LazyLoadFragment implements GameResourceManager.ResourceCallback,RequestCallback {

    /**
     * Argument key read from the fragment's Bundle, which newInstance stores via setArguments.
     */
    public static final String EXTRA_URL = "extras.url";
    public CommonWebView webView;
    public View loadingView;
    public JsBridge jsBridge;
    public ImageView loadingImage;
    public AnimationDrawable loadingAnimation;
    /**
     * Set true at the end of init and cleared by the next onResume, so the resume that directly
     * follows init skips the resource validity check and every later resume runs it.
     */
    public boolean initDone = false;
    public boolean loaded = false;
    public ProgressBar progressBar;
    public TextView progressText;

    /**
     * Static accessors below let the anonymous clients and listeners reach fragment state through
     * WebViewFragment.this.
     */
    public static CommonWebView getWebView(WebViewFragment webViewFragment) {
        return webViewFragment.webView;
    }

    /**
     * Gives the Umeng auth listener a route into the private bindWeChat.
     */
    public static void bindWeChatAccount(WebViewFragment webViewFragment, String openId, String access_token) {
        webViewFragment.bindWeChat(openId,access_token);
    }

    public static ProgressBar getProgressBar(WebViewFragment webViewFragment) {
        return webViewFragment.progressBar;
    }

    public static View getLoadingView(WebViewFragment webViewFragment) {
        return webViewFragment.loadingView;
    }

    public static AnimationDrawable getLoadingAnimation(WebViewFragment webViewFragment) {
        return webViewFragment.loadingAnimation;
    }

    public static void dismissProgress(WebViewFragment webViewFragment) {
        webViewFragment.dismissDialog();
    }

    public static void showStatus(WebViewFragment webViewFragment, String message) {
        webViewFragment.showLoadingDialog(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }


    @Override
    public void init() {
        // greenrobot EventBus throws when a subscriber registers twice, so registration only
        // happens if init has not already done it.
        if(!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)){
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        // The manager holds one callback; onDestroy clears it only while it still points at this
        // fragment.
        GameResourceManager.getInstance().setCallback(this);

        // setWebContentsDebuggingEnabled needs API 19, and remote debugging is enabled only when
        // AppConfig.isDebug is set.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug);
        }

        webView = (CommonWebView) findView(R.id.webview);
        loadingView = findView(R.id.fragment_webview_loading);
        progressBar=(ProgressBar) findView(R.id.webView_loading_progress_bar);
        progressText=(TextView) findView(R.id.webView_loading_progress_txt);
        loadingImage =(ImageView) findView(R.id.loading_progress);

        loadingView.setVisibility(View.VISIBLE);

        webView.setDownloadListener(new MyWebViewDownLoadListener());
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(chromeClient);
        // One bridge object is exposed under two names, so page scripts can call either
        // external.x() or yddJs.x() and reach the same methods.
        jsBridge = new JsBridge(getActivity(), webView);
        webView.addJavascriptInterface(jsBridge, "external");
        webView.addJavascriptInterface(jsBridge, "yddJs");

        // initDone must be set before the first onResume, which runs after init, so that resume
        // skips checkResourceValidity while loadGameWeb is already handling the resource.
        initDone = true;
        loadGameWeb();
    }

    /**
     * Shows the overlay, then resolves prerequisites in order: dictionary info, then a matching
     * and complete resource directory, then the page load. Any path that does not load the page
     * exits and relies on a callback to call this method again.
     */
    private void loadGameWeb() {
        loadingView.setVisibility(View.VISIBLE);

        // Name of the last installed game resource, defaulting to "" when none has been stored.
        String gameDir=(String)SpUtils.get(BaseApplication.getAppContext(),"sp_game_dir","");
        // If any link in the dictionary chain is null, the dictionary is fetched with flag 1, and
        // httpSuccess saves it and calls this method again.
        if (YddApp.getDictInfo()!=null&&YddApp.getDictInfo().getRes()!=null&&YddApp.getDictInfo().getRes().getGameRecFile()!=null) {
            String release_url = YddApp.getDictInfo().getRes().getGameRecFile().getSrc();
            // An empty source URL means the game cannot be located, so the login screen opens
            // instead.
            if (TextUtils.isEmpty(release_url)) {
                openActivity(LoginTypeActivity.class);
                return;
            }
            // A stored name that differs from the name derived from the release URL marks the
            // local copy as outdated. The download reports back through onProgress, onResult and
            // onSuccess.
            if (!GameResourceManager.getInstance().resolveFileName(release_url).equals(gameDir)) {
                GameResourceManager.getInstance().downloadResource(release_url);
            } else {
                File resourceDir = new File(GameResourceManager.getInstance().getResourceDir());
                if (!resourceDir.exists()) {
                    GameResourceManager.getInstance().downloadResource(release_url);
                } else {
                    // listFiles returns null when the path is not a readable directory. The copy
                    // is also re-downloaded if the directory is empty or lacks index.html.
                    File[] files = resourceDir.listFiles();
                    if (files == null || files.length <= 0 || !new File(resourceDir, "index.html").exists()) {
                        GameResourceManager.getInstance().downloadResource(release_url);
                    } else {
                        // The animation started here is stopped either by the delayed runnable in
                        // onProgressChanged or by one of the webClient error callbacks.
                        loadingImage.setImageResource(R.drawable.common_loading_animation);
                        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
                        loadingAnimation.start();

                        if (webView != null) {
                            // The configured game URL gets the common session parameters appended
                            // before it is logged and loaded.
                            String url = UserSession.addCommonParams(WebServiceConfig.game.getUrl());
                            LongLogger.logLong("getInstance", "fruitGrand" + url);
                            webView.loadUrl(url);
                        } else {
                            openActivity(LoginTypeActivity.class);
                        }

                    }
                }
            }
        }else {
            DictHelper.fetchDict(this, 1);
        }
    }

    @Override
    public void loadData() {
    }

    private void loadContent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String url = bundle.getString(EXTRA_URL, "");
            if (!TextUtils.isEmpty(url)) {

                timber.log.Timber.d("url=%s", UserSession.addCommonParams(url));
                webView.loadUrl(UserSession.addCommonParams(url));
                return;
            }
        }

        String html = "<!DOCTYPE html>" +
                "<html>" +
                "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\">" +
                "<body>" +
                "  <style>" +
                "    html," +
                "body{" +
                "width:100%;" +
                "height:100%;" +
                "margin:0;" +
                "padding:0;" +
                "}" +
                "    body{" +
                "display:flex;" +
                "align-items:center;" +
                "justify-content:center;" +
                "background-color: #FFFFFF;" +
                "}" +
                "    .ly{" +
                "width:50%;" +
                "font-size:large;" +
                "text-align:center;" +
                "}" +
                "  </style>" +
                "  </style>" +
                "  <script type=\"text/javascript\">" +
                "    function login() {" +
                "androidJs.jumpLogin();" +
                "}" +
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
                "</body>" +
                "</html>";
        webView.loadData(html, "text/html", "UTF-8");
    }

    @Override
    public void afterInit() {
    }

    /**
     * Resumes the WebView's timers and rendering. Because initDone is cleared on every resume,
     * only resumes after the first one ask the manager to re-check the downloaded files.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.webView.onResume();
        if (initDone == false) {
            GameResourceManager.getInstance().checkResourceValidity();
        }
        initDone = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page's onHidePage hook runs before the WebView pauses. dialogClose later calls the
        // matching onShowPage.
        webView.loadUrl("javascript:onHidePage()");
        this.webView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Compared by identity so that a newer fragment instance, which replaced the manager's
        // callback, is not left without one.
        if (GameResourceManager.getInstance().callback == this) {
            GameResourceManager.getInstance().setCallback(null);
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Handles file-chooser requests, popup windows and page progress for the overlay.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {

        // Completes the page's callback with null at once, so the page receives no file. It then
        // starts the image picker from the host activity under fileChooserRequestCode, and the
        // picked result is delivered to the activity, not to this callback.
        @Override
        public boolean onShowFileChooser(WebView webview, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            filePathCallback.onReceiveValue(null);
            this.openFileChooseProcess();
            return true;
        }

        // The overloads without @Override follow the same path: null result, then the picker.
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            uploadMsg.onReceiveValue(null);
            this.openFileChooseProcess();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMsg.onReceiveValue(null);
            this.openFileChooseProcess();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            uploadFile.onReceiveValue(null);
            this.openFileChooseProcess();
        }

        public final int fileChooserRequestCode = 36865;

        // Builds an ACTION_GET_CONTENT intent restricted to openable image content and wraps it in
        // a system chooser titled "Choose".
        private void openFileChooseProcess() {
            Intent intentImage = new Intent(Intent.ACTION_GET_CONTENT);
            intentImage.addCategory(Intent.CATEGORY_OPENABLE);
            intentImage.setType("image/*");
            getActivity().startActivityForResult(Intent.createChooser(intentImage, "Choose"), fileChooserRequestCode);
        }

        // A popup request shows the loading dialog with an empty message, hides the download bar
        // and shows the overlay. The dialog is dismissed by the delayed runnable in
        // onProgressChanged.
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            showStatus(WebViewFragment.this, "");
            getProgressBar(WebViewFragment.this).setVisibility(View.GONE);
            getLoadingView(WebViewFragment.this).setVisibility(View.VISIBLE);

            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }


        // When progress reaches 100, teardown is delayed by 800 ms. It hides the overlay, stops
        // the animation if it is running, and dismisses the dialog. If progress reaches 100 more
        // than once, several runnables are posted, and repeating these steps has no further
        // effect.
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);

            if (newProgress == 100) {
                YddApp.postDelayedOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getLoadingView(WebViewFragment.this) != null) {
                            getLoadingView(WebViewFragment.this).setVisibility(View.GONE);
                            if (getLoadingAnimation(WebViewFragment.this) != null && getLoadingAnimation(WebViewFragment.this).isRunning()) {
                                getLoadingAnimation(WebViewFragment.this).stop();
                            }
                        }
                        //dismiss对话框
                        dismissProgress(WebViewFragment.this);
                    }
                },800L);
            }
        }
    };

    /**
     * Saves the page's audio setting once loading finishes, and clears the overlay on any load
     * error.
     */
    public WebViewClient webClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (Build.VERSION.SDK_INT >= 19) {
                // Reads audio_flag from the page's localStorage. A missing key comes back as the
                // text "null" and is stored as "0"; any other result is stored exactly as
                // returned.
                view.evaluateJavascript("javascript:window.localStorage.getItem('audio_flag')", value -> {
                    if ("null".equals(value)) {
                        value = "0";
                    }
                    SpUtils.put(BaseApplication.getAppContext(),"audio_flag",value);
                });
            }
        }

        // The legacy, HTTP and request-based error callbacks all hide the overlay and stop the
        // animation, so a failed load does not leave the spinner covering the WebView.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            getLoadingView(WebViewFragment.this).setVisibility(View.GONE);
            if (getLoadingAnimation(WebViewFragment.this) != null && getLoadingAnimation(WebViewFragment.this).isRunning()) {
                getLoadingAnimation(WebViewFragment.this).stop();
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            getLoadingView(WebViewFragment.this).setVisibility(View.GONE);
            if (getLoadingAnimation(WebViewFragment.this) != null && getLoadingAnimation(WebViewFragment.this).isRunning()) {
                getLoadingAnimation(WebViewFragment.this).stop();
            }
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            getLoadingView(WebViewFragment.this).setVisibility(View.GONE);

            if (getLoadingAnimation(WebViewFragment.this) != null && getLoadingAnimation(WebViewFragment.this).isRunning()) {
                getLoadingAnimation(WebViewFragment.this).stop();
            }
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }
    };

    /**
     * Download progress is posted to the main thread because it updates views. Each update shows
     * the bar and sets its value.
     */
    @Override
    public void onProgress(final int progress) {
        YddApp.postOnMainThread(() -> {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        });
    }

    /**
     * Download completion hides the bar and shows a failure toast when isSuccess is false. The
     * page is reloaded only in onSuccess.
     */
    @Override
    public void onResult(final boolean isSuccess) {
        YddApp.postOnMainThread(() -> {
            progressBar.setVisibility(View.GONE);

            if (!isSuccess) {
                CustomToast.showToast(BaseApplication.getAppContext(), "加载失败！");

            }
        });
    }

    /**
     * On success, loadGameWeb runs again and now finds a matching directory containing index.html,
     * so it loads the page. On failure, the status text under the bar is updated.
     */
    @Override
    public void onSuccess(final boolean isSuccess) {
        YddApp.postOnMainThread(() -> {
            if (isSuccess) {
                loadGameWeb();
            } else {
                progressText.setText("初始化失败！");
            }
        });
    }

    /**
     * Standard factory: the Bundle, which may carry EXTRA_URL, becomes the fragment's arguments.
     */
    public static WebViewFragment newInstance(Bundle bundle) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Re-runs the full decision in loadGameWeb, so it may start a dictionary fetch or a download
     * instead of simply reloading the page.
     */
    public void reload() {
        loadGameWeb();
    }
    /**
     * Loads the URL carried by the event unchanged; it may be a page address or a javascript:
     * call.
     */
    @Subscribe
    public void fruitRemove(RemoveFruitEventBus removeFruitEventBus){
        webView.loadUrl(removeFruitEventBus.getUrl());

    }
    /**
     * Permission request code 2 is answered to the page through the bridge as "1" for granted and
     * "0" otherwise. Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                // an interrupted request delivers empty results and counts as denied
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    jsBridge.noticePermission2("1");
                } else {
                    jsBridge.noticePermission2("0");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Flag 1 identifies the dictionary fetch started by loadGameWeb. The data is saved before
     * loadGameWeb runs again, so the next dictionary check reads the new info.
     */
    @Override
    public void httpSuccess(String data, int flag) {

        timber.log.Timber.i("html  %s",data);
        if (flag==1){
            DictHelper.saveDict(data);
            loadGameWeb();

        }
    }

    @Override
    public void httpFail(String errCode, int flag) {

        timber.log.Timber.i("html  %s",errCode);
        if (flag==1){
            progressText.setText("初始化失败！");
        }
    }

    /**
     * Runs the JavaScript URL carried by the audio event.
     */
    @Subscribe
    public void AudioSwitch(AudioSwitchEventBus audioSwitchEventBus){
        webView.loadUrl(audioSwitchEventBus.jsUrl);
    }

    @Subscribe
    public void openFruitBasket(YddOpenFruitBasketEventBus yddOpenFruitBasketEventBus){
        webView.loadUrl("javascript:yddOpenFruitBasket()");

    }

    /**
     * When refresh is requested, yddFruitRefresh runs first, followed by onShowPage either with no
     * argument or with 1, depending on the onShow flag.
     */
    @Subscribe
    public void dialogClose(DialogCloseEventBus dialogCloseEventBus) {
        if (dialogCloseEventBus.refresh){
            webView.loadUrl("javascript:yddFruitRefresh()");
        }
        if(dialogCloseEventBus.onShow){
            webView.loadUrl("javascript:onShowPage()");
        }else {
            webView.loadUrl("javascript:onShowPage(1)");
        }
    }
    /**
     * Starts Umeng's WeChat OAuth for the host activity and returns early when the fragment is
     * detached. Every outcome ends in a bindWx call on the page, either here or in bindWeChat.
     */
    @Subscribe
    public void onEvent(BindWxEventBus bindWxEventBus){
        if(getActivity()==null){
            return;
        }
        UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The token and openid are read from the OAuth result map and passed to the server
                // in bindWeChat.
                String openId = data.get("openid");
                String access_token = data.get("access_token");
                bindWeChatAccount(WebViewFragment.this,openId,access_token);

            }

            // Both error and cancel report a failed binding to the page as bindWx(0).
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                getWebView(WebViewFragment.this).loadUrl("javascript:bindWx(0)");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                getWebView(WebViewFragment.this).loadUrl("javascript:bindWx(0)");
            }
        });
    }
    /**
     * Sends openid and access_token as a JSON body to the bindWx endpoint. org.json's put drops a
     * key whose value is null, so a missing token is left out of the body rather than sent as
     * null.
     */
    private void bindWeChat(String openId, String access_token) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token",access_token);
            jsonObject.put("openid",openId);
            RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi.class).bindWx(RetrofitClient.getInstance().buildJsonRequest(jsonObject.toString())), new RequestCallback() {
                @Override
                public void httpSuccess(String data, int flag) {
                    WxBindBean wxBindBean = JsonUtils.parseString(data, WxBindBean.class);
                    // Only a parsed response with status "ok" and a non-null res counts as bound.
                    // An unparseable body or any other status yields bindWx(0).
                    if (wxBindBean != null && "ok".equals(wxBindBean.getStatus())&&wxBindBean.getRes()!=null){

                        getWebView(WebViewFragment.this).loadUrl("javascript:bindWx(1)");
                    }else {
                        getWebView(WebViewFragment.this).loadUrl("javascript:bindWx(0)");
                    }

                }

                @Override
                public void httpFail(String errCode, int flag) {
                    getWebView(WebViewFragment.this).loadUrl("javascript:bindWx(0)");
                }
            });
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent and the page is told the binding
            // failed.
            webView.loadUrl("javascript:bindWx(0)");
            e.printStackTrace();
        }

    }
}
