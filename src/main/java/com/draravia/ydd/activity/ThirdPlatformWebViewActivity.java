/*
 * Hosts a remote H5 page in a WebView and acts as the native side of its JavaScript bridge. init
 * reads the URL, title, order number, version and cache flag from the intent extras, loads the
 * address built by UserSession.buildH5Url, and exposes one JsBridge to the page. Native results go
 * back to the page by loading javascript: URLs that call page functions such as picturePath,
 * livingBody, RecordFile, payComplete and voicePermission. Requests arrive as EventBus events,
 * registered in onStart and unregistered in onStop, and as activity results for picked images and
 * videos; those files are uploaded before their URL reaches the page.
 */
package com.draravia.ydd.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.draravia.commlib.permission.PermissionType;
import com.draravia.commlib.webview.MyWebChromeClient;
import com.draravia.commlib.webview.MyWebViewClient;
import com.draravia.commlib.webview.MyWebViewDownLoadListener;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.fruit.activity.FruitStoreDetailActivity;
import com.draravia.fruit.bean.GlobalFloatingBean;
import com.draravia.fruit.bean.GoodsTaoBaoShareBean;
import com.draravia.fruit.bean.PromotionUrlBean;
import com.draravia.fruit.eventbus.ChatRecordingEventBus;
import com.draravia.fruit.eventbus.FaceDetectionEventBus;
import com.draravia.fruit.eventbus.GetImageEventBus;
import com.draravia.fruit.eventbus.GetVideoEventBus;
import com.draravia.fruit.eventbus.GoodsEventBus;
import com.draravia.fruit.eventbus.common.CommonEvenBusEnum;
import com.draravia.fruit.eventbus.common.CommonObjectEvenBus;
import com.draravia.fruit.eventbus.voice.VoiceEvenBusEnum;
import com.draravia.fruit.eventbus.voice.VoiceObjectEvenBus;
import com.draravia.fruit.live.roomutil.misc.CommonAppCompatActivity;
import com.draravia.fruit.utils.ThirdPlatformUtils;
import com.draravia.fruit.widget.base.CommonWebView;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.evenbus.LoginEventBus;
import com.draravia.ydd.evenbus.RefreshWxStepEventBus;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;
import com.yuyh.library.imgsel.config.ISListConfig;

import app.json.JsonUtils;
import app.util.EmptyChecker;
import app.util.FileUtils;
import app.util.CommonUtils;
import app.log2.LogDispatcher;
import app.ui.dialog3.TaobaoAuthDialog;
import app.account.GiftAnimLoader;
import app.account.OssUploader;
import app.live.player.VoiceLiveRoom;
import app.keyboard.StatusBarKeyboardResizer;
import app.config2.AppConfig;
import app.config2.AppApi;
import app.net2.RetrofitClient;
import app.net.RequestHelper;
import app.net.RequestCallback;
import app.ui.stack.ActivityStackManager;
import app.floating.TimerFloatingWindow;
import app.floating.PageNavigator;
import app.floating.UserSession;
import app.floating.TaobaoOpener;
import app.webbridge.JsBridge;
import app.log.LongLogger;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * function:第三方移动端h5
 */
@Route(path = "/h5/remote")
public class ThirdPlatformWebViewActivity extends CommonAppCompatActivity {

    /**
     * h5地址
     */
    public static final String URL_KEY = "extras.url";
    /**
     * h5的订单号
     */
    public static final String ORDER_NUMBER_KEY = "orderNumber";
    public static final String GO_SCHEMA_KEY = "go_schema";
    /**
     * 顶部标题
     */
    public static final String TITLE_KEY = "extras.title";
    //是否开启cache
    public static final String CACHE_KEY = "extras.cache";
    /**
     * Read as an int in init with a default of 1. It is passed, together with the order number,
     * into every page address this activity builds.
     */
    public static final String VERSION_KEY = "extras.version";

