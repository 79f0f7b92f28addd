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
import java.util.function.BooleanSupplier;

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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Signed in as the login leaves it, the app started from the splash, the profile fetched as the
     * login does, then the myself tab tapped.
     */
    private static MainActivity openMyselfTab() throws InterruptedException {
        YddApp app = YddApp.getYddApp();
        SpUtils.put(app, SplashActivity.PRIVACY_AGREED, true);
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10001\",\"uid\":10001,\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO,
                "{\"status\":\"ok\",\"res\":{\"uid\":10001,\"phone\":\"13800000001\",\"nickname\":\"小萌\",\"gender\":2,"
                        + "\"common\":{\"meng_blance\":0,\"pea_blance\":0,\"guo_blance\":0}}}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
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
        waitFor(fetched::get);
        main.findViewById(R.id.myself_btn_group).performClick();
        return main;
    }

    private static View tab(MainActivity main) {
        return ((PersonalCenterFragment) main.currentFragment).requireView();
    }

    @Test
    public void myselfTabShowsTheServersProfileAndTasksAndItsSettingsEntryOpensSettings() throws Exception {
        MainActivity main = openMyselfTab();
        View tab = tab(main);
        // the profile the login fetched: the balances of data.json reach the tab
        assertEquals("小萌", text(tab, R.id.nickname_tv).getText().toString());
        assertEquals("ID:10001", text(tab, R.id.uid_tv).getText().toString());
        assertEquals("100", text(tab, R.id.adorable_coin_tv).getText().toString());
        assertEquals("20", text(tab, R.id.gold_coin_tv).getText().toString());
        assertEquals("5", text(tab, R.id.fruit_grain_tv).getText().toString());

        // a host (voice_master) and a group owner (group_right 2) see their tasks' progress
        waitFor(() -> "3".contentEquals(text(tab, R.id.personal_task_complete).getText()));
        assertEquals("30", text(tab, R.id.host_task_complete).getText().toString());
        assertEquals("/60分钟)", text(tab, R.id.host_task_total).getText().toString());
        assertEquals("200金币", text(tab, R.id.host_task_coin).getText().toString());
        assertEquals("/10", text(tab, R.id.personal_task_total).getText().toString());
        assertEquals("2", text(tab, R.id.personal_task_three_complete).getText().toString());

        waitFor(() -> menuEntry(tab, "系统设置") != null);
        menuEntry(tab, "系统设置").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }
}
