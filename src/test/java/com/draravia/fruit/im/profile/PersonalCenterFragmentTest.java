package com.draravia.fruit.im.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.activity.SplashActivity;
import com.draravia.fruit.flutter.SettingActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;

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
import java.util.concurrent.atomic.AtomicBoolean;

import app.account.UserInfoHelper;
import app.floating.UserSession;
import app.util.SpUtils;
import server.StandInServer;
import server.StandInSettings;

/** The personal-center tab of the main screen, signed in as the stand-in server's user 10001. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class PersonalCenterFragmentTest {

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

    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    private static View menuEntry(View tab, String title) {
        RecyclerView more = tab.findViewById(R.id.rv_more);
        for (int i = 0; i < more.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) more.getChildAt(i);
            if (title.contentEquals(text(item, R.id.tv_item).getText())) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void myselfTabShowsTheServersProfileAndItsSettingsEntryOpensSettings() throws Exception {
        YddApp app = YddApp.getYddApp();
        SpUtils.put(app, SplashActivity.PRIVACY_AGREED, true);
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10001\",\"uid\":10001,\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO,
                "{\"status\":\"ok\",\"res\":{\"uid\":10001,\"phone\":\"13800000001\",\"nickname\":\"小萌\",\"gender\":2,"
                        + "\"common\":{\"meng_blance\":0,\"pea_blance\":0,\"guo_blance\":0}}}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        // the start as the app runs it: the splash loads the dictionary and opens the main screen
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent start = null;
        for (int i = 0; i < 100 && start == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            start = shadowOf(splash).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();

        // the profile the login fetches: the balances of data.json reach the tab
        AtomicBoolean fetched = new AtomicBoolean();
        UserInfoHelper.fetchUserInfo(new UserInfoHelper.UserInfoCallback() {
            @Override
            public void onSuccess() {
                fetched.set(true);
            }

            @Override
            public void onFail() {
            }
        });
        for (int i = 0; i < 100 && !fetched.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        main.findViewById(R.id.myself_btn_group).performClick();
        View tab = ((PersonalCenterFragment) main.currentFragment).requireView();
        assertEquals("小萌", text(tab, R.id.nickname_tv).getText().toString());
        assertEquals("ID:10001", text(tab, R.id.uid_tv).getText().toString());
        assertEquals("100", text(tab, R.id.adorable_coin_tv).getText().toString());
        assertEquals("20", text(tab, R.id.gold_coin_tv).getText().toString());
        assertEquals("5", text(tab, R.id.fruit_grain_tv).getText().toString());

        View settings = null;
        for (int i = 0; i < 100 && settings == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            settings = menuEntry(tab, "系统设置");
        }
        settings.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }
}
