package com.draravia.fruit.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.draravia.fruit.utils.ChatManager;
import com.draravia.ydd.YddApp;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.IMLoginHelper;
import app.floating.UserSession;
import app.util.SpUtils;
import server.StandInServer;
import server.StandInSettings;

/** The one-to-one chat: what it sends goes into the IM store and comes back as its history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class ChatActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/data.json"));
        StandInSettings.pointAppAt(server);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    /** Signed in as the login screens leave it, then the IM login through the user sig. */
    static void signIn() throws InterruptedException {
        YddApp app = YddApp.getYddApp();
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10001\",\"uid\":10001,\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO,
                "{\"status\":\"ok\",\"res\":{\"uid\":10001,\"phone\":\"13800000001\",\"nickname\":\"小萌\",\"gender\":2}}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        new IMLoginHelper().startLogin("10001");
        for (int i = 0; i < 100 && !"10001".equals(TIMManager.getInstance().getLoginUser()); i++) {
            idle();
        }
        assertEquals("10001", TIMManager.getInstance().getLoginUser());
    }

    static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static ActivityController<ChatActivity> openChat(String peer) throws InterruptedException {
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId(peer);
        info.setChatName(peer);
        info.setOrderId("");
        Intent intent = new Intent(YddApp.getYddApp(), ChatActivity.class);
        intent.putExtra("chatInfo", info);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        for (int i = 0; i < 10; i++) {
            idle();
        }
        return controller;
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
        layout.getInputLayout().getInputText().setText("hello");
        ((ViewGroup) layout.getInputLayout().getInputText().getParent()).getChildAt(1).performClick();
        idle();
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
}
