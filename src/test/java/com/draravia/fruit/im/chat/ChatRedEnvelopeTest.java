package com.draravia.fruit.im.chat;

import static com.draravia.fruit.im.chat.ChatScreens.openChat;
import static com.draravia.fruit.im.chat.ChatScreens.signIn;
import static com.draravia.fruit.im.chat.ChatScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.draravia.cute.registerlogin.LoginTypeActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import app.db2.RedEnvelopeCache;
import app.floating.UserSession;
import server.StandInServerTest;

/** Red envelopes: the ones waiting at sign-in shown in their chats, one opened into the balance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class ChatRedEnvelopeTest extends StandInServerTest {

    private static JsonObject envelope() {
        return server.store.section("gift_logs").getAsJsonObject("9001");
    }

    private static long serverBalance() {
        return server.store.userBy("uid", "10001").getAsJsonObject("common").get("meng_blance").getAsLong();
    }

    private static String customData(TIMMessage message) {
        return new String(((TIMCustomElem) message.getElement(0)).getData(), StandardCharsets.UTF_8);
    }

    /** The newest red-packet card's state text in the chat (the list may hold earlier ones). */
    private static TextView newestCardState(View view) {
        TextView found = view.getId() == R.id.redPacketTvState ? (TextView) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView inChild = newestCardState(((ViewGroup) view).getChildAt(i));
                found = inChild == null ? found : inChild;
            }
        }
        return found;
    }

    /** The other user's client sends the chat's red-packet message (3/32) of envelope 9001. */
    private static void peerSendsEnvelope9001() {
        TIMManager peer = TIMManager.createClient();
        peer.login("10002", "", null);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData("{\"msg_type\":3,\"second_msg_type\":32,\"msg_data\":\"{\\\"gift_log_id\\\":9001}\"}".getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        peer.getConversation(TIMConversationType.C2C, "10001").sendMessage(message, null);
    }

    @Test
    public void theEnvelopeWaitingAtSignInIsShownInHerChatAndOpeningItMovesItsAmountToHer() throws Exception {
        shadowOf(YddApp.getYddApp()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LoginTypeActivity chooser = Robolectric.buildActivity(LoginTypeActivity.class).setup().get();
        waitFor(() -> !UserSession.getEkey().isEmpty());
        ((CheckBox) chooser.findViewById(R.id.cb_agreement)).setChecked(true);
        chooser.findViewById(R.id.btnLoginPhone).performClick();
        // the one-tap page shows the app's view above the sign-in SDK's login button, its last view
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup page = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(page.getChildCount() - 1).performClick();
        waitFor(() -> shadowOf(chooser).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());

        // signed in (10001, gender 2): GetCRed names 10002, whose envelope waits; a card in that chat
        waitFor(() -> RedEnvelopeCache.getInstance().findEnvelope("10001", "10002") != null);
        assertEquals(1, RedEnvelopeCache.getInstance().findEnvelope("10001", "10002").getNum());
        TIMMessage card = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10002").getLastMsg();
        assertEquals("10002", card.getSender());
        assertTrue(customData(card).contains("1123"));

        peerSendsEnvelope9001();
        long before = serverBalance();
        ChatActivity chat = openChat("10002").get();
        assertTrue(chat.chatFragment.chatLayout.getDataList().stream()
                .anyMatch(shown -> shown.getMsgTypeSecond() == 1123 && "10002".equals(shown.getFromUser())));
        TextView state = newestCardState(chat.getWindow().getDecorView());
        assertEquals("点击领取", state.getText().toString());
        ((View) state.getParent()).performClick();

        waitFor(() -> serverBalance() == before + 30);
        assertEquals(2, envelope().get("state").getAsInt());
        TIMMessage opened = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10002").getLastMsg();
        assertTrue(opened.getCustomStr().contains("\"red_packet_get\":true"));
        waitFor(() -> "已领取".contentEquals(newestCardState(chat.getWindow().getDecorView()).getText()));
    }

    @Test
    public void anEnvelopeTakenAlreadyIsRefusedWithTheServersWord() throws Exception {
        signIn();
        envelope().addProperty("state", 2);
        peerSendsEnvelope9001();
        long before = serverBalance();
        ChatActivity chat = openChat("10002").get();
        ((View) newestCardState(chat.getWindow().getDecorView()).getParent()).performClick();

        waitFor(() -> "您已经领取红包，不能重复领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, serverBalance());
    }
}
