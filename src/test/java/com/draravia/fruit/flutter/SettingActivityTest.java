package com.draravia.fruit.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static server.SignedIn.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravia.cute.registerlogin.LoginTypeActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.CommonLocalWebviewAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.floating.UserSession;
import server.Parties;
import server.SignedIn;
import server.StandInServerTest;

/** The settings page from the personal center: binding WeChat, the update check, cancelling the account, signing out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class SettingActivityTest extends StandInServerTest {

    private static SettingActivity openSettings() {
        MainActivity main = SignedIn.start(server, "10001");
        main.findViewById(R.id.myself_btn_group).performClick();
        RecyclerView more = main.currentFragment.requireView().findViewById(R.id.rv_more);
        waitFor(() -> {
            for (int i = 0; i < more.getChildCount(); i++) {
                View item = more.getChildAt(i);
                if ("系统设置".contentEquals(((TextView) item.findViewById(R.id.tv_item)).getText())) {
                    return item;
                }
            }
            return null;
        }).performClick();
        return SignedIn.next(main, SettingActivity.class);
    }

    /** What the page hears back from a call, once it answers. */
    private Object call(String method) {
        List<Object> replies = Parties.callFromDart(method, null);
        return waitFor(() -> replies.isEmpty() ? null : replies.get(0));
    }

    @Test
    public void bindsWeChatChecksForAnUpdateOpensTheCancellationPageAndSignsOut() {
        SettingActivity settings = openSettings();

        Map<?, ?> bound = (Map<?, ?>) call("bindWx");
        assertEquals(true, bound.get("isOk"));
        assertEquals("微信小萌", bound.get("nikeName"));
        assertEquals("local-weixin", server.store.userBy("uid", "10001").get("wx_openid").getAsString());

        Parties.dart().invokeMethod("update", null);
        assertEquals("已是最新版本", waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()) ? ShadowToast.getTextOfLatestToast() : null));

        // cancelling the account goes on in the dictionary's cancellation page
        Parties.dart().invokeMethod("cancelAccount", null);
        Intent cancel = waitFor(() -> shadowOf(settings).getNextStartedActivity());
        assertEquals(CommonLocalWebviewAct.class.getName(), cancel.getComponent().getClassName());
        assertEquals("h5/account/cancel.html", cancel.getStringExtra("extras.url"));

        Parties.dart().invokeMethod("logout", null);
        SignedIn.next(settings, LoginTypeActivity.class);
        assertNull(UserSession.getLoginInfo());
    }

    @Test
    public void weChatAccountOfAnotherUserIsRefused() {
        server.store.userBy("uid", "10001").remove("wx_openid");
        server.store.userBy("uid", "10002").addProperty("wx_openid", "local-weixin");
        try {
            openSettings();
            Map<?, ?> bound = (Map<?, ?>) call("bindWx");
            assertEquals(false, bound.get("isOk"));
            assertEquals("", bound.get("nikeName"));
            assertEquals(null, server.store.userBy("uid", "10001").get("wx_openid"));
            assertEquals("该微信已绑定其他账号", ((TextView) waitFor(ShadowToast::getLatestToast).getView()
                    .findViewById(com.draravia.commlib.R.id.toast_text)).getText().toString());
        } finally {
            server.store.userBy("uid", "10002").remove("wx_openid");
        }
    }
}
