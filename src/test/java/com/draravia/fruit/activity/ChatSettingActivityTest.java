package com.draravia.fruit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.floating.UserSession;
import app.util.SpUtils;
import server.StandInServerTest;

/** Chat settings: blocking and unblocking the chat partner through the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class ChatSettingActivityTest extends StandInServerTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String blacks() {
        return String.valueOf(server.store.userBy("uid", "10001").get("blacks"));
    }

    @Test
    public void confirmedBlockAndThenUnblockAreKeptByTheServerAndShownByTheSwitch() throws Exception {
        YddApp app = YddApp.getYddApp();
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10001\",\"uid\":10001,\"check_key\":\"ck\"}}");
        UserSession.clearLoginInfo();
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId("10002");
        Intent intent = new Intent(app, ChatSettingActivity.class).putExtra("content", chatInfo);
        ChatSettingActivity activity = Robolectric.buildActivity(ChatSettingActivity.class, intent).setup().get();
        Switch black = activity.findViewById(R.id.switchBlack);

        activity.findViewById(R.id.rlBlack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        await(black::isChecked);
        assertTrue(black.isChecked());
        assertEquals("[\"10002\"]", blacks());

        activity.findViewById(R.id.rlBlack).performClick();
        await(() -> !black.isChecked());
        assertFalse(black.isChecked());
        assertEquals("[]", blacks());
    }
}
