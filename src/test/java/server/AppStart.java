package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draravia.fruit.activity.SplashActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.imsdk.TIMManager;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.account.IMLoginHelper;
import app.floating.UserSession;
import app.util.SpUtils;
import io.flutter.plugin.common.MethodChannel;

/** The app as a signed-in user starts it, other users' calls, and the waiting loop of the tests that use them. */
public final class AppStart {

    private AppStart() {
    }

    /** Lets the main looper run (its clock moving on) until done holds, or fails after about 5 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Login answer and profile stored as a login stores them (the user's token is token-UID), the IM
     * login, then the start screen (dictionary) and the main screen that it opens.
     */
    public static MainActivity mainScreen(String uid, String profile) throws InterruptedException {
        YddApp app = YddApp.getYddApp();
        SpUtils.put(app, SplashActivity.PRIVACY_AGREED, true);
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-" + uid + "\",\"uid\":" + uid + ",\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO, "{\"status\":\"ok\",\"res\":" + profile + "}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        new IMLoginHelper().startLogin(uid);
        waitFor(() -> uid.equals(TIMManager.getInstance().getLoginUser()));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Another user's own app: a call to the stand-in server with that user's token (token-UID). */
    public static JsonObject callAs(StandInServer server, String uid, String path, String body) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("token", "token-" + uid);
        http.setDoOutput(true);
        http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** What a Flutter page does to open a native page (FlutterBoost's openPage). */
    public static void openFromFlutter(String url, Map<String, Object> urlParams) {
        Map<String, Object> args = new HashMap<>();
        args.put("url", url);
        args.put("urlParams", urlParams);
        args.put("exts", new HashMap<>());
        new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor().getDartSide(), "flutter_boost")
                .invokeMethod("openPage", args);
    }
}
