package com.draravia.fruit.im.chat;

import static com.draravia.fruit.im.chat.ChatScreens.openChat;
import static com.draravia.fruit.im.chat.ChatScreens.signIn;
import static com.draravia.fruit.im.chat.ChatScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.draravia.fruit.dialog.GiftSelectDialog;
import com.draravia.fruit.dialog.RechargeMengDialog;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.gift.dialog.GiftDialog;
import app.floating.UserSession;
import app.util.SpUtils;
import server.StandInServerTest;

/** Gifts from the chat: paid on the server, the gift message at the other user, the animation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class ChatGiftsTest extends StandInServerTest {

    private final List<JsonObject> peerReceived = new CopyOnWriteArrayList<>();

    /** Signed in with that meng balance on the server, and the profile that UserInfo2 gave the login. */
    private static void signInWithBalance(long meng) throws InterruptedException {
        server.store.userBy("uid", "10001").getAsJsonObject("common").addProperty("meng_blance", meng);
        signIn();
        JsonObject profile = server.store.userBy("uid", "10001").deepCopy();
        profile.remove("token");
        SpUtils.putString(YddApp.getYddApp(), UserSession.KEY_USER_INFO, "{\"status\":\"ok\",\"res\":" + profile + "}");
        UserSession.clearUserInfo();
    }

    private static long serverBalance(String uid) {
        return server.store.userBy("uid", uid).getAsJsonObject("common").get("meng_blance").getAsLong();
    }

    /** The other user, signed in on a second client; keeps the data of the messages it gets. */
    private void peerSignsIn() {
        TIMManager peer = TIMManager.createClient();
        peer.login("10002", "", null);
        peer.addMessageListener(messages -> {
            for (TIMMessage message : messages) {
                byte[] data = ((TIMCustomElem) message.getElement(0)).getData();
                peerReceived.add(JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject());
            }
            return false;
        });
    }

    /** The button of that text in a row of the input (2: the tool buttons, 3: the "more" panel). */
    private static View button(InputLayout input, int row, String text) {
        ViewGroup buttons = (ViewGroup) input.getChildAt(row);
        if (row == 3) {
            buttons = (ViewGroup) buttons.getChildAt(0);
        }
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (text.contentEquals(((Button) buttons.getChildAt(i)).getText())) {
                return buttons.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void nineRosesFromTheGiftButtonArePaidSentAndAnimated() throws Exception {
        signInWithBalance(100);
        peerSignsIn();
        ChatFragment chat = openChat("10002").get().chatFragment;

        button(chat.chatLayout.getInputLayout(), 2, "礼物").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GiftDialog);
        // the gift list comes from the server, and each gift's animation zip is fetched and unpacked
        waitFor(() -> !SpUtils.get(YddApp.getYddApp(), "giftId1gift-1.zip", "").isEmpty());

        dialog.findViewById(R.id.dialog_gift_num).performClick();
        PopupWindow counts = shadowOf(YddApp.getYddApp()).getLatestPopupWindow();
        counts.getContentView().findViewById(R.id.dialog_gift_num_three).performClick();
        dialog.findViewById(R.id.voice_chatroom_give_button).performClick();

        waitFor(() -> "礼物发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100 - 9 * 10, serverBalance("10001"));
        assertEquals(1, peerReceived.size());
        JsonObject message = peerReceived.get(0);
        assertEquals(2, message.get("msg_type").getAsInt());
        JsonObject data = JsonParser.parseString(message.get("msg_data").getAsString()).getAsJsonObject();
        assertEquals("玫瑰", data.get("gift_name").getAsString());
        assertEquals(9, data.get("number").getAsInt());
        assertEquals("10001", data.get("from_uid").getAsString());
        waitFor(() -> chat.lottieView.getComposition() != null);
    }

    @Test
    public void theMorePanelsPickerSendsTheServersGiftAndAGiftBeyondTheBalanceOpensRecharge() throws Exception {
        signInWithBalance(15);
        peerSignsIn();
        ChatFragment chat = openChat("10002").get().chatFragment;
        InputLayout input = chat.chatLayout.getInputLayout();

        button(input, 2, "更多").performClick();
        String sendGift = YddApp.getYddApp().getString(R.string.custom_action_gift);
        // the rose (10) is paid and sent; the second rose is more than the 5 left
        for (int round = 0; round < 2; round++) {
            button(input, 3, sendGift).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof GiftSelectDialog);
            waitFor(() -> dialog.findViewById(R.id.giftRlSelect) != null);
            dialog.findViewById(R.id.giftRlSelect).performClick();
            if (round == 0) {
                waitFor(() -> peerReceived.size() == 1);
            }
        }
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RechargeMengDialog);
        assertEquals(5, serverBalance("10001"));
        assertEquals(1, peerReceived.size());
        JsonObject data = JsonParser.parseString(peerReceived.get(0).get("msg_data").getAsString()).getAsJsonObject();
        assertEquals("玫瑰", data.get("gift_name").getAsString());
        assertEquals(server.store.section("gift_logs").getAsJsonObject(data.get("gift_log_id").getAsString())
                .get("to_uid").getAsString(), "10002");
    }
}
