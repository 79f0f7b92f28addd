package com.draravia.fruit.im.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.draravia.fruit.im.chat.ChatScreens.await;
import static com.draravia.fruit.im.chat.ChatScreens.idle;
import static com.draravia.fruit.im.chat.ChatScreens.layOut;
import static com.draravia.fruit.im.chat.ChatScreens.openChat;
import static com.draravia.fruit.im.chat.ChatScreens.settle;
import static com.draravia.fruit.im.chat.ChatScreens.signIn;
import static com.draravia.fruit.im.chat.ChatScreens.type;
import static com.draravia.fruit.im.chat.ChatScreens.withText;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.draravia.fruit.dialog.RechargeMengDialog;
import com.draravia.fruit.flutter.OthersHomePageActivity;
import com.draravia.fruit.flutter.platform.FlutterChannel;
import com.draravia.fruit.utils.ChatManager;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.component.TalentRecommendLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.flutter.plugin.common.MethodChannel;
import server.Parties;
import server.SignedIn;
import server.StandInServerTest;

/**
 * The one-to-one chat: what it sends goes into the IM store and comes back as its history; the paid
 * chat (a locked chat unlocked with chat beans, the coins a message costs), a picture from the
 * input, a withdrawn message, the chat's task bar and pets, the talents recommended in the chat
 * with the owner account, and the small-window chat that a user's page opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class ChatActivityTest extends StandInServerTest {

    /** The newest message that user holds from 10001, as the peer's own IM client sees it. */
    private static TIMMessage lastFromMe(String user) {
        TIMManager peer = TIMManager.createClient();
        peer.login(user, "sig", null);
        TIMMessage last = peer.getConversation(TIMConversationType.C2C, "10001").getLastMsg();
        peer.logout(null);
        return last;
    }

    private static String text(TIMMessage message) {
        return message == null || !(message.getElement(0) instanceof TIMTextElem) ? null : ((TIMTextElem) message.getElement(0)).getText();
    }

    /** The user's own faces that the chat's input holds, as the server gave them. */
    private static String customFaces(ChatLayout layout) {
        try {
            Field faces = InputLayout.class.getDeclaredField("mCustomFaceList");
            faces.setAccessible(true);
            return (String) faces.get(layout.getInputLayout());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject common() {
        return server.store.userBy("uid", "10001").getAsJsonObject("common");
    }

    /** The chat with 10031 is locked for 10001, who holds the given chat beans. */
    private static void lockedWith(long beans) {
        JsonArray locked = new JsonArray();
        locked.add("10031");
        server.store.section("chat_locks").add("10001", locked);
        common().addProperty("liao_blance", beans);
    }

    /** The first view of that class under root, or null. */
    private static <T extends View> T firstOf(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = firstOf(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void orderTipAndTypedTextComeBackAsTheChatsHistory() throws Exception {
        signIn();
        // a game order's page leaves its tip in the chat before opening it
        ChatManager.getInstance().setCommonChatInfo("20002");
        ChatManager.getInstance().sendCommonTips("等待大神接单");

        ActivityController<ChatActivity> first = openChat("20002");
        ChatLayout layout = first.get().chatFragment.chatLayout;
        assertEquals(1, layout.getDataList().size());
        // the user's own faces, kept on the server, reach the input's face panel
        assertTrue(await(() -> customFaces(layout)).contains("10001-1.gif"));
        type(layout, "hello");
        await(() -> layout.getDataList().size() == 2 && layout.getDataList().get(1).getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS);
        first.pause().stop().destroy();

        List<MessageInfo> history = openChat("20002").get().chatFragment.chatLayout.getDataList();
        assertEquals(2, history.size());
        MessageInfo tip = history.get(0);
        assertEquals(MessageInfo.MSG_TYPE_CUSTOM, tip.getMsgType());
        assertEquals(2015, tip.getMsgTypeSecond());
        assertTrue(tip.isSelf());
        MessageInfo text = history.get(1);
        assertEquals(MessageInfo.MSG_TYPE_TEXT, text.getMsgType());
        assertEquals("hello", text.getExtra());
        assertEquals("10001", text.getFromUser());
        assertEquals(MessageInfo.MSG_STATUS_SEND_SUCCESS, text.getStatus());
    }

    @Test
    public void lockedChatIsUnlockedWithChatBeansAndThenTheMessageGoesOut() throws Exception {
        lockedWith(30);
        signIn();
        TIMMessage before = lastFromMe("10031");
        ChatLayout layout = openChat("10031").get().chatFragment.chatLayout;
        type(layout, "你好");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvChatPea).performClick();
        settle();
        assertEquals(20, common().get("liao_blance").getAsLong());
        assertEquals("[]", server.store.section("chat_locks").get("10001").toString());
        assertSame(before, lastFromMe("10031"));

        type(layout, "你好");
        assertEquals("你好", await(() -> lastFromMe("10031") == before ? null : text(lastFromMe("10031"))));
    }

    @Test
    public void chatBeansBelowThePriceLeaveTheChatLocked() throws Exception {
        lockedWith(0);
        signIn();
        TIMMessage before = lastFromMe("10031");
        ChatLayout layout = openChat("10031").get().chatFragment.chatLayout;
        type(layout, "你好");
        TextView unlock = ShadowDialog.getLatestDialog().findViewById(R.id.tvChatPea);
        assertEquals("聊豆解锁(0)", unlock.getText().toString());
        unlock.performClick();
        settle();

        assertEquals("[\"10031\"]", server.store.section("chat_locks").get("10001").toString());
        assertEquals(0, common().get("liao_blance").getAsLong());
        type(layout, "你好");
        idle();
        assertSame(before, lastFromMe("10031"));
    }

    @Test
    public void messageTheCoinsDoNotCoverOpensTheRechargeAndStaysUnsent() throws Exception {
        signIn();
        ChatLayout layout = openChat("10032").get().chatFragment.chatLayout;
        type(layout, "在吗");

        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof RechargeMengDialog));
        assertEquals(MessageInfo.MSG_STATUS_SEND_FAIL, layout.getDataList().get(layout.getDataList().size() - 1).getStatus());
        assertNull(lastFromMe("10032"));
    }

    @Test
    public void pictureFromTheInputReachesThePeerAsTheUploadedFile() throws Exception {
        signIn();
        ChatActivity chat = openChat("20031").get();
        ChatLayout layout = chat.chatFragment.chatLayout;
        withText(layout.getInputLayout(), "更多").performClick();
        withText(layout.getInputLayout(), "图片").performClick();
        File picture = File.createTempFile("picked", ".jpg");
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ISListActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ISListActivity.INTENT_RESULT, new ArrayList<>(Collections.singletonList(picture.getPath()))));

        TIMMessage received = await(() -> lastFromMe("20031"));
        TIMImageElem image = (TIMImageElem) received.getElement(0);
        File downloaded = File.createTempFile("downloaded", ".jpg");
        image.getImageList().get(0).getImage(downloaded.getPath(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess() {
            }
        });
        assertArrayEquals(bytes, Files.readAllBytes(downloaded.toPath()));
        assertEquals("[图片]", layout.getDataList().get(layout.getDataList().size() - 1).getExtra());
    }

    @Test
    public void withdrawnMessageShowsSoForBothUsers() throws Exception {
        signIn();
        // the conversations tab lists the chats behind the chat screen
        SignedIn.start(server, "10001").findViewById(R.id.conversation_btn_group).performClick();
        ChatLayout layout = openChat("20032").get().chatFragment.chatLayout;
        type(layout, "说错了");
        MessageInfo sent = layout.getDataList().get(layout.getDataList().size() - 1);
        await(() -> sent.getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS);
        MessageLayout list = layout.getMessageLayout();
        layOut(list);
        list.getChildAt(list.getChildCount() - 1).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3));

        assertEquals("你撤回了一条消息", await(() -> withText(list, "你撤回了一条消息") == null ? null : "你撤回了一条消息"));
        assertEquals(TIMMessageStatus.HasRevoked, lastFromMe("20032").status());
        // and the next message goes out
        type(layout, "这条对了");
        assertTrue(await(() -> "这条对了".equals(text(lastFromMe("20032")))));
    }

    @Test
    public void openedChatShowsTheTaskBarAndAPetTapShowsThatUsersPet() throws Exception {
        signIn();
        ActivityController<ChatActivity> chat = openChat("10003");
        ChatLayout layout = chat.get().chatFragment.chatLayout;
        // 10001, a group manager, has chatted 2 of the task's 5 minutes with 10003
        TextView task = layout.getNoticeTaskLayout().getDescView();
        assertEquals("聊天5分钟，可得10银币 已完成 02:00", await(() -> task.getText().length() == 0 ? null : task.getText().toString()));
        assertEquals(View.VISIBLE, layout.getNoticeTaskLayout().getVisibility());

        // the pets of the two: the other user's (VIP 0: the first pet) in its dialog
        LottieAnimationView pet = await(() -> firstOf(layout, LottieAnimationView.class));
        pet.performClick();
        View dialog = chat.get().getWindow().getDecorView();
        assertEquals("LV.1 萌宠蛋", await(() -> withText(dialog, "LV.1 萌宠蛋") == null ? null : "LV.1 萌宠蛋"));
        assertEquals("萌宠蛋", ((TextView) dialog.findViewById(R.id.pet_name)).getText().toString());
        assertEquals("LV.5 小萌宠", ((TextView) dialog.findViewById(R.id.pet_next_name)).getText().toString());
        chat.pause().stop().destroy();
    }

    @Test
    public void chatWithTheOwnerAccountRecommendsTalentsWhoseRowOpensTheirChat() throws Exception {
        // 10042's owner account is 10041; 10002 is a talent
        Parties.signIn(server, "10042");
        ChatLayout layout = openChat("10041").get().chatFragment.chatLayout;
        TalentRecommendLayout talents = layout.getTalentRecommendLayout();
        await(() -> talents.getVisibility() == View.VISIBLE);
        assertEquals("小哥哥推荐", talents.mTalentRecommendTitleName.getText().toString());
        layOut(talents);
        assertNotNull(withText(talents, "阿星"));

        talents.mTalentRecommendRv.getChildAt(0).performClick();
        Intent next = Parties.started(ChatActivity.class);
        assertEquals("10002", ((ChatInfo) next.getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void smallWindowChatOpenedFromAUsersPageSendsToThem() throws Exception {
        signIn();
        OthersHomePageActivity page = Robolectric.buildActivity(OthersHomePageActivity.class,
                new Intent(YddApp.getYddApp(), OthersHomePageActivity.class).putExtra(OthersHomePageActivity.USER_ID_KEY, "20033")).setup().get();
        new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor().getDartSide(), FlutterChannel.METHOD_CHANNEL)
                .invokeMethod("sendMessage", null);
        idle();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(DialogChatActivity.class.getName(), intent.getComponent().getClassName());
        DialogChatActivity window = Robolectric.buildActivity(DialogChatActivity.class, intent).setup().get();
        for (int i = 0; i < 10; i++) {
            idle();
        }

        type(window.dialogChatFragment.chatLayout, "你好呀");
        assertEquals("你好呀", await(() -> text(lastFromMe("20033"))));
    }
}
