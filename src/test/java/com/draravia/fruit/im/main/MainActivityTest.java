package com.draravia.fruit.im.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.draravia.fruit.activity.SplashActivity;
import com.draravia.fruit.eventbus.SwitchTabEventBus;
import com.draravia.fruit.flutter.MainTabFragment;
import com.draravia.fruit.fragment.GameSquareFragment;
import com.draravia.fruit.im.conversation.ConversationFragment;
import com.draravia.fruit.im.profile.PersonalCenterFragment;
import com.draravia.fruit.live.ui.fragment.LiveVideoListFragment;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.account.UserInfoHelper;
import app.floating.UserSession;
import app.util.SpUtils;
import server.StandInServerTest;

/** The main screen's five tabs, opened by a tap or switched by a SwitchTabEventBus addressed to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class MainActivityTest extends StandInServerTest {

    private static Intent nextStarted(SplashActivity splash) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void everyTabOpensForAUserWithNoBalancesAndASwitchTabEventSelectsItsTab() throws Exception {
        YddApp app = YddApp.getYddApp();
        SpUtils.put(app, SplashActivity.PRIVACY_AGREED, true);
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10002\",\"uid\":10002,\"check_key\":\"ck\"}}");
        UserSession.clearLoginInfo();
        // the profile as the login stores it, from the server (user 10002 has no balances in its data)
        UserInfoHelper.fetchUserInfo(() -> { });
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, nextStarted(splash)).setup();
        MainActivity main = controller.get();
        assertEquals(10002, UserSession.getUserInfo().getUid());
        assertTrue(main.currentFragment instanceof MainTabFragment);
        Class<?>[] tabs = {GameSquareFragment.class, LiveVideoListFragment.class, ConversationFragment.class,
                PersonalCenterFragment.class, MainTabFragment.class};
        int[] ids = {R.id.square_btn_group, R.id.live_btn_group, R.id.conversation_btn_group, R.id.myself_btn_group, R.id.main_btn_group};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tabs[i].isInstance(main.currentFragment));
            assertNotNull(main.currentFragment.getView());
        }
        main.findViewById(R.id.myself_btn_group).performClick();
        assertEquals("0", ((TextView) main.currentFragment.requireView().findViewById(R.id.gold_coin_tv)).getText().toString());

        EventBus.getDefault().post(new SwitchTabEventBus(R.id.conversation_btn_group, MainActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.currentFragment instanceof ConversationFragment);
        assertTrue(main.findViewById(R.id.conversation_btn_group).isSelected());
        assertFalse(main.findViewById(R.id.main_btn_group).isSelected());

        EventBus.getDefault().post(new SwitchTabEventBus(2, GameSquareFragment.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.currentFragment instanceof ConversationFragment);
        controller.destroy();
    }
}
