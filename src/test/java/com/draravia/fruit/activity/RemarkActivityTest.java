package com.draravia.fruit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.draravia.fruit.im.chat.ChatScreens.await;
import static com.draravia.fruit.im.chat.ChatScreens.openChat;
import static com.draravia.fruit.im.chat.ChatScreens.signIn;
import static com.draravia.fruit.im.chat.ChatScreens.withText;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.floating.UserSession;
import app.util.SpUtils;
import server.StandInServerTest;

/**
 * Chat settings: the remark screen keeps a remark per own uid and peer uid, which the settings and
 * the chat's title then show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class RemarkActivityTest extends StandInServerTest {

    private RemarkActivity open() {
        Intent intent = new Intent(YddApp.getYddApp(), RemarkActivity.class).putExtra("uid", "200");
        // Created only: the screen's views, init and listeners are in place after onCreate.
        ActivityController<RemarkActivity> controller = Robolectric.buildActivity(RemarkActivity.class, intent);
        return controller.create().get();
    }

    @Test
    public void emptyRemarkIsRefusedAndNothingIsStored() {
        RemarkActivity activity = open();
        activity.findViewById(R.id.tvSave).performClick();

        assertEquals("", SpUtils.get(activity, UserSession.getUidString() + "-200", ""));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void remarkSavedFromTheChatsSettingsBecomesItsTitle() throws Exception {
        signIn();
        ActivityController<ChatActivity> chat = openChat("10002");
        TitleBarLayout title = chat.get().chatFragment.chatLayout.getTitleBar();
        assertNotNull(await(() -> withText(title, "阿星")));
        title.getRightGroup().performClick();
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, shadowOf(chat.get()).getNextStartedActivity()).setup().get();
        chat.pause().stop();
        settings.findViewById(R.id.rlMarkName).performClick();
        RemarkActivity remark = Robolectric.buildActivity(RemarkActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) remark.findViewById(R.id.clearEt)).setText("老朋友");
        remark.findViewById(R.id.tvSave).performClick();
        assertTrue(remark.isFinishing());

        assertEquals("老朋友", ((TextView) settings.findViewById(R.id.tvName)).getText().toString());
        chat.restart().resume();
        assertNotNull(await(() -> withText(chat.get().chatFragment.chatLayout.getTitleBar(), "老朋友")));
    }
}
