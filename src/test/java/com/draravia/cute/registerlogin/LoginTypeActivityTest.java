package com.draravia.cute.registerlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.bean.LoginInfoBean;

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

import app.config2.AppConfig;
import app.floating.UserSession;
import server.StandInServer;

/** The login chooser: WeChat and one-tap sign in through the app's server into the session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class LoginTypeActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/data.json"));
        File settings = File.createTempFile("app-config", ".properties");
        try (FileWriter out = new FileWriter(settings)) {
            for (String key : new String[]{"URL", "baseUrl", "ORDER_URL"}) {
                out.write(key + "=" + server.baseUrl() + "\n");
            }
            out.write("rapidAuthUrl=" + server.baseUrl() + "v5/rapidauth/validate\n");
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

    private static Intent nextStarted(LoginTypeActivity chooser) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(chooser).getNextStartedActivity();
        }
        return next;
    }

    private static LoginTypeActivity chooserWithAgreementTicked() throws InterruptedException {
        LoginTypeActivity chooser = Robolectric.buildActivity(LoginTypeActivity.class).setup().get();
        for (int i = 0; i < 100 && UserSession.getEkey().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((CheckBox) chooser.findViewById(R.id.cb_agreement)).setChecked(true);
        return chooser;
    }

    @Test
    public void weChatIdentityOfANewUserOpensTheRegistrationWithItsName() throws Exception {
        LoginTypeActivity chooser = chooserWithAgreementTicked();
        chooser.findViewById(R.id.btnLoginWxNew).performClick();

        Intent next = nextStarted(chooser);
        assertEquals(LoginInfoAct.class.getName(), next.getComponent().getClassName());
        LoginInfoBean.ResBean res = (LoginInfoBean.ResBean) next.getSerializableExtra("user_res");
        assertTrue(res.ifnew);
        assertEquals("user-weixin", res.name);
        assertEquals(res.uid, UserSession.getLoginInfo().uid);
        assertEquals(res.getCheck_key(), UserSession.getCheckKey());
    }

    @Test
    public void oneTapNumberOfAnExistingUserOpensTheMainScreen() throws Exception {
        shadowOf(YddApp.getYddApp()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LoginTypeActivity chooser = chooserWithAgreementTicked();
        chooser.findViewById(R.id.btnLoginPhone).performClick();

        Intent next = nextStarted(chooser);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10001, UserSession.getLoginInfo().uid);
        assertEquals("13800000001", UserSession.getUserInfo().getPhone());
        assertTrue(chooser.isFinishing());
    }
}
