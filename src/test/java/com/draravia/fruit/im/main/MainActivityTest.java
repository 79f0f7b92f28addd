package com.draravia.fruit.im.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.draravia.fruit.activity.SplashActivity;
import com.draravia.fruit.eventbus.SwitchTabEventBus;
import com.draravia.fruit.flutter.MainTabFragment;
import com.draravia.fruit.fragment.GameSquareFragment;
import com.draravia.fruit.im.conversation.ConversationFragment;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;

import org.greenrobot.eventbus.EventBus;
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

import app.floating.UserSession;
import app.util.SpUtils;
import server.StandInServer;
import server.StandInSettings;

/** The main screen's tabs, switched by a SwitchTabEventBus addressed to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class MainActivityTest {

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

    private static Intent nextStarted(SplashActivity splash) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void switchTabEventForTheMainScreenSelectsItsTab() throws Exception {
        YddApp app = YddApp.getYddApp();
        SpUtils.put(app, SplashActivity.PRIVACY_AGREED, true);
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10001\",\"uid\":10001,\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO,
                "{\"status\":\"ok\",\"res\":{\"uid\":10001,\"phone\":\"13800000001\",\"nickname\":\"小萌\",\"gender\":2}}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, nextStarted(splash)).setup();
        MainActivity main = controller.get();
        assertTrue(main.currentFragment instanceof MainTabFragment);

        EventBus.getDefault().post(new SwitchTabEventBus(R.id.conversation_btn_group, MainActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.currentFragment instanceof ConversationFragment);
        assertTrue(main.findViewById(R.id.conversation_btn_group).isSelected());
        assertFalse(main.findViewById(R.id.main_btn_group).isSelected());

        EventBus.getDefault().post(new SwitchTabEventBus(2, GameSquareFragment.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.currentFragment instanceof ConversationFragment);
        controller.destroy();
    }
}
