/*
 * Hosts a WebView that shows either a remote page or a locally cached H5 package, downloading and
 * versioning that package through PageCache when needed. init reads the intent extras, wires the
 * views, WebView clients and JS bridge, then calls loadPage, which picks a direct URL, a callback
 * URL, the cached local copy, a dictionary fetch or a download. PageCache callbacks (onSuccess,
 * onProgress, onDone) and the dictionary HTTP callbacks feed back into loadPage until the page
 * loads or fails. EventBus subscribers, registered in onCreate and unregistered in onDestroy,
 * relay native results such as picked media, permissions, recordings, face detection and gift
 * events into the page as javascript: URLs.
 */
package com.draravia.ydd.activity;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.permission.PermissionType;
import com.draravia.commlib.webview.MyWebViewDownLoadListener;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.cute.registerlogin.LoginTypeActivity;
import com.draravia.fruit.activity.FruitStoreDetailActivity;
import com.draravia.fruit.bean.GiftModelBean;
import com.draravia.fruit.bean.GlobalFloatingBean;
import com.draravia.fruit.bean.GoodsTaoBaoShareBean;
import com.draravia.fruit.bean.PromotionUrlBean;
import com.draravia.fruit.eventbus.ChatRecordingEventBus;
import com.draravia.fruit.eventbus.FaceDetectionEventBus;
import com.draravia.fruit.eventbus.GameCloseEventBus;
import com.draravia.fruit.eventbus.GetImageEventBus;
import com.draravia.fruit.eventbus.GetVideoEventBus;
import com.draravia.fruit.eventbus.GoodsEventBus;
import com.draravia.fruit.eventbus.common.CommonEvenBusEnum;
import com.draravia.fruit.eventbus.common.CommonObjectEvenBus;
import com.draravia.fruit.eventbus.voice.VoiceEvenBusEnum;
import com.draravia.fruit.eventbus.voice.VoiceObjectEvenBus;
import com.draravia.fruit.utils.ThirdPlatformUtils;
import com.draravia.fruit.utils.webserver.WebService;
import com.draravia.fruit.utils.webserver.WebServiceConfig;
import com.draravia.fruit.widget.base.CommonWebView;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.evenbus.LoginEventBus;
import com.draravia.ydd.evenbus.RefreshWxStepEventBus;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.yuyh.library.imgsel.config.ISListConfig;

import app.net.RequestCallback;
import app.net.RequestHelper;
import app.json.JsonUtils;
import app.ui.stack.ActivityStackManager;
import app.toast.CustomToast;
import app.toast.ToastUtils;
import app.util.CommonUtils;
import app.util.EmptyChecker;
import app.util.FileUtils;
import app.util.ImageLoader;
import app.util.SpUtils;
import app.log2.LogDispatcher;
import app.config2.AppApi;
import app.config2.AppConfig;
import app.net2.HttpUtils;
import app.net2.RetrofitClient;
import app.keyboard.StatusBarKeyboardResizer;
import app.floating.PageNavigator;
import app.floating.TaobaoOpener;
import app.floating.TimerFloatingWindow;
import app.floating.UserSession;
import app.webbridge.JsBridge;
import app.log.LongLogger;
import com.draravia.commlib.utils.NetworkUtils;
import app.ui.dialog3.TaobaoAuthDialog;
import app.live.player.VoiceLiveRoom;
import app.account.DictHelper;
import app.account.GiftAnimLoader;
import app.account.OssUploader;
import app.account.PageCache;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 公共WebView界面
 */
@Route(path = "/h5/local")
public class CommonLocalWebviewAct extends BaseActivity implements RequestCallback, PageCache.PageListener {
    public static final String TAG = CommonLocalWebviewAct.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; it is set true in onResume and false in onPause
     * only when the page was opened with KEY_IS_VOICE_RETURN, so it tracks whether such a page is
     * in the foreground.
     */
    public static Boolean voiceReturnActive = false;
    /**
     * Serves both as the PageCache instance name and as the preference key holding the installed
     * package version; loadPage appends downloadUrl to it, so each download URL keeps its own
     * stored version.
     */
    public String spCommonDir = "sp_common_dir";
    public CommonWebView webView;
    public ViewGroup rightView;
    public LoadingLayout loadingLayout;
    public ProgressBar progressBar;
    public JsBridge jsBridge;
    public String url;
    public String downloadUrl;
    public String localPath;
    /**
     * Expected package version from the extras (default 1); loadPage compares it with the stored
     * version, and onSuccess stores it after a good download.
     */
    public int version;
    /**
     * When true, the back key always calls webView.goBack() and never leaves the activity, even if
     * the WebView has no history.
     */
    public boolean isReturn = false;
    /**
     * Set by the page through the bridge's maskedReturn; once true, back presses are handed to the
     * page's pageBack() instead of navigating.
     */
    public boolean maskedReturned;
    public boolean isVoiceReturn = false;
    public String orderId;
    public boolean isFirstLoad = true;
    /**
     * Request codes for the image selector and the video picker; onActivityResult matches them to
     * route the result to the right upload.
     */
    public static final int REQUEST_PICK_IMAGE = 36866;
    public static final int REQUEST_PICK_VIDEO = 36867;

