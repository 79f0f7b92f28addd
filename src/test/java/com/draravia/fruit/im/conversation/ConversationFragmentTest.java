package com.draravia.fruit.im.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draravia.fruit.activity.SplashActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.IMLoginHelper;
import app.floating.UserSession;
import app.util.SpUtils;
import server.StandInServer;
import server.StandInSettings;

/**
 * The conversations tab of the main screen (signed in, after the start and the IM login), for a
 * message that arrives for the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class ConversationFragmentTest {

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

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void arrivingMessageShowsInTheTabWithItsUnreadCount() throws Exception {
        YddApp app = YddApp.getYddApp();
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10001\",\"uid\":10001,\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO,
                "{\"status\":\"ok\",\"res\":{\"uid\":10001,\"phone\":\"13800000001\",\"nickname\":\"小萌\",\"gender\":2}}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        SpUtils.put(app, SplashActivity.PRIVACY_AGREED, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        new IMLoginHelper().startLogin("10001");
        for (int i = 0; i < 100 && !"10001".equals(TIMManager.getInstance().getLoginUser()); i++) {
            idle();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.conversation_btn_group).performClick();

        TIMManager peer = TIMManager.createClient();
        peer.login("20003", "sig", null);
        peer.getConversation(TIMConversationType.C2C, "10001")
                .sendMessage(MessageInfoUtil.buildTextMessage("在吗").getTIMMessage(), null);
        idle();

        ConversationListLayout list = (ConversationListLayout) ((ViewGroup) main.currentFragment.getView()).getChildAt(1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        List<String> row = new ArrayList<>();
        texts(list.getChildAt(0), row);
        assertTrue(row.toString(), row.containsAll(Arrays.asList("20003", "在吗", "1")));
    }
}
