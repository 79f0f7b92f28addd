package com.draravia.cute.registerlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.bean.LoginInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.floating.UserSession;
import server.StandInServerTest;

/** The login chooser: WeChat and one-tap sign in through the app's server into the session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class LoginTypeActivityTest extends StandInServerTest {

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

    /** A pause between taps, so the screens' repeat-tap guard lets the next one through. */
    private static void pause() throws InterruptedException {
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The one-tap page that the sign-in SDK shows: the app's own view above the SDK's login button. */
    private static Dialog oneTapPage(LoginTypeActivity chooser) throws InterruptedException {
        pause();
        chooser.findViewById(R.id.btnLoginPhone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        return page;
    }

    @Test
    public void oneTapPageLeadsToThePhoneScreenAndItsLoginButtonSignsAnExistingUserIn() throws Exception {
        shadowOf(YddApp.getYddApp()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LoginTypeActivity chooser = chooserWithAgreementTicked();
        Dialog page = oneTapPage(chooser);
        pause();
        page.findViewById(R.id.cmcc_ouath_other_login).performClick();
        assertFalse(page.isShowing());
        assertEquals(OtherPhoneLoginAct.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());

        page = oneTapPage(chooser);
        ViewGroup column = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        Button login = (Button) column.getChildAt(column.getChildCount() - 1);
        assertEquals("本机号码一键登录", login.getText().toString());
        login.performClick();

        Intent next = nextStarted(chooser);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10001, UserSession.getLoginInfo().uid);
        assertEquals("13800000001", UserSession.getUserInfo().getPhone());
        assertTrue(chooser.isFinishing());
    }
}
