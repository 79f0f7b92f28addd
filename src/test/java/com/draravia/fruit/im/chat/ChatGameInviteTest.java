package com.draravia.fruit.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Parties.call;
import static server.Parties.lastCustom;
import static server.Parties.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.draravia.fruit.dialog.RechargeMengDialog;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.CommonLocalWebviewAct;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.bean.InviteGiftGameBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.json.JsonUtils;
import app.pay.dialog.InsufficientSilverDialog;
import app.pay.dialog.SilverDialog;
import app.pay.dialog.VoiceCardDialog;
import server.Parties;
import server.StandInServerTest;

/**
 * The chat's custom game messages (job 22): a game invite sent from the chat's more panel and
 * answered by the other user, a received invite refused and accepted without the coins, and a PK
 * invitation card: accepted (its ticket paid in silver, a voice one's voice card after the dialog
 * that the inviter's role picks; the fleet page opens), refused, or beyond the silver coins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class ChatGameInviteTest extends StandInServerTest {

    private static JsonObject invite(String messageId) {
        return server.store.section("gameMessages").getAsJsonObject(messageId);
    }

    private static ChatLayout shownChat(String peer) throws InterruptedException {
        ChatLayout layout = ChatScreens.openChat(peer).get().chatFragment.chatLayout;
        ChatScreens.layOut(layout.getMessageLayout());
        return layout;
    }

    /** Sends a custom message from the other user's client, as that user's app sends it. */
    private static void sendFrom(TIMManager other, String to, String content) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(content.getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        other.getConversation(TIMConversationType.C2C, to).sendMessage(message, null);
    }

    @Test
    public void gameInviteSentFromTheChatIsAcceptedByTheOtherUser() throws Exception {
        Parties.signIn(server, "10001");
        TIMManager other = Parties.client("10002");
        ChatLayout layout = ChatScreens.openChat("10002").get().chatFragment.chatLayout;
        ChatScreens.withText(layout.getInputLayout(), "更多").performClick();
        ChatScreens.withText(layout.getInputLayout(), "五子棋").performClick();

        waitFor(() -> lastCustom(other, "10001", 1021) != null);
        JsonObject sent = Parties.data(lastCustom(other, "10001", 1021));
        String messageId = sent.get("messageId").getAsString();
        assertEquals(messageId, sent.getAsJsonObject("extraMessage").get("orderId").getAsString());
        assertEquals("10002", invite(messageId).get("to").getAsString());

        // the other user accepts (as its chat's accept button does) and pays the game's coins
        JsonObject accept = new JsonObject();
        accept.addProperty("messageId", messageId);
        accept.addProperty("operation", 1);
        assertEquals("ok", call(server, "10002", "game/callback", accept).get("status").getAsString());
        assertEquals(1022, invite(messageId).get("answer").getAsInt());
        assertEquals(40, server.store.userBy("uid", "10002").getAsJsonObject("common").get("meng_blance").getAsInt());
        waitFor(() -> layout.getDataList().stream().anyMatch(m -> m.getMsgTypeSecond() == 1022));
        ChatScreens.layOut(layout.getMessageLayout());
        assertNotNull(ChatScreens.withText(layout.getMessageLayout(), "对方已同意游戏邀请"));
    }

    @Test
    public void receivedInviteAcceptedWithoutTheCoinsOpensTheRechargeAndIsThenRefused() throws Exception {
        Parties.signIn(server, "10003");
        TIMManager other = Parties.client("10002");
        // the other user's chat invites 10003 (5 coins) to a game of 10
        JsonObject body = new JsonObject();
        body.addProperty("inviteUserId", "10003");
        body.addProperty("gameType", 1);
        JsonObject answer = call(server, "10002", "game/inviteGiftGame", body);
        InviteGiftGameBean bean = JsonUtils.parseString(answer.toString(), InviteGiftGameBean.class);
        other.getConversation(TIMConversationType.C2C, "10003").sendMessage(MessageInfoUtil.buildInviteGameMessage(bean).getTIMMessage(), null);
        String messageId = bean.getRes().getOrderId();

        ChatLayout layout = shownChat("10002");
        View card = layout.getMessageLayout();
        card.findViewById(R.id.tvAccept).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RechargeMengDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeMengDialog);
        assertNull(invite(messageId).get("answer"));

        card.findViewById(R.id.tvRefuse).performClick();
        waitFor(() -> invite(messageId).has("answer"));
        assertEquals(1023, invite(messageId).get("answer").getAsInt());
        waitFor(() -> ShadowToast.showedToast("已拒绝游戏邀请"));
        assertTrue(ShadowToast.showedToast("已拒绝游戏邀请"));
        waitFor(() -> lastCustom(other, "10003", 1023) != null);
        assertNotNull(lastCustom(other, "10003", 1023));
        assertEquals(5, server.store.userBy("uid", "10003").getAsJsonObject("common").get("meng_blance").getAsInt());
    }

    /** The other user's PK invitation card (custom message 9 / 905) to the user: the ticket given, play site 8 of fleet 9002. */
    private static void sendPkInvite(String to, int tmpType, int isVoice, int ticket) {
        JsonObject pk = new JsonObject();
        pk.addProperty("ticket", ticket);
        pk.addProperty("win_target", 5);
        pk.addProperty("tmp_type", tmpType);
        pk.addProperty("is_voice", isVoice);
        pk.addProperty("play_site_id", tmpType == 22 ? 8 : 0);
        pk.addProperty("fleet_id", 9002);
        pk.addProperty("game_type", 1);
        pk.addProperty("creator", 10002);
        pk.addProperty("text", "阿星邀请你参加五子棋比赛");
        pk.addProperty("logo", "");
        JsonObject content = new JsonObject();
        content.addProperty("msg_type", 9);
        content.addProperty("second_msg_type", 905);
        content.addProperty("msg_data", pk.toString());
        sendFrom(Parties.client("10002"), to, content.toString());
    }

    private static JsonObject common(String uid) {
        return server.store.userBy("uid", uid).getAsJsonObject("common");
    }

    /** Taps 接受 on the chat's PK card, which answers after a short delay (ActionThrottle). */
    private static void accept(ChatLayout layout) {
        layout.getMessageLayout().findViewById(R.id.pk_invitation_accept).performClick();
        // the card answers a tap after a short delay (ActionThrottle)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pkInviteAcceptedPaysTheTicketInSilverAndOpensTheFleetPage() throws Exception {
        common("10042").addProperty("yin_blance", 12);
        Parties.signIn(server, "10042");
        sendPkInvite("10042", 22, 0, 8);
        accept(shownChat("10002"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SilverDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_silver_new_accept).performClick();

        Intent fleet = Parties.started(CommonLocalWebviewAct.class);
        assertTrue(fleet.getStringExtra("extras.params").contains("\"fleet_id\":9002"));
        assertEquals(4, common("10042").get("yin_blance").getAsInt());
        assertTrue(server.store.section("play_sites").getAsJsonObject("8").getAsJsonArray("members").contains(new JsonPrimitive(10042)));
    }

    @Test
    public void pkInviteRefusedIsKeptByTheServer() throws Exception {
        Parties.signIn(server, "10041");
        sendPkInvite("10041", 22, 0, 8);
        ChatLayout layout = shownChat("10002");
        layout.getMessageLayout().findViewById(R.id.pk_invitation_refuse).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> ShadowToast.showedToast("拒绝成功"));
        assertTrue(ShadowToast.showedToast("拒绝成功"));
        assertTrue(server.store.section("play_sites").getAsJsonObject("8").getAsJsonArray("refused").contains(new JsonPrimitive(10041)));
    }

    @Test
    public void voicePkInviteNamesTheInvitersRoleAndJoinsTheFleetForAVoiceCard() throws Exception {
        common("10003").addProperty("yin_blance", 8);
        common("10003").addProperty("voice_card", 1);
        Parties.signIn(server, "10003");
        sendPkInvite("10003", 25, 1, 8);
        accept(shownChat("10002"));
        // 10002 is a talent: the dialog asks for a voice card as a talent's invitation does
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VoiceCardDialog);
        VoiceCardDialog dialog = (VoiceCardDialog) ShadowDialog.getLatestDialog();
        assertEquals("对方是游戏达人，需支付1张语音卡", ((TextView) dialog.findViewById(R.id.pay_voicecard_new_title)).getText().toString());
        dialog.findViewById(R.id.pay_voicecard_new_accept).performClick();

        assertNotNull(Parties.started(CommonLocalWebviewAct.class));
        assertEquals(0, common("10003").get("yin_blance").getAsInt());
        assertEquals(0, common("10003").get("voice_card").getAsInt());
        assertTrue(server.store.section("fleets").getAsJsonObject("9002").getAsJsonArray("members").contains(new JsonPrimitive(10003)));
    }

    @Test
    public void voicePkInviteWithoutAVoiceCardIsRefusedWithTheServersWord() throws Exception {
        Parties.signIn(server, "10051");
        common("10051").addProperty("yin_blance", 8);
        sendPkInvite("10051", 25, 1, 8);
        accept(shownChat("10002"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VoiceCardDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_voicecard_new_accept).performClick();

        waitFor(() -> ShadowToast.showedToast("语音卡不足"));
        assertTrue(ShadowToast.showedToast("语音卡不足"));
        assertEquals(8, common("10051").get("yin_blance").getAsInt());
        assertFalse(server.store.section("fleets").getAsJsonObject("9002").getAsJsonArray("members").contains(new JsonPrimitive(10051)));
    }

    @Test
    public void pkInviteWithATicketBeyondTheSilverCoinsShowsTheShortage() throws Exception {
        Parties.signIn(server, "10001");
        sendPkInvite("10001", 22, 0, 10);

        ChatLayout layout = shownChat("10002");
        assertNotNull(ChatScreens.withText(layout.getMessageLayout(), "需:10银币 | 5局"));
        accept(layout);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InsufficientSilverDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InsufficientSilverDialog);
        // the dialog shows the user's balance beside the entry price
        TextView balance = ShadowDialog.getLatestDialog().findViewById(R.id.pay_silver_insufficient_new_num);
        assertEquals("我的银币:" + common("10001").get("yin_blance").getAsLong(), balance.getText().toString());
    }
}
