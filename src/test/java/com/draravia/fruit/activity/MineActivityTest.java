package com.draravia.fruit.activity;

import static com.draravia.fruit.im.profile.PersonalCenterFragmentTest.signIn;
import static com.draravia.fruit.im.profile.PersonalCenterFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.flutter.MyPerformanceActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServerTest;

/** Job 12: the "mine" page, signed in as the stand-in server's user 10001 (a teacher). */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class MineActivityTest extends StandInServerTest {

    @Test
    public void theMenuFollowsTheServersProfileAndTheServiceWeChatIdIsCopied() throws Exception {
        signIn(server, "10001");
        // nothing in the code opens this page: it is started as it would be
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        RecyclerView menu = mine.findViewById(R.id.mineRecycle);
        // the profile fetched on resume marks the user a teacher, so the performance entry is there
        waitFor(() -> menu.getChildCount() == 4);
        assertEquals(4, menu.getChildCount());
        menu.getChildAt(3).performClick();
        Intent performance = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyPerformanceActivity.class.getName(), performance.getComponent().getClassName());
        MyPerformanceActivity page = Robolectric.buildActivity(MyPerformanceActivity.class, performance).setup().get();
        assertEquals("token-10001", page.getPageParams().get("token"));

        // the customer service's WeChat id from the customer_question dictionary
        waitFor(() -> mine.getMViewModel().getWechatId() != null);
        mine.findViewById(R.id.mineRlCopyWX).performClick();
        ClipboardManager clipboard = (ClipboardManager) YddApp.getYddApp().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("mengya-kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
