/*
 * Shows a web page in the SDK WebView, either from a remote URL or from a locally cached page
 * bundle that a local web service serves. init reads the arguments and, only when the fragment is
 * marked shown, binds the views and calls loadPage. loadPage picks the source: it loads a URL
 * directly, fetches the dictionary first (answered in httpSuccess/httpFail with index 1), or
 * compares the cached version stored under spDirKey and starts a PageCache download. That download
 * reports back through onProgress, onDone and onSuccess, and a success calls loadPage again.
 * Picked files, uploads and face-detection events reach the page as JavaScript calls such as
 * picturePath and livingBody. EventBus events arrive only between onStart and onStop.
 */
package com.draravia.fruit.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.base.LazyLoadFragment;
import com.draravia.commlib.webview.MyWebViewDownLoadListener;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.cute.registerlogin.LoginTypeActivity;
import com.draravia.fruit.eventbus.FaceDetectionEventBus;
import com.draravia.fruit.eventbus.GameCloseEventBus;
import com.draravia.fruit.eventbus.GetVideoEventBus;
import com.draravia.fruit.utils.webserver.WebService;
import com.draravia.fruit.utils.webserver.WebServiceConfig;
import com.draravia.fruit.widget.base.CommonWebView;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.bean.mine.UploadCodeBean;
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

import app.net.RequestCallback;
import app.util.EmptyChecker;
import app.util.FileUtils;
import app.util.SpUtils;
import com.draravia.commlib.utils.NetworkUtils;
import app.account.PageCache;
import app.account.DictHelper;
import app.account.OssUploader;
import app.net2.RetrofitClient;
import app.floating.UserSession;
import app.webbridge.JsBridge;
import app.config2.AppConfig;
import app.config2.AppApi;
import app.net2.HttpUtils;
import app.net.RequestHelper;
import app.log.LongLogger;
import app.log2.LogDispatcher;
import app.json.JsonUtils;
import app.toast.ToastUtils;
import app.toast.CustomToast;
import app.log2.LogDispatcher;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;

public class CommonLocalWebviewFragment extends LazyLoadFragment implements RequestCallback, PageCache.PageListener {

    /**
     * Set to true when the page calls maskedReturn on the JavaScript bridge.
     */
    public boolean masked;
    public CommonWebView webView;
    public ProgressBar progressBar;

    public String title;
    public JsBridge jsBridge;
    /**
     * Expected version of the cached page bundle, defaulting to 1. loadPage compares it with the
     * version stored under spDirKey, and onSuccess writes it there after a download.
     */
    public int version;
    public String localPath, orderId;
    public String downloadUrl;

    public LoadingLayout loadingLayout;
    /**
     * Serves both as the preference key for the stored version and as the PageCache instance name.
     * loadPage appends downloadUrl once, so downloadUrl "pkgA" gives "sp_common_dirpkgA".
     * startDownload, onSuccess and onDestroy must use this same suffixed value.
     */
    public String spDirKey = "sp_common_dir";

    public String url;

    public static final String KEY_TITLE = "extras.title";
    public static final String KEY_URL = "extras.url";
    public static final String KEY_LOCAL_PATH = "extras.localpath";
    public static final String KEY_ORDER_ID = "extras_order_id";
    public static final String KEY_DOWNLOAD_URL = "extras.downloadurl";
    public static final String KEY_VERSION = "extras.version";
    public static final String KEY_PARAMS = "extras.params";


