package com.draravia.fruit.im.push;

import static org.junit.Assert.assertEquals;
import static server.SignedIn.waitFor;

import com.draravia.ydd.YddApp;
import com.google.gson.JsonElement;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import server.SignedIn;
import server.StandInServerTest;

/**
 * The phone makers' push services hand the signed-in app a device token (HMS through its message
 * service, MiPush through its receiver's register result), and the app keeps it on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class PushTokenTest extends StandInServerTest {

    private static String pushToken(String uid) {
        JsonElement token = server.store.userBy("uid", uid).get("push_token");
        return token == null ? null : token.getAsString();
    }

    @Test
    public void eachPushServicesTokenReachesTheServer() {
        SignedIn.start(server, "10001");

        // HMS calls its message service with a new token
        HMSMsgService hms = Robolectric.buildService(HMSMsgService.class).create().get();
        hms.onNewToken("hms-token-1");
        assertEquals("hms-token-1", waitFor(() -> pushToken("10001")));

        // MiPush answers the registration through the receiver
        new XiaomiMsgReceiver().onReceiveRegisterResult(YddApp.getYddApp(),
                new MiPushCommandMessage("register", Collections.singletonList("mi-reg-1"), 0L));
        assertEquals(true, waitFor(() -> "mi-reg-1".equals(pushToken("10001"))));
    }
}
