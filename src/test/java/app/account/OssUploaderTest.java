package app.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import app.floating.UserSession;
import app.util.SpUtils;
import server.StandInServerTest;

/** An upload to the OSS bucket as the app's callers make it: STS token, PUT, served back under imageBaseUrl. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class OssUploaderTest extends StandInServerTest {

    /** A 1x1 PNG. */
    public static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Test
    public void pictureOfASignedInUserIsStoredAndServedBackAtTheAddressTheCallerGets() throws Exception {
        YddApp app = YddApp.getYddApp();
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10001\",\"uid\":10001,\"check_key\":\"ck\"}}");
        UserSession.clearLoginInfo();
        File picture = new File(app.getCacheDir(), "picked.png");
        Files.write(picture.toPath(), PICTURE);

        AtomicReference<String> url = new AtomicReference<>();
        OssUploader.uploadFile(OssUploader.personalPicturesPath, picture.getPath(), true, url::set);
        for (int i = 0; i < 200 && url.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String base = server.baseUrl() + "oss/";
        assertTrue(url.get(), url.get().startsWith(base + OssUploader.personalPicturesPath + "/"));
        assertTrue(url.get().endsWith("/" + OssUploader.fileMd5(picture.getPath()) + ".png"));
        JsonObject kept = server.store.section("objects").getAsJsonObject(url.get().substring(base.length()));
        assertEquals(10001, kept.get("uid").getAsInt());
        try (InputStream in = new URL(url.get()).openStream()) {
            assertArrayEquals(PICTURE, in.readAllBytes());
        }
    }
}
