package com.draravia.fruit.im.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.activity.SplashActivity;
import com.draravia.fruit.flutter.CustomServiceActivity;
import com.draravia.fruit.flutter.FriendShipActivity;
import com.draravia.fruit.flutter.LookingForTAActivity;
import com.draravia.fruit.flutter.MineHomePageAct;
import com.draravia.fruit.flutter.OthersHomePageActivity;
import com.draravia.fruit.flutter.SeeMeActivity;
import com.draravia.fruit.flutter.SeeNoMeActivity;
import com.draravia.fruit.flutter.SettingActivity;
import com.draravia.fruit.flutter.platform.FlutterChannel;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.CommonLocalWebviewAct;
import com.draravia.ydd.evenbus.UpUserEvenBus;
import com.google.gson.JsonObject;
import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.yuyh.library.imgsel.ui.ISListActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.account.UserInfoHelper;
import app.floating.UserSession;
import app.util.SpUtils;
import server.StandInServer;
import server.StandInServerTest;

/**
 * The personal-center tab of the main screen (job 12) and the discovery pages its rows open (job 14),
 * signed in as a user of the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class PersonalCenterFragmentTest extends StandInServerTest {

    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    private static View menuEntry(View tab, String title) {
        return menuEntry(tab, R.id.rv_more, title);
    }

    private static View menuEntry(View tab, int menu, String title) {
        RecyclerView more = tab.findViewById(menu);
        for (int i = 0; i < more.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) more.getChildAt(i);
            if (title.contentEquals(text(item, R.id.tv_item).getText())) {
                return item;
            }
        }
        return null;
    }

    /** Waits up to 5 s for the app (its server answers, its main thread's work, its frames) to get there. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The session a login stores: the login answer, the user's profile from the server and the ekey. */
    public static void signIn(StandInServer server, String uid) throws InterruptedException {
        YddApp app = YddApp.getYddApp();
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-" + uid + "\",\"uid\":" + uid + ",\"check_key\":\"ck\"}}");
        JsonObject profile = server.store.userBy("uid", uid).deepCopy();
        profile.remove("token");
        SpUtils.putString(app, UserSession.KEY_USER_INFO, "{\"status\":\"ok\",\"res\":" + profile + "}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        AtomicBoolean kept = new AtomicBoolean();
        UserSession.fetchEkey(() -> kept.set(true));
        waitFor(kept::get);
    }

    /**
     * Signed in as the login leaves it, the app started from the splash, the profile fetched as the
     * login does, then the myself tab tapped.
     */
    public static MainActivity openMyselfTab(StandInServer server, String uid) throws InterruptedException {
        signIn(server, uid);
        SpUtils.put(YddApp.getYddApp(), SplashActivity.PRIVACY_AGREED, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        AtomicBoolean fetched = new AtomicBoolean();
        UserInfoHelper.fetchUserInfo(new UserInfoHelper.UserInfoCallback() {
            @Override
            public void onSuccess() {
                fetched.set(true);
            }

            @Override
            public void onFail() {
            }
        });
        waitFor(fetched::get);
        main.findViewById(R.id.myself_btn_group).performClick();
        return main;
    }

    public static View tab(MainActivity main) {
        return ((PersonalCenterFragment) main.currentFragment).requireView();
    }

    @Test
    public void myselfTabShowsTheServersProfileAndTasksAndItsSettingsEntryOpensSettings() throws Exception {
        MainActivity main = openMyselfTab(server, "10001");
        View tab = tab(main);
        // the profile the login fetched: the balances of data.json reach the tab
        assertEquals("小萌", text(tab, R.id.nickname_tv).getText().toString());
        assertEquals("ID:10001", text(tab, R.id.uid_tv).getText().toString());
        assertEquals("100", text(tab, R.id.adorable_coin_tv).getText().toString());
        assertEquals("20", text(tab, R.id.gold_coin_tv).getText().toString());
        assertEquals("5", text(tab, R.id.fruit_grain_tv).getText().toString());

        // a host (voice_master) and a group owner (group_right 2) see their tasks' progress
        waitFor(() -> "3".contentEquals(text(tab, R.id.personal_task_complete).getText()));
        assertEquals("30", text(tab, R.id.host_task_complete).getText().toString());
        assertEquals("/60分钟)", text(tab, R.id.host_task_total).getText().toString());
        assertEquals("200金币", text(tab, R.id.host_task_coin).getText().toString());
        assertEquals("/10", text(tab, R.id.personal_task_total).getText().toString());
        assertEquals("2", text(tab, R.id.personal_task_three_complete).getText().toString());

        waitFor(() -> menuEntry(tab, "系统设置") != null);
        menuEntry(tab, "系统设置").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());

        // the VIP level row opens the nobility page
        tab.findViewById(R.id.cl_vip_level).performClick();
        assertEquals(CommonLocalWebviewAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a host's income: the dictionary's page
        menuEntry(tab, R.id.rv_family, "主持收益").performClick();
        assertEquals("h5/anchor/income.html", shadowOf(main).getNextStartedActivity().getStringExtra("extras.url"));
    }

    public static MethodChannel dart() {
        return new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor().getDartSide(), FlutterChannel.METHOD_CHANNEL);
    }

    public static Map<String, Object> args(String name, Object value) {
        Map<String, Object> args = new HashMap<>();
        args.put(name, value);
        return args;
    }

    @Test
    public void avatarOpensMyHomePageWhosPhotoPickHandsThePictureToFlutter() throws Exception {
        MainActivity main = openMyselfTab(server, "10001");
        tab(main).findViewById(R.id.avatar_img).performClick();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(MineHomePageAct.class.getName(), home.getComponent().getClassName());
        MineHomePageAct page = Robolectric.buildActivity(MineHomePageAct.class, home).setup().get();
        assertEquals("token-10001", page.getPageParams().get("token"));

        // the page asks for a picture: the picker opens, and the picked file's bytes are the answer
        AtomicReference<Object> answer = new AtomicReference<>();
        dart().invokeMethod("imagePicker", args("isCrop", false), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer.set(result);
            }

            @Override
            public void error(String code, String message, Object details) {
            }

            @Override
            public void notImplemented() {
            }
        });
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ISListActivity.class.getName(), picker.intent.getComponent().getClassName());
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{7, 8, 9});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
        waitFor(() -> answer.get() != null);
        assertArrayEquals(new byte[]{7, 8, 9}, (byte[]) answer.get());

        // the page's own videos: the dictionary's page
        dart().invokeMethod("lookMineVideo", null);
        Intent videos = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonLocalWebviewAct.class.getName(), videos.getComponent().getClassName());
        assertEquals("h5/video/mine.html", videos.getStringExtra("extras.url"));
    }

    @Test
    public void petOnTheTabAndTheFlutterPetCallShowTheUsersPetWhichOpensThePetPage() throws Exception {
        MainActivity main = openMyselfTab(server, "10001");
        tab(main).findViewById(R.id.pet_ani_lottie).performClick();
        View dialog = main.getWindow().getDecorView();
        waitFor(() -> dialog.findViewById(R.id.pet_now_name) != null);
        // 10001: VIP 0, the first pet, registered at 1700000000
        assertEquals("LV.1 萌宠蛋", text(dialog, R.id.pet_now_name).getText().toString());
        assertEquals("LV.5 小萌宠", text(dialog, R.id.pet_next_name).getText().toString());
        assertEquals((System.currentTimeMillis() / 1000 - 1700000000) / 86400 + 1 + "天", text(dialog, R.id.pet_day).getText().toString());
        dialog.findViewById(R.id.pet_dialog_root).performClick();
        assertEquals("h5/pet/index.html", shadowOf(main).getNextStartedActivity().getStringExtra("extras.url"));

        // a user's page asks for the pet (lookPetInfo) and shows it too
        OthersHomePageActivity page = Robolectric.buildActivity(OthersHomePageActivity.class,
                new Intent(main, OthersHomePageActivity.class).putExtra(OthersHomePageActivity.USER_ID_KEY, "10002")).setup().get();
        dart().invokeMethod("lookPetInfo", null);
        waitFor(() -> page.getWindow().getDecorView().findViewById(R.id.pet_now_name) != null);
        assertEquals("LV.1 萌宠蛋", text(page.getWindow().getDecorView(), R.id.pet_now_name).getText().toString());
    }

    @Test
    public void followsAndVisitorsOpenTheirPagesWhichOpenAnotherUsersPage() throws Exception {
        MainActivity main = openMyselfTab(server, "10001");
        View tab = tab(main);
        List<MethodCall> heard = new ArrayList<>();
        dart().setMethodCallHandler((call, result) -> heard.add(call));

        // the follow count opens the friendships page; with location allowed, the fix reaches it
        shadowOf(YddApp.getYddApp()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tab.findViewById(R.id.cl_follow).performClick();
        Intent friends = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendShipActivity.class.getName(), friends.getComponent().getClassName());
        FriendShipActivity friendship = Robolectric.buildActivity(FriendShipActivity.class, friends).setup().get();
        waitFor(() -> !heard.isEmpty());
        assertEquals("locationOk", heard.get(0).method);
        assertEquals("22.5431", ((Map<?, ?>) heard.get(0).arguments).get("latitude"));
        dart().invokeMethod("jumpDetails", args("uid", 10002));
        Intent other = shadowOf(friendship).getNextStartedActivity();
        assertEquals(OthersHomePageActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("10002", other.getStringExtra("userId"));

        // the visitors count: not a VIP, so the page that offers VIP, which opens the VIP page;
        // once the user's data changes (a VIP bought) the visitors page takes its place
        tab.findViewById(R.id.cl_see_me).performClick();
        SeeNoMeActivity noMe = Robolectric.buildActivity(SeeNoMeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        dart().invokeMethod("openingVIP", null);
        Intent vip = shadowOf(noMe).getNextStartedActivity();
        assertEquals(CommonLocalWebviewAct.class.getName(), vip.getComponent().getClassName());
        assertEquals("h5/vip/index.html", vip.getStringExtra("extras.url"));
        EventBus.getDefault().post(new UpUserEvenBus());
        assertTrue(noMe.isFinishing());
        SeeMeActivity seeMe = Robolectric.buildActivity(SeeMeActivity.class, shadowOf(noMe).getNextStartedActivity()).setup().get();
        dart().invokeMethod("jumpUserHomePage", args("userId", 10002));
        assertEquals("10002", shadowOf(seeMe).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void lookingForTaAndCustomerServiceOpenChatsWithTheUserAndTheService() throws Exception {
        // the daily interaction and looking-for-TA rows show while the gender is not known
        MainActivity main = openMyselfTab(server, "10005");
        View tab = tab(main);
        waitFor(() -> menuEntry(tab, R.id.rv_family, "寻找TA") != null);
        menuEntry(tab, R.id.rv_family, "寻找TA").performClick();
        Intent looking = shadowOf(main).getNextStartedActivity();
        assertEquals(LookingForTAActivity.class.getName(), looking.getComponent().getClassName());
        LookingForTAActivity page = Robolectric.buildActivity(LookingForTAActivity.class, looking).setup().get();
        assertEquals("token-10005", page.getPageParams().get("token"));

        // a user found: the chat with them opens and the server is told whom the user contacted
        dart().invokeMethod("sendMessage", args("userId", 10002));
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10002", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        waitFor(() -> server.store.userBy("uid", "10005").has("contacted"));
        assertEquals(10002, server.store.userBy("uid", "10005").getAsJsonArray("contacted").get(0).getAsInt());
        dart().invokeMethod("jumpUserHomePage", args("userId", 10002));
        assertEquals("10002", shadowOf(page).getNextStartedActivity().getStringExtra("userId"));

        // customer service: the chat with the service's uid from the config dictionary
        waitFor(() -> menuEntry(tab, "联系客服") != null);
        menuEntry(tab, "联系客服").performClick();
        CustomServiceActivity service = Robolectric.buildActivity(CustomServiceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        dart().invokeMethod("contact", null);
        Intent serviceChat = shadowOf(YddApp.getYddApp()).getNextStartedActivity();
        assertEquals("10009", ((ChatInfo) serviceChat.getSerializableExtra("chatInfo")).getId());
        service.finish();
    }
}
