package com.draravia.fruit.activity;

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
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.databinding.DialogGameChatInvitationBinding;
import com.draravia.fruit.eventbus.GameAdEventBus;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.account.IMLoginHelper;
import app.ui.dialog3.GameChatInvitationDialog;
import app.webbridge.JsBridge;
import server.Pages;
import server.Peer;
import server.StandInServerTest;

/**
 * Gobang and snake, signed in as the stand-in server's user 10001 against 10002 (whom the test
 * plays): gobang for a game order, started from the game square's page, and snake and gobang after
 * 10002 accepted 10001's invitation. The game pages come as bundles from the server and are served by
 * the app's local web server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class FiveGameActivityTest extends StandInServerTest {

    private Peer peer;

    @After
    public void stop() {
        if (peer != null) {
            peer.leave();
        }
        Pages.stopApp();
    }

    /** 10001 on the game square, signed in to IM; 10002, whom the test plays, accepts 10001's invitation. */
    private MainActivity invitationAccepted(String messageId) throws Exception {
        MainActivity main = signedInSquare();
        new IMLoginHelper().startLogin("10001");
        waitFor(() -> "10001".equals(TIMManager.getInstance().getLoginUser()));
        peer = new Peer(server, "10002");
        assertEquals("ok", peer.post("game/callback", "{\"messageId\":\"" + messageId + "\",\"operation\":1}").get("status").getAsString());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GameChatInvitationDialog && !peer.messages.isEmpty());
        return main;
    }

    @Test
    public void gobangOfAnOrderTalksInTheOrdersRoomAndRunsToItsReportedResult() throws Exception {
        MainActivity main = signedInSquare();
        JsBridge square = bridge(squarePage(main, 0).webView);
        Peer peer = new Peer(server, "10002");
        peer.enter(7001);
        try {
            square.starGobang("2024077001");
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(FiveGameActivity.class.getName(), started.getComponent().getClassName());
            ActivityController<FiveGameActivity> controller = Robolectric.buildActivity(FiveGameActivity.class, started).setup();
            FiveGameActivity game = controller.get();
            waitFor(() -> game.fragment.webView != null && loaded(game.fragment.webView) != null);
            String url = loaded(game.fragment.webView);
            assertTrue(url, url.startsWith("http://localhost:9088/game/game-five/?token=token-10001&uid=10001"));
            assertTrue(url, url.endsWith("&orderId=2024077001"));
            assertTrue(fetch(url).contains("五子棋"));

            // the page joins the order's voice room, reports its result as its script does (with
            // the token and order its address carries) and closes
            JsBridge page = bridge(game.fragment.webView);
            page.enterLantaRen("");
            waitFor(() -> peer.others.contains("10001"));
            assertTrue(peer.others.contains("10001"));
            Uri address = Uri.parse(url);
            JsonObject reply = Peer.post(server, address.getQueryParameter("token"), "game/result",
                    "{\"orderId\":\"" + address.getQueryParameter("orderId") + "\",\"result\":\"win\"}");
            assertEquals("ok", reply.get("status").getAsString());
            assertEquals(10001, server.store.section("games").getAsJsonObject("2024077001").get("winner").getAsInt());
            page.closeGamePage();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(game.isFinishing());
            controller.pause().stop().destroy();
            waitFor(() -> !peer.others.contains("10001"));
            assertFalse(peer.others.contains("10001"));
        } finally {
            peer.leave();
        }
    }

    @Test
    public void snakeStartsWhenTheInvitedUserAccepts() throws Exception {
        MainActivity main = invitationAccepted("m-5001");
        View hint = Pages.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "对方已接受你的贪吃蛇邀请");
        assertNotNull(hint);
        DialogGameChatInvitationBinding invitation = DataBindingUtil.findBinding(hint);
        invitation.inviteButton.performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SnakeGameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("game_mode", 0));
        assertEquals("10002", SnakeGameActivity.lastOrderId);

        SnakeGameActivity game = Robolectric.buildActivity(SnakeGameActivity.class, started).setup().get();
        waitFor(() -> game.fragment.webView != null && loaded(game.fragment.webView) != null);
        String url = loaded(game.fragment.webView);
        assertTrue(url, url.startsWith("http://localhost:9088/game/snake/?token=token-10001&uid=10001"));
        assertTrue(url, url.endsWith("&mode=1"));
        assertTrue(fetch(url).contains("贪吃蛇"));
    }

    @Test
    public void gobangByInvitationOpensWhenBothPlayersAreReady() throws Exception {
        MainActivity main = invitationAccepted("m-5002");
        String orderId = JsonParser.parseString(peer.messages.get(0).get("msg_data").getAsString()).getAsJsonObject().get("orderId").getAsString();
        // 10002 is ready first (10001 is told); 10001 starts, and 10002 is told in turn
        peer.post("game/ad/finish/notice", "{\"orderId\":\"" + orderId + "\",\"finishOrNot\":1}");
        waitFor(() -> EventBus.getDefault().getStickyEvent(GameAdEventBus.class) != null);
        View hint = Pages.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "对方已接受你的五子棋邀请");
        DataBindingUtil.<DialogGameChatInvitationBinding>findBinding(hint).inviteButton.performClick();
        Intent waiting = Pages.nextStarted(main);
        assertEquals(GameMatchFreeChargeActivity.class.getName(), waiting.getComponent().getClassName());
        waitFor(() -> peer.messages.size() > 1);
        assertEquals(1038, peer.messages.get(1).get("second_msg_type").getAsInt());

        GameMatchFreeChargeActivity wait = Robolectric.buildActivity(GameMatchFreeChargeActivity.class, waiting).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent game = shadowOf(wait).getNextStartedActivity();
        assertEquals(FiveGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(orderId, game.getStringExtra("extras_order_id"));
    }
}
