package com.draravia.fruit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Pages.bridge;
import static server.Pages.fetch;
import static server.Pages.loaded;
import static server.Pages.signedInMain;
import static server.Pages.signedInSquare;
import static server.Pages.squarePage;
import static server.Pages.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.draravia.fruit.flutter.platform.FlutterChannel;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.CommonLocalWebviewAct;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.account.IMLoginHelper;
import app.ui.dialog3.GameMatchFilterDialog;
import app.ui.dialog3.GameUserInfoDialog;
import app.ui.dialog3.WinnerInviteDialog;
import app.webbridge.JsBridge;
import io.flutter.plugin.common.MethodChannel;
import server.Pages;
import server.Peer;
import server.StandInServerTest;

/**
 * Matching, signed in as the stand-in server's user 10001 (one lost gobang game on record): the free
 * gobang match opened from the game square's page, where 10002, whom the test plays, asks for a
 * match too; the paid match, which offers 10002; the home tab's PK page; a winner room that 10002
 * shared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class GameMatchActivityTest extends StandInServerTest {

    private Peer peer;

    @After
    public void stop() throws Exception {
        if (peer != null) {
            // 10002 leaves the match's wait too, as its app does
            peer.post("game/match/out", "{}");
            peer.leave();
        }
        Pages.stopApp();
    }

    private JsBridge square;

    /** The match screen as the square's page opens it, its record loaded. */
    private GameMatchActivity matchScreen() throws Exception {
        MainActivity main = signedInSquare();
        new IMLoginHelper().startLogin("10001");
        waitFor(() -> "10001".equals(TIMManager.getInstance().getLoginUser()));
        peer = new Peer(server, "10002");
        square = bridge(squarePage(main, 0).webView);
        square.doCmd("GameMatchActivity");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GameMatchActivity.class.getName(), started.getComponent().getClassName());
        GameMatchActivity match = Robolectric.buildActivity(GameMatchActivity.class, started).setup().get();
        waitFor(() -> "1".contentEquals(match.loseScoreView.getText()));
        assertEquals("0", match.winScoreView.getText().toString());
        assertEquals("1", match.loseScoreView.getText().toString());
        return match;
    }

    /** The match screen; the free match asked for, the wait on. */
    private ActivityController<GameMatchFreeChargeActivity> waitingForAMatch() throws Exception {
        GameMatchActivity match = matchScreen();
        match.freeChargeButton.performClick();
        waitFor(() -> shadowOf(match).peekNextStartedActivity() != null);
        Intent waiting = shadowOf(match).getNextStartedActivity();
        assertEquals(GameMatchFreeChargeActivity.class.getName(), waiting.getComponent().getClassName());
        assertTrue(server.store.section("gameMatch").has("10001"));
        return Robolectric.buildActivity(GameMatchFreeChargeActivity.class, waiting).setup();
    }

    @Test
    public void theWaitingUserIsPairedWithTheNextBothAreToldAndTheirGameOpens() throws Exception {
        GameMatchFreeChargeActivity waiting = waitingForAMatch().get();

        peer.post("game/match/v2", "{}");
        waitFor(() -> "阿星".contentEquals(waiting.nicknameGuest.getText()) && !peer.messages.isEmpty());
        assertEquals("小萌", waiting.nicknameMe.getText().toString());
        assertEquals("阿星", waiting.nicknameGuest.getText().toString());
        JsonObject told = peer.messages.get(0);
        assertEquals(1013, told.get("second_msg_type").getAsInt());
        String orderId = JsonParser.parseString(told.get("msg_data").getAsString()).getAsJsonObject().get("orderId").getAsString();
        assertFalse(server.store.section("gameMatch").has("10001"));

        // three seconds after the pair is shown, their game opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent game = shadowOf(waiting).getNextStartedActivity();
        assertEquals(FiveGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(orderId, game.getStringExtra("extras_order_id"));
    }

    @Test
    public void leavingTheWaitTakesTheUserOutOfTheMatch() throws Exception {
        ActivityController<GameMatchFreeChargeActivity> waiting = waitingForAMatch();

        waiting.get().closeButton.performClick();
        assertTrue(waiting.get().isFinishing());
        waiting.pause().stop().destroy();
        waitFor(() -> !server.store.section("gameMatch").has("10001"));
        assertFalse(server.store.section("gameMatch").has("10001"));

        // 10002 now waits: there is no one to pair with
        peer.post("game/match/v2", "{}");
        assertTrue(server.store.section("gameMatch").has("10002"));
        assertTrue(peer.messages.isEmpty());
    }

    @Test
    public void homeTabsGameOpensItsPkPageFromTheLocalServer() throws Exception {
        MainActivity main = signedInMain();
        Map<String, Object> game = new HashMap<>();
        game.put("pos", 0);
        game.put("match_id", 2);
        game.put("game_type", 3);
        new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor().getDartSide(),
                FlutterChannel.METHOD_CHANNEL).invokeMethod("jumpToGame", game);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonLocalWebviewAct.class.getName(), started.getComponent().getClassName());
        // the page's address is read before resume, which loads javascript:onShowPage() after it
        ActivityController<CommonLocalWebviewAct> controller = Robolectric.buildActivity(CommonLocalWebviewAct.class, started).create();
        CommonLocalWebviewAct page = controller.get();
        waitFor(() -> loaded(page.webView) != null);
        String url = loaded(page.webView);
        controller.start().resume();
        assertTrue(url, url.startsWith("http://localhost:9088/game/pk/?from=app&game=3&match_id=2&token=token-10001"));
        assertTrue(fetch(url).contains("PK赛"));
    }

    @Test
    public void aWinnersInvitationClaimsTheStakeAndJoinsTheRoom() throws Exception {
        JsonObject invited = JsonParser.parseString("{\"action\":\"winner\",\"action_param\":{\"black_fleet_id\":9001,\"share_uid\":10002}}").getAsJsonObject();
        server.store.section("actions").add("10001", invited);
        MainActivity main = signedInMain();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WinnerInviteDialog);
        WinnerInviteDialog dialog = (WinnerInviteDialog) ShadowDialog.getLatestDialog();
        assertEquals("阿星", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());

        Pages.withText(dialog.getWindow().getDecorView(), "领取本金开始打牌").performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(100, server.store.userBy("uid", "10001").getAsJsonObject("common").get("yin_blance").getAsInt());
        assertTrue(server.store.section("fleets").getAsJsonObject("9001").getAsJsonArray("members").contains(new JsonPrimitive(10001)));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonLocalWebviewAct.class.getName(), started.getComponent().getClassName());
        CommonLocalWebviewAct room = Robolectric.buildActivity(CommonLocalWebviewAct.class, started).setup().get();
        waitFor(() -> loaded(room.webView) != null);
        String url = loaded(room.webView);
        assertTrue(url, url.startsWith("http://localhost:9088/game/fleet/?hidden_nav=1&"));
        assertTrue(url, url.contains("fleet_id=9001"));
        assertTrue(url, url.contains("id=r9001"));
    }

    @Test
    public void thePaidMatchOffersAPlayerWhoseAcceptanceOpensTheirGame() throws Exception {
        GameMatchActivity match = matchScreen();
        square.doCmd("GameMatchFilterDialog");
        GameMatchFilterDialog filter = (GameMatchFilterDialog) ShadowDialog.getLatestDialog();
        filter.priceInput.setText("20");
        Pages.withText(filter.toneGroup, "知性御姐").performClick(); // 阿星's skill is tone 3
        filter.confirmButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GameUserInfoDialog
                && "阿星".contentEquals(((GameUserInfoDialog) ShadowDialog.getLatestDialog()).nicknameView.getText()));
        GameUserInfoDialog offered = (GameUserInfoDialog) ShadowDialog.getLatestDialog();
        assertEquals("阿星", offered.nicknameView.getText().toString());
        assertEquals(3, server.store.section("gameMatches").getAsJsonObject("1").get("tone").getAsInt());

        // 10001 takes 阿星, who is asked and accepts: the game opens with the order
        offered.btnOk.performClick();
        waitFor(() -> !peer.messages.isEmpty());
        JsonObject asked = JsonParser.parseString(peer.messages.get(0).get("msg_data").getAsString()).getAsJsonObject();
        assertEquals(80, server.store.userBy("uid", "10001").getAsJsonObject("common").get("meng_blance").getAsInt());
        peer.post("game/callback", "{\"messageId\":\"" + asked.get("messageId").getAsString() + "\",\"operation\":1}");
        Intent game = Pages.nextStarted(match);
        assertEquals(FiveGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(asked.get("orderId").getAsString(), game.getStringExtra("extras_order_id"));
        assertEquals("10002", FiveGameActivity.lastOrderId);
        assertFalse(offered.isShowing());
    }
}
