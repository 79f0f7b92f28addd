package com.draravia.fruit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.floating.UserSession;
import app.util.SpUtils;

/** Chat settings: the remark screen keeps a remark per own uid and peer uid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class RemarkActivityTest {

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    private RemarkActivity open() {
        Intent intent = new Intent(YddApp.getYddApp(), RemarkActivity.class).putExtra("uid", "200");
        // Created only: the screen's views, init and listeners are in place after onCreate.
        ActivityController<RemarkActivity> controller = Robolectric.buildActivity(RemarkActivity.class, intent);
        return controller.create().get();
    }

    @Test
    public void savedRemarkIsKeptUnderOwnAndPeerUidAndClosesTheScreen() {
        RemarkActivity activity = open();
        ((EditText) activity.findViewById(R.id.clearEt)).setText("Old friend");
        activity.findViewById(R.id.tvSave).performClick();

        String key = UserSession.getUidString() + "-200";
        assertEquals("Old friend", SpUtils.get(activity, key, ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyRemarkIsRefusedAndNothingIsStored() {
        RemarkActivity activity = open();
        activity.findViewById(R.id.tvSave).performClick();

        assertEquals("", SpUtils.get(activity, UserSession.getUidString() + "-200", ""));
        assertFalse(activity.isFinishing());
    }
}
