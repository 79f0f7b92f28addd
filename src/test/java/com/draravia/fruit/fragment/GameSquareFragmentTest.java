package com.draravia.fruit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Pages.bridge;
import static server.Pages.fetch;
import static server.Pages.loaded;
import static server.Pages.signedInSquare;
import static server.Pages.squarePage;
import static server.Pages.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.draravia.fruit.activity.AnswerGameActivity;
import com.draravia.fruit.activity.GameWebViewAct;
import com.draravia.fruit.activity.LandlordGameActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.webbridge.JsBridge;
import server.Pages;
import server.Peer;
import server.StandInServerTest;

/**
 * The game square tab, signed in as the stand-in server's user 10001: its pages come as bundles
 * from the server (the dictionary's tabBar) and are served by the app's local web server; a page
 * starts a landlord game whose page talks over TRTC in its fleet's room (10002 plays the other
 * player there), and the answer game, which talks in the room it is given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class GameSquareFragmentTest extends StandInServerTest {

    @After
    public void stop() {
        Pages.stopApp();
    }

    @Test
    public void squareTabServesItsBundleLocallyAndItsLandlordGameTalksInTheFleetRoom() throws Exception {
        JsonElement fetched = server.store.section("bundleFetches").get("square");
        MainActivity main = signedInSquare();

        CommonLocalWebviewFragment recommend = squarePage(main, 0);
        String url = loaded(recommend.webView);
        assertTrue(url, url.startsWith("http://localhost:9088/square/recommend/?token=token-10001&uid=10001"));
        assertTrue(fetch(url).contains("游戏广场·推荐"));
        // the next tab's page came in the same bundle: not fetched again
        assertTrue(loaded(squarePage(main, 1).webView).startsWith("http://localhost:9088/square/match/"));
        assertEquals((fetched == null ? 0 : fetched.getAsInt()) + 1, server.store.section("bundleFetches").get("square").getAsInt());

        Peer peer = new Peer(server, "10002");
        peer.enter(8801);
        try {
            bridge(recommend.webView).startDdz("{\"fleetId\":\"8801\"}");
            ActivityController<LandlordGameActivity> controller = game(main, LandlordGameActivity.class);
            LandlordGameActivity game = controller.get();
            String gameUrl = loaded(game.webView);
            assertTrue(gameUrl, gameUrl.startsWith("http://localhost:9088/game/ddz/?hidden_nav=1&fleetId=8801&token=token-10001"));
            assertTrue(fetch(gameUrl).contains("斗地主"));

            // the game page turns the voice on (entering the fleet's room), off, and leaves
            JsBridge gamePage = bridge(game.webView);
            gamePage.switchVoice(1);
            waitFor(() -> peer.others.contains("10001"));
            assertTrue(peer.others.contains("10001"));
            gamePage.switchOtherVoice(0);
            assertTrue(game.getRemoteMuted());
            gamePage.switchVoice(0);
            assertFalse(game.getAudioStarted());
            gamePage.closeGamePage();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(game.isFinishing());
            controller.pause().stop().destroy();
            waitFor(() -> !peer.others.contains("10001"));
            assertFalse(peer.others.contains("10001"));

            // the square's tribe game opens on its own bundle
            bridge(recommend.webView).startTribe("{\"fleetId\":\"8802\"}");
            assertTrue(fetch(loaded(game(main, LandlordGameActivity.class).get().webView)).contains("部落"));
        } finally {
            peer.leave();
        }
    }

    /** The game screen that the square started, once its page is loaded. */
    private static <T extends GameWebViewAct> ActivityController<T> game(MainActivity main, Class<T> type) throws InterruptedException {
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, started).setup();
        waitFor(() -> loaded(controller.get().webView) != null);
        return controller;
    }

    @Test
    public void aBundleThatFailsToDownloadShowsTheFailureAndLoadsOnRetry() throws Exception {
        JsonObject first = server.store.section("dicts").getAsJsonObject("global_config")
                .getAsJsonArray("tabBar").get(0).getAsJsonObject();
        String shipped = first.get("downUrl").getAsString();
        first.addProperty("downUrl", "http://localhost:8080/bundles/square-2.zip");
        try {
            MainActivity main = signedInSquare();
            GameSquareFragment square = (GameSquareFragment) main.currentFragment;
            CommonLocalWebviewFragment recommend = (CommonLocalWebviewFragment) square.pagerAdapter.getItem(0);
            waitFor(() -> recommend.loadingLayout != null && Pages.withText(recommend.loadingLayout, "重新加载") != null
                    && Pages.withText(recommend.loadingLayout, "重新加载").isShown());
            View retry = Pages.withText(recommend.loadingLayout, "重新加载");
            assertTrue(retry.isShown());

            // the server has the bundle now; the retry fetches it
            server.store.section("bundles").add("square-2", server.store.section("bundles").get("square"));
            retry.performClick();
            waitFor(() -> loaded(recommend.webView) != null);
            assertTrue(String.valueOf(loaded(recommend.webView)).startsWith("http://localhost:9088/square/recommend/"));
        } finally {
            first.addProperty("downUrl", shipped);
        }
    }

    @Test
    public void theAnswerGameTalksInItsRoom() throws Exception {
        Peer peer = new Peer(server, "10002");
        peer.enter(8802);
        try {
            MainActivity main = signedInSquare();
            // the answer-star game opens on its own bundle, in the page's room
            bridge(squarePage(main, 0).webView).startAnswerStar("1", "8802");
            ActivityController<AnswerGameActivity> controller = game(main, AnswerGameActivity.class);
            assertTrue(loaded(controller.get().webView).contains("fleetId=8802"));
            assertTrue(fetch(loaded(controller.get().webView)).contains("答题之星"));
            bridge(controller.get().webView).switchVoice(1);
            waitFor(() -> peer.others.contains("10001"));
            assertTrue(peer.others.contains("10001"));
            controller.pause().stop().destroy();
        } finally {
            peer.leave();
        }
    }
}
