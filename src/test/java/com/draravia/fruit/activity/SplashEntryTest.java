package com.draravia.fruit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.draravia.cute.registerlogin.LoginTypeActivity;
import com.draravia.ydd.YddApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.SpUtils;
import server.StandInServerTest;

/** Ways into the splash: a deep link while the app is not running, and a start that finds the server gone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class SplashEntryTest extends StandInServerTest {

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
    public void deepLinkKeepsTheChannelAndHandsTheUriToTheSplash() {
        YddApp app = YddApp.getYddApp();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("mengyuan://index?cid=c42"));
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(SchemeFilterActivity.class.getName(), target.activityInfo.name);

        SchemeFilterActivity filter = Robolectric.buildActivity(SchemeFilterActivity.class, view).setup().get();
        Intent next = shadowOf(filter).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(view.getData(), next.getData());
        assertEquals("c42", SpUtils.get(app, "cache_channel", ""));
        assertEquals("c42", YddApp.channel);
        assertTrue(filter.isFinishing());
    }

    @Test
    public void nextStartWithTheServerGoneUsesTheDictionaryCachedByTheFirst() throws Exception {
        SpUtils.put(YddApp.getYddApp(), SplashActivity.PRIVACY_AGREED, true);
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginTypeActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        assertTrue(SpUtils.get(first, "sp_dict_info", "").contains("matchPage"));

        server.stop();
        YddApp.setDictInfo(null);
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginTypeActivity.class.getName(), nextStarted(second).getComponent().getClassName());
        assertEquals("h5/match/index.html", YddApp.getDictInfo().getRes().matchPage.path);
    }
}
