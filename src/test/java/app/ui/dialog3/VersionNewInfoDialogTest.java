package app.ui.dialog3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.SignedIn.waitFor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import server.SignedIn;
import server.StandInServerTest;

/**
 * The update check of the main screen: a newer release on the server opens the update prompt, whose
 * download of the package ends in the system installer; a package the server lacks ends in the
 * prompt's failure state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class VersionNewInfoDialogTest extends StandInServerTest {

    /** A release published on the server, its package (when given) stored among the files. */
    private static void publish(String version, String apk, byte[] bytes) {
        if (bytes != null) {
            JsonObject object = new JsonObject();
            object.addProperty("uid", 0);
            object.addProperty("type", "application/vnd.android.package-archive");
            object.addProperty("data", Base64.getEncoder().encodeToString(bytes));
            server.store.section("objects").add(apk, object);
        }
        JsonObject release = new JsonObject();
        release.addProperty("os", 1);
        release.addProperty("summary", "修复了一些问题");
        release.addProperty("apk", apk);
        release.addProperty("force", 1);
        server.store.section("releases").add(version, release);
    }

    private static VersionNewInfoDialog prompt() {
        return waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(VersionNewInfoDialog.class::isInstance)
                .map(VersionNewInfoDialog.class::cast).findFirst().orElse(null));
    }

    @Test
    public void aNewerReleaseIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "PK\u0003\u0004 package 2.0.0".getBytes(StandardCharsets.ISO_8859_1);
        publish("2.0.0", "apk/app-2.0.0.apk", apk);
        try {
            MainActivity main = SignedIn.start(server, "10001");
            VersionNewInfoDialog dialog = prompt();
            assertEquals("V2.0.0", dialog.versionText.getText().toString());
            assertEquals("修复了一些问题", dialog.contentText.getText().toString());
            assertEquals(View.GONE, dialog.closeButton.getVisibility());

            dialog.updateButton.performClick();
            Intent install = waitFor(() -> {
                Intent next = shadowOf(main).getNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
            });
            assertEquals("application/vnd.android.package-archive", install.getType());
            Uri uri = install.getData();
            assertEquals("com.mengyuan.android.fileprovider", uri.getAuthority());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertTrue(uri.getPath(), uri.getPath().endsWith("/app-2.0.0.apk"));
            assertArrayEquals(apk, Files.readAllBytes(new File(main.getExternalFilesDir("download"), "app-2.0.0.apk").toPath()));
            assertFalse(dialog.isShowing());
        } finally {
            server.store.section("releases").remove("2.0.0");
        }
    }

    @Test
    public void aPackageMissingOnTheServerLeavesTheFailureAndTheCloseButton() {
        publish("3.0.0", "apk/app-3.0.0.apk", null);
        try {
            MainActivity main = SignedIn.start(server, "10001");
            VersionNewInfoDialog dialog = prompt();
            dialog.updateButton.performClick();
            waitFor(() -> main.getString(R.string.update_app_error_tips).contentEquals(dialog.updateButton.getText()));

            assertEquals(View.VISIBLE, dialog.closeButton.getVisibility());
            assertTrue(dialog.isShowing());
            assertNull(shadowOf(main).getNextStartedActivity());
            dialog.closeButton.performClick();
            assertFalse(dialog.isShowing());
        } finally {
            server.store.section("releases").remove("3.0.0");
        }
    }
}
