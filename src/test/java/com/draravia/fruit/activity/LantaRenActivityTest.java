package com.draravia.fruit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.fragment.SeatManageFragment;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.lantaren.InvitationType;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.CommonWebviewAct;
import com.draravia.ydd.databinding.ActivityLantaRenBinding;
import com.draravia.ydd.databinding.ItemLantaRenWaitBinding;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.call.engine.CallEngine;
import app.lantaren.control.LantaRenClient;
import app.lantaren.control.LantaRenManager;
import app.lantaren.control.SeatButtonState;
import app.router.Router;
import server.AppStart;
import server.StandInServerTest;

/**
 * The voice room (job 26): user 10001 opens one from the home tab and hosts it; user 10002 (a second
 * IM client and its own server calls) joins, queues, is seated, talks and leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class LantaRenActivityTest extends StandInServerTest {

    /** Signed in as 10001, the main screen with its home tab; the room's permissions granted. */
    private static MainActivity openHome() throws InterruptedException {
        shadowOf(YddApp.getYddApp()).grantPermissions(Router.INSTANCE.getPERMISSIONS());
        return AppStart.mainScreen("10001", "{\"uid\":10001,\"phone\":\"13800000001\",\"nickname\":\"小萌\",\"gender\":2,\"common\":{\"meng_blance\":100}}");
    }

    /** What the home tab's Flutter page does to open a native page. */
    private static void openFromHome(String url) {
        AppStart.openFromFlutter(url, new HashMap<>());
    }

    private static JsonObject room(String roomId) {
        return server.store.section("voice_rooms").getAsJsonObject(roomId);
    }

    /** The id of the open room that 10001 hosts, "" while there is none. */
    private static String hostedRoom() {
        for (String id : server.store.section("voice_rooms").keySet()) {
            if (!room(id).has("ended") && "10001".equals(room(id).get("host_uid").getAsString())) {
                return id;
            }
        }
        return "";
    }

    /** The member's room client sends an invitation to the room's group as LantaRenClient does. */
    private static void memberInvites(TIMManager member, String roomId, String cmd, String invitee) throws Exception {
        JSONObject data = new JSONObject();
        data.put("inviteID", "member-" + cmd);
        data.put("cmd", cmd);
        data.put("content", "");
        data.put("invitees", new JSONArray().put(invitee));
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.toString().getBytes());
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        member.getConversation(TIMConversationType.Group, roomId).sendMessage(message, null);
    }

    /** The last invitation that the member's client has in the room's group. */
    private static JSONObject lastInvitation(TIMManager member, String roomId) {
        List<TIMMessage> heard = new ArrayList<>();
        member.getConversation(TIMConversationType.Group, roomId).getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                heard.addAll(messages);
            }
        });
        try {
            return new JSONObject(new String(((TIMCustomElem) heard.get(0).getElement(0)).getData()));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static SeatManageFragment manageTab(LantaRenActivity room, int type) {
        for (Fragment dialog : room.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : dialog.getChildFragmentManager().getFragments()) {
                if (tab instanceof SeatManageFragment && tab.requireArguments().getInt("listType") == type) {
                    return (SeatManageFragment) tab;
                }
            }
        }
        return null;
    }

    @Test
    public void roomOpenedFromHomeTakesAMemberFromQueueToSeatToMikeAndOut() throws Exception {
        MainActivity main = openHome();
        openFromHome("router_nearby_create");
        AppStart.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        String roomId = hostedRoom();
        Intent waiting = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebviewAct.class.getName(), waiting.getComponent().getClassName());

        // a 1:1 call came first in this process: its engine took the shared TRTC instance's events
        LantaRenClient.getInstance(main);
        CallEngine.getInstance(main).setRenderParams("10003", 1, CallEngine.MODE_AUDIO);
        CallEngine.destroyInstance();
        openFromHome("jumpToChatRoom");
        Intent next = shadowOf(main).getNextStartedActivity();
        LantaRenActivity room = Robolectric.buildActivity(LantaRenActivity.class, next).setup().get();
        AppStart.waitFor(() -> String.valueOf(LantaRenManager.INSTANCE.getRoomId()).equals(roomId));
        ActivityLantaRenBinding binding = (ActivityLantaRenBinding) room.getMBinding();

        // the member enters the room, joins its group and queues; the host hears it in the group
        TIMManager member = TIMManager.createClient();
        member.login("10002", "", null);
        assertEquals(roomId, AppStart.callAs(server, "10002", "s/game/GetOpenRoom", "{}").getAsJsonObject("res").get("room_id").getAsString());
        member.joinGroup(roomId, null);
        AppStart.waitFor(() -> "人数：1".equals(binding.countText.getText().toString()));
        AppStart.callAs(server, "10002", "s/game/JoinWait", "{\"room_id\":" + roomId + "}");
        memberInvites(member, roomId, "1", "10001");
        AppStart.waitFor(() -> room.getMViewModel().getPlayerList().getValue().getList().size() == 1);

        // the host seats the member from the mike management's queue tab
        binding.muteButton.performClick();
        AppStart.waitFor(() -> manageTab(room, SeatManageFragment.TYPE_APPLY) != null);
        RecyclerView queue = manageTab(room, SeatManageFragment.TYPE_APPLY).requireView().findViewById(R.id.rv_seat_list);
        AppStart.waitFor(() -> queue.getChildCount() == 1);
        ((ItemLantaRenWaitBinding) DataBindingUtil.getBinding(queue.getChildAt(0))).inviteButton.performClick();
        AppStart.waitFor(() -> room(roomId).getAsJsonArray("seats").size() == 1);
        AppStart.waitFor(() -> room.getMViewModel().getState().getValue() instanceof SeatButtonState.ANCHOR);
        assertEquals("连线申请", binding.settingsButton.getText().toString());
        assertEquals(0, room(roomId).getAsJsonArray("waits").size());

        // ... and opens the member's microphone: the member talks
        RecyclerView seats = manageTab(room, SeatManageFragment.TYPE_ONLINE).requireView().findViewById(R.id.rv_seat_list);
        AppStart.waitFor(() -> seats.getChildCount() == 1);
        ((ItemLantaRenWaitBinding) DataBindingUtil.getBinding(seats.getChildAt(0))).kickButton.performClick();
        AppStart.waitFor(() -> room(roomId).getAsJsonArray("seats").get(0).getAsJsonObject().get("status").getAsInt() == 1);
        AppStart.waitFor(() -> lastInvitation(member, roomId).optString("cmd").equals(InvitationType.OpenMike.getType()));
        assertEquals("10002", lastInvitation(member, roomId).getJSONArray("invitees").getString(0));

        // the gift-all action opens the gift panel with the room's gift list
        binding.rootLayout.performClick();
        AppStart.waitFor(() -> room.getWindow().getDecorView().findViewById(R.id.tv_bi_balance_number) != null);
        // sharing the room waits behind the loading dialog until the server answers
        binding.giftButton.performClick();
        assertTrue(room.getDialog().isShowing());
        AppStart.waitFor(() -> !room.getDialog().isShowing());

        // the member leaves its seat and the room
        AppStart.callAs(server, "10002", "s/game/ExitPlay", "{\"room_id\":" + roomId + "}");
        member.quitGroup(roomId, null);
        assertEquals(0, room(roomId).getAsJsonArray("seats").size());
        AppStart.waitFor(() -> "人数：0".equals(binding.countText.getText().toString()));
    }

    @Test
    public void aFullRoomKeepsTheMemberQueuedAndAnEndedRoomCannotBeEntered() throws Exception {
        for (String id : server.store.section("voice_rooms").keySet()) {
            room(id).addProperty("ended", true);
        }
        MainActivity main = openHome();
        openFromHome("router_nearby_create");
        AppStart.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        shadowOf(main).getNextStartedActivity();
        String roomId = hostedRoom();
        JsonArray seats = room(roomId).getAsJsonArray("seats");
        for (int i = 1; i <= 8; i++) {
            JsonObject seat = new JsonObject();
            seat.addProperty("uid", String.valueOf(20000 + i));
            seat.addProperty("status", 0);
            seats.add(seat);
        }
        AppStart.callAs(server, "10002", "s/game/JoinWait", "{\"room_id\":" + roomId + "}");
        openFromHome("jumpToChatRoom");
        LantaRenActivity room = Robolectric.buildActivity(LantaRenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppStart.waitFor(() -> String.valueOf(LantaRenManager.INSTANCE.getRoomId()).equals(roomId));
        room.getMViewModel().loadRoomInfo();
        ((ActivityLantaRenBinding) room.getMBinding()).muteButton.performClick();
        AppStart.waitFor(() -> manageTab(room, SeatManageFragment.TYPE_APPLY) != null);
        SeatManageFragment queueTab = manageTab(room, SeatManageFragment.TYPE_APPLY);
        RecyclerView queue = queueTab.requireView().findViewById(R.id.rv_seat_list);
        AppStart.waitFor(() -> queue.getChildCount() == 1);
        ((ItemLantaRenWaitBinding) DataBindingUtil.getBinding(queue.getChildAt(0))).inviteButton.performClick();
        assertTrue(queueTab.getDialog().isShowing());
        AppStart.waitFor(() -> !queueTab.getDialog().isShowing());
        assertEquals(8, seats.size());
        assertEquals("10002", room(roomId).getAsJsonArray("waits").get(0).getAsString());

        // the room ends: nobody enters it any more, the screen says so and closes
        room(roomId).addProperty("ended", true);
        assertEquals("error", AppStart.callAs(server, "10002", "s/game/JoinWait", "{\"room_id\":" + roomId + "}").get("status").getAsString());
        openFromHome("jumpToChatRoom");
        LantaRenActivity ended = Robolectric.buildActivity(LantaRenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppStart.waitFor(ended::isFinishing);
        assertEquals("进入房间失败，请重新进入", ShadowToast.getTextOfLatestToast());
    }
}
