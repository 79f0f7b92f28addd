/*
 * Hosts the snake web game and holds game messages until the page has finished loading.
 * GameEventBus data goes straight to yddSocketMsg only when the page is ready and the queue is
 * empty; otherwise it is queued. onGameLoadingStopped marks the page ready and drains the queue in
 * order. The queue and the ready flag are static, shared by every instance and by enqueueMessage:
 * init resets the flag and onDestroy clears both. loadContent follows the same route as the five
 * game but checks the package by a version number kept in preferences and adds the game mode to
 * the URL.
 */
package com.draravia.fruit.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.draravia.commlib.BaseApplication;
import com.draravia.cute.registerlogin.LoginTypeActivity;
import com.draravia.fruit.eventbus.GameEventBus;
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
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import org.greenrobot.eventbus.EventBus;

public class GameSnakeFragment extends BaseWebFragment {

    public static final String EXTRA_ORDER_ID = "extras_order_id";
    public String orderId;
    public static final String EXTRA_GAME_MODE = "game_mode";
    /**
     * Game mode from the arguments; it defaults to 1 when the key is absent but stays 0 without
     * any arguments.
     */
    public int gameMode;
    /**
     * Static, so messages queued before an instance exists, or between instances, are delivered by
     * the next one that finishes loading.
     */
    public static ConcurrentLinkedQueue<String> pendingMessages = new ConcurrentLinkedQueue<>();
    public static boolean isPageReady = false;


    public static GameSnakeFragment newInstance(Bundle bundle) {
        GameSnakeFragment fragment = new GameSnakeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Lets code outside any instance queue a message; the queue is created again if onDestroy has
     * set it to null.
     */
    public static void enqueueMessage(String message) {
        if (pendingMessages == null) {
            synchronized (GameSnakeFragment.class) {
                if (pendingMessages == null) {
                    pendingMessages = new ConcurrentLinkedQueue<>();
                }
            }
        }
        pendingMessages.add(message);
    }

    private void downloadPage(String url) {
        PageCache.getInstance("sp_snake_game_dir").addListener(url, this);
        PageCache.getInstance("sp_snake_game_dir").downloadPage(url);
    }

    @Override
    public void onGameLoadingStopped() {
        // The flag is set before draining. An event arriving during the drain finds the queue
        // non-empty and joins its tail, and it is still sent because the loop runs until poll
        // returns null.
        isPageReady = true;
        // The queue is null only after onDestroy, when there is nothing to deliver.
        if (pendingMessages == null) {
            return;
        }
        String pendingMgs;
        // Draining stops at the first null. Empty strings are skipped without ending the drain.
        do {
            pendingMgs = pendingMessages.poll();
            if (!TextUtils.isEmpty(pendingMgs)) {
                webView.loadUrl("javascript:yddSocketMsg(" + toScriptArgument(pendingMgs) + ");");
            }
        } while (pendingMgs != null);
    }


    @Override
    public void loadContent() {
        // Once the page is ready, later calls leave it as it is rather than reloading it.
        if (isPageReady) {
            return;
        }
        String src = "";
        if (YddApp.getDictInfo() != null && YddApp.getDictInfo().getRes() != null
                && YddApp.getDictInfo().getRes().getSnakePage() != null) {
            src = YddApp.getDictInfo().getRes().getSnakePage().getPath();
        }
        // Unlike the five game, the snake page's own path serves both as the callback key and as
        // the URL.
        if (!EmptyChecker.isEmpty(src)) {
            if (HttpUtils.getCallback(src) != null) {
                String url = UserSession.buildH5Url(YddApp.getDictInfo().getRes().getSnakePage().getPath(), orderId, -1);
                LongLogger.logLong("getInstance", url);
                webView.loadUrl(url);
                return;
            }
        }

        if (YddApp.getDictInfo() == null || YddApp.getDictInfo().getRes() == null ||
                YddApp.getDictInfo().getRes().getSnakePage() == null) {
            DictHelper.fetchDict(this, 1);
            return;
        }

        String downloadUrl = YddApp.getDictInfo().getRes().getSnakePage().getDownUrl();
        if (TextUtils.isEmpty(downloadUrl)) {
            openActivity(LoginTypeActivity.class);
            return;
        }

// 1 直接取 SP 中保存的版本号（默认值给个不存在的版本，如 -1）
        int localVersion = (int) SpUtils.get(BaseApplication.getAppContext(), "sp_snake_game_dir", -1);

        // 2 和字典表返回的版本号进行比较
        if (localVersion != YddApp.getDictInfo().getRes().getSnakePage().getVersion()) {
            // 版本不一致 → 需要下载最新包
            downloadPage(downloadUrl);
            return;
        }
        // The version matched, but the package folder must still exist and hold files.
        File gameDir = new File(PageCache.getInstance("sp_snake_game_dir").getCommonDirUrl());
        if (!gameDir.exists()) {
            downloadPage(downloadUrl);
            return;
        }
        File[] files = gameDir.listFiles();

        if (files != null && (files.length > 0 || new File(gameDir, "index.html").exists())) {
            if (webView != null) {
                String snakeGameUrl = WebServiceConfig.snake_game.getSnakeGameUrl();
                // The game mode is appended to the built URL as a mode parameter.
                String url = UserSession.buildH5Url(snakeGameUrl, orderId, -1) + "&mode=" + gameMode;
                LongLogger.logLong("0getInstance", url);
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
        // The flag is static, so it is cleared here because the new page has not loaded yet.
        isPageReady = false;
        Bundle bundle = getArguments();
        // A queue set to null by an earlier instance's onDestroy is created again before any event
        // arrives.
        if (pendingMessages == null) {
            pendingMessages = new ConcurrentLinkedQueue<>();
        }
        if (bundle != null) {
            orderId = bundle.getString(EXTRA_ORDER_ID, "");
            gameMode = bundle.getInt(EXTRA_GAME_MODE, 1);
        }
        super.init();
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        isPageReady = false;
        // Setting the queue to null drops any messages still waiting in it.
        pendingMessages = null;
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(GameEventBus ev) {
        LongLogger.logLong("GameSnakeFragment", ev.getData());
        if (isPageReady) {
            // A local copy keeps the null check and the peek on the same queue even if the static
            // field changes in between.
            ConcurrentLinkedQueue<String> queue = pendingMessages;
            if (queue == null || queue.peek() == null) {
                webView.loadUrl("javascript:yddSocketMsg(" + toScriptArgument(ev.getData()) + ");");
                return;
            }
        }
        // 页面正在加载中或队列非空，保持入队列
        if (pendingMessages == null) {
            pendingMessages = new ConcurrentLinkedQueue<>();
        }
        pendingMessages.add(ev.getData());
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


}
