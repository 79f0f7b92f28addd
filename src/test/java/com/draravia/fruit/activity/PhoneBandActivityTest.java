package com.draravia.fruit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import app.floating.UserSession;
import app.toast.CustomToast;
import app.util.SpUtils;
import server.StandInServerTest;

/** Binding a phone number: a code sent by SMS to the number, then the number bound to the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class PhoneBandActivityTest extends StandInServerTest {

    @Before
    public void signIn() {
        YddApp app = YddApp.getYddApp();
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10001\",\"uid\":10001,\"check_key\":\"ck\"}}");
        UserSession.clearLoginInfo();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the screen, types the number and asks for a code; answers the code the server sent. */
    private static PhoneBandActivity askForCode(String phone) throws InterruptedException {
        PhoneBandActivity band = Robolectric.buildActivity(PhoneBandActivity.class).setup().get();
        ((EditText) band.findViewById(R.id.login_phone_phone)).setText(phone);
        band.findViewById(R.id.login_code_time).performClick();
        await(() -> CustomToast.toastText != null && "短信发送成功".equals(CustomToast.toastText.getText().toString()));
        assertTrue(server.store.section("codes").has(phone));
        assertFalse(band.findViewById(R.id.login_code_time).isEnabled());
        return band;
    }

    @Test
    public void codeFromTheSmsBindsTheNumber() throws Exception {
        PhoneBandActivity band = askForCode("13900000009");
        JsonElement code = server.store.section("codes").get("13900000009");
        assertNotNull(code);
        ((EditText) band.findViewById(R.id.login_phone_yzmz)).setText(code.getAsString());
        band.findViewById(R.id.dialog_log_submit).performClick();

        await(band::isFinishing);
        assertTrue(band.isFinishing());
        assertEquals("13900000009", server.store.userBy("uid", "10001").get("phone").getAsString());
        assertEquals("绑定成功", CustomToast.toastText.getText().toString());
    }

    @Test
    public void wrongCodeKeepsTheOldNumber() throws Exception {
        String before = server.store.userBy("uid", "10001").get("phone").getAsString();
        PhoneBandActivity band = askForCode("13900000008");
        String sent = server.store.section("codes").get("13900000008").getAsString();
        ((EditText) band.findViewById(R.id.login_phone_yzmz)).setText(sent.equals("000000") ? "111111" : "000000");
        band.findViewById(R.id.dialog_log_submit).performClick();

        await(() -> CustomToast.toastText != null && "验证码错误".equals(CustomToast.toastText.getText().toString()));
        assertEquals("验证码错误", CustomToast.toastText.getText().toString());
        assertEquals(before, server.store.userBy("uid", "10001").get("phone").getAsString());
        assertFalse(band.isFinishing());
    }
}
