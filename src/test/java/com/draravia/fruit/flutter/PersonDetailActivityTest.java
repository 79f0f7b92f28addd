package com.draravia.fruit.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Parties.call;
import static server.Parties.waitFor;

import android.content.Intent;

import com.draravia.fruit.dialog.RechargeMengDialog;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;
import com.mengyuan.android.wxapi.WXPayEntryActivity;
import com.tencent.imsdk.TIMManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.router.Router;
import server.Parties;
import server.StandInServerTest;

/**
 * Ordering a player (job 33): from the player's page into the chat, whose order bar opens the
 * order page; the page's Dart code places the order (paid by coins) and opens the chat with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class PersonDetailActivityTest extends StandInServerTest {

    private static JsonObject order(String buyer, int payType) {
        JsonObject body = new JsonObject();
        body.addProperty("godId", "10002");
        body.addProperty("gameType", 1);
        body.addProperty("num", 2);
        body.addProperty("payType", payType);
        return call(server, buyer, "game/order/create", body);
    }

    private static NoticeLayout orderBar(ChatActivity chat) {
        return chat.chatFragment.chatLayout.getNoticeLayout();
    }

    @Test
    public void orderPlacedFromThePlayersPageIsPaidByCoinsAndThePlayerHearsOfIt() {
        Parties.signIn(server, "10001");
        TIMManager player = Parties.client("10002");
        // the home tab's Dart code opens the skill home, whose Dart code opens the player's page
        // (FlutterBoost's router hands both on to the app's Router)
        MainActivity main = Parties.main();
        Map<String, Object> game = new HashMap<>();
        game.put("gameType", 1);
        Router.INSTANCE.route(main, "router_game_home", game);
        GameHomeActivity home = Robolectric.buildActivity(GameHomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("gameType", 1);
        params.put("godPlayerUid", "10002");
        Router.INSTANCE.route(home, "router_person_detail", params);
        Robolectric.buildActivity(PersonDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();

        Map<String, Object> chat = new HashMap<>();
        chat.put("userId", "10002");
        chat.put("gameType", 1);
        chat.put("nickName", "阿星");
        Parties.dart().invokeMethod("jumpChatPage", chat);
        Intent opened = shadowOf(YddApp.getYddApp()).getNextStartedActivity();
        ChatActivity withPlayer = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        // no order yet: the order bar offers the player's skill at its price
        waitFor(() -> "立即下单".contentEquals(orderBar(withPlayer).mNoticeTvStart.getText()));
        assertEquals("10萌币/小时", orderBar(withPlayer).mNoticeTvCost.getText().toString());
        orderBar(withPlayer).performClick();
        Intent payPage = shadowOf(withPlayer).getNextStartedActivity();
        assertEquals(GameWaitPayActivity.class.getName(), payPage.getComponent().getClassName());
        assertEquals(10, payPage.getIntExtra("price", 0));
        Robolectric.buildActivity(GameWaitPayActivity.class, payPage).setup();

        // the order page's Dart code places the order for 2 hours, paid by coins, then asks to chat
        JsonObject placed = order("10001", 1);
        assertEquals("ok", placed.get("status").getAsString());
        String orderId = placed.getAsJsonObject("res").get("id").getAsString();
        Map<String, Object> info = new HashMap<>();
        info.put("godId", 10002);
        info.put("orderInfo", orderId);
        info.put("nickName", "阿星");
        Parties.dart().invokeMethod("orderInfo", info);
        ChatActivity withOrder = Robolectric.buildActivity(ChatActivity.class, shadowOf(YddApp.getYddApp()).getNextStartedActivity()).setup().get();
        waitFor(() -> "等待接单".contentEquals(orderBar(withOrder).mNoticeTvStart.getText()));
        assertEquals("等待接单", orderBar(withOrder).mNoticeTvStart.getText().toString());
        assertEquals(orderId, withOrder.chatFragment.chatLayout.getChatInfo().getOrderId());

        assertEquals(80, server.store.userBy("uid", "10001").getAsJsonObject("common").get("meng_blance").getAsInt());
        assertEquals(3, server.store.section("gameOrders").getAsJsonObject(orderId).get("status").getAsInt());
        waitFor(() -> Parties.lastCustom(player, "10001", 1000) != null);
        JsonObject heard = Parties.lastCustom(player, "10001", 1000);
        assertNotNull(heard);
        assertEquals(orderId, Parties.data(heard).get("orderId").getAsString());
    }

    @Test
    public void orderBeyondTheCoinsIsRefusedAndItsWeChatTopUpEndsUnpaid() {
        Parties.signIn(server, "10003");
        Intent payPage = new Intent(YddApp.getYddApp(), GameWaitPayActivity.class);
        payPage.putExtra("godId", "10002");
        payPage.putExtra("gameType", 1);
        payPage.putExtra("price", 10);
        GameWaitPayActivity page = Robolectric.buildActivity(GameWaitPayActivity.class, payPage).setup().get();
        List<String> heard = new ArrayList<>();
        Parties.dart().setMethodCallHandler((call, result) -> heard.add(call.method + " " + call.arguments));

        // 5 coins do not pay 2 hours at 10: the page opens the quick recharge
        JsonObject refused = order("10003", 1);
        assertEquals(4030, refused.get("code").getAsInt());
        Map<String, Object> recharge = new HashMap<>();
        recharge.put("payType", 4);
        Router.INSTANCE.route(page, "router_game_alonemoecoin", recharge);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeMengDialog);

        // paid by WeChat instead: WeChat answers that nothing was paid
        JsonObject begun = order("10003", 3);
        Parties.dart().invokeMethod("bindWx", begun.getAsJsonObject("res").toString());
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        waitFor(() -> !heard.isEmpty());
        assertEquals(List.of("WxBindOk {isOk=0}"), heard);
        String orderId = begun.getAsJsonObject("res").getAsJsonObject("order").get("id").getAsString();
        assertEquals(1, server.store.section("gameOrders").getAsJsonObject(orderId).get("status").getAsInt());
        assertEquals(5, server.store.userBy("uid", "10003").getAsJsonObject("common").get("meng_blance").getAsInt());
    }
}
