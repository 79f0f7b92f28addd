/*
 * Shows a locally cached web page inside the base web fragment and links a WeChat account when
 * that page asks for it. loadContent needs the family page entry of the dictionary. It compares
 * the package folder name stored in preferences with the one derived from the download URL. When
 * they differ, or the folder is missing or empty, it downloads again through PageCache; otherwise
 * it loads the entry's local path from the logic server. A BindWxEventBus event starts WeChat
 * OAuth, posts the openid and access token to the server, and reports the outcome to the page as
 * bindWx(1) or bindWx(0). EventBus registration runs from init to onDestroy.
 */
package com.draravia.fruit.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draravia.commlib.BaseApplication;
import com.draravia.cute.registerlogin.LoginTypeActivity;
import com.draravia.fruit.eventbus.BindWxEventBus;
import com.draravia.fruit.utils.webserver.WebServiceConfig;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.bean.mine.WxBindBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.util.SpUtils;
import app.account.PageCache;
import app.account.DictHelper;
import app.config2.AppApi;
import app.net2.RetrofitClient;
import app.floating.UserSession;
import app.log.LongLogger;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * description：家族（本地web）
 */
public class FamilyPageFragment extends BaseWebFragment {

    public static FamilyPageFragment newInstance(Bundle bundle) {
        FamilyPageFragment fragment = new FamilyPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The fragment is added as a listener for this URL before the download starts, so it is
     * registered when the download begins; both calls use the same cache instance keyed
     * "sp_family_page_dir".
     */
    private void downloadPage(String url) {
        PageCache.getInstance("sp_family_page_dir").addListener(url, this);
        PageCache.getInstance("sp_family_page_dir").downloadPage(url);
    }

    @Override
    public void loadContent() {
        // Folder name of the last downloaded package, stored under the same key the PageCache
        // instance uses; the default is "" when nothing has been stored.
        String familyPageDir = (String) SpUtils.get(BaseApplication.getAppContext(), "sp_family_page_dir", "");

        // Without the family page entry there is no download URL, so the dictionary is fetched
        // with this fragment passed in, and loading stops here.
        if (YddApp.getDictInfo() == null || YddApp.getDictInfo().getRes() == null ||
                YddApp.getDictInfo().getRes().getFamilyPage() == null) {
            DictHelper.fetchDict(this, 1);
            return;
        }
        String downloadUrl = YddApp.getDictInfo().getRes().getFamilyPage().getDownUrl();
        // An empty download URL opens the login type screen instead of loading anything.
        if (TextUtils.isEmpty(downloadUrl)){
            openActivity(LoginTypeActivity.class);
            return;
        }
        // The stored folder name must equal the file name PageCache derives from the current
        // download URL; a mismatch means the cached package is not the current one, so it is
        // fetched again.
        if (!PageCache.getInstance("sp_family_page_dir").extractFileName(downloadUrl).equals(familyPageDir)) {
            downloadPage(downloadUrl);
            return;
        }
        File family = new File(PageCache.getInstance("sp_family_page_dir").getBaseUrl());
        if (!family.exists()) {
            downloadPage(downloadUrl);
            return;
        }
        File[] files = family.listFiles();

        // listFiles returns null when the path is not a readable directory, which falls through to
        // a new download; otherwise any entry, or an index.html, counts as a usable package.
        if (files != null && (files.length > 0 || new File(family, "index.html").exists())) {
            if (webView != null) {
                // The page URL is the logic server address followed by the dictionary's local
                // path, with UserSession's common parameters added.
                String fullUrl = UserSession.addCommonParams(WebServiceConfig.game.getLogicServer() + YddApp.getDictInfo().getRes().getFamilyPage().getLocalPath());
                LongLogger.logLong("getInstance", "FamilyPage" + fullUrl);
                webView.loadUrl(fullUrl);
            } else {
                openActivity(LoginTypeActivity.class);
            }
        } else {
            downloadPage(downloadUrl);
        }
    }

    @Override
    public void init() {
        // The guard avoids the exception EventBus raises when the same subscriber registers a
        // second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BindWxEventBus eventBus) {
        // OAuth needs an attached activity; while detached, the event is dropped.
        if (getActivity() == null) return;
        UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                // The openid and access_token values from the OAuth result are what the bind
                // request sends; either is null if the map lacks it.
                String wxOpenId = map.get("openid");
                String accessToken = map.get("access_token");
                FamilyPageFragment.this.bindWeChat(wxOpenId, accessToken);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                // Both an OAuth error and a cancel report 0 to the page, the same as a failed bind
                // on the server.
                webView.loadUrl("javascript:bindWx(0)");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                webView.loadUrl("javascript:bindWx(0)");
            }
        });
    }

    /**
     * Builds a JSON body with access_token and openid and posts it through the bindWx API. The
     * page receives bindWx(1) only when the response parses, has status "ok" and a non-null res.
     * Every other outcome, including an HTTP failure and a JSON build error, sends bindWx(0).
     */
    private void bindWeChat(String wxOpenId, String accessToken) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", accessToken);
            jsonObject.put("openid", wxOpenId);
            RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi.class).
                    bindWx(RetrofitClient.getInstance().buildJsonRequest(jsonObject.toString())), new RequestCallback() {
                @Override
                public void httpFail(String result, int code) {
                    webView.loadUrl("javascript:bindWx(0)");
                }

                @Override
                public void httpSuccess(String result, int code) {
                    WxBindBean wxBindBean = JsonUtils.parseString(result, WxBindBean.class);
                    if (wxBindBean != null && "ok".equals(wxBindBean.getStatus()) && wxBindBean.getRes() != null) {
                        webView.loadUrl("javascript:bindWx(1)");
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
        // For request code 2, the result goes to jsInterface.noticePermission2 as "1" when the
        // first permission was granted and "0" otherwise; an empty grantResults counts as denied.
        // Every other code is passed to the superclass.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    jsInterface.noticePermission2("1");
                } else {
                    jsInterface.noticePermission2("0");
                }
                break;
            //遇到其他Fragment的请求需要super，或者自行处理直接return
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
