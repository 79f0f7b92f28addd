package com.draravia.fruit.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draravia.fruit.flutter.LiveSearchActivity;
import com.draravia.fruit.flutter.platform.FlutterChannel;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.live.evenbus.LiveEvenBusEnum;
import com.draravia.fruit.live.evenbus.LiveObjectEvenBus;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;
import com.idlefish.flutterboost.FlutterBoost;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

import app.config2.AppConfig;
import app.live.setting.LiveRoomSettingFragment;
import app.live.setting.RoomFragment;
import app.util.SpUtils;
import io.flutter.plugin.common.MethodChannel;
import server.AppStart;
import server.StandInServerTest;

/**
 * The live room (job 27): user 10051 goes live from the home tab, user 10002 (its own server calls)
 * watches, the live ends and the anchor leaves feedback; user 10001 watches a live from the live
 * search and is told when it has ended.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class LiveRoomActivityTest extends StandInServerTest {

    /** The live page's bundle as an earlier download (PageCache) leaves it, and the room's permissions. */
    private static void livePageInstalled() throws Exception {
        File dir = new File(AppConfig.webCacheDir + "live");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileWriter page = new FileWriter(new File(dir, "index.html"))) {
            page.write("<html></html>");
        }
        SpUtils.put(YddApp.getYddApp(), "sp_common_dir", 2);
        shadowOf(YddApp.getYddApp()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static JsonObject latestLive(String uid) {
        JsonObject latest = null;
        for (String id : server.store.section("lives").keySet()) {
            JsonObject live = server.store.section("lives").getAsJsonObject(id);
            if (live.get("uid").getAsString().equals(uid)) {
                latest = live;
            }
        }
        return latest;
    }

    /** The screen that the activity opens next (waiting for it), past other intents such as permission requests. */
    private static Intent opened(android.app.Activity from, Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        AppStart.waitFor(() -> {
            for (Intent next = shadowOf(from).getNextStartedActivity(); next != null && found[0] == null; next = shadowOf(from).getNextStartedActivity()) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Fragment shown(LiveRoomActivity room) {
        return room.getFragmentManager().findFragmentById(R.id.mlvb_rtmproom_fragment_container);
    }

    @Test
    public void anchorGoesLiveFromHomeIsWatchedAndEndsWithFiguresAndFeedback() throws Exception {
        livePageInstalled();
        MainActivity main = AppStart.mainScreen("10051",
                "{\"uid\":10051,\"phone\":\"13800000051\",\"nickname\":\"小晴\",\"gender\":2,\"live_open\":1,\"avatar\":\"avatar/10051.png\"}");
        new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor().getDartSide(), FlutterChannel.METHOD_CHANNEL)
                .invokeMethod("startLive", null);
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, opened(main, LiveRoomActivity.class)).setup().get();
        AppStart.waitFor(() -> shown(room) instanceof LiveRoomSettingFragment);

        // preview, beauty, the live protocol, start
        LiveRoomSettingFragment setting = (LiveRoomSettingFragment) shown(room);
        View screen = setting.getView();
        screen.findViewById(R.id.con_live_beauty).performClick();
        assertEquals(View.VISIBLE, setting.beautyPanel.getVisibility());
        screen.findViewById(R.id.iv_select_broadcast_protocol_click).performClick();
        String name = setting.roomNameView.getText().toString();
        screen.findViewById(R.id.tv_start_live).performClick();
        AppStart.waitFor(() -> shown(room) instanceof RoomFragment && ((RoomFragment) shown(room)).state == RoomFragment.STATE_LIVE);
        JsonObject live = latestLive("10051");
        assertEquals(name, live.get("live_name").getAsString());
        assertEquals("avatar/10051.png", live.get("live_cover").getAsString());
        assertEquals(1, live.get("live_open").getAsInt());

        // another user finds the live and joins it
        String liveId = AppStart.callAs(server, "10002", "s/liveroom/ViewLiveroom", "{\"uid\":\"10051\"}").getAsJsonObject("res").get("live_id").getAsString();
        assertEquals(live.get("live_id").getAsString(), liveId);
        JsonObject joined = AppStart.callAs(server, "10002", "s/liveroom/JoinLiveroom", "{\"live_id\":" + liveId + "}").getAsJsonObject("res");
        assertEquals("rtmp://localhost/live/" + liveId, joined.getAsJsonObject("live").getAsJsonObject("play_url").get("rtmp").getAsString());

        // the live page's close button: the live ends and its figures show
        EventBus.getDefault().post(new LiveObjectEvenBus(LiveEvenBusEnum.Live_EvenBus_Close));
        LiveRoomCloseAct close = Robolectric.buildActivity(LiveRoomCloseAct.class, opened(room, LiveRoomCloseAct.class)).setup().get();
        assertTrue(room.isFinishing());
        assertEquals(2, live.get("live_open").getAsInt());
        assertEquals(name, ((TextView) close.findViewById(R.id.tv_liveroom_close_name)).getText().toString());
        assertEquals("1", ((TextView) close.findViewById(R.id.tv_liveroom_close_user_count)).getText().toString());

        ((EditText) close.findViewById(R.id.et_liveroom_close_opinion)).setText("画面很清楚");
        close.findViewById(R.id.tv_liveroom_close_submitopinion).performClick();
        AppStart.waitFor(close::isFinishing);
        assertEquals("画面很清楚", server.store.section("live_feedback").getAsJsonObject("1").get("info").getAsString());
    }

    @Test
    public void aViewerPlaysALiveFoundInSearchAndIsToldOnceItHasEnded() throws Exception {
        String liveId = AppStart.callAs(server, "10051", "s/liveroom/CreateLive", "{\"live_name\":\"晚间聊天\",\"live_cover\":\"avatar/10051.png\",\"live_city\":\"\"}")
                .getAsJsonObject("res").get("live_id").getAsString();
        livePageInstalled();
        MainActivity main = AppStart.mainScreen("10001", "{\"uid\":10001,\"phone\":\"13800000001\",\"nickname\":\"小萌\",\"gender\":2}");
        AppStart.openFromFlutter("jumpToLiveSearch", Collections.emptyMap());
        LiveSearchActivity searchPage = Robolectric.buildActivity(LiveSearchActivity.class, opened(main, LiveSearchActivity.class)).setup().get();

        AppStart.openFromFlutter("jumpToLiveRoom", Collections.singletonMap("uid", "10051"));
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, opened(searchPage, LiveRoomActivity.class)).setup().get();
        AppStart.waitFor(() -> shown(room) instanceof RoomFragment && ((RoomFragment) shown(room)).state == RoomFragment.STATE_LIVE);
        assertEquals("rtmp://localhost/live/" + liveId, ((RoomFragment) shown(room)).playUrl);
        assertEquals("10001", latestLive("10051").getAsJsonArray("viewers").get(0).getAsString());
        room.finish();

        // the anchor ends the live: looking it up again only tells so
        AppStart.callAs(server, "10051", "s/liveroom/EndLive", "{\"live_id\":" + liveId + "}");
        AppStart.openFromFlutter("jumpToLiveRoom", Collections.singletonMap("uid", "10051"));
        AppStart.waitFor(() -> "该直播已结束".equals(ShadowToast.getTextOfLatestToast()));
        for (Intent next = shadowOf(searchPage).getNextStartedActivity(); next != null; next = shadowOf(searchPage).getNextStartedActivity()) {
            assertNotEquals(LiveRoomActivity.class.getName(), String.valueOf(next.getComponent()));
        }
        assertEquals("error", AppStart.callAs(server, "10002", "s/liveroom/JoinLiveroom", "{\"live_id\":" + liveId + "}").get("status").getAsString());
    }
}
