package app.ui.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.draravia.ydd.bean.mine.CheckUpdateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Paths;

import server.StandInServer;

/** The update prompt: a forced update downloads the new package from the server and then closes. */
@RunWith(RobolectricTestRunner.class)
public class VersionNewInfoDialogTest {

    @Test
    public void forcedUpdateDownloadsThePackageAndCloses() throws Exception {
        StandInServer server = StandInServer.start(0, Paths.get("stubs/server/data.json"));
        server.on("/pkg/app-2.0.apk", call -> "package");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            CheckUpdateBean.ResBean bean = new CheckUpdateBean.ResBean();
            bean.vername = "2.0";
            bean.summary = "fixes";
            bean.url = server.baseUrl() + "pkg/app-2.0.apk";
            bean.force = 1;
            VersionNewInfoDialog dialog = new VersionNewInfoDialog(activity, bean);
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("V2.0", dialog.versionText.getText().toString());
            assertEquals(View.GONE, dialog.closeButton.getVisibility());

            dialog.updateButton.performClick();
            for (int i = 0; i < 200 && dialog.isShowing(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(dialog.isShowing());
            assertTrue(new File(activity.getExternalFilesDir("download"), "app-2.0.apk").length() > 0);
        } finally {
            server.stop();
        }
    }
}
