package com.draravia.fruit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.draravia.cute.registerlogin.LoginTypeActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.floating.UserSession;
import app.toast.CustomToast;
import app.util.SpUtils;
import server.StandInServerTest;

/** The invite-code gate: a code the server knows gives a share key and opens the login chooser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class InviteCodeActivityTest extends StandInServerTest {

    /** The install's ekey, fetched as the login chooser does before its first request. */
    private static String fetchEkey() throws InterruptedException {
        UserSession.fetchEkey(null);
        for (int i = 0; i < 100 && UserSession.getEkey().isEmpty(); i++) {
            Thread.sleep(50);
        }
        return UserSession.getEkey();
    }

    private static InviteCodeActivity submit(String code) {
        InviteCodeActivity invite = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
        ((EditText) invite.findViewById(R.id.et_code)).setText(code);
        invite.findViewById(R.id.btn_ok).performClick();
        return invite;
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void knownCodeKeepsTheShareKeyAndOpensTheLoginChooser() throws Exception {
        String installKey = fetchEkey();
        InviteCodeActivity invite = submit("MENG2024");

        Intent next = nextStarted(invite);
        assertEquals(LoginTypeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("bundle_key_start_main_act", false));
        String shareKey = SpUtils.get(invite, UserSession.KEY_EKEY, "");
        assertFalse(shareKey.isEmpty());
        assertNotEquals(installKey, shareKey);
        assertEquals(shareKey, invite.mFlavorConfigService.getBaseUrl());
        assertTrue(invite.isFinishing());
    }

    @Test
    public void unknownCodeStaysOnTheGateWithATip() throws Exception {
        String installKey = fetchEkey();
        InviteCodeActivity invite = submit("NOSUCHCODE");

        Intent next = nextStarted(invite);
        assertNull(next);
        assertEquals("邀请码无效", CustomToast.toastText.getText().toString());
        assertEquals(installKey, SpUtils.get(invite, UserSession.KEY_EKEY, ""));
        assertFalse(invite.isFinishing());
    }
}
