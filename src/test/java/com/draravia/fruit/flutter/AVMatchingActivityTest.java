package com.draravia.fruit.flutter;

import static server.Pages.waitFor;
import static server.Pages.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.draravia.fruit.activity.SplashActivity;
import com.draravia.fruit.call.audiocall.MenAudioCallActivity;
import com.draravia.fruit.flutter.platform.FlutterChannel;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.floating.UserSession;
import app.util.SpUtils;
import io.flutter.plugin.common.MethodChannel;
import server.Peer;
import server.StandInServerTest;

/**
 * The quick match from the home tab, signed in as the stand-in server's user 10001: the match page
 * picks a waiting user of the server's queue (10002, played by the test), the call rings there, and
 * leaving it cancels the call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class AVMatchingActivityTest extends StandInServerTest {

    /** What the Flutter page sends to its native side. */
    private static void fromDart(String method, Object arguments) {
        new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor().getDartSide(),
                FlutterChannel.METHOD_CHANNEL).invokeMethod(method, arguments);
    }

    private static JsonArray waiting(String token) throws Exception {
        return Peer.post(server, token, "s/videochat/QunList2", "{\"media_tp\":2}").getAsJsonObject("res").getAsJsonArray("list");
    }

    @Test
    public void voiceMatchCallsAWaitingUserAndLeavingCancelsTheCall() throws Exception {
        YddApp app = YddApp.getYddApp();
        SpUtils.put(app, SplashActivity.PRIVACY_AGREED, true);
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10001\",\"uid\":10001,\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO,
                "{\"status\":\"ok\",\"res\":{\"uid\":10001,\"phone\":\"13800000001\",\"nickname\":\"小萌\",\"gender\":2,"
                        + "\"common\":{\"meng_blance\":100}}}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Peer peer = new Peer(server, "10002");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(splash)).setup().get();

        // the home tab's voice match opens the match page, which shows the audio fee of the dictionary
        fromDart("jumpToAVQuickMatch", java.util.Collections.singletonMap("isAudio", true));
        Intent matching = nextStarted(main);
        assertEquals(AVMatchingActivity.class.getName(), matching.getComponent().getClassName());
        AVMatchingActivity page = Robolectric.buildActivity(AVMatchingActivity.class, matching).setup().get();
        assertEquals(10, page.getPageParams().get("audioMatchFee"));
        assertEquals(true, page.getPageParams().get("isAudio"));

        // the page asks the server for the waiting users with its token and calls the first one
        String token = (String) page.getPageParams().get("token");
        JsonObject first = waiting(token).get(0).getAsJsonObject();
        assertEquals(10002, first.get("uid").getAsInt());
        Map<String, Object> pick = new HashMap<>();
        pick.put("userId", first.get("uid").getAsInt());
        pick.put("qunId", first.get("qun_id").getAsInt());
        pick.put("avatar", first.get("avatar").getAsString());
        pick.put("nickname", first.get("nickname").getAsString());
        pick.put("gender", first.get("gender").getAsInt());
        fromDart("avCommunicate", pick);
        Intent call = nextStarted(page);
        assertEquals(MenAudioCallActivity.class.getName(), call.getComponent().getClassName());
        assertTrue(page.isFinishing());
        ActivityController<MenAudioCallActivity> screen = Robolectric.buildActivity(MenAudioCallActivity.class, call).setup();
        assertEquals("阿星", ((TextView) screen.get().findViewById(R.id.tv_call_name)).getText().toString());
        waitFor(() -> peer.lastSignal() == 100);
        int vcId = peer.callId();
        assertEquals(0, waiting(token).size());

        // leaving the match before an answer cancels the call there, and 10002 waits again
        screen.get().findViewById(R.id.con_call_cancel).performClick();
        waitFor(() -> screen.get().isFinishing());
        assertEquals("聊天已取消", ShadowToast.getTextOfLatestToast());
        waitFor(() -> peer.lastSignal() == 101);
        assertEquals(101, peer.lastSignal());
        assertEquals("cancelled", server.store.section("calls").getAsJsonObject(String.valueOf(vcId)).get("state").getAsString());
        assertEquals(1, waiting(token).size());
        screen.pause().stop().destroy();
        peer.leave();
    }
}
