package com.draravia.fruit.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.draravia.cute.registerlogin.LoginTypeActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Supplier;

import app.floating.UserSession;
import server.Peer;
import server.SignedIn;
import server.StandInServerTest;

/**
 * The status socket of the main screen: StatusClient logs in at the host and port of s/push/PushInfo,
 * logs in again after the connection drops, and when the same user's status login comes from
 * another device, its next heartbeat is answered "offline" and the app signs out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class StatusClientTest extends StandInServerTest {

    @After
    public void stop() {
        StatusClient.getInstance().stop();
        GlobalContext.INSTANCE.stop();
    }

    /** Like SignedIn.waitFor, for up to 20 s: the client waits 2 s before a connection and 10 s between heartbeats. */
    private static <T> T waitLong(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T found = value.get();
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out waiting");
    }

    private static JsonObject online(String uid) {
        return server.store.section("online").getAsJsonObject(uid);
    }

    private static int logins(String uid) {
        JsonObject state = online(uid);
        return state != null && state.get("online").getAsBoolean() ? state.get("logins").getAsInt() : 0;
    }

    @Test
    public void logsInAgainAfterADropAndSignsOutWhenTakenOverElsewhere() throws Exception {
        MainActivity main = SignedIn.start(server, "10001");
        waitLong(() -> logins("10001") == 1);
        assertEquals(StatusClient.STATUS_IDLE, online("10001").get("stat").getAsInt());

        server.status.dropAll();
        waitLong(() -> logins("10001") == 2);

        // the same user's status login from another device
        JsonObject where = Peer.post(server, "token-10001", "s/push/PushInfo", "{\"os\":1}").getAsJsonObject("res");
        try (Socket other = new Socket(where.get("host").getAsString(), where.get("port").getAsInt())) {
            DataOutputStream out = new DataOutputStream(other.getOutputStream());
            byte[] login = "{\"token\":\"token-10001\",\"stat\":1}".getBytes(StandardCharsets.UTF_8);
            out.writeInt(login.length);
            out.writeInt(10001);
            out.writeShort(StatusClient.MSG_TYPE_LOGIN);
            out.write(login);
            DataInputStream in = new DataInputStream(other.getInputStream());
            byte[] answer = new byte[in.readInt()];
            in.readInt();
            in.readUnsignedShort();
            in.readFully(answer);
            assertEquals(0, JsonParser.parseString(new String(answer, StandardCharsets.UTF_8)).getAsJsonObject().get("status").getAsInt());

            Intent next = waitLong(() -> shadowOf(main).getNextStartedActivity());
            assertEquals(LoginTypeActivity.class.getName(), next.getComponent().getClassName());
            assertNull(UserSession.getLoginInfo());
            assertEquals(3, online("10001").get("logins").getAsInt());
        }
    }
}
