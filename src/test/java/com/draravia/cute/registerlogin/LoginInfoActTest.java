package com.draravia.cute.registerlogin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.draravia.cute.registerlogin.bean.PersonalityHobbyBean;
import com.draravia.fruit.eventbus.common.CommonEvenBusEnum;
import com.draravia.fruit.eventbus.common.CommonObjectEvenBus;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import app.account.OssUploaderTest;
import app.floating.UserSession;
import app.util.SpUtils;
import server.StandInServerTest;

/** Registration of a new user: gender and age, then nickname, avatar (uploaded and checked), profession and hobbies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class LoginInfoActTest extends StandInServerTest {

    /** A new user (10005 of the server's data) has just signed in. */
    @Before
    public void signInNewUser() throws InterruptedException {
        YddApp app = YddApp.getYddApp();
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10005\",\"uid\":10005,\"check_key\":\"ck\",\"name\":\"\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO, "{\"status\":\"ok\",\"res\":{\"uid\":10005}}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        UserSession.fetchEkey(null);
        for (int i = 0; i < 100 && UserSession.getEkey().isEmpty(); i++) {
            Thread.sleep(50);
        }
    }

    private static LoginInfoAct startGenderStep() {
        Intent intent = new Intent(YddApp.getYddApp(), LoginInfoAct.class);
        intent.putExtra("user_res", UserSession.getLoginInfo());
        LoginInfoAct info = Robolectric.buildActivity(LoginInfoAct.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return info;
    }

    /** A tap after a pause, so the screens' repeat-tap guard lets it through. */
    private static void tap(Activity activity, int id) throws InterruptedException {
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }

    private static JsonObject savedUser(Predicate<JsonObject> done) throws InterruptedException {
        JsonObject user = server.store.userBy("uid", "10005");
        for (int i = 0; i < 100 && !done.test(user); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return user;
    }

    @Test
    public void maleSavesGenderAndBirthdayAtOnce() throws Exception {
        LoginInfoAct info = startGenderStep();
        tap(info, R.id.login_info_choose_gender_male);
        tap(info, R.id.login_info_confirm);

        JsonObject user = savedUser(u -> u.get("gender").getAsInt() == 1);
        assertEquals(1, user.get("gender").getAsInt());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals((year - 24) + "-01-01", user.get("birthday").getAsString());
    }

    @Test
    public void femaleCompletesTheProfileAndReachesTheMainScreen() throws Exception {
        LoginInfoAct info = startGenderStep();
        tap(info, R.id.login_info_choose_gender_female);
        tap(info, R.id.login_info_confirm);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(LoginCompleteInfoAct.class.getName(), next.getComponent().getClassName());

        LoginCompleteInfoAct complete = Robolectric.buildActivity(LoginCompleteInfoAct.class, next).setup().get();
        ((EditText) complete.findViewById(R.id.login_complete_info_nickname_text)).setText(" 晴川 ");
        // the avatar: picked from the image list, uploaded, then checked by the server
        tap(complete, R.id.login_complete_info_bg);
        Intent pick = shadowOf(complete).getNextStartedActivity();
        assertEquals(ISListActivity.class.getName(), pick.getComponent().getClassName());
        File picked = new File(complete.getCacheDir(), "me.png");
        Files.write(picked.toPath(), OssUploaderTest.PICTURE);
        shadowOf(complete).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(picked.getPath()))));
        for (int i = 0; i < 100 && complete.userInfo.avatar == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tap(complete, R.id.login_complete_info_profession_txt);
        Dialog professions = ShadowDialog.getLatestDialog();
        RecyclerView list = professions.findViewById(R.id.choose_profession_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(5).findViewById(R.id.choose_profession_item).performClick();
        professions.findViewById(R.id.choose_profession_confirm).performClick();
        // the tags as the hobby screen hands them back
        Map<String, Object> tags = new HashMap<>();
        tags.put("personalityList", Arrays.asList(new PersonalityHobbyBean("阳光")));
        tags.put("hobbyBeanList", Arrays.asList(new PersonalityHobbyBean("旅行"), new PersonalityHobbyBean("音乐")));
        EventBus.getDefault().post(new CommonObjectEvenBus(CommonEvenBusEnum.Common_Login_PersonalityHobby, tags));
        shadowOf(Looper.getMainLooper()).idle();
        tap(complete, R.id.login_complete_confirm);

        Intent main = null;
        for (int i = 0; i < 100 && main == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            main = shadowOf(complete).getNextStartedActivity();
        }
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        JsonObject user = server.store.userBy("uid", "10005");
        assertEquals("晴川", user.get("nickname").getAsString());
        assertEquals(2, user.get("gender").getAsInt());
        assertEquals("IT", user.get("profession").getAsString());
        String avatar = user.get("avatar").getAsString();
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "oss/"));
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(OssUploaderTest.PICTURE, in.readAllBytes());
        }
        assertEquals(1, user.get("info_complete").getAsInt());
        assertEquals("晴川", UserSession.getUserInfo().getNickname());
        assertTrue(complete.isFinishing());
    }
}
