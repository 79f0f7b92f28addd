package com.draravia.fruit.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static server.Parties.call;
import static server.Parties.lastCustom;
import static server.Parties.waitFor;

import android.app.Dialog;
import android.view.View;

import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.fruit.im.chat.ChatScreens;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.ui.dialog3.GameCommentDialog;
import app.ui.dialog3.GameInvitationDialog;
import app.ui.dialog3.OrderCancelDialog;
import app.ui.dialog3.OrderFinishDialog;
import app.ui.dialog3.OrderConfirmDialog3;
import server.Parties;
import server.StandInServerTest;

/**
 * Game order management (job 35): the player accepts an order and starts the service, the buyer
 * agrees, confirms the end and comments, or cancels; each step through the app's dialogs and the
 * chat's order bar, and each reaches the other side's IM client. 10001 buys from 10002.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class GameOrderActivityTest extends StandInServerTest {

    /** The buyer's order page places an order of one hour, paid by coins. */
    private static String placeOrder() {
        JsonObject body = new JsonObject();
        body.addProperty("godId", "10002");
        body.addProperty("gameType", 1);
        body.addProperty("num", 1);
        body.addProperty("payType", 1);
        return call(server, "10001", "game/order/create", body).getAsJsonObject("res").get("id").getAsString();
    }

    private static void asPlayer(String path, String name, String value) {
        JsonObject body = new JsonObject();
        body.addProperty(name, value);
        body.addProperty("godId", "10002");
        JsonObject answer = call(server, "10002", path, body);
        assertEquals(answer.toString(), "ok", answer.get("status").getAsString());
    }

    private static int status(String orderId) {
        return server.store.section("gameOrders").getAsJsonObject(orderId).get("status").getAsInt();
    }

    private static long coins(String uid, String kind) {
        return server.store.userBy("uid", uid).getAsJsonObject("common").get(kind).getAsLong();
    }

    /** The newest dialog of that class that shows (others, like the main screen's greeting, may too). */
    private static <T extends Dialog> T shown(Class<T> type) {
        waitFor(() -> showing(type) != null);
        return showing(type);
    }

    private static <T extends Dialog> T showing(Class<T> type) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found = type.cast(dialog);
            }
        }
        return found;
    }

    private static NoticeLayout orderBar(ChatActivity chat, String button) {
        NoticeLayout bar = chat.chatFragment.chatLayout.getNoticeLayout();
        waitFor(() -> button.contentEquals(bar.mNoticeTvStart.getText()));
        assertEquals(button, bar.mNoticeTvStart.getText().toString());
        return bar;
    }

    /** The buyer's order page ("orderInfo", the contact button) opens the chat with the order. */
    private static ChatActivity chatFromOrderPage(String orderId) {
        Robolectric.buildActivity(GameOrderActivity.class).setup();
        Map<String, Object> info = new HashMap<>();
        info.put("godId", 10002);
        info.put("orderInfo", orderId);
        info.put("nickName", "阿星");
        Parties.dart().invokeMethod("orderInfo", info);
        return Robolectric.buildActivity(ChatActivity.class, Parties.started(ChatActivity.class)).setup().get();
    }

    @Test
    public void playerAcceptsTheOrderAndStartsTheServiceTheBuyerSeesEachStep() {
        String orderId = placeOrder();
        Parties.signIn(server, "10002");
        TIMManager buyer = Parties.client("10001");

        // the main screen asks after orders waiting for the player: the invitation shows
        Parties.main();
        GameInvitationDialog invitation = shown(GameInvitationDialog.class);
        assertEquals("小萌给你下了订单", invitation.nickname.getText().toString());
        assertEquals("10", invitation.gameFee.getText().toString());
        invitation.btnOk.performClick();
        shown(OrderConfirmDialog3.class).okButton.performClick();

        // accepted: the chat with the buyer opens on the order, whose bar starts the service
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, Parties.started(ChatActivity.class)).setup().get();
        assertEquals(4, status(orderId));
        assertNotNull(lastCustom(buyer, "10002", 1008));
        orderBar(chat, "开始服务").performClick();
        shown(OrderCancelDialog.class).sureButton.performClick();
        waitFor(() -> lastCustom(buyer, "10002", 1004) != null);
        JsonObject card = Parties.data(lastCustom(buyer, "10002", 1004));
        assertEquals(orderId, card.get("orderId").getAsString());

        // the buyer agrees on the start-now card: the order starts and the player's chat shows it
        JsonObject agree = new JsonObject();
        agree.addProperty("messageId", card.get("messageId").getAsString());
        agree.addProperty("operation", 1);
        assertEquals("ok", call(server, "10001", "game/callback", agree).get("status").getAsString());
        assertEquals(8, status(orderId));
        waitFor(() -> chat.chatFragment.chatLayout.getDataList().stream().anyMatch(m -> m.getMsgTypeSecond() == 1007));
        MessageInfo started = chat.chatFragment.chatLayout.getDataList().stream()
                .filter(m -> m.getMsgTypeSecond() == 1007).findFirst().orElse(null);
        assertNotNull(started);
        assertEquals("10001", started.getFromUser());
    }

    @Test
    public void buyerAgreesToStartConfirmsTheEndAndCommentsThePlayerSeesEachStep() {
        String orderId = placeOrder();
        asPlayer("game/order/accept/now", "userId", "10001");
        asPlayer("game/order/god/start/now", "orderId", orderId);
        long earned = coins("10002", "guo_blance");
        Parties.signIn(server, "10001");
        TIMManager player = Parties.client("10002");
        ChatActivity chat = chatFromOrderPage(orderId);

        // the player's start-now card: the buyer agrees
        orderBar(chat, "取消订单");
        waitFor(() -> chat.findViewById(R.id.tvAgree) != null);
        chat.findViewById(R.id.tvAgree).performClick();
        waitFor(() -> status(orderId) == 8);
        assertNotNull(lastCustom(player, "10001", 1007));
        View messages = chat.chatFragment.chatLayout.getMessageLayout();
        waitFor(() -> {
            ChatScreens.layOut(messages);
            return ChatScreens.withText(messages, "已同意") != null;
        });
        assertNotNull(ChatScreens.withText(messages, "已同意"));

        // the bar follows the order: the buyer confirms the end, the player is paid
        orderBar(chat, "确认完成").performClick();
        shown(OrderFinishDialog.class).sureButton.performClick();
        waitFor(() -> status(orderId) == 9);
        assertEquals(earned + 10, coins("10002", "guo_blance"));
        waitFor(() -> lastCustom(player, "10001", 2011) != null);
        assertEquals(orderId, Parties.data(lastCustom(player, "10001", 1010)).get("orderId").getAsString());

        // and comments: the tags come from the server, the comment is kept and told to the player
        orderBar(chat, "评价").performClick();
        GameCommentDialog comment = shown(GameCommentDialog.class);
        waitFor(() -> comment.tagsLayout.getChildCount() == 3);
        comment.inputEdit.setText("很有耐心");
        comment.btnOk.performClick();
        waitFor(() -> lastCustom(player, "10001", 1026) != null);
        JsonObject kept = server.store.section("gameOrders").getAsJsonObject(orderId).getAsJsonObject("comment");
        assertEquals("很有耐心", kept.get("remarkContent").getAsString());
        assertEquals(1, kept.get("isLike").getAsInt());
    }

    @Test
    public void buyerCancelsAnAcceptedOrderAndGetsTheCoinsBack() {
        long before = coins("10001", "meng_blance");
        String orderId = placeOrder();
        asPlayer("game/order/accept/now", "userId", "10001");
        assertEquals(before - 10, coins("10001", "meng_blance"));
        Parties.signIn(server, "10001");
        TIMManager player = Parties.client("10002");
        ChatActivity chat = chatFromOrderPage(orderId);

        orderBar(chat, "取消订单").performClick();
        shown(OrderCancelDialog.class).sureButton.performClick();
        waitFor(() -> status(orderId) == 10);
        assertEquals(before, coins("10001", "meng_blance"));
        waitFor(() -> lastCustom(player, "10001", 1006) != null);
        assertNotNull(lastCustom(player, "10001", 1006));
        orderBar(chat, "订单已取消");
    }
}
