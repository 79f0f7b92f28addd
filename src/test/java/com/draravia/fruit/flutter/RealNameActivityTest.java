package com.draravia.fruit.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static server.SignedIn.waitFor;

import android.Manifest;
import android.widget.TextView;

import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.ui.dialog3.CheckUserDialog;
import server.Parties;
import server.SignedIn;
import server.StandInServerTest;

/** Verification: an unverified user sent to the real-name page, and the face check there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class RealNameActivityTest extends StandInServerTest {

    @Test
    public void unverifiedUserGoingLiveIsSentToRealNameWhereTheFaceLicenceRefusesTheFaceCheck() {
        MainActivity main = SignedIn.start(server, "10001");
        // the home page's "go live" button, for a user with no live room who has not verified
        Parties.dart().invokeMethod("startLive", null);
        CheckUserDialog check = (CheckUserDialog) waitFor(ShadowDialog::getLatestDialog);
        assertEquals("请先完成实名认证", ((TextView) check.findViewById(R.id.tv_tips)).getText().toString());
        TextView verify = check.findViewById(R.id.btn_ok);
        assertEquals("实名认证", verify.getText().toString());
        verify.performClick();
        RealNameActivity realName = SignedIn.next(main, RealNameActivity.class);

        // the page's face check: the permissions are given, then the face SDK's licence check refuses
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Object> replies = Parties.callFromDart("faceAuth", null);
        String refused = waitFor(() -> {
            String toast = ShadowToast.getTextOfLatestToast();
            return toast != null && toast.startsWith("初始化失败") ? toast : null;
        });
        assertEquals("初始化失败！licence refused", refused);
        assertNull(shadowOf(realName).getNextStartedActivity());
        assertEquals(0, replies.size());
    }
}
