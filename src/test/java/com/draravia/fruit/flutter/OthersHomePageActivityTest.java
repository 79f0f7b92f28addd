package com.draravia.fruit.flutter;

import static com.draravia.fruit.im.profile.PersonalCenterFragmentTest.args;
import static com.draravia.fruit.im.profile.PersonalCenterFragmentTest.dart;
import static com.draravia.fruit.im.profile.PersonalCenterFragmentTest.openMyselfTab;
import static com.draravia.fruit.im.profile.PersonalCenterFragmentTest.signIn;
import static com.draravia.fruit.im.profile.PersonalCenterFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.commlib.R;
import com.draravia.fruit.call.audiocall.MenAudioCallActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.live.details.VideoDetailListActivity;
import com.draravia.fruit.live.details.VideoStartDetailFragment;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.CommonLocalWebviewAct;
import com.draravia.ydd.activity.mine.ComplainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.account.OssUploaderTest;
import app.gift.dialog.GiftDialog;
import app.ui.dialog3.UserProfileDialog;
import server.StandInServerTest;

/**
 * Job 13: another user's page and what it opens, signed in as the stand-in server's user 10001,
 * looking at user 10002.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class OthersHomePageActivityTest extends StandInServerTest {

    /** The app started and signed in; on the visitors page the user taps user 10002, whose page opens. */
    private static OthersHomePageActivity openFromVisitors() throws InterruptedException {
        openMyselfTab(server, "10001");
        SeeMeActivity visitors = Robolectric.buildActivity(SeeMeActivity.class).setup().get();
        dart().invokeMethod("jumpUserHomePage", args("userId", 10002));
        Intent page = shadowOf(visitors).getNextStartedActivity();
        OthersHomePageActivity other = Robolectric.buildActivity(OthersHomePageActivity.class, page).setup().get();
        assertEquals(10002, other.getPageParams().get("userId"));
        return other;
    }

    /** The text of the app's last toast, which shows a moment after it is asked for. */
    private static String lastToast() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Toast toast = ShadowToast.getLatestToast();
        TextView custom = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_text);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static VideoStartDetailFragment video(VideoDetailListActivity list) {
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoStartDetailFragment) {
                return (VideoStartDetailFragment) fragment;
            }
        }
        return null;
    }

    /** The screenshot grid's add tile, always its last item. */
    private static View addTile(RecyclerView shots) {
        return shots.getChildAt(shots.getChildCount() - 1).findViewById(com.draravia.ydd.R.id.complain_image_iv_add);
    }

    @Test
    public void thePagesCallsOpenTheChatTheGiftsTheComplaintThePosterAndACall() throws Exception {
        OthersHomePageActivity other = openFromVisitors();

        dart().invokeMethod("toChat", args("userId", "10002"));
        Intent chat = shadowOf(YddApp.getYddApp()).getNextStartedActivity();
        assertEquals("10002", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());

        dart().invokeMethod("sendGift", null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GiftDialog);

        // the complaint and the poster are H5 pages of the dictionary, told whom they are about
        dart().invokeMethod("complainUser", null);
        Intent complaint = shadowOf(other).getNextStartedActivity();
        assertEquals(CommonLocalWebviewAct.class.getName(), complaint.getComponent().getClassName());
        assertEquals("{\"toUid\":\"10002\"}", complaint.getStringExtra("extras.params"));
        dart().invokeMethod("shareUserInfo", null);
        Intent poster = shadowOf(other).getNextStartedActivity();
        assertEquals("h5/poster/user.html", poster.getStringExtra("extras.url"));
        assertEquals("{\"uid\":\"10002\"}", poster.getStringExtra("extras.params"));

        // an invitation to a voice chat (game 1000) calls the user (s/videochat/InviteVideochat)
        shadowOf(YddApp.getYddApp()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Map<String, Object> invite = new HashMap<>();
        invite.put("userId", 10002);
        invite.put("gameId", 1000);
        invite.put("nickname", "阿星");
        dart().invokeMethod("inviteUser", invite);
        waitFor(() -> shadowOf(other).peekNextStartedActivity() != null);
        assertEquals(MenAudioCallActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.store.section("calls").size());
    }

    @Test
    public void fromTheUsersVideoTheUserIsFollowedAndBlocked() throws Exception {
        OthersHomePageActivity other = openFromVisitors();
        Map<String, Object> play = new HashMap<>();
        play.put("videos", "[{\"video_id\":1,\"uid\":10002,\"url\":\"\",\"info\":\"你好\",\"city\":\"杭州\"}]");
        play.put("index", 0);
        dart().invokeMethod("playVideo", play);
        Intent videos = shadowOf(other).getNextStartedActivity();
        assertEquals("10002", videos.getStringExtra("toUserId"));
        VideoDetailListActivity list = Robolectric.buildActivity(VideoDetailListActivity.class, videos).setup().get();
        waitFor(() -> video(list) != null);
        VideoStartDetailFragment video = video(list);
        waitFor(() -> "阿星".contentEquals(video.nickNameView.getText()));

        // the author's card: follow
        video.headStrokeView.performClick();
        TextView follow = list.getWindow().getDecorView().findViewById(com.draravia.ydd.R.id.tv_att_operation);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> "已关注".contentEquals(follow.getText()));
        assertTrue(server.store.section("follows").getAsJsonArray("10001").contains(new JsonPrimitive("10002")));

        // more: block, confirmed
        list.findViewById(com.draravia.ydd.R.id.iv_play_more).performClick();
        list.getWindow().getDecorView().findViewById(com.draravia.ydd.R.id.tv_dialog_pull_black).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.draravia.ydd.R.id.tvSure).performClick();
        JsonObject me = server.store.userBy("uid", "10001");
        waitFor(() -> me.has("blacks") && me.getAsJsonArray("blacks").size() == 1);
        assertEquals("10002", me.getAsJsonArray("blacks").get(0).getAsString());
    }

    @Test
    public void aComplaintWithoutAReasonIsRefusedAndOneWithAReasonAndScreenshotsIsStored() throws Exception {
        signIn(server, "10001");
        // nothing in the code opens the complaint form: it is started as it would be, for video 1
        Intent form = new Intent(YddApp.getYddApp(), ComplainActivity.class).putExtra(ComplainActivity.VIDEO_ID_KEY, 1L);
        ComplainActivity complain = Robolectric.buildActivity(ComplainActivity.class, form).setup().get();
        complain.phoneEdit.setText("13800000001");
        complain.submitButton.performClick();
        assertEquals("请选择投诉内容", lastToast());
        assertEquals(0, server.store.section("complaints").size());

        // screenshots: each picked picture is uploaded (fs/userinfo/UploadImg) and shown; a fifth is refused
        RecyclerView shots = complain.findViewById(com.draravia.ydd.R.id.complain_recycle_image);
        File picture = new File(YddApp.getYddApp().getCacheDir(), "shot.png");
        Files.write(picture.toPath(), OssUploaderTest.PICTURE);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        for (int i = 1; i <= 4; i++) {
            addTile(shots).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(complain).getNextStartedActivityForResult();
            shadowOf(complain).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
            int shown = i + 1;
            waitFor(() -> shots.getChildCount() == shown);
        }
        addTile(shots).performClick();
        assertEquals("最多允许提交4张图片截图", lastToast());
        assertEquals(5, shots.getChildCount());

        RecyclerView reasons = complain.findViewById(com.draravia.ydd.R.id.complain_recycle_content);
        waitFor(() -> reasons.getChildCount() > 0);
        ((CheckBox) reasons.getChildAt(0).findViewById(com.draravia.ydd.R.id.complain_content_cb)).setChecked(true);
        // the user takes a moment to tick a reason, past the form's repeat-tap guard
        Thread.sleep(1100);
        complain.submitButton.performClick();
        waitFor(() -> server.store.section("complaints").size() == 1);
        JsonObject stored = server.store.section("complaints").getAsJsonObject("1");
        assertTrue(stored.get("report_info").getAsString().startsWith("色情低俗"));
        assertEquals(1, stored.get("video_id").getAsInt());
        assertEquals(10001, stored.get("uid").getAsInt());
        assertEquals(4, stored.getAsJsonArray("report_evidence").size());
        String shot = stored.getAsJsonArray("report_evidence").get(0).getAsString();
        assertTrue(server.store.section("objects").has(shot.substring((server.baseUrl() + "oss/").length())));
        waitFor(complain::isFinishing);
        assertEquals("提交成功", lastToast());
    }

    @Test
    public void theVoiceRoomsProfileSheetFollowsAndUnfollows() throws Exception {
        MainActivity main = openMyselfTab(server, "10001");
        // the sheet a voice room opens for a seated user, here user 10005
        UserProfileDialog sheet = new UserProfileDialog("10005");
        waitFor(() -> sheet.attentionButton != null);
        assertEquals("关注", sheet.attentionButton.getText().toString());
        main.getWindow().getDecorView().findViewById(com.draravia.ydd.R.id.tv_att_ta_stroke).performClick();
        waitFor(() -> "已关注".contentEquals(sheet.attentionButton.getText()));
        assertTrue(server.store.section("follows").getAsJsonArray("10001").contains(new JsonPrimitive("10005")));
        main.getWindow().getDecorView().findViewById(com.draravia.ydd.R.id.tv_att_ta_stroke).performClick();
        waitFor(() -> "关注".contentEquals(sheet.attentionButton.getText()));
        assertFalse(server.store.section("follows").getAsJsonArray("10001").contains(new JsonPrimitive("10005")));
    }
}