    /**
     * Request codes for the image selector and the system video chooser, matched in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_IMAGE = 36866;
    public static final int REQUEST_CODE_VIDEO = 36867;
    public static final String TAG = ThirdPlatformWebViewActivity.class.getSimpleName();

    public CommonWebView webView;
    public LoadingLayout loadingLayout;

    public ConstraintLayout titleBarLayout;
    public ImageView finishButton;
    public String orderNumber;
    public String url;
    public int version;

    /**
     * Set only through getHelper, which creates it on first use from onResume or a voice event.
     */
    public VoiceLiveRoom helper = null;
    /**
     * Shown or hidden by the dialog-bar event in onEvent(CommonObjectEvenBus).
     */
    public TimerFloatingWindow floatingHelper;
    public LottieAnimationView loadingAnimation;
    public JsBridge jsInterface;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }


    @Override
    public void init() {
        // Assumes the launching intent carries an extras bundle, since each read here calls
        // getExtras() directly.
        String title = getIntent().getExtras().getString(TITLE_KEY, "");
        version = getIntent().getExtras().getInt(VERSION_KEY, 1);
        orderNumber = getIntent().getExtras().getString(ORDER_NUMBER_KEY, "");
        url = getIntent().getExtras().getString(URL_KEY, "");
        Map<String, String> params = UserSession.parseQueryParams(url);

        // The title bar is hidden when the URL query has hidden_nav=1 or no title was passed.
        // Otherwise it is set up with the given title.
        if ("1".equals(params.get("hidden_nav")) || EmptyChecker.isEmpty(title)) {
            hideTitleBarView();
        } else {
            initTitleBar(title, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the page follows the app's debug flag. The SDK check guards an
            // API that needs KitKat or later.
            WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug);
        }
        webView = (CommonWebView) findView(R.id.webview);
        loadingLayout = (LoadingLayout) findView(R.id.loading_frame);
        finishButton = (ImageView) findView(R.id.webview_finish_im);
        titleBarLayout = (ConstraintLayout) findView(R.id.webview_bar_layout);
        loadingAnimation = findViewById(R.id.lottieAnimationView);
        boolean isCache = getIntent().getExtras().getBoolean(CACHE_KEY, false);
        WebSettings webSettings = webView.getSettings();
        // Only a true cache extra changes the cache mode. Otherwise the WebView keeps whatever
        // mode its settings already hold.
        if (isCache) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        webView.setWebViewClient(new MyWebViewClient(this, loadingLayout));
        // The in-page bar layout is hidden whatever the title decision above was.
        titleBarLayout.setVisibility(View.GONE);
        webView.setWebChromeClient(new MyWebChromeClient(this));
        timber.log.Timber.d(UserSession.buildH5Url(url, orderNumber, version) + "=====" + orderNumber);
        webView.loadUrl(UserSession.buildH5Url(url, orderNumber, version));
        jsInterface = new JsBridge(this, webView);
        // The same bridge instance is exposed under two names, so page scripts can call it as
        // androidJs or as yddJs and share its state.
        webView.addJavascriptInterface(jsInterface, "androidJs");
        webView.addJavascriptInterface(jsInterface, "yddJs"); //定义js中的对象
        floatingHelper = new TimerFloatingWindow(this);
    }


    @Override
    public void setListeners() {
        // The close button always ends the activity, unlike the back key, which first walks the
        // page history.
        finishButton.setOnClickListener((v) -> finish());
    }

    @Override
    public void onPermissionsDenied() {

    }

    @Override
    public void onPermissionsGranted() {
        new AlertDialog.Builder(this, R.style.MlvbRtmpRoomDialogTheme)
                .setMessage(getString(R.string.mlvb_permission_hint))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded before the result-code check so the share SDK also sees cancelled results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Only successful results go on to the page or to an upload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }


        // For this request code, the returned data URI string is passed to the page's picturePath
        // unchanged, with no upload.
        if (36865 == requestCode && null != data) {
            webView.loadUrl("javascript:picturePath('" + data.getDataString() + "');");
        }
        //图片
        if (REQUEST_CODE_IMAGE == requestCode && null != data) {
            // The selector returns paths under the result key, and only the first one is uploaded.
            List<String> list = data.getStringArrayListExtra("result");
            LongLogger.logLong("onActivityResult", "path = " + list.get(0));
            //获取到图片路径
            String path = list.get(0);
            uploadImage(path);
        }
        //视频
        else if (REQUEST_CODE_VIDEO == requestCode && null != data) {

            // The picked content URI is resolved to a file path and size-checked. Files over the
            // limit are not uploaded, and the toast gives the limit as 30M.
            String path = FileUtil.getPathFromUri(data.getData());
            if (FileUtils.isFileUnderLimit(path)) {
                uploadVideo(path);
            } else {
                ToastUtil.toastLongMessage("文件太大，最大支持不超过30M的视频文件");
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard resizer is attached after the base onCreate.
        StatusBarKeyboardResizer.attach(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before init assigned the view. Child views
        // are removed before the WebView is destroyed.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Sticky, so a result posted before this activity registered is still delivered on
     * registration. The event is serialised to JSON and passed to livingBody inside single quotes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(FaceDetectionEventBus acb) {
        String url = JsonUtils.toJson(acb);
        LogDispatcher.info("FaceDetectionEventBus", url);

        webView.loadUrl("javascript:livingBody(" + "'" + url + "'" + ")");
        if (null != acb) {
            // Removing the sticky event stops it from being delivered again after the next onStop
            // and onStart re-register this activity.
            org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(acb);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GoodsEventBus acb) {
        // Routes by platform type. Type 2 requests a goods share, types 1 and 3 request a
        // promotion URL, type 4 opens the store detail page with the goods id, and any other value
        // shows an error toast.
        int type = acb.getPlatformType();
        String goodId = acb.getGoodId();
        if (type == 2) {
            openGoodsShare(goodId, type);
        } else if (type == 1 || type == 3) {
            requestPromotionUrl(goodId, type);
        } else if (type == 4) {
            Bundle bundle = new Bundle();
            bundle.putString("extras.goodsId", goodId);
            jumpActivity(FruitStoreDetailActivity.class, bundle);
        } else {
            toastShort("未知错误");
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through web history first. Only when there is no history does
        // the activity handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe
    public void onLoginSuccess(LoginEventBus acb) {
        if (webView != null) {
            // Login success and the step-refresh event both reload the address built exactly as in
            // init, from the same url, order number and version.
            webView.loadUrl(UserSession.buildH5Url(url, orderNumber, version));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page is told it is hidden before the WebView pauses. onResume does the reverse: it
        // resumes the WebView first, then calls onShowPage.
        webView.loadUrl("javascript:onHidePage()");
        webView.onPause();
    }

    @Subscribe
    public void onRefreshStep(RefreshWxStepEventBus swb) {
        if (webView != null) {
            webView.loadUrl(UserSession.buildH5Url(url, orderNumber, version));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request code 2, the page learns the outcome through noticePermission2: "1" when a
        // first result exists and is granted, otherwise "0". All other codes go to the base class.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                jsInterface.noticePermission2("1");

            } else {
                jsInterface.noticePermission2("0");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The players are resumed through getHelper, so the first resume also creates the voice
        // room helper.
        webView.onResume();
        webView.loadUrl("javascript:onShowPage()");
        getHelper().resumePlayers();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice, because onStart can run many times in one lifetime.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this) == false) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this, non-sticky events posted while the activity is stopped are not received.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

    }

    private void uploadImage(String path) {
        showLoadingDialog("上传中...");

        // Progress is shown as a whole percentage. The multiply is done in long before dividing:
        // for 5,000,000 of 20,000,000 bytes it gives 500,000,000 / 20,000,000 = 25, shown as
        // 上传中(25%). Both callbacks switch to the UI thread because they touch the dialog and the
        // WebView.
        OssUploader.uploadFile(OssUploader.personalPicturesPath, path, true, (request, currentSize, totalSize) ->
                runOnUiThread(() ->
                        setLoadingText("上传中(" + (int) (currentSize * 100L / totalSize) + "%)")),
                (url) -> runOnUiThread(() -> {
                    dismissDialog();
                    if (!TextUtils.isEmpty(url)) {
                        webView.loadUrl("javascript:picturePath(" + "'" + url + "'" + ")");
                    }
                }));
    }

    private void uploadVideo(String path) {
        showLoadingDialog("上传中...");

        // Same flow as uploadImage, but into the video folder. The page receives the video URL
        // through the same picturePath function. An empty URL only closes the dialog.
        OssUploader.uploadFile(OssUploader.personalVideosPath, path, true, (request, currentSize, totalSize) ->
                runOnUiThread(() ->
                        setLoadingText("上传中(" + (int) (currentSize * 100L / totalSize) + "%)")),
                (url) -> runOnUiThread(() -> {
                    dismissDialog();
                    if (!TextUtils.isEmpty(url)) {
                        webView.loadUrl("javascript:picturePath(" + "'" + url + "'" + ")");
                    }
                }));
    }

    @Subscribe
    public void onEvent(GetImageEventBus acb) {
        // Opens the image selector only when an activity of this class, compared by simple name,
        // is on top of the stack, so a background instance ignores the request.
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity != null) {
            String path = activity.getClass().getSimpleName();
            if (ThirdPlatformWebViewActivity.class.getSimpleName().equals(path)) {
                ISListConfig config = CommonUtils.buildSimpleImageSelectConfig(true, 1);
                LongLogger.logLong("jumpToImageSelect", "dddd");
                com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(this, config, REQUEST_CODE_IMAGE);
            }
        }
    }

    @Subscribe
    public void onEvent(GetVideoEventBus acb) {
        // Opens the system chooser for any openable video type. The result comes back under
        // REQUEST_CODE_VIDEO.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }


    /**
     * Posts the goods id and the session check key. The response is used only when it parses and
     * its status is "ok".
     */
    private void openGoodsShare(String goodId, int type) {
        showLoadingDialog("请求中...");
        JSONObject json = new JSONObject();
        try {
            json.put("goods_id", goodId);
            json.put("shareId", UserSession.getCheckKey());
            RequestHelper.enqueueCall(RetrofitClient.getInstance()
                            .createService(AppApi.class)
                            .shareTaobaoGoods(RetrofitClient.getInstance().buildJsonRequest(json.toString())),
                    new RequestCallback() {
                        @Override
                        public void httpFail(String message, int code) {
                            dismissDialog();
                            toastShort(message);
                        }

                        @Override
                        public void httpSuccess(String data, int code) {
                            dismissDialog();
                            GoodsTaoBaoShareBean bean = JsonUtils.parseString(data, GoodsTaoBaoShareBean.class);
                            // A result status of 1 opens the returned goods URL with the native
                            // open type. Status 2 shows an authorisation dialog on the top
                            // activity with the returned code URL. Any other status does nothing
                            // after closing the loading dialog.
                            if (bean != null && "ok".equals(bean.getStatus())) {
                                if (bean.getRes().getStatus() == 1) {
                                    new TaobaoOpener().openTaobaoUrl(ThirdPlatformWebViewActivity.this, bean.getRes().getGoods_url(), OpenType.Native);
                                } else if (bean.getRes().getStatus() == 2) {
                                    Activity activity = ActivityStackManager.getInstance().getTopActivity();
                                    if (activity != null) {
                                        new TaobaoAuthDialog(activity, bean.getRes().getGet_code_url()).show();
                                    }
                                }

                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the goods id and the check key to get a promotion URL. A response that fails to parse,
     * is not "ok" or has an empty URL shows the 领券失败 toast.
     */
    private void requestPromotionUrl(String goodId, int type) {
        showLoadingDialog("正在获取分享信息");
        JSONObject json = new JSONObject();
        try {
            json.put("goods_id", goodId);
            json.put("shareId", UserSession.getCheckKey());
            RequestHelper.enqueueCall(RetrofitClient.getInstance()
                            .createService(AppApi.class)
                            .getShortUrl(RetrofitClient.getInstance().buildJsonRequest(json.toString())),
                    new RequestCallback() {
                        @Override
                        public void httpFail(String message, int code) {
                            dismissDialog();
                            toastShort(message);
                        }

                        @Override
                        public void httpSuccess(String data, int code) {
                            dismissDialog();
                            PromotionUrlBean bean = JsonUtils.parseString(data, PromotionUrlBean.class);
                            if (bean != null && "ok".equals(bean.getStatus()) && !TextUtils.isEmpty(bean.getRes())) {
                                if (type == 1) {
                                    Bundle bundle = new Bundle();
                                    // Type 1 opens the URL in a new instance of this activity. The
                                    // empty title makes that instance hide its title bar in init.
                                    // Type 3 hands the URL to ThirdPlatformUtils.openJD instead.
                                    bundle.putString(ThirdPlatformWebViewActivity.URL_KEY, bean.getRes());
                                    bundle.putString(ThirdPlatformWebViewActivity.TITLE_KEY, "");
                                    jumpActivity(ThirdPlatformWebViewActivity.class, bundle);
                                } else if (type == 3) {
                                    ThirdPlatformUtils.openJD(ThirdPlatformWebViewActivity.this, bean.getRes(), 50);
                                }
                            } else {
                                toastShort("领券失败");
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRecordingEventBus bmb) {
        // Handles only recordings addressed to this class by simple name. The URL and duration go
        // to the page as two quoted string arguments: for a duration of 12 the call ends with
        // ,'12').
        if (ThirdPlatformWebViewActivity.class.getSimpleName().equals(bmb.getActName())) {
            int duration = bmb.getDuration();
            String url = bmb.getUrl();
            webView.loadUrl("javascript:RecordFile(" + "'" + url + "'" + "," + "'" + duration + "'" + ")");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonObjectEvenBus aoe) {


        // The floating window is changed only while an activity of this class is on top of the
        // stack.
        if (aoe.getEvenBusEnum() == CommonEvenBusEnum.Common_Webview_DialogBar) {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity != null) {
                String path = activity.getClass().getSimpleName();
                if (ThirdPlatformWebViewActivity.class.getSimpleName().equals(path)) {
                    try {
                        Map<String, Object> map = aoe.getMap();
                        // A missing or non-boolean switchB value throws, is caught below and
                        // leaves the window as it was. When it is true, an empty data string also
                        // returns without showing anything.
                        boolean switchB = (boolean) map.get("switchB");
                        if (switchB) {
                            String json = (String) map.get("data");
                            if (TextUtils.isEmpty(json)) {
                                return;
                            }
                            GlobalFloatingBean note = JsonUtils.parseString(json, GlobalFloatingBean.class);
                            floatingHelper.show(note);
                        } else {
                            floatingHelper.hide();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        } else if (aoe.getEvenBusEnum() == CommonEvenBusEnum.Common_Webview_Pay_Successful) {
            aoe.getMap();
            // Payment success is passed to the page even when this activity is not on top.
            webView.loadUrl("javascript:payComplete()");
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceObjectEvenBus aoe) {
        try {


            // Play-animation events with a non-empty URL start a download and play.
            // Permission-detection events ask the user. Every other voice event is handed to the
            // voice room helper with this class's full name.
            if (aoe.getEvenBusEnum() == VoiceEvenBusEnum.Voice_EvenBus_Play_Animation) {
                Map<String, Object> map = aoe.getMap();
                String url = (String) map.get("url");
                if (!TextUtils.isEmpty(url)) {
                    loadAnimation(url);
                }
            } else if (aoe.getEvenBusEnum() == VoiceEvenBusEnum.Voice_EvenBus_DetectionPermission) {
                // Each callback posts to the main thread before it touches the WebView. The page
                // gets voicePermission(true) or voicePermission(false) as a bare boolean.
                PageNavigator.requestPermission(ThirdPlatformWebViewActivity.this, PermissionType.PERMISSION_RECORDING, new PageNavigator.PermissionCallback() {
                    @Override
                    public void onNotOpenClick() {
                        YddApp.postOnMainThread(() -> {
                            webView.loadUrl("javascript:voicePermission(" + false + ")");
                        });
                    }

                    @Override
                    public void onObtainClick() {
                        YddApp.postOnMainThread(() -> {
                            webView.loadUrl("javascript:voicePermission(" + true + ")");
                        });
                    }

                    @Override
                    public void onOpenNowClick() {
                        YddApp.postOnMainThread(() -> {
                            // Requests audio recording and external storage at runtime and reports
                            // the combined grant or denial to the page.
                            com.yanzhenjie.permission.AndPermission.with(ThirdPlatformWebViewActivity.this)
                                    .runtime()
                                    .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .onGranted(items -> {
                                        webView.loadUrl("javascript:voicePermission(" + true + ")");
                                    })
                                    .onDenied(items -> {
                                        webView.loadUrl("javascript:voicePermission(" + false + ")");
                                    })
                                    .start();
                        });
                    }
                });
            } else {
                getHelper().onEvenBus(aoe, ThirdPlatformWebViewActivity.class.getName());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created lazily, so the voice room instance is not fetched until it is first needed.
     */
    private VoiceLiveRoom getHelper() {
        if (helper == null) {
            helper = VoiceLiveRoom.getInstance(this);

        }
        return helper;
    }


    /**
     * The animation is downloaded by name and played into the Lottie view only when the download
     * reports success. Progress and finish callbacks are ignored.
     */
    private void loadAnimation(String animationName) {
        GiftAnimLoader.getInstance().downloadAnim(animationName, new GiftAnimLoader.DownloadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(boolean success) {
                if (success) {
                    GiftAnimLoader.getInstance().playAnim(loadingAnimation, animationName);
                }
            }

            @Override
            public void onFinish(boolean currentItemFinish) {

            }
        });
    }

}
