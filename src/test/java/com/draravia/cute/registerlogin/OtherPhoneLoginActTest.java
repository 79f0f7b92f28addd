package com.draravia.cute.registerlogin;

import static server.Pages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.bean.LoginInfoBean;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import app.floating.UserSession;
import app.toast.CustomToast;
import server.StandInServerTest;

/** Phone + SMS code login: the code the server issued signs in, or opens the registration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class OtherPhoneLoginActTest extends StandInServerTest {

    /** The phone screen is reached through the login chooser, which fetches the install's ekey. */
    @Before
    public void openTheChooser() throws InterruptedException {
        Robolectric.buildActivity(LoginTypeActivity.class).setup();
        waitFor(() -> !UserSession.getEkey().isEmpty());
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The code the server issued for the number, read from its store (it also logs it). */
    private static String issuedCode(String phone) throws InterruptedException {
        waitFor(() -> server.store.section("codes").has(phone));
        JsonElement code = server.store.section("codes").get(phone);
        assertNotNull("no code issued for " + phone, code);
        return code.getAsString();
    }

    /** Enters the number, asks for a code and enters the given code with the agreement ticked. */
    private static OtherPhoneLoginAct requestCodeAndEnter(String phone, boolean rightCode) throws Exception {
        OtherPhoneLoginAct screen = Robolectric.buildActivity(OtherPhoneLoginAct.class).setup().get();
        ((EditText) screen.findViewById(R.id.otherphone_login_phone)).setText(phone);
        screen.findViewById(R.id.otherphone_login_code).performClick();
        String code = issuedCode(phone);
        String entered = rightCode ? code : String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
        ((EditText) screen.findViewById(R.id.otherphone_login_verificationcode)).setText(entered);
        ((CheckBox) screen.findViewById(R.id.cb_agreement)).setChecked(true);
        screen.findViewById(R.id.otherphone_login_confirm).performClick();
        return screen;
    }

    @Test
    public void existingNumberWithTheIssuedCodeOpensTheMainScreen() throws Exception {
        OtherPhoneLoginAct screen = requestCodeAndEnter("13800000001", true);

        Intent next = nextStarted(screen);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10001, UserSession.getLoginInfo().uid);
        assertEquals("13800000001", UserSession.getUserInfo().getPhone());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newNumberOpensTheRegistrationScreen() throws Exception {
        OtherPhoneLoginAct screen = requestCodeAndEnter("13900000002", true);

        Intent next = nextStarted(screen);
        assertEquals(LoginInfoAct.class.getName(), next.getComponent().getClassName());
        LoginInfoBean.ResBean res = (LoginInfoBean.ResBean) next.getSerializableExtra("user_res");
        assertTrue(res.ifnew);
        assertEquals(res.uid, UserSession.getLoginInfo().uid);
    }

    @Test
    public void wrongCodeShowsTheErrorAndStoresNoLogin() throws Exception {
        OtherPhoneLoginAct screen = requestCodeAndEnter("13800000001", false);

        waitFor(() -> CustomToast.toastText != null && "验证码错误".contentEquals(CustomToast.toastText.getText()));
        assertEquals("验证码错误", CustomToast.toastText.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(UserSession.getLoginInfo());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void emptyNumberIsRefusedBeforeAnyRequest() throws Exception {
        OtherPhoneLoginAct screen = Robolectric.buildActivity(OtherPhoneLoginAct.class).setup().get();
        int codesBefore = server.store.section("codes").size();
        screen.findViewById(R.id.otherphone_login_code).performClick();

        waitFor(() -> CustomToast.toastText != null && "请输入手机号码".contentEquals(CustomToast.toastText.getText()));
        assertEquals("请输入手机号码", CustomToast.toastText.getText().toString());
        assertEquals(codesBefore, server.store.section("codes").size());
        assertTrue(screen.findViewById(R.id.otherphone_login_code).isEnabled());
    }
}
