package com.draravia.fruit.call;

import static server.Pages.waitFor;
import static server.Pages.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Pages.withText;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.draravia.fruit.call.audiocall.MenAudioCallActivity;
import com.draravia.fruit.call.model.CallUserInfo;
import com.draravia.fruit.call.videocall.MenVideoCallActivity;
import com.draravia.fruit.dialog.RechargeMengDialog;
import com.draravia.fruit.flutter.OthersHomePageActivity;
import com.draravia.fruit.flutter.platform.FlutterChannel;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;
import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.account.IMLoginHelper;
import app.floating.UserSession;
import app.util.SpUtils;
import app.voice.ui.InitiateVoiceDialog;
import io.flutter.plugin.common.MethodChannel;
import server.Peer;
import server.StandInServerTest;

/**
 * One-to-one calls, signed in as the stand-in server's user 10001: from the chat screen's call
 * buttons and another user's page to 10002, and from 10002, whom the test plays (its server requests,
 * IM client and room client).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class OneToOneCallTest extends StandInServerTest {

    private Peer peer;

    @After
    public void stop() {
        peer.leave();
        // a call a failed test left ringing would keep both users busy for the next
        server.store.section("calls").entrySet().forEach(each -> each.getValue().getAsJsonObject().addProperty("state", "ended"));
        GlobalContext.INSTANCE.stop();
    }

    /** Signed in, the chat with 10002 open. */
    private static ChatActivity openChatWith10002() throws InterruptedException {
        YddApp app = signIn();
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId("10002");
        info.setChatName("阿星");
        info.setOrderId("");
        Intent intent = new Intent(app, ChatActivity.class);
        intent.putExtra("chatInfo", info);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return chat;
    }

    /** Signed in as 10001 (100 coins) as a login leaves it, IM too, with the call permissions granted. */
    private static YddApp signIn() throws InterruptedException {
        YddApp app = YddApp.getYddApp();
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10001\",\"uid\":10001,\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO,
                "{\"status\":\"ok\",\"res\":{\"uid\":10001,\"phone\":\"13800000001\",\"nickname\":\"小萌\",\"gender\":2,"
                        + "\"common\":{\"meng_blance\":100}}}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        server.store.userBy("uid", "10001").getAsJsonObject("common").addProperty("meng_blance", 100);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        new IMLoginHelper().startLogin("10001");
        waitFor(() -> "10001".equals(TIMManager.getInstance().getLoginUser()));
        return app;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonObject call(int vcId) {
        return server.store.section("calls").getAsJsonObject(String.valueOf(vcId));
    }

    private static long balanceOf10001() {
        return server.store.userBy("uid", "10001").getAsJsonObject("common").get("meng_blance").getAsLong();
    }

    /** Through the voice button's price dialog to the audio call screen, calling 10002. */
    private ActivityController<MenAudioCallActivity> callByVoice(ChatActivity chat) throws InterruptedException {
        withText(chat.getWindow().getDecorView(), "语音通话").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InitiateVoiceDialog);
        InitiateVoiceDialog fee = (InitiateVoiceDialog) ShadowDialog.getLatestDialog();
        assertEquals("10萌币/分钟", ((TextView) fee.findViewById(R.id.initiate_voice_confirm_two_price)).getText().toString());
        fee.findViewById(R.id.initiate_voice_confirm_two).performClick();
        Intent next = nextStarted(chat);
        assertEquals(MenAudioCallActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MenAudioCallActivity> screen = Robolectric.buildActivity(MenAudioCallActivity.class, next).setup();
        assertEquals("正在等待对方接通语音聊天", text(screen.get(), R.id.tv_call_time));
        assertEquals("取消", text(screen.get(), R.id.tv_call_cancel));
        waitFor(() -> peer.lastSignal() == 100);
        assertEquals(100, peer.lastSignal());
        return screen;
    }

    @Test
    public void voiceCallIsAcceptedBilledByTheMinuteAndHungUpByTheCaller() throws Exception {
        ChatActivity chat = openChatWith10002();
        peer = new Peer(server, "10002");
        ActivityController<MenAudioCallActivity> screen = callByVoice(chat);
        int vcId = peer.callId();
        assertEquals(2, peer.signals.get(0).getAsJsonObject("data").get("media_tp").getAsInt());

        // 10002 takes the call and enters its room: the screen connects and bills the first minute
        assertEquals("ok", peer.post("s/videochat/AcceptVCInvite", "{\"vc_id\":" + vcId + "}").get("status").getAsString());
        peer.enter(vcId);
        waitFor(() -> UserSession.getUserInfo().getCommon().getMeng_blance() == 90);
        assertEquals("挂断", text(screen.get(), R.id.tv_call_cancel));
        assertEquals(90, balanceOf10001());
        assertEquals(90, UserSession.getUserInfo().getCommon().getMeng_blance());
        assertEquals(Collections.singletonList("10001"), peer.others);
        // the call's task (tp 2): the talk with 10002 still due, counting down, and its award
        waitFor(() -> MenAudioCallActivity.getTaskLayout(screen.get()).getVisibility() == View.VISIBLE);
        assertEquals(" 可领取 20银币", text(screen.get(), R.id.tv_call_task_desc));
        String due = text(screen.get(), R.id.tv_call_task_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(due, text(screen.get(), R.id.tv_call_task_time));

        screen.get().findViewById(R.id.con_call_cancel).performClick();
        waitFor(() -> screen.get().isFinishing());
        assertEquals("聊天结束", ShadowToast.getTextOfLatestToast());
        assertEquals(104, peer.lastSignal());
        assertEquals("ended", call(vcId).get("state").getAsString());
        screen.pause().stop().destroy();
        waitFor(() -> peer.others.isEmpty());
        assertTrue(peer.others.isEmpty());
        assertEquals(90, balanceOf10001());
    }

    @Test
    public void backKeyOnAConnectedVoiceCallHangsItUp() throws Exception {
        ChatActivity chat = openChatWith10002();
        peer = new Peer(server, "10002");
        ActivityController<MenAudioCallActivity> screen = callByVoice(chat);
        int vcId = peer.callId();
        peer.post("s/videochat/AcceptVCInvite", "{\"vc_id\":" + vcId + "}");
        peer.enter(vcId);
        waitFor(() -> "挂断".equals(text(screen.get(), R.id.tv_call_cancel)));

        // the back key ends the call on the server too, so its billing stops
        screen.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> "ended".equals(call(vcId).get("state").getAsString()));
        assertEquals("ended", call(vcId).get("state").getAsString());
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    @Test
    public void videoCallIsAcceptedAndHungUpByTheOtherSideWhichBillsIt() throws Exception {
        ChatActivity chat = openChatWith10002();
        peer = new Peer(server, "10002");
        long before = balanceOf10001();
        withText(chat.getWindow().getDecorView(), "视频通话").performClick();
        Intent next = nextStarted(chat);
        assertEquals(MenVideoCallActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MenVideoCallActivity> screen = Robolectric.buildActivity(MenVideoCallActivity.class, next).setup();
        assertEquals("正在等待对方接通视频聊天", text(screen.get(), R.id.tv_call_time));
        waitFor(() -> peer.lastSignal() == 100);
        int vcId = peer.callId();
        assertEquals(1, peer.signals.get(0).getAsJsonObject("data").get("media_tp").getAsInt());

        peer.post("s/videochat/AcceptVCInvite", "{\"vc_id\":" + vcId + "}");
        peer.enter(vcId);
        waitFor(() -> "挂断".equals(text(screen.get(), R.id.tv_call_cancel)));
        assertEquals("挂断", text(screen.get(), R.id.tv_call_cancel));

        // 10002 hangs up: the minute is billed to the caller, whose screen closes
        JsonObject stop = peer.post("s/videochat/StopVC", "{\"vc_id\":" + vcId + "}");
        assertEquals(0, stop.getAsJsonObject("res").get("meng_cost").getAsInt());
        waitFor(() -> screen.get().isFinishing());
        assertTrue(screen.get().isFinishing());
        assertEquals("对方已挂断,聊天结束", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 20, balanceOf10001());
        assertEquals(20, call(vcId).get("billed").getAsInt());
        screen.pause().stop().destroy();
    }

    @Test
    public void refusedCallClosesTheCallersScreenAndCostsNothing() throws Exception {
        ChatActivity chat = openChatWith10002();
        peer = new Peer(server, "10002");
        long before = balanceOf10001();
        ActivityController<MenAudioCallActivity> screen = callByVoice(chat);
        int vcId = peer.callId();

        assertEquals("ok", peer.post("s/videochat/RejectVCInvite", "{\"vc_id\":" + vcId + "}").get("status").getAsString());
        waitFor(() -> screen.get().isFinishing());
        assertTrue(screen.get().isFinishing());
        assertEquals("对方拒绝了你的语音通话请求", ShadowToast.getTextOfLatestToast());
        assertEquals("refused", call(vcId).get("state").getAsString());
        assertEquals(before, balanceOf10001());
        // a refused call can no longer be taken
        assertEquals(2036, peer.post("s/videochat/AcceptVCInvite", "{\"vc_id\":" + vcId + "}").get("code").getAsInt());
        screen.pause().stop().destroy();
    }

    @Test
    public void withoutCoinsForAMinuteTheVoiceButtonOpensTheRechargeInstead() throws Exception {
        ChatActivity chat = openChatWith10002();
        peer = new Peer(server, "10002");
        server.store.userBy("uid", "10001").getAsJsonObject("common").addProperty("meng_blance", 5);
        int calls = server.store.section("calls").size();

        withText(chat.getWindow().getDecorView(), "语音通话").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RechargeMengDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeMengDialog);
        assertEquals(calls, server.store.section("calls").size());
        assertEquals(0, peer.lastSignal());
    }
    @Test
    public void callFromTheOtherSideRingsAndIsAnsweredOnTheCallScreen() throws Exception {
        ChatActivity chat = openChatWith10002();
        peer = new Peer(server, "10002");
        Vibrator vibrator = (Vibrator) chat.getSystemService(Context.VIBRATOR_SERVICE);
        JsonObject invite = peer.post("s/videochat/InviteVideochat", "{\"t_uid\":\"10001\",\"media_tp\":2}");
        int vcId = invite.getAsJsonObject("res").get("vc_id").getAsInt();
        peer.enter(vcId);

        // the invitation reaches this app over IM: the call screen opens as the called side, ringing
        Intent ring = nextStarted(chat);
        assertEquals(MenAudioCallActivity.class.getName(), ring.getComponent().getClassName());
        ActivityController<MenAudioCallActivity> screen = Robolectric.buildActivity(MenAudioCallActivity.class, ring).setup();
        assertEquals("阿星", text(screen.get(), R.id.tv_call_name));
        assertEquals("希望和你开始语音聊天", text(screen.get(), R.id.tv_call_time));
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.con_call_answer).getVisibility());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.con_call_refuse).getVisibility());
        assertTrue(shadowOf(vibrator).isVibrating());

        screen.get().findViewById(R.id.con_call_answer).performClick();
        waitFor(() -> "挂断".equals(text(screen.get(), R.id.tv_call_cancel)));
        assertEquals("挂断", text(screen.get(), R.id.tv_call_cancel));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(Collections.singletonList("10001"), peer.others);
        // the caller pays the first minute
        waitFor(() -> call(vcId).get("billed").getAsInt() == 10);
        assertEquals(40, server.store.userBy("uid", "10002").getAsJsonObject("common").get("meng_blance").getAsInt());

        peer.post("s/videochat/StopVC", "{\"vc_id\":" + vcId + "}");
        waitFor(() -> screen.get().isFinishing());
        assertEquals("对方已挂断,聊天结束", ShadowToast.getTextOfLatestToast());
        assertEquals("ended", call(vcId).get("state").getAsString());
        screen.pause().stop().destroy();
    }
    @Test
    public void voiceInviteFromTheOtherUsersPageRingsThere() throws Exception {
        YddApp app = signIn();
        peer = new Peer(server, "10002");
        Intent intent = new Intent(app, OthersHomePageActivity.class).putExtra(OthersHomePageActivity.USER_ID_KEY, "10002");
        OthersHomePageActivity page = Robolectric.buildActivity(OthersHomePageActivity.class, intent).setup().get();
        Map<String, Object> invite = new HashMap<>();
        invite.put("userId", 10002);
        invite.put("gameId", 1000);
        invite.put("nickname", "阿星");
        invite.put("avatar", "");
        new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor().getDartSide(), FlutterChannel.METHOD_CHANNEL)
                .invokeMethod("inviteUser", invite);

        Intent next = nextStarted(page);
        assertEquals(MenAudioCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10002", ((CallUserInfo) next.getSerializableExtra("user_info2")).userId);
        waitFor(() -> peer.lastSignal() == 100);
        assertEquals(100, peer.lastSignal());
        assertEquals(10001, peer.signals.get(0).getAsJsonObject("data").get("f_uid").getAsInt());
        assertEquals("ok", peer.post("s/videochat/RejectVCInvite", "{\"vc_id\":" + peer.callId() + "}").get("status").getAsString());
    }
    @Test
    public void callNobodyAnswersInTheRingingTimeClosesOnBothSides() throws Exception {
        ChatActivity chat = openChatWith10002();
        peer = new Peer(server, "10002");
        JsonObject config = server.store.section("dicts").getAsJsonObject("global_config").getAsJsonObject("videoChatConfig");
        config.addProperty("wait_len", 1);
        int vcId;
        try {
            vcId = peer.post("s/videochat/InviteVideochat", "{\"t_uid\":\"10001\",\"media_tp\":2}")
                    .getAsJsonObject("res").get("vc_id").getAsInt();
        } finally {
            config.addProperty("wait_len", 30);
        }
        ActivityController<MenAudioCallActivity> screen = Robolectric.buildActivity(MenAudioCallActivity.class, nextStarted(chat)).setup();

        waitFor(() -> screen.get().isFinishing());
        assertTrue(screen.get().isFinishing());
        assertEquals("对方已挂断,聊天结束", ShadowToast.getTextOfLatestToast());
        assertEquals(106, peer.lastSignal());
        assertEquals("unanswered", call(vcId).get("state").getAsString());
        screen.pause().stop().destroy();
    }
}
