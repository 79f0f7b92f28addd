package com.draravia.fruit.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.draravia.fruit.activity.SplashActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.YddApp;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import app.account.ChatNavigator;
import app.account.DictHelper;
import app.account.IMLoginHelper;
import app.config2.AppConfig;
import app.floating.UserSession;
import app.util.SpUtils;
import server.StandInServer;

/** The 1:1 chat screen: opened by its navigator, a typed text is sent through the input. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class ChatActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/data.json"));
        File settings = File.createTempFile("app-config", ".properties");
        try (FileWriter out = new FileWriter(settings)) {
            for (String key : new String[]{"URL", "baseUrl", "ORDER_URL"}) {
                out.write(key + "=" + server.baseUrl() + "\n");
            }
        }
        System.setProperty(AppConfig.SETTINGS_PROPERTY, settings.getPath());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void typedTextIsSentAndShowsInTheListAndTheStore() throws Exception {
        YddApp app = YddApp.getYddApp();
        SpUtils.put(app, SplashActivity.PRIVACY_AGREED, true);
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10001\",\"uid\":10001,\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO,
                "{\"status\":\"ok\",\"res\":{\"uid\":10001,\"phone\":\"13800000001\",\"nickname\":\"小萌\",\"gender\":2}}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        new IMLoginHelper().startLogin("10001");
        await(() -> "10001".equals(TIMManager.getInstance().getLoginUser()));
        DictHelper.requestDict(1);
        await(() -> YddApp.getDictInfo() != null);
        Robolectric.buildActivity(MainActivity.class).setup();

        ChatNavigator.startChat("10002", "阿星");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ChatLayout layout = chat.chatFragment.chatLayout;
        EditText input = layout.getInputLayout().getInputText();
        input.setText("你好");
        ((ViewGroup) input.getParent()).getChildAt(1).performClick();
        await(() -> !layout.getDataList().isEmpty()
                && layout.getDataList().get(0).getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS);

        assertEquals(1, layout.getMessageLayout().getAdapter().getItemCount());
        assertEquals("你好", layout.getDataList().get(0).getExtra());
        assertEquals(MessageInfo.MSG_STATUS_SEND_SUCCESS, layout.getDataList().get(0).getStatus());
        assertEquals("", input.getText().toString());
        TIMManager peer = TIMManager.createClient();
        peer.login("10002", "sig", null);
        TIMMessage received = peer.getConversation(TIMConversationType.C2C, "10001").getLastMsg();
        assertEquals("10001", received.getSender());
        assertTrue(received.getElement(0) instanceof TIMTextElem);
        assertEquals("你好", ((TIMTextElem) received.getElement(0)).getText());
    }
}
