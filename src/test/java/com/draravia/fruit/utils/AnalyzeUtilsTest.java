package com.draravia.fruit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.draravia.cute.registerlogin.LoginTypeActivity;
import com.draravia.fruit.activity.ChatSearchActivity;
import com.draravia.fruit.activity.PhoneBandActivity;
import com.draravia.fruit.activity.SplashActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.databinding.ActivityTestBinding;
import com.draravia.ydd.test.TestActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

import app.account.DictHelper;
import app.account.IMLoginHelper;
import app.floating.UserSession;
import app.util.SpUtils;
import server.SignedIn;
import server.StandInServerTest;

/**
 * AnalyzeUtils: forced offline (signing in to IM on another device signs this one out, back to the
 * login chooser) and the tracking of page visits on the server's biUrl; the developer test screen's
 * statistic; a crash on a background thread reported by the CrashHandler that the start installs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class AnalyzeUtilsTest extends StandInServerTest {

    @Test
    public void signingInElsewhereSignsThisDeviceOutToTheLoginChooser() throws Exception {
        YddApp app = YddApp.getYddApp();
        SpUtils.put(app, SplashActivity.PRIVACY_AGREED, true);
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10001\",\"uid\":10001,\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO,
                "{\"status\":\"ok\",\"res\":{\"uid\":10001,\"phone\":\"13800000001\",\"nickname\":\"小萌\",\"gender\":2}}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        DictHelper.requestDict(1);
        for (int i = 0; i < 100 && YddApp.getDictInfo() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the bind-phone screen opens (its base registers the IM listener), and IM signs in
        Robolectric.buildActivity(PhoneBandActivity.class).setup();
        new IMLoginHelper().startLogin("10001");
        for (int i = 0; i < 100 && !"10001".equals(TIMManager.getInstance().getLoginUser()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("10001", TIMManager.getInstance().getLoginUser());

        TIMManager.createClient().login("10001", "sig-elsewhere", null);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("auto_login", true));
        assertFalse(SplashActivity.isSignedIn(app));
        assertNull(UserSession.getLoginInfo());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginTypeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aVisitedScreenIsTrackedOnTheServer() {
        MainActivity main = SignedIn.start(server, "10001");
        main.findViewById(R.id.conversation_btn_group).performClick();
        main.findViewById(R.id.conversation_search).performClick();
        ActivityController<ChatSearchActivity> search = Robolectric.buildActivity(ChatSearchActivity.class,
                SignedIn.waitFor(() -> shadowOf(main).getNextStartedActivity())).setup();
        search.pause();

        JsonObject visit = SignedIn.waitFor(() -> {
            JsonArray tracks = server.store.section("tracks").getAsJsonArray("10001");
            for (JsonElement each : tracks == null ? new JsonArray() : tracks) {
                if ("ChatSearchActivity".equals(each.getAsJsonObject().get("p").getAsString())) {
                    return each.getAsJsonObject();
                }
            }
            return null;
        });
        assertEquals(2, visit.get("pt").getAsInt());
        assertTrue(visit.get("et").getAsLong() >= visit.get("t").getAsLong());
    }

    @Test
    public void aBackgroundThreadsCrashIsReportedToTheServerAndEndsTheProcess() throws Exception {
        SignedIn.start(server, "10001");
        crashOnAWorker();
        String info = server.store.section("crashes").getAsJsonArray("10001").get(0).getAsJsonObject().get("info").getAsString();
        assertTrue(info.startsWith("java.lang.IllegalStateException: background failure"));
        assertTrue(info.contains("at com.draravia.fruit.utils.AnalyzeUtilsTest"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // a report that cannot be sent (the connection drops) still ends the process
        ShadowProcess.reset();
        server.on("/common/HandleException", call -> {
            throw new IllegalStateException("connection lost");
        });
        crashOnAWorker();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static void crashOnAWorker() throws InterruptedException {
        // the handler ends the process once it has reported; this test's JVM stays
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("background failure");
            });
            worker.start();
            worker.join(10_000);
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void theDeveloperScreenSendsItsStatistic() {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        // the screen's text sends the statistic
        ((ActivityTestBinding) screen.getMBinding()).contentText.performClick();
        SignedIn.waitFor(() -> server.store.section("statistics").has(""));
        assertEquals(1, server.store.section("statistics").get("").getAsInt());
    }
}
