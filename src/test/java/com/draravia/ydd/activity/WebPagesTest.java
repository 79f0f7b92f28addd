package com.draravia.ydd.activity;

import static com.draravia.ydd.activity.WebContainersTest.bridge;
import static com.draravia.ydd.activity.WebContainersTest.created;
import static com.draravia.ydd.activity.WebContainersTest.tapRow;
import static com.draravia.ydd.activity.WebContainersTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.SignedIn.waitFor;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.draravia.fruit.activity.SchemeFilterActivity;
import com.draravia.fruit.fragment.CommonLocalWebviewFragment;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppTask;

import java.util.Collections;

import app.floating.UserSession;
import app.webbridge.JsBridge;
import server.Pages;
import server.SignedIn;
import server.StandInServerTest;

/**
 * The web containers' pages as users open them, signed in as the stand-in server's user 10001: the
 * game square's web page, the personal center's H5 row, and the remote and local deep links while the main screen runs (ARouter
 * keeps the first application of its process, so these links run in a class of their own).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class WebPagesTest extends StandInServerTest {

    @Test
    public void personalCenterRowAndDeepLinksOpenTheirPages() throws Exception {
        MainActivity main = SignedIn.start(server, "10001");

        // the game square tab's first page, a web fragment on the local web server
        main.findViewById(R.id.square_btn_group).performClick();
        CommonLocalWebviewFragment square = Pages.squarePage(main, 0);
        assertTrue(Pages.loaded(square.webView).startsWith("http://localhost:9088/square/recommend/"));
        assertTrue(web(square.webView).getJavascriptInterface("yddJs") instanceof JsBridge);

        CommonLocalWebviewAct page = created(CommonLocalWebviewAct.class, tapRow(main));
        assertEquals("h5/invite/binding.html", page.webView.getUrl());
        assertTrue(web(page.webView).getJavascriptInterface("yddJs") == bridge(page));

        // while the main screen runs, a link of the remote kind opens the remote page with the session
        ActivityManager tasks = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.baseActivity = new ComponentName(main, MainActivity.class);
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(task).setTaskInfo(info);
        shadowOf(tasks).setAppTasks(Collections.singletonList(task));
        String licence = server.baseUrl() + "h5/copyright/licence.html";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mengyuan://remoteH5?url=" + Uri.encode(licence)));
        Robolectric.buildActivity(SchemeFilterActivity.class, link).setup();
        ThirdPlatformWebViewActivity remote = created(ThirdPlatformWebViewActivity.class, waitFor(() -> shadowOf(main).getNextStartedActivity()));
        assertEquals(licence + "?token=token-10001&uid=10001&version=" + UserSession.getInsideVersion() + "&v=1",
                remote.webView.getUrl());
        assertTrue(web(remote.webView).getJavascriptInterface("androidJs") != null);
        // ... and a link to another host's page opens the main screen instead
        Robolectric.buildActivity(SchemeFilterActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("mengyuan://remoteH5?url=" + Uri.encode("http://example.org/page.html")))).setup();
        Intent other = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), other.getComponent().getClassName());

        // a link of the local kind opens the local container with the named page's bundle
        Robolectric.buildActivity(SchemeFilterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mengyuan://localH5/matchPage?url=match/index.html"))).setup();
        Intent local = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(CommonLocalWebviewAct.class.getName(), local.getComponent().getClassName());
        assertEquals("match/index.html", local.getStringExtra("extras.localpath"));
        assertEquals("h5/match.zip", local.getStringExtra("extras.downloadurl"));
        assertEquals(3, local.getIntExtra("extras.version", 0));
    }
}
