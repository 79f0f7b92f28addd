package com.draravia.fruit.live;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.draravia.fruit.activity.SplashActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.live.ui.fragment.LiveVideoListFragment;
import com.draravia.fruit.live.ui.fragment.VideoStartListFragment;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

import app.floating.UserSession;
import app.util.SpUtils;

/** What the video tests share: the signed-in main screen, its live tab, gestures and waiting. */
final class FeedScreens {

    private FeedScreens() {
    }

    /** The value once it is there (not null, not false), waiting up to 5 s. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = value.get();
        for (int i = 0; i < 100 && (result == null || Boolean.FALSE.equals(result)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            result = value.get();
        }
        return result;
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The main screen of a user of the stand-in server (uid, coins), as the splash opens it. */
    static MainActivity signedIn(int uid, int coins) throws InterruptedException {
        YddApp app = YddApp.getYddApp();
        SpUtils.put(app, SplashActivity.PRIVACY_AGREED, true);
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-" + uid + "\",\"uid\":" + uid + ",\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO, "{\"status\":\"ok\",\"res\":{\"uid\":" + uid + ",\"phone\":\"138000"
                + uid + "\",\"nickname\":\"用户" + uid + "\",\"gender\":2,\"common\":{\"meng_blance\":" + coins + "}}}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent start = await(() -> shadowOf(splash).getNextStartedActivity());
        return Robolectric.buildActivity(MainActivity.class, start).setup().get();
    }

    /** The live tab, once its first page of videos is there. */
    static LiveVideoListFragment liveTab(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.live_btn_group).performClick();
        LiveVideoListFragment feed = (LiveVideoListFragment) main.currentFragment;
        await(() -> feed.pagerAdapter.getCount() > 0);
        return feed;
    }

    /** The feed swiped to a position, once that video's author is loaded. */
    static VideoStartListFragment page(LiveVideoListFragment feed, int position) throws InterruptedException {
        feed.viewPager.setCurrentItem(position, false);
        VideoStartListFragment page = (VideoStartListFragment) feed.pagerAdapter.getFragments().get(position);
        await(() -> page.otherDetail != null);
        return page;
    }

    /** A finger put on the view near its lower (up) or upper edge, drawn a phone's height up or down, and let go. */
    static void pull(View view, boolean up) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float from = view.getHeight() * (up ? 0.9f : 0.1f);
        float to = from + (up ? -1500 : 1500);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x, to, 0));
    }
}
