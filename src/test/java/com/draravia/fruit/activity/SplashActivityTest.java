package com.draravia.fruit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.draravia.cute.registerlogin.LoginTypeActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.widget.base.CommonWebView;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.floating.UserSession;
import app.util.SpUtils;
import server.StandInServerTest;

/** The start: privacy agreement, the dictionary, then the login chooser or the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class SplashActivityTest extends StandInServerTest {

    /** Waits for the splash to hand on; on the JVM, Retrofit answers on its own thread, not the main one. */
    private static Intent nextStarted(SplashActivity splash) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && (next == null || !splash.isFinishing()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (next == null) {
                next = shadowOf(splash).getNextStartedActivity();
            }
        }
        return next;
    }

    @Test
    public void firstStartAsksForTheAgreementThenOpensTheLoginChooser() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertEquals(server.baseUrl() + "h5/copyright/licence.html", ((CommonWebView) privacy.findViewById(R.id.web_content)).getUrl());
        assertEquals("不同意", ((Button) privacy.findViewById(R.id.btn_disagree)).getText().toString());
        privacy.findViewById(R.id.btn_agree).performClick();

        Intent next = nextStarted(splash);
        assertEquals(LoginTypeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SpUtils.get(splash, SplashActivity.PRIVACY_AGREED, false));
        assertNotNull(YddApp.getDictInfo());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInStartOpensTheMainScreenAndSoDoesASecondStartAfterEveryScreenClosed() throws Exception {
        YddApp app = YddApp.getYddApp();
        SpUtils.put(app, SplashActivity.PRIVACY_AGREED, true);
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10001\",\"uid\":10001,\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO,
                "{\"status\":\"ok\",\"res\":{\"uid\":10001,\"phone\":\"13800000001\",\"nickname\":\"小萌\",\"gender\":2}}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        Intent next = nextStarted(splash.get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        assertNotNull(main.get().findViewById(R.id.main_btn_group));

        // every screen closed, then the app opened again in the same process
        splash.pause().stop().destroy();
        main.pause().stop().destroy();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }
}
