package com.draravia.ydd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.SignedIn.waitFor;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.flutter.IdCardAuthActivity;
import com.draravia.fruit.flutter.OthersHomePageActivity;
import com.draravia.fruit.flutter.RealNameActivity;
import com.draravia.fruit.flutter.platform.FlutterChannel;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.smtt.sdk.WebView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.flutter.plugin.common.MethodChannel;
import app.webbridge.JsBridge;
import server.Peer;
import server.SignedIn;
import server.StandInServerTest;

/**
 * The web containers and the JavaScript bridge that their pages call, signed in as the stand-in
 * server's user 10001: the personal center's H5 row and the deep links open their pages, and the
 * bridge's kinds of calls do their native work (the page's script is played by the test, calling
 * the object that the container registered as the script would).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class WebContainersTest extends StandInServerTest {

    /** The device's address book, as the contacts app's provider answers a query of phone numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor rows = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            rows.addRow(new Object[]{"阿明", "138 0013 8000"});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static ShadowWebView web(WebView view) {
        return shadowOf((android.webkit.WebView) view.getView());
    }

    /** The main screen, then the personal center's H5 row, then its page. */
    private static CommonLocalWebviewAct openPage(MainActivity main) {
        return Robolectric.buildActivity(CommonLocalWebviewAct.class, tapRow(main)).setup().get();
    }

    /** The intent that the personal center's H5 row starts. */
    static Intent tapRow(MainActivity main) {
        main.findViewById(R.id.myself_btn_group).performClick();
        RecyclerView more = main.currentFragment.requireView().findViewById(R.id.rv_more);
        waitFor(() -> {
            for (int i = 0; i < more.getChildCount(); i++) {
                ViewGroup item = (ViewGroup) more.getChildAt(i);
                if ("填写邀请码".contentEquals(((TextView) item.findViewById(R.id.tv_item)).getText())) {
                    return item;
                }
            }
            return null;
        }).performClick();
        return waitFor(() -> shadowOf(main).getNextStartedActivity());
    }

    /** The page a container loads as it is created (before it resumes and the page's own calls follow). */
    static <T extends android.app.Activity> T created(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).create().get();
    }

    private static String customToast() {
        return ((TextView) waitFor(ShadowToast::getLatestToast).getView().findViewById(com.draravia.commlib.R.id.toast_text))
                .getText().toString();
    }

    static JsBridge bridge(CommonLocalWebviewAct page) {
        return (JsBridge) web(page.webView).getJavascriptInterface("external");
    }

    /** The script the page was last asked to run, once it is the one expected. */
    private static String script(CommonLocalWebviewAct page, String prefix) {
        return waitFor(() -> {
            String last = web(page.webView).getLastLoadedUrl();
            return last != null && last.startsWith(prefix) ? last : null;
        });
    }

    @Test
    public void navigationCallsOpenTheNamedScreens() {
        MainActivity main = SignedIn.start(server, "10001");
        JsBridge bridge = bridge(openPage(main));

        bridge.jumpToNative("android.settings.SETTINGS");
        assertEquals("android.settings.SETTINGS", waitFor(() -> shadowOf(main).getNextStartedActivity()).getAction());

        bridge.navToWebView("h5/rank/index.html", "排行榜");
        ThirdPlatformWebViewActivity rank = created(ThirdPlatformWebViewActivity.class, waitFor(() -> shadowOf(main).getNextStartedActivity()));
        assertTrue(rank.webView.getUrl().startsWith("h5/rank/index.html?token=token-10001"));

        bridge.jumpUserHome("10002");
        assertEquals("10002", SignedIn.next(main, OthersHomePageActivity.class).getIntent().getStringExtra("userId"));

        bridge.jumpToUserChat("10002", "小王");
        ChatInfo chat = (ChatInfo) SignedIn.next(main, ChatActivity.class).getIntent().getSerializableExtra("chatInfo");
        assertEquals("10002", chat.getId());

        // a game page with voice: its container enters the page's room, where another member hears it
        bridge.navToVoiceWebView("h5/game/room.html", "游戏");
        CommonWebviewAct game = SignedIn.next(main, CommonWebviewAct.class);
        assertTrue(game.isVoiceReturn);
        List<String> members = new CopyOnWriteArrayList<>();
        TRTCCloud member = TRTCCloud.createClient();
        member.setListener(new TRTCCloudListener() {
            @Override
            public void onRemoteUserEnterRoom(String userId) {
                members.add(userId);
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                members.remove(userId);
            }
        });
        TRTCCloudDef.TRTCParams room = new TRTCCloudDef.TRTCParams();
        room.userId = "10002";
        room.roomId = 20001;
        member.enterRoom(room, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridge(game).enterLantaRen("20001");
        waitFor(() -> members.contains("10001"));
        bridge(game).exitLantaRen();
        waitFor(() -> !members.contains("10001"));
        member.exitRoom();
    }

    @Test
    public void locationOfTheLastFixReachesThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = SignedIn.start(server, "10001");
        // the home page has the device located when it shows
        new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor().getDartSide(), FlutterChannel.METHOD_CHANNEL)
                .invokeMethod("getLocationNew", Collections.singletonMap("code", 1));
        waitFor(() -> YddApp.location);
        CommonLocalWebviewAct page = openPage(main);
        bridge(page).getLocationInfo();
        String located = script(page, "javascript:setLocationInfo(");
        JsonObject fix = JsonParser.parseString(located.substring(located.indexOf('\'') + 1, located.lastIndexOf('\''))).getAsJsonObject();
        assertEquals(22.5431, fix.get("latitude").getAsDouble(), 0);
        assertEquals("深圳市", fix.get("city").getAsString());
    }

    @Test
    public void contactsReachThePageOnlyWhenAllowed() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MainActivity main = SignedIn.start(server, "10001");
        CommonLocalWebviewAct page = openPage(main);

        // not allowed: the page gets an empty list
        bridge(page).getContacts();
        Dialog ask = waitFor(ShadowDialog::getLatestDialog);
        ask.findViewById(R.id.dialog_permission_cancel).performClick();
        assertEquals("javascript:pushContactData([])", script(page, "javascript:pushContactData"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        bridge(page).getContacts();
        assertEquals("javascript:pushContactData([{\"name\":\"阿明\",\"number\":\"13800138000\",\"checked\":\"0\"}])",
                script(page, "javascript:pushContactData([{"));
    }

    @Test
    public void clipboardCopiesAndReadsBack() {
        JsBridge bridge = bridge(openPage(SignedIn.start(server, "10001")));
        bridge.copyContent("邀请码 8866");
        assertEquals("复制成功", customToast());
        assertEquals("邀请码 8866", bridge.getCopyContent());
    }

    @Test
    public void voiceIsRecordedUploadedAndPlayed() throws Exception {
        MainActivity main = SignedIn.start(server, "10001");
        CommonLocalWebviewAct page = openPage(main);

        // without the microphone the user is asked first, and nothing records
        bridge(page).startRecording();
        assertTrue(waitFor(ShadowDialog::getLatestDialog).isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridge(page).startRecording();
        byte[] voice = "voice of 1.5 s".getBytes();
        Files.write(Paths.get(AudioPlayer.getInstance().getPath()), voice);
        long started = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - started > 1200);
        bridge(page).stopRecording();
        String recorded = script(page, "javascript:RecordFile(");
        String url = recorded.split("'")[1];
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(new String(voice), new String(in.readAllBytes()));
        }

        // the page plays the recording back from its address
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1500, 0));
        bridge(page).playRecording(url);
        assertTrue(AudioPlayer.getInstance().isPlaying());
    }

    /** A recording of the page's game voice, of a little more than a second, handed to chat as the page ends it. */
    private static void recordGameVoice(JsBridge bridge, byte[] voice, String to, int charge) throws Exception {
        bridge.startVoiceRecord();
        Files.write(Paths.get(AudioPlayer.getInstance().getPath()), voice);
        long started = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - started > 1200);
        bridge.endVoiceRecord(to, charge);
    }

    @Test
    public void gameVoiceReachesItsReceiverPaidInCoins() throws Exception {
        List<TIMSoundElem> heard = new CopyOnWriteArrayList<>();
        TIMManager receiver = TIMManager.createClient();
        receiver.addMessageListener(msgs -> {
            msgs.stream().filter(msg -> msg.getElement(0) instanceof TIMSoundElem).forEach(msg -> heard.add((TIMSoundElem) msg.getElement(0)));
            return false;
        });
        receiver.login("10002", "", null);
        JsBridge bridge = bridge(openPage(SignedIn.start(server, "10001")));
        long coins = server.store.userBy("uid", "10001").getAsJsonObject("common").get("meng_blance").getAsLong();

        // a recording that the page cancels is not sent; the next one is
        bridge.startVoiceRecord();
        bridge.cancelRecord();
        byte[] voice = "game voice of 1.2 s".getBytes();
        recordGameVoice(bridge, voice, "10002", 10);
        TIMSoundElem got = waitFor(() -> heard.isEmpty() ? null : heard.get(0));
        assertEquals(1, heard.size());
        String[] url = new String[1];
        got.getUrl(new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(String address) {
                url[0] = address;
            }
        });
        try (InputStream in = new URL(url[0]).openStream()) {
            assertEquals(new String(voice), new String(in.readAllBytes()));
        }
        assertEquals(coins - 10, server.store.userBy("uid", "10001").getAsJsonObject("common").get("meng_blance").getAsLong());
        receiver.logout(null);
    }

    @Test
    public void gameVoiceThatTheCoinsDoNotCoverIsRefused() throws Exception {
        JsBridge bridge = bridge(openPage(SignedIn.start(server, "10001")));
        long coins = server.store.userBy("uid", "10001").getAsJsonObject("common").get("meng_blance").getAsLong();
        recordGameVoice(bridge, "game voice".getBytes(), "10002", (int) coins + 1);
        assertEquals("很抱歉，您的萌币余额不足，请先充值", customToast());
        assertEquals(coins, server.store.userBy("uid", "10001").getAsJsonObject("common").get("meng_blance").getAsLong());
    }

    @Test
    public void closingTheFloatingBadgeLeavesItsLiveOrQun() throws Exception {
        // the user watches 10051's live and waits in a qun of its own
        String live = Peer.post(server, "token-10051", "s/liveroom/CreateLive", "{\"live_name\":\"夜聊\",\"live_cover\":\"c.png\"}")
                .getAsJsonObject("res").get("live_id").getAsString();
        Peer.post(server, "token-10001", "s/liveroom/JoinLiveroom", "{\"live_id\":" + live + "}");
        server.store.section("quns").add("502", JsonParser.parseString("{\"uid\":10001,\"media_tp\":2}"));
        CommonLocalWebviewAct page = openPage(SignedIn.start(server, "10001"));

        bridge(page).setDialogBar("{\"type\":2,\"live_id\":" + live + ",\"name\":\"夜聊\"}");
        waitFor(() -> page.<TextView>findViewById(R.id.global_floatingwindow_avater_close)).performClick();
        waitFor(() -> server.store.section("lives").getAsJsonObject(live).getAsJsonArray("viewers").isEmpty());

        bridge(page).setDialogBar("{\"type\":1,\"live_id\":502,\"name\":\"语音群\"}");
        waitFor(() -> page.<TextView>findViewById(R.id.global_floatingwindow_avater_close)).performClick();
        waitFor(() -> !server.store.section("quns").has("502"));
    }

    @Test
    public void shareSendsThePageToWeChat() {
        JsBridge bridge = bridge(openPage(SignedIn.start(server, "10001")));
        int before = ShareAction.SHARED.size();
        bridge.shareWx("来玩", "邀请你", "", server.baseUrl() + "h5/invite/binding.html", 1);
        ShareAction sent = waitFor(() -> ShareAction.SHARED.size() > before ? ShareAction.SHARED.get(before) : null);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, sent.getPlatform());
        assertEquals(server.baseUrl() + "h5/invite/binding.html", ((UMWeb) sent.getMedia()).toUrl());
    }

    @Test
    public void verificationOpensItsScreensAndWeChatIsBound() {
        MainActivity main = SignedIn.start(server, "10001");
        CommonLocalWebviewAct page = openPage(main);
        JsBridge bridge = bridge(page);

        bridge.jumpCardVerify();
        SignedIn.next(main, RealNameActivity.class);
        bridge.jumpUserVerify();
        SignedIn.next(main, IdCardAuthActivity.class);

        // a WeChat account that another user holds is refused, a free one is bound
        server.store.userBy("uid", "10002").addProperty("wx_openid", "local-weixin");
        bridge.bindWx();
        assertEquals("javascript:bindWx(0)", script(page, "javascript:bindWx"));
        server.store.userBy("uid", "10002").remove("wx_openid");
        bridge.bindWx();
        assertEquals("javascript:bindWx(1)", script(page, "javascript:bindWx(1"));
        assertEquals("local-weixin", server.store.userBy("uid", "10001").get("wx_openid").getAsString());
    }
}