    /**
     * Every load error hides the loading overlay, so it never spins over a page that failed. The
     * WebView's default handling still runs afterwards.
     */
    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            loadingLayout.stopLoading();
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            loadingLayout.stopLoading();
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            loadingLayout.stopLoading();
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }
    };

    /**
     * Writes the show flag into the caller's own bundle under "isShow". init binds views and loads
     * the page only when this flag is true.
     */
    public static CommonLocalWebviewFragment newInstance(@NonNull Bundle args, boolean show) {
        CommonLocalWebviewFragment fragment = new CommonLocalWebviewFragment();
        args.putBoolean("isShow", show);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_web;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameCloseEventBus event) {
    }

    @Override
    public void afterInit() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void init() {
        // Without arguments nothing is read and no view is bound, so webView stays null.
        Bundle bundle = getArguments();
        if (bundle == null)
            return;
        // Each missing value falls back to version 1 or an empty string. An empty url together
        // with an empty downloadUrl sends loadPage to the login screen.
        version = bundle.getInt(KEY_VERSION, 1);
        orderId = bundle.getString(KEY_ORDER_ID, "");
        title = bundle.getString(KEY_TITLE, "");
        localPath = bundle.getString(KEY_LOCAL_PATH, "");
        url = bundle.getString(KEY_URL, "");
        downloadUrl = bundle.getString(KEY_DOWNLOAD_URL, "");
        boolean isShow = bundle.getBoolean("isShow");
        Map<String, Object> params;
        String json = bundle.getString(KEY_PARAMS);
        // The JSON params are parsed into a map and appended as query parameters to both the local
        // path and the remote URL. This means whichever source loadPage chooses carries them.
        if (!EmptyChecker.isEmpty(json)) {
            params = JsonUtils.parseMap(json);
            localPath = UserSession.appendQuery(localPath, params);
            url = UserSession.appendQuery(url, params);
        }

        // Remote debugging of page contents follows the debug config. The call needs API 19 or
        // higher, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug);
        }
        // Only a shown fragment binds its views and loads the page here. Otherwise webView stays
        // null, which the lifecycle and event handlers check before using it.
        if (isShow) {
            shown2 = true;
            initView();
            loadPage();
        }
    }


    /**
     * The bundle built here has no "isShow" entry, so getBoolean returns false. init then skips
     * initView and loadPage for such an instance.
     */
    public static CommonLocalWebviewFragment newInstanceWithParams(int version, String orderId, String localPath, String url, String downloadUrl, String params) {
        CommonLocalWebviewFragment fragment = new CommonLocalWebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_VERSION, version);
        bundle.putString(KEY_ORDER_ID, orderId);
        bundle.putString(KEY_LOCAL_PATH, localPath);
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_DOWNLOAD_URL, downloadUrl);
        bundle.putString(KEY_PARAMS, params);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Must run before loadPage, because loadPage calls loadUrl on webView. The overlay started
     * here stays until progress reaches 100, a load error occurs, or the download finishes.
     */
    public void initView() {
        webView = (CommonWebView) findView(R.id.webView);
        progressBar = (ProgressBar) findView(R.id.webView_loading_progress_bar);

        loadingLayout = (LoadingLayout) findView(R.id.loading_frame);
        loadingLayout.startLoading();

        webView.setDownloadListener(new MyWebViewDownLoadListener());
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        // The same bridge is registered under two names, "external" and "yddJs", so pages using
        // either name reach one object. stopGameLoading is called off the UI thread, so it posts
        // onGameLoadingStopped through runOnUiThread. requireActivity throws if the fragment is
        // detached at that moment.
        jsBridge = new JsBridge(getActivity(), webView) {
            @JavascriptInterface
            public void maskedReturn() {
                masked = true;
            }

            @JavascriptInterface
            public void stopGameLoading() {
                CommonLocalWebviewFragment.this.requireActivity()
                        .runOnUiThread(() -> CommonLocalWebviewFragment.this.onGameLoadingStopped());
            }

        };
        webView.addJavascriptInterface(jsBridge, "external");
        webView.addJavascriptInterface(jsBridge, "yddJs");
    }

    /**
     * Empty hook, reached from the bridge's stopGameLoading on the UI thread.
     */
    public void onGameLoadingStopped() {

    }

    /**
     * Branches in order. Empty url and downloadUrl open the login screen. A url with no
     * downloadUrl loads the url as is. When both are set and HttpUtils has a callback for the url,
     * the url is loaded through buildH5Url with orderId and -1. Otherwise the dictionary must be
     * present, or it is fetched with index 1 and loadPage is retried from httpSuccess. Finally the
     * cached bundle version is checked.
     */
    public void loadPage() {
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(downloadUrl)) {
            openActivity(LoginTypeActivity.class);
        } else if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(downloadUrl)) {
            webView.loadUrl(url);
        } else if (!EmptyChecker.isEmpty(url) && HttpUtils.getCallback(url) != null) {
            String h5Url = UserSession.buildH5Url(url, orderId, -1);
            LongLogger.logLong("getInstance", h5Url);
            webView.loadUrl(h5Url);
        } else if (YddApp.getDictInfo() == null || YddApp.getDictInfo().getRes() == null) {
            DictHelper.fetchDict(this, 1);
        } else {
            // The contains check keeps repeated loadPage calls from appending downloadUrl again.
            // An empty downloadUrl is always contained, so nothing is appended.
            if (!spDirKey.contains(downloadUrl)) {
                spDirKey += downloadUrl;
            }
            // With nothing stored, -1 does not equal the default version 1, so a download starts.
            int oldVersion = (int) SpUtils.get(BaseApplication.getAppContext(), spDirKey, -1);
            if (oldVersion == version) {
                String uriPath = UserSession.getUriPath(localPath);
                // Even when the versions match, a missing or empty directory for the page path
                // under the cache dir forces a fresh download.
                File htmlFile = new File(AppConfig.webCacheDir + WebServiceConfig.LastUrl.getCommonDir() + uriPath);
                if (!htmlFile.exists()) {
                    startDownload();
                } else {
                    File[] files = htmlFile.listFiles();
                    if (files == null || files.length <= 0) {
                        startDownload();
                    } else {
                        if (webView != null) {
                            String commonUrl = WebServiceConfig.LastUrl.getCommonUrl(localPath);
                            // An empty local URL from the web-service config shows the retry view
                            // instead of loading.
                            if (TextUtils.isEmpty(commonUrl)) {
                                showLoadFailed();
                            } else {
                                String h5Url = UserSession.buildH5Url(commonUrl, orderId, -1);
                                LongLogger.logLong("0getInstance", h5Url);
                                webView.loadUrl(h5Url);
                            }
                        } else {
                            openActivity(LoginTypeActivity.class);
                        }
                    }
                }
            } else {
                startDownload();
            }
        }
    }

    /**
     * The listener is added before downloading starts, so the first progress callbacks reach
     * onProgress. onDestroy removes it under the same key.
     */
    private void startDownload() {
        PageCache.getInstance(spDirKey).addListener(downloadUrl, this);
        PageCache.getInstance(spDirKey).downloadPage(downloadUrl);
    }


    /**
     * Index 1 marks the dictionary request made by DictHelper.fetchDict(this, 1). The result is
     * saved and loadPage runs again to reach the version check.
     */
    @Override
    public void httpSuccess(String result, int index) {
        LogDispatcher.info("html  %s", result);
        if (index == 1) {
            DictHelper.saveDict(result);
            loadPage();
        }
    }

    @Override
    public void httpFail(String info, int index) {
        LogDispatcher.info("html  %s", info);
        if (index == 1) {
            showLoadFailed();
        }
    }

    public WebChromeClient webChromeClient = new WebChromeClient() {
        // Same value as the literal 0x9001 checked in onActivityResult, which passes the picked
        // image back to the page.
        public final int fileChooserRequestCode = 0x9001;

        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // A request for a new window shows the loading dialog and hides the download progress
            // bar.
            showLoadingDialog("");
            progressBar.setVisibility(View.GONE);
            return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            // At 100 percent the overlay is hidden after an 800 ms delay on the main thread.
            if (progress == 100) {
                YddApp.postDelayedOnMainThread(() -> loadingLayout.stopLoading(), 800L);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The WebView callback is answered with null at once, so its chooser request is
            // closed. The picked image reaches the page later through picturePath in
            // onActivityResult instead. The openFileChooser overloads below handle the older
            // callback forms the same way.
            filePathCallback.onReceiveValue(null);
            openFileChooseProcess();
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            uploadMsg.onReceiveValue(null);
            openFileChooseProcess();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMsg.onReceiveValue(null);
            openFileChooseProcess();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMsg.onReceiveValue(null);
            openFileChooseProcess();
        }

        private void openFileChooseProcess() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult with code 0x9001.
            startActivityForResult(Intent.createChooser(intent, "Choose"), fileChooserRequestCode);
        }

    };

    /**
     * Result codes for the image upload and video pick flows. The image flow expects a string list
     * extra named "result".
     */
    public static final int REQUEST_UPLOAD_IMAGE = 0x9002;
    public static final int REQUEST_PICK_VIDEO = 0x9003;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The share SDK receives every result before the OK check, so it also sees cancelled
        // results.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results end here for all three request codes.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // The picked image's URI string goes straight to the page's picturePath function.
        if (0x9001 == requestCode && intent != null) {
            webView.loadUrl("javascript:picturePath('" + intent.getDataString() + "');");
        }
        if (REQUEST_UPLOAD_IMAGE == requestCode && intent != null) {
            // Only the first path in the list is uploaded.
            List<String> imgPaths = intent.getStringArrayListExtra("result");
            LongLogger.logLong("onActivityResult","path = " + imgPaths.get(0));
            showLoadingDialog("上传中...");
            File file = new File(imgPaths.get(0));
            // The file is sent as a multipart form part named "img".
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("img", file.getName(), fileBody);
            RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi.class).uploadImg(body), new RequestCallback() {
                @Override
                public void httpFail(String info, int index) {
                    dismissDialog();
                    showToast(info);
                }

                @Override
                public void httpSuccess(String result, int index) {
                    dismissDialog();
                    UploadCodeBean bean = JsonUtils.parseString(result, UploadCodeBean.class);
                    // The URL is handed to the page only when the status is "ok" and the returned
                    // URL is non-empty. Every other outcome shows the upload-failure toast.
                    if (bean != null && bean.getStatus().equals("ok")) {
                        if (!TextUtils.isEmpty(bean.getRes().getUrl())) {//success
                            webView.loadUrl("javascript:picturePath('" + bean.getRes().getUrl() + "')");
                        } else {
                            showToast(getString(R.string.image_upload_fail));
                        }
                    } else {
                        showToast(getString(R.string.image_upload_fail));
                    }
                }
            });
        } else if (REQUEST_PICK_VIDEO == requestCode && intent != null) {
            // The picked video URI is turned into a file path. The video is uploaded only if
            // FileUtils accepts its size; otherwise a long toast is shown.
            String path = FileUtil.getPathFromUri(intent.getData());
            if (FileUtils.isFileUnderLimit(path)) {
                uploadFile(path);
            } else {
                ToastUtil.toastLongMessage("文件太大，最大支持不超过30M的视频文件");
            }
        }

    }

    /**
     * The WebView's child views are removed before it is destroyed. The PageCache listener is
     * removed so no download callback reaches a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁Webview
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        PageCache.getInstance(spDirKey).removeListener(downloadUrl, this);
    }


    /**
     * Sticky delivery means a result posted before registration still arrives when onStart
     * registers this fragment. The event is removed after use so it does not replay. If webView is
     * null the method returns first, which leaves the sticky event for a later delivery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(FaceDetectionEventBus eventBus) {
        String content = JsonUtils.toJson(eventBus);
        LogDispatcher.info("FaceDetectionEventBus", content);
        if (webView == null) {
            return;
        }
        // The event's JSON is passed to the page's livingBody function as a single-quoted string
        // argument.
        webView.loadUrl("javascript:livingBody('" + content + "')");
        if (eventBus != null) {
            EventBus.getDefault().removeStickyEvent(eventBus);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // The page is told it is being hidden before the WebView itself pauses.
            webView.loadUrl("javascript:onHidePage()");
            webView.onPause();
        }
    }

    @Override
    public void loadData() {
    }

    /**
     * After login, the url is reloaded through buildH5Url with the real version rather than -1.
     * onRefreshStep below does the same.
     */
    @Subscribe()
    public void onLoginSuccess(LoginEventBus event) {
        if (webView != null) {
            webView.loadUrl(UserSession.buildH5Url(url, orderId, version));
        }
    }

    @Subscribe()
    public void onRefreshStep(RefreshWxStepEventBus event) {
        if (webView != null) {
            webView.loadUrl(UserSession.buildH5Url(url, orderId, version));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 2 is handled here. The page gets "1" when the first permission is
        // granted, and "0" for a denial or an empty result.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            jsBridge.noticePermission2("1");
        } else {
            jsBridge.noticePermission2("0");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Locally served pages need the web service. If it has stopped, it is restarted and the
        // page is reloaded, but only when the views were already bound.
        if (!WebService.getInstance().isAlive()) {
            WebService.getInstance().StartWebServiceForSDCard();
            if (webView != null) {
                loadPage();
            }
        }
        if (webView != null) {
            webView.onResume();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard stops onStart, which can run many times, from registering twice.
        // onStop unregisters, so events arrive only while the fragment is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * PageCache progress may arrive off the main thread, so the update is posted there. It shows
     * and advances the progress bar.
     */
    @Override
    public void onProgress(int progress) {
        YddApp.postOnMainThread(() -> {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        });
    }

    /**
     * Finishing hides the progress bar and the overlay. A failure also shows a toast and the retry
     * view.
     */
    @Override
    public void onDone(boolean success) {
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
     * After a successful download the version is stored under spDirKey. loadPage then finds
     * matching versions and existing files, and loads the local URL.
     */
    @Override
    public void onSuccess(boolean success) {
        YddApp.postOnMainThread(() -> {
            if (success) {
                SpUtils.put(BaseApplication.getAppContext(), spDirKey, version);
                loadingLayout.stopLoading();
                loadPage();
            } else {
                loadingLayout.failedLoading(R.drawable.ic_empty_data, null, "发生异常", "");
            }
        });
    }

    /**
     * The retry button reloads only when a network is available. Otherwise it shows a toast.
     */
    private void showLoadFailed() {
        loadingLayout.failedLoadingWithButton(R.drawable.ic_empty_data,
                () -> {
                    if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                        loadingLayout.startLoading();
                        loadPage();
                    } else {
                        ToastUtils.showShort((CharSequence) "暂无网络可用，请检查网络");
                    }
                },
                R.drawable.btn_outline_grey, "加载失败", "重新加载"
        );
    }

    /**
     * Set by init when the fragment is shown and by markShown. Nothing in this class reads it.
     */
    public boolean shown2 = false;

    public void markShown() {
        shown2 = true;
    }

    /**
     * 上传视频到阿里云服务器
     */
    private void uploadFile(String path) {
        // The progress callback computes, for example, 512 of 2048 bytes as 512*100/2048 = 25,
        // shown as "25%". The multiplication is done in long. Both callbacks return early when the
        // fragment is no longer attached to an activity.
        showLoadingDialog("上传中...");
        OssUploader.uploadFile(OssUploader.personalVideosPath,
                path,
                true,
                (request, currentSize, totalSize) -> {
                    //当前上传进度回调
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(() -> {
                        String progress = (int) (currentSize * 100L / totalSize) + "%";
                        setLoadingText("上传中(" + progress + ")");
                    });
                },
                (fileUrl) -> {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(() -> {
                        dismissDialog();
                        //返回上传成功的文件地址
                        if (!TextUtils.isEmpty(fileUrl)) {
                            // A non-empty uploaded URL goes to the page's picturePath function,
                            // the same entry point the image flows use.
                            webView.loadUrl("javascript:picturePath('" + fileUrl + "')");
                        }
                    });

                }
        );
    }

    /**
     * 获取视频
     */
    @Subscribe
    public void onEvent(GetVideoEventBus event) {
        // Opens a video picker whose result is handled under REQUEST_PICK_VIDEO in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");                    //选择视频
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_PICK_VIDEO);
    }
}
