/*
 * Hosts a web game page and relays game messages into it. loadContent first tries a shortcut: if
 * the dictionary's game record src has a callback in HttpUtils and a gobang page entry exists,
 * that page's path is loaded as an H5 URL. Otherwise it follows the cached package route: fetch
 * the dictionary if it is missing, compare the stored folder name with the download URL, and
 * download when it is stale or empty. Once the package is in place, it loads the five game URL
 * from WebServiceConfig. GameEventBus data reaches the page through yddSocketMsg, and a successful
 * recharge calls rechargeSuccess. The order id from the arguments goes into every built URL.
 */
package com.draravia.fruit.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.draravia.commlib.BaseApplication;
import com.draravia.cute.registerlogin.LoginTypeActivity;
import com.draravia.fruit.eventbus.GameEventBus;
import com.draravia.fruit.eventbus.RechargeEventBus;
import com.draravia.fruit.utils.webserver.WebServiceConfig;
import com.draravia.ydd.YddApp;

import app.util.EmptyChecker;
import app.util.SpUtils;
import app.account.PageCache;
import app.account.DictHelper;
import app.floating.UserSession;
import app.net2.HttpUtils;
import app.log.LongLogger;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import org.greenrobot.eventbus.EventBus;

/**
 * 五子棋
 */
public class GameFiveFragment extends BaseWebFragment {

    public static final String EXTRA_ORDER_ID = "extras_order_id";
    /**
     * Order id from the arguments; it stays null without arguments and is "" when the key is
     * absent.
     */
    public String orderId;

    public static GameFiveFragment newInstance(Bundle bundle) {
        GameFiveFragment fragment = new GameFiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void downloadPage(String url) {
        PageCache.getInstance("sp_five_game_dir").addListener(url, this);
        PageCache.getInstance("sp_five_game_dir").downloadPage(url);
    }

    @Override
    public void loadContent() {
        String src = "";
        // src stays empty unless the whole dictionary chain down to the game record is present.
        if (YddApp.getDictInfo() != null && YddApp.getDictInfo().getRes() != null
                && YddApp.getDictInfo().getRes().getGameRecFile() != null) {
            src = YddApp.getDictInfo().getRes().getGameRecFile().getSrc();
        }
        if (!EmptyChecker.isEmpty(src)) {
            // The shortcut needs both a callback registered for src in HttpUtils and a gobang page
            // entry; otherwise the cached package route below runs.
            if (HttpUtils.getCallback(src) != null && YddApp.getDictInfo().getRes().getGobangPage() != null) {
                String url = UserSession.buildH5Url(YddApp.getDictInfo().getRes()
                        .getGobangPage().getPath(), orderId, -1);
                webView.loadUrl(url);
                return;
            }
        }
        String gamePageDir = (String) SpUtils.get(BaseApplication.getAppContext(), "sp_five_game_dir", "");

        if (YddApp.getDictInfo() == null || YddApp.getDictInfo().getRes() == null || YddApp.getDictInfo().getRes().getGobangPage() == null) {
            DictHelper.fetchDict(this, 1);
            return;
        }
        String downloadUrl = YddApp.getDictInfo().getRes().getGobangPage().getDownUrl();
        if (TextUtils.isEmpty(downloadUrl)){
            openActivity(LoginTypeActivity.class);
            return;
        }
        // A stored folder name that differs from the one PageCache derives from the download URL
        // marks the package as stale.
        if (!PageCache.getInstance("sp_five_game_dir").extractFileName(downloadUrl).equals(gamePageDir)) {
            downloadPage(downloadUrl);
            return;
        }

        // This route checks the common directory from PageCache, not the base URL.
        File gameDir = new File(PageCache.getInstance("sp_five_game_dir").getCommonDirUrl());
            if (!gameDir.exists()) {
            downloadPage(downloadUrl);
            return;
        }
        File[] files = gameDir.listFiles();
        if (files != null && (files.length > 0 || new File(gameDir, "index.html").exists())) {
            if (webView != null) {
                String fiveGameUrl = WebServiceConfig.five_game.getFiveGameUrl();
                // An empty configured game URL shows the load failed state instead of loading.
                if (TextUtils.isEmpty(fiveGameUrl)) {
                    showLoadFailed();
                    return;
                }
                String url = UserSession.buildH5Url(fiveGameUrl, orderId, -1);
                webView.loadUrl(url);
            } else {
                openActivity(LoginTypeActivity.class);
            }
        } else {
            downloadPage(downloadUrl);
        }
    }

    @Override
    public void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The order id is read before super.init, so anything started there already sees it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = bundle.getString(EXTRA_ORDER_ID, "");
        }
        super.init();
    }

    @Override
    public void afterInit() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With no threadMode this runs on the posting thread, EventBus's default, unlike
     * rechargeSuccess, which runs on the main thread.
     */
    @Subscribe
    public void onEvent(GameEventBus ev) {
        LongLogger.logLong("GamePlayActivity", ev.getData());
        webView.loadUrl("javascript:yddSocketMsg(" +  toScriptArgument(ev.getData()) + ");");
    }

    private static String toScriptArgument(String data) {
        if (data == null) {
            return "null";
        }
        Object value;
        try {
            value = new JSONTokener(data).nextValue();
        } catch (JSONException e) {
            value = data;
        }
        String json = value instanceof JSONObject || value instanceof JSONArray || value instanceof Number
                || value instanceof Boolean || JSONObject.NULL.equals(value)
                ? String.valueOf(value) : JSONObject.quote(String.valueOf(value));
        return json.replace("%", "\\u0025");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rechargeSuccess(RechargeEventBus eventBus) {
        if (eventBus.isSuccess()) {
            webView.loadUrl("javascript:rechargeSuccess()");
        }
    }
}