    /**
     * Checked after request code 1025 returns and requested when a Common_WebView_AudioPermissions
     * event arrives.
     */
    public final String audioPermissions[] = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};

    /**
     * Same as the audio set plus CAMERA; all four must be granted for the page to be told '1'.
     */
    public final String videoPermissions[] = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    public LottieAnimationView lottieView;
    public static final String KEY_ORDER_ID = "extras_order_id";
    public static final String KEY_TITLE = "extras.title";
    public static final String KEY_URL = "extras.url";
    public static final String KEY_LOCAL_PATH = "extras.localpath";
    public static final String KEY_DOWNLOAD_URL = "extras.downloadurl";
    public static final String KEY_VERSION = "extras.version";
    public static final String KEY_PARAMS = "extras.params";
    public static final String KEY_IS_RETURN = "is_return";
    public static final String KEY_IS_VOICE_RETURN = "isvoicereturn";
    public static final String KEY_IS_DESTROY = "isDestroy";

    /**
     * The retry button re-checks connectivity first, so a retry without network only toasts and
     * leaves the failed state on screen; with network it restarts the spinner and runs the whole
     * loadPage decision again.
     */
    private void showLoadFailed() {
        loadingLayout.failedLoadingWithButton(
                R.drawable.ic_empty_data,
                () -> {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        loadingLayout.startLoading();
                        loadPage();
                    } else {
                        ToastUtils.showShort("暂无网络可用，请检查网络");
                    }
                },
                R.drawable.btn_outline_grey,
                new String[]{"加载失败", "重新加载"});
    }

    public TimerFloatingWindow floatingManager;

    /**
     * Image and video differ only in the remote directory; both end in uploadFile, which hands the
     * uploaded path to the page.
     */
    private void uploadImage(String imgPath) {
        uploadFile(imgPath, OssUploader.personalPicturesPath);
    }

    private void uploadVideo(String videoPath) {
        uploadFile(videoPath, OssUploader.personalVideosPath);
    }

    /**
     * The listener is registered before the download starts so no progress or completion callback
     * for downloadUrl is missed.
     */
    private void startDownload() {
        PageCache.getInstance(spCommonDir).addListener(downloadUrl, this);
        PageCache.getInstance(spCommonDir).downloadPage(downloadUrl);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        Intent intent;
        Bundle bundle;
        intent = getIntent();
        bundle = intent.getExtras();
        // Without extras there is nothing to load, so the activity closes at once.
        if (bundle == null) {
            finish();
            return;
        }
        version = bundle.getInt(KEY_VERSION, 1);
        orderId = bundle.getString(KEY_ORDER_ID, "");
        localPath = bundle.getString(KEY_LOCAL_PATH, "");
        String title = bundle.getString(KEY_TITLE, "");
        url = bundle.getString(KEY_URL, "");
        downloadUrl = bundle.getString(KEY_DOWNLOAD_URL, "");
        isReturn = bundle.getBoolean(KEY_IS_RETURN, false);
        isVoiceReturn = bundle.getBoolean(KEY_IS_VOICE_RETURN, false);
        String params = bundle.getString(KEY_PARAMS);
        // The JSON params are appended as query parameters to both localPath and url, so whichever
        // one is loaded carries them, and the hidden_nav and landscape checks below also see flags
        // passed through params.
        if (!EmptyChecker.isEmpty(params)) {
            this.params = JsonUtils.parseMap(params);
            this.localPath = UserSession.appendQuery(this.localPath, this.params);
            this.url = UserSession.appendQuery(this.url, this.params);
        }
        // The title bar is shown only when a title was given and localPath does not carry
        // hidden_nav=1.
        if (!TextUtils.isEmpty(title) && !this.localPath.contains("hidden_nav=1")) {
            initTitleBar(title, true);
        } else {
            hideTitleBarView();
        }
        if (this.localPath.contains("landscape=1")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is on only in debug builds.
            WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug);
        }
        webView = findView(R.id.webView);
        rightView = findView(R.id.rightView);
        progressBar = findView(R.id.webView_loading_progress_bar);
        loadingLayout = findView(R.id.loading_frame);
        // This spinner is stopped later by a WebView error, by progress reaching 100, or by the
        // PageCache callbacks.
        loadingLayout.startLoading();


        lottieView = findViewById(R.id.lottieAnimationView);
        giftMyImg = findViewById(R.id.gift_my_img);
        giftToImg = findViewById(R.id.gift_to_img);
        giftMyText = findViewById(R.id.gift_my_text);
        giftToText = findViewById(R.id.gift_to_text);

        webRelativeLayout = findViewById(R.id.web_relative_layout_josn);
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Anonymous JsBridge subclass adding two page-callable methods; JavaScript interface calls
        // do not arrive on the UI thread, which is why stopGameLoading posts to it before touching
        // the activity.
        jsBridge = new JsBridge(this, webView) {
            @JavascriptInterface
            public void maskedReturn() {
                maskedReturned = true;
            }

            @JavascriptInterface
            public void stopGameLoading() {
                CommonLocalWebviewAct.this.runOnUiThread(() -> {
                    CommonLocalWebviewAct.this.onGameStopLoading();
                });
            }
        };
        // The same bridge is exposed under two names, so pages can call it as either external or
        // yddJs.
        webView.addJavascriptInterface(jsBridge, "external");
        webView.addJavascriptInterface(jsBridge, "yddJs");
        floatingManager = new TimerFloatingWindow(this);
        // Loading starts only after the clients, bridge and floating window exist, since loadPage
        // and early page callbacks may use them.
        loadPage();

        // The gift overlay is visible only while the Lottie gift animation plays.
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                webRelativeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                webRelativeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Empty hook run on the UI thread when the page calls stopGameLoading; subclasses can override
     * it.
     */
    public void onGameStopLoading() {
    }

    public RelativeLayout webRelativeLayout;

    /**
     * Decides what to show, in this order: both url and downloadUrl empty opens the login screen;
     * url without downloadUrl loads url directly; url with a registered HttpUtils callback loads
     * it via buildH5Url with version -1; otherwise the cached package is checked and downloaded if
     * stale or missing. Example: url empty, downloadUrl set, dictionary loaded, stored version -1
     * and version 1 means startDownload runs.
     */
    public void loadPage() {
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(downloadUrl)) {
            jumpActivity(LoginTypeActivity.class);
            return;
        }
        if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(downloadUrl)) {
            webView.loadUrl(url);
            return;
        }
        if (!EmptyChecker.isEmpty(url) && HttpUtils.getCallback(url) != null) {
            String h5Url = UserSession.buildH5Url(url, orderId, -1);
            LongLogger.logLong("getInstance", h5Url);
            webView.loadUrl(h5Url);
            return;
        }
        // 获取最新版本
        Integer lastVersion;
        // The dictionary must be present before local files can be resolved; if it is missing, it
        // is fetched and loadPage runs again from httpSuccess.
        if (YddApp.getDictInfo() != null && YddApp.getDictInfo().getRes() != null) {
            // The contains check keeps repeated loadPage calls from appending downloadUrl again,
            // e.g. "sp_common_dir" plus the URL stays a single suffix.
            if (!spCommonDir.contains(downloadUrl)) {
                spCommonDir = spCommonDir + downloadUrl;
            }
            // -1 is the default when no version has been stored yet, so a first run always differs
            // from version and starts a download.
            lastVersion = (Integer) SpUtils.get(BaseApplication.getAppContext(), spCommonDir, -1);
            if (lastVersion != version) {
                startDownload();
                return;
            }
        } else {
            // Request id 1 is what httpSuccess and httpFail react to.
            DictHelper.fetchDict(this, 1);
            return;
        }
        // Directory where the unpacked package for localPath is expected; a missing or empty
        // directory triggers a download even when the stored version matches.
        String prefixPath = AppConfig.webCacheDir + WebServiceConfig.LastUrl.getCommonDir() + UserSession.getUriPath(localPath);
        File file = new File(prefixPath);
        if (!file.exists()) {
            startDownload();
            return;
        }
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            if (webView != null) {
                // Resolves the URL under which the local copy is served; an empty result shows the
                // failed state instead of loading.
                String last = WebServiceConfig.LastUrl.getCommonUrl(localPath);
                if (TextUtils.isEmpty(last)) {
                    showLoadFailed();
                    return;
                }
                String h5Url = UserSession.buildH5Url(last, orderId, -1);
                LongLogger.logLong("0getInstance", h5Url);
                webView.loadUrl(h5Url);
            } else {
                jumpActivity(LoginTypeActivity.class);
            }
        } else {
            startDownload();
        }
    }

    public Map<String, Object> params;

    /**
     * Only a failed dictionary fetch (id 1) changes the screen, to the retryable failed state.
     */
    @Override
    public void httpFail(String errorMessage, int requestId) {
        timber.log.Timber.i("html  %s", errorMessage);
        if (requestId == 1) {
            showLoadFailed();
        }
    }

    @Override
    public void httpSuccess(String jsonStr, int requestId) {
        timber.log.Timber.i("html  %s", jsonStr);
        if (requestId == 1) {
            DictHelper.saveDict(jsonStr);
            loadPage();
        }
    }

    /**
     * Each error callback stops the loading spinner so the WebView's own error content becomes
     * visible, then defers to the default handling.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            CommonLocalWebviewAct.this.loadingLayout.stopLoading();
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest,
                                        WebResourceResponse webResourceResponse) {
            CommonLocalWebviewAct.this.loadingLayout.stopLoading();
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            CommonLocalWebviewAct.this.loadingLayout.stopLoading();
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient() {
        // Request code for the file chooser; onActivityResult checks the same literal value.
        private final int requestCode = 36865;

        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture,
                                      Message resultMsg) {
            // Opening a new window shows a loading dialog, hides the progress bar and makes the
            // status bar translucent before default handling.
            CommonLocalWebviewAct.this.showLoadingDialog("");
            CommonLocalWebviewAct.this.progressBar.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // The spinner is removed 800 ms after progress hits 100, giving the page time to
            // render first.
            if (newProgress == 100) {
                YddApp.postDelayedOnMainThread(() -> loadingLayout.stopLoading(), 800);
            }
        }

        // The callback is answered with null at once, so the page's file input receives no file
        // here; the chosen image reaches the page later through picturePath in onActivityResult.
        @Override
        public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView,
                                         com.tencent.smtt.sdk.ValueCallback<Uri[]> valueCallback,
                                         FileChooserParams fileChooserParams) {
            valueCallback.onReceiveValue(null);
            openFileChooseProcess();
            return true;
        }


        // Older chooser entry points, handled the same way: empty answer, then the native image
        // picker.
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            valueCallback.onReceiveValue(null);
            openFileChooseProcess();

        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            valueCallback.onReceiveValue(null);
            openFileChooseProcess();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

            valueCallback.onReceiveValue(null);
            openFileChooseProcess();
        }

        // Opens an image-only content picker inside a system chooser; the result returns with
        // requestCode.
        private void openFileChooseProcess() {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            CommonLocalWebviewAct.this.startActivityForResult(Intent.createChooser(i, "Choose"), requestCode);

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_web;
    }

    @Override
    public void setListeners() {

    }

    /**
     * Share results are forwarded to UMShareAPI first. The 1025 block sits before the RESULT_OK
     * check, so both permission statuses are reported to the page even when the user backed out.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        //若是授权回调执行此部分
        if (requestCode == 1025) {
            // 语音权限（按Context重载查询授权状态）
            if (XXPermissions.isGranted((Context) this, audioPermissions)) {
                webView.loadUrl("javascript:audioPermissionsStatus('1')");
            } else {
                webView.loadUrl("javascript:audioPermissionsStatus('0')");
            }
            // 视频权限
            if (XXPermissions.isGranted((Context) this, videoPermissions)) {
                webView.loadUrl("javascript:videoPermissionsStatus('1')");
            } else {
                webView.loadUrl("javascript:videoPermissionsStatus('0')");
            }

        }
        // All remaining branches need a successful result.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // The chooser's content URI string is passed unchanged to the page's picturePath.
        if (36865 == requestCode && null != intent) {
            webView.loadUrl("javascript:picturePath('" + intent.getDataString() + "');");
        }

        // The image selector returns paths under "result"; only the first is uploaded, matching
        // the single-image selection set in the GetImageEventBus handler.
        if (REQUEST_PICK_IMAGE == requestCode && null != intent) {
            List<String> images = intent.getStringArrayListExtra("result");
            LongLogger.logLong("onActivityResult", "path = " + images.get(0));
            uploadImage(images.get(0));
            return;
        }

        if (REQUEST_PICK_VIDEO == requestCode && null != intent) {
            Uri uri = intent.getData();
            // The video URI is turned into a file path and checked with isFileUnderLimit;
            // oversized files get a toast and are not uploaded.
            String videoPath = FileUtil.getPathFromUri(uri);
            if (FileUtils.isFileUnderLimit(videoPath)) {
                uploadVideo(videoPath);
            } else {
                ToastUtil.toastLongMessage("文件太大，最大支持不超过30M的视频文件");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The registration check avoids EventBus rejecting a second registration of the same
        // subscriber.
        super.onCreate(savedInstanceState);
        StatusBarKeyboardResizer.attach(this);
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown destroys the WebView, announces the page close to other subscribers, detaches
        // from PageCache using the same spCommonDir and downloadUrl as startDownload, then stops
        // receiving events.
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new CommonObjectEvenBus(CommonEvenBusEnum.Common_WEBVIEW_CLOSE_PAGE));
        PageCache.getInstance(spCommonDir).removeListener(downloadUrl, this);
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page is told it is hidden before the WebView pauses, while it can still run script.
        webView.loadUrl("javascript:onHidePage()");
        webView.onPause();
        if (isVoiceReturn) {
            voiceReturnActive = false;
        }
    }

    /**
     * Back key-down is intercepted here before onKeyDown; when maskedReturned is set it falls
     * through so onKeyDown can call pageBack() instead.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !maskedReturned) {
            if (webView.canGoBack() || isReturn) {
                webView.goBack();// 返回前一个页面
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With maskedReturned the page handles back itself; otherwise back navigates the WebView
        // when it has history or isReturn is set, and only then does the activity handle it
        // normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (maskedReturned) {
                String js = "javascript:pageBack();";
                webView.loadUrl(js);
                return true;
            } else {
                if (webView.canGoBack() || isReturn) {
                    webView.goBack();// 返回前一个页面
                    return true;
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The local package is served by WebService; if that server has died, it is restarted and
        // the page reloaded so local URLs resolve again.
        if (!WebService.getInstance().isAlive()) {
            WebService.getInstance().StartWebServiceForSDCard();
            loadPage();
        }
        webView.onResume();
        // Runs after webView.onResume() so the page's onShowPage script executes in a resumed
        // WebView.
        webView.loadUrl("javascript:onShowPage()");
        getShareHelper().resumePlayers();
        if (isVoiceReturn) {
            voiceReturnActive = true;
        }
    }

    public VoiceLiveRoom shareHelper = null;

    /**
     * VoiceLiveRoom is fetched on first use and reused, for resuming players and forwarding voice
     * events.
     */
    private VoiceLiveRoom getShareHelper() {
        if (shareHelper == null) {
            shareHelper = VoiceLiveRoom.getInstance(this);
        }
        return shareHelper;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled here; the page is told "1" or "0" based on the first
        // result alone, and other codes go to the superclass.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                jsBridge.noticePermission2("1");
            } else {
                jsBridge.noticePermission2("0");
            }
        }
    }

    // 下载成功需要先更新本地的本地文件版本，然后再重新加载页面
    @Override
    public void onSuccess(boolean success) {
        YddApp.postOnMainThread(() -> {
            if (success) {
                SpUtils.put(BaseApplication.getAppContext(), spCommonDir, version);
                loadingLayout.stopLoading();
                loadPage();
            } else {
                loadingLayout.failedLoading(R.drawable.ic_empty_data, CommonLocalWebviewAct.this::finish, "发生异常", "");
            }
        });
    }

    @Override
    public void onProgress(int progress) {
        final int progressValue = progress;
        // The progress bar appears on the first update and tracks the reported value.
        YddApp.postOnMainThread(() -> {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progressValue);
        });
    }

    @Override
    public void onDone(boolean success) {
        // Completion always hides the progress bar and spinner; a failure also toasts and offers
        // the retry layout.
        YddApp.postOnMainThread(() -> {
            progressBar.setVisibility(View.GONE);
            loadingLayout.stopLoading();
            if (!success) {
                CustomToast.showToast(BaseApplication.getAppContext(), "加载失败！");
                showLoadFailed();
            }
        });
    }

    /**
     * Opens a video picker; the result returns under REQUEST_PICK_VIDEO and is size-checked before
     * upload.
     */
    @Subscribe
    public void onEvent(GetVideoEventBus event) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("video/*");
        i.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(i, REQUEST_PICK_VIDEO);
    }

    /**
     * Sticky delivery lets a result posted before registration still reach the page; removing it
     * afterwards keeps it from being delivered again. The JSON is placed inside single quotes of
     * the livingBody call.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FaceDetectionEventBus faceDetectionEventBus) {
        String json = JsonUtils.toJson(faceDetectionEventBus);
        LogDispatcher.log("FaceDetectionEventBus", json);
        webView.loadUrl("javascript:livingBody('" + json + "')");
        if (faceDetectionEventBus != null) {
            org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(faceDetectionEventBus);
        }
    }

    /**
     * Every live instance receives this event; only those where the top activity has this class's
     * simple name open the selector, limited to one image.
     */
    @Subscribe
    public void onEvent(GetImageEventBus imageUrl) {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity != null) {
            if (CommonLocalWebviewAct.class.getSimpleName().equals(activity.getClass().getSimpleName())) {
                ISListConfig iSel;
                iSel = CommonUtils.buildSimpleImageSelectConfig(true, 1);
                LongLogger.logLong("jumpToImageSelect", "dddd");
                com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(this, iSel, REQUEST_PICK_IMAGE);
            }
        }
    }

    /**
     * Platform type 2 fetches share info, types 1 and 3 fetch a promotion URL, 4 opens the store
     * detail screen, and anything else toasts an error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GoodsEventBus goodsEvent) {
        int platformType = goodsEvent.getPlatformType();
        String goodsId = goodsEvent.getGoodId();
        if (platformType == 2) {
            fetchGoodsShare(goodsId, platformType);
        } else if (platformType == 1 || platformType == 3) {
            fetchPromotionUrl(goodsId, platformType);
        } else if (platformType == 4) {
            //商城商品详情
            Bundle bundle = new Bundle();
            bundle.putString("extras.goodsId", goodsId);
            jumpActivity(FruitStoreDetailActivity.class, bundle);
        } else {
            toastShort("未知错误");
        }
    }

    /**
     * Sends goods_id and the user id as shareId; the reply must have status "ok" and non-empty
     * res, otherwise a failure toast is shown. Type 1 opens res in ThirdPlatformWebViewActivity,
     * type 3 hands it to ThirdPlatformUtils.openJD with 50.
     */
    private void fetchPromotionUrl(String goods_id, int platformType) {
        showLoadingDialog("正在获取分享信息");
        JSONObject object = new JSONObject();
        try {
            object.put("goods_id", goods_id);
            object.put("shareId", UserSession.getUidString());
            RequestHelper.enqueueCall(RetrofitClient.getInstance()
                    .createService(AppApi.class)
                    .getShortUrl(RetrofitClient.getInstance()
                            .buildJsonRequest(object.toString())), new RequestCallback() {
                @Override
                public void httpFail(String msg, int code) {
                    dismissDialog();
                    toastShort(msg);
                }

                @Override
                public void httpSuccess(String json, int code) {
                    dismissDialog();
                    PromotionUrlBean bean = JsonUtils.parseString(json, PromotionUrlBean.class);
                    if (bean == null || !"ok".equals(bean.getStatus()) || TextUtils.isEmpty(bean.getRes())) {
                        toastShort("领券失败");
                        return;
                    }
                    if (platformType == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("extras.url", bean.getRes());
                        bundle.putString("extras.title", "");
                        jumpActivity(ThirdPlatformWebViewActivity.class, bundle);
                    } else if (platformType == 3) {
                        ThirdPlatformUtils.openJD(CommonLocalWebviewAct.this, bean.getRes(), 50);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends goods_id and shareId; a reply without status "ok" is dropped silently. Inner status 1
     * opens the goods URL natively, status 2 shows an authorization dialog with the code URL on
     * the top activity, and other statuses do nothing.
     */
    private void fetchGoodsShare(String goodsId, int platformType) {
        showLoadingDialog("请求中...");
        JSONObject object = new JSONObject();
        try {
            object.put("goods_id", goodsId);
            object.put("shareId", UserSession.getUidString());
            RequestHelper.enqueueCall(RetrofitClient.getInstance()
                    .createService(AppApi.class)
                    .shareTaobaoGoods(RetrofitClient.getInstance()
                            .buildJsonRequest(object.toString())), new RequestCallback() {
                @Override
                public void httpFail(String msg, int code) {
                    dismissDialog();
                    toastShort(msg);
                }

                @Override
                public void httpSuccess(String json, int code) {
                    dismissDialog();
                    GoodsTaoBaoShareBean bean = JsonUtils.parseString(json, GoodsTaoBaoShareBean.class);
                    if (bean == null || !"ok".equals(bean.getStatus())) {
                        return;
                    }

                    if (bean.getRes().getStatus() == 1) {
                        TaobaoOpener shareUtils = new TaobaoOpener();
                        shareUtils.openTaobaoUrl(CommonLocalWebviewAct.this, bean.getRes().getGoods_url(), OpenType.Native);
                    } else if (bean.getRes().getStatus() == 2) {
                        Activity activity = ActivityStackManager.getInstance().getTopActivity();
                        if (activity != null) {
                            new TaobaoAuthDialog(activity, bean.getRes().getGet_code_url()).show();
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ImageView giftMyImg;
    public ImageView giftToImg;
    public TextView giftMyText;
    public TextView giftToText;

    /**
     * Handles three kinds of common event: the dialog bar, which shows or hides the floating
     * window only when this class is on top, and the audio and video permission requests, which
     * report the outcome to the page.
     */
    @Subscribe
    public void onEvent(CommonObjectEvenBus event) {
        if (event.getEvenBusEnum() == CommonEvenBusEnum.Common_Webview_DialogBar) {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity != null) {
                if (CommonLocalWebviewAct.class.getSimpleName().equals(activity.getClass().getSimpleName())) {
                    try {
                        // The map must hold a Boolean "switchB" and, when it is true, a JSON
                        // string "data"; a bad cast or a missing value is caught below and
                        // ignored.
                        Map<String, Object> removeStickyEvent = event.getMap();
                        Boolean navigator = (Boolean) removeStickyEvent.get("switchB");
                        if (navigator) {
                            String order = (String) removeStickyEvent.get("data");
                            if (TextUtils.isEmpty(order)) {
                                return;
                            }
                            GlobalFloatingBean bean = JsonUtils.parseString(order, GlobalFloatingBean.class);
                            floatingManager.show(bean);
                        } else {
                            floatingManager.hide();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else if (event.getEvenBusEnum() == CommonEvenBusEnum.Common_WebView_AudioPermissions) {
            // 主动调起语音权限
            XXPermissions.with(this).permission(audioPermissions).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean success) {
                    if (success) {
                        webView.loadUrl("javascript:audioPermissionsStatus('1')");
                    } else {
                        webView.loadUrl("javascript:audioPermissionsStatus('0')");
                    }
                }

                @Override
                public void onDenied(List<String> deniedPermissions, boolean permanentlyDenied) {
                    // A permanent denial also opens the system permission settings; in every
                    // denial case the page is told '0'.
                    if (permanentlyDenied) {
                        toastShort("权限授权失败，请手动授予！");
                        XXPermissions.startPermissionActivity(CommonLocalWebviewAct.this, audioPermissions);
                    }
                    webView.loadUrl("javascript:audioPermissionsStatus('0')");
                }
            });
        } else if (event.getEvenBusEnum() == CommonEvenBusEnum.Common_WebView_VideoPermissions) {
            //主动调起视频权限
            XXPermissions.with(this).permission(videoPermissions).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean success) {
                    if (success) {
                        webView.loadUrl("javascript:videoPermissionsStatus('1')");
                    } else {
                        webView.loadUrl("javascript:videoPermissionsStatus('0')");
                    }
                }

                @Override
                public void onDenied(List<String> deniedPermissions, boolean permanentlyDenied) {
                    // Mirrors the audio branch for the video permission set.
                    if (permanentlyDenied) {
                        toastShort("权限授权失败，请手动授予！");
                        XXPermissions.startPermissionActivity(CommonLocalWebviewAct.this, videoPermissions);
                    }
                    webView.loadUrl("javascript:videoPermissionsStatus('0')");
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRecordingEventBus chatRecordingEventBus) {
        if (CommonLocalWebviewAct.class.getSimpleName().equals(chatRecordingEventBus.getActName())) {
            int duration = chatRecordingEventBus.getDuration();
            String url = chatRecordingEventBus.getUrl();
            webView.loadUrl("javascript:RecordFile('" + url + "','" + duration + "')");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceObjectEvenBus voiceObjectEvenBus) {
        // When gift JSON is attached, the overlay texts and avatars are filled first, with
        // newlines stripped from nicknames so each label stays on one line; the overlay itself is
        // shown by the Lottie listener.
        if (voiceObjectEvenBus.getStrjosn() != null) {
            GiftModelBean giftModelBean = JsonUtils.parseString(voiceObjectEvenBus.getStrjosn(), GiftModelBean.class);
            giftMyText.setText(giftModelBean.getFrom_nickname().replaceAll("\n", "") + " 送给");
            giftToText.setText(giftModelBean.getTo_nickname().replaceAll("\n", "") + " " + giftModelBean.getGift_name() + "X" + giftModelBean.getNumber() + "个");

            ImageLoader.load(giftMyImg, giftModelBean.getFrom_avatar(), 0, -1);
            ImageLoader.load(giftToImg, giftModelBean.getTo_avatar(), 0, -1);
        }
        try {
            // Play-animation events download the animation and play it only on success;
            // permission-detection events ask the user; every other voice event goes to
            // VoiceLiveRoom tagged with this class name. Exceptions from any branch are caught.
            if (voiceObjectEvenBus.getEvenBusEnum() == VoiceEvenBusEnum.Voice_EvenBus_Play_Animation) {
                String animUrl = (String) voiceObjectEvenBus.getMap().get("url");
                if (!TextUtils.isEmpty(animUrl)) {
                    GiftAnimLoader.getInstance().downloadAnim(animUrl, new GiftAnimLoader.DownloadListener() {
                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onFinish(boolean success) {

                        }

                        @Override
                        public void onSuccess(boolean isSuccess) {
                            if (isSuccess) {
                                GiftAnimLoader.getInstance().playAnim(lottieView, animUrl);
                            }
                        }
                    });
                }
            } else if (voiceObjectEvenBus.getEvenBusEnum() == VoiceEvenBusEnum.Voice_EvenBus_DetectionPermission) {
                // Three outcomes: "open now" runs a runtime request and reports the result,
                // "obtain" reports true, and "not open" reports false, each posted to the main
                // thread.
                PageNavigator.requestPermission(this, PermissionType.PERMISSION_RECORDING, new PageNavigator.PermissionCallback() {
                    @Override
                    public void onOpenNowClick() {
                        YddApp.postOnMainThread(() -> {
                            com.yanzhenjie.permission.AndPermission.with(CommonLocalWebviewAct.this)
                                    .runtime()
                                    .permission(Manifest.permission.RECORD_AUDIO,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .onGranted(list -> webView.loadUrl("javascript:voicePermission(true)"))
                                    .onDenied(list -> webView.loadUrl("javascript:voicePermission(false)"))
                                    .start();
                        });
                    }

                    @Override
                    public void onObtainClick() {
                        YddApp.postOnMainThread(() -> webView.loadUrl("javascript:voicePermission(true)"));
                    }

                    @Override
                    public void onNotOpenClick() {
                        YddApp.postOnMainThread(() -> webView.loadUrl("javascript:voicePermission(false)"));
                    }
                });
            } else {
                getShareHelper().onEvenBus(voiceObjectEvenBus, CommonLocalWebviewAct.class.getName());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameCloseEventBus gameCloseEventBus) {
        finish();
    }

    /**
     * After login the original url is rebuilt with the current version, unlike the -1 that
     * loadPage passes.
     */
    @Subscribe
    public void onLoginSuccess(LoginEventBus bus) {
        if (webView != null) {
            webView.loadUrl(UserSession.buildH5Url(url, orderId, version));
        }
    }

    /**
     * A step refresh reloads the page the same way as a login.
     */
    @Subscribe
    public void onRefreshStep(RefreshWxStepEventBus bus) {
        if (webView != null) {
            webView.loadUrl(UserSession.buildH5Url(url, orderId, version));
        }
    }

    /**
     * Shows a dialog whose text follows upload progress, computed as currentSize*100/totalSize,
     * e.g. 3,000,000 of 12,000,000 bytes gives 25%. On completion the dialog closes and a
     * non-empty remote path is passed to the page's picturePath.
     */
    private void uploadFile(String localPath, String fileDir) {
        showLoadingDialog("上传中...");
        OssUploader.uploadFile(fileDir,
                localPath,
                true,
                (request, currentSize, totalSize) -> runOnUiThread(() -> setLoadingText("上传中(" + (int) (currentSize * 100 / totalSize) + "%)")),
                file -> CommonLocalWebviewAct.this.runOnUiThread(() -> {
                    dismissDialog();
                    if (!TextUtils.isEmpty(file)) {
                        String js = "javascript:picturePath('" + file + "')";
                        webView.loadUrl(js);
                    }
                }));
    }
}
