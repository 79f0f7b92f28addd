/*
 * Hosts a share page that is downloaded and cached on the device, and talks to it through
 * JavaScript. loadContent either loads the cached page or starts a download, and opens the
 * login-type screen when no page URL or web view is available. A BindWxEventBus event starts
 * WeChat authorisation and then the bind request, and the page receives bindWx(1) or bindWx(0).
 * Results for permission request 2 go back to the page through jsInterface. The EventBus
 * registration made in init is removed in onDestroy.
 */
package com.draravia.fruit.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draravia.commlib.BaseApplication;
import com.draravia.cute.registerlogin.LoginTypeActivity;
import com.draravia.fruit.activity.SharePageActivity;
import com.draravia.fruit.eventbus.BindWxEventBus;
import com.draravia.fruit.utils.webserver.WebServiceConfig;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.bean.mine.WxBindBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.util.SpUtils;
import app.account.PageCache;
import app.config2.AppApi;
import app.net2.RetrofitClient;
import app.floating.UserSession;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.json.JsonUtils;
import app.log.LongLogger;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SharePageFragment extends BaseWebFragment {

    /**
     * Read from the arguments and appended by buildH5UrlToUser when the cached page URL is built.
     */
    private String pagePath;

    @Override
    public void init() {
        // EventBus throws if the same subscriber is registered twice, so a repeated init must
        // check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            pagePath = getArguments().getString(SharePageActivity.EXTRA_IS_ORDER_PERSON);
        }
        // pagePath is set before the base class initialisation runs.
        super.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BindWxEventBus event) {
        // A detached fragment has no activity for UMShareAPI to use, so the event is ignored.
        if (getActivity() == null) {
            return;
        }
        // Starts WeChat authorisation. Only a completed authorisation goes on to the bind request;
        // errors and cancels report bindWx(0) to the page.
        UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Both values are passed on as they are, even when a key is missing and the value
                // is null.
                String openid = data.get("openid");
                String access_token = data.get("access_token");

                requestWxBind(openid, access_token);

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                webView.loadUrl("javascript:bindWx(0)");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                webView.loadUrl("javascript:bindWx(0)");
            }
        });
    }

    /**
     * The page receives bindWx(1) only when the reply parses, its status is "ok" and res is
     * non-null; failed requests, other replies and JSON errors all give bindWx(0).
     */
    private void requestWxBind(String openid, String access_token) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("access_token", access_token);
            jsonParam.put("openid", openid);
            RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi.class).bindWx(RetrofitClient.getInstance().buildJsonRequest(jsonParam.toString())), new RequestCallback() {
                @Override
                public void httpFail(String msg, int code) {
                    webView.loadUrl("javascript:bindWx(0)");
                }

                @Override
                public void httpSuccess(String json, int requestCode) {
                    WxBindBean wxBindBean = JsonUtils.parseString(json, WxBindBean.class);
                    if (wxBindBean != null && "ok".equals(wxBindBean.getStatus())) {
                        if (wxBindBean.getRes() != null) {
                            webView.loadUrl("javascript:bindWx(1)");
                        } else {
                            webView.loadUrl("javascript:bindWx(0)");
                        }
                    } else {
                        webView.loadUrl("javascript:bindWx(0)");
                    }
                }
            });
        } catch (JSONException e) {
            webView.loadUrl("javascript:bindWx(0)");
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 2 is handled here, and every other code is passed to the base class.
        if (requestCode == 2) {
            // An empty result means the request was interrupted; treat it as denied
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
    public void loadContent() {
        // Holds the file name of the page last stored in the cache, or "" if none has been stored.
        String sharePage = (String) SpUtils.get(BaseApplication.getAppContext(), "sp_share_page_dir", "");
        String httpUrl = YddApp.getDictInfo().getRes().getSharePage().getDownUrl();
        // Without a download URL nothing can be shown, so the login-type screen opens.
        if (TextUtils.isEmpty(httpUrl)) {
            openActivity(LoginTypeActivity.class);
            return;
        }

        // When the file name in the current URL differs from the stored one, the cached copy is
        // out of date.
        String fileName = PageCache.getInstance("sp_share_page_dir").extractFileName(httpUrl);

        // Download again when the cached page is outdated or missing
        if (!fileName.equals(sharePage)) {
            downloadPage(httpUrl);
        } else {
            File file = new File(PageCache.getInstance("sp_share_page_dir").getBaseUrl());
            if (!file.exists()) {
                downloadPage(httpUrl);
            } else {
                File[] files = file.listFiles();
                // listFiles returns null when the path is not a readable directory, so an
                // unreadable or empty folder also triggers a new download.
                if (files == null || (files.length <= 0 && !new File(file, "index.html").exists())) {
                    downloadPage(httpUrl);
                } else {
                    if (webView != null) {
                        // The URL is the logic server address plus the page's local path, with
                        // pagePath added.
                        String h5Url = UserSession.buildH5UrlToUser(WebServiceConfig.game.getLogicServer() +  YddApp.getDictInfo().getRes().getSharePage().getLocalPath(), pagePath);
                        LongLogger.logLong("getInstance", h5Url);
                        webView.loadUrl(h5Url);
                    } else {
                        // With no web view to load into, the login-type screen opens.
                        openActivity(LoginTypeActivity.class);
                    }
                }
            }
        }
    }

    /**
     * This fragment is registered as the listener for the URL before the download starts, so the
     * listener is in place when the download reports back.
     */
    private void downloadPage(String httpUrl) {
        PageCache.getInstance("sp_share_page_dir").addListener(httpUrl, this);
        PageCache.getInstance("sp_share_page_dir").downloadPage(httpUrl);
    }

    /**
     * Arguments must carry the page path key read in init.
     */
    public static SharePageFragment newInstance(Bundle bundle) {
        SharePageFragment fragment = new SharePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
