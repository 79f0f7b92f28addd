package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.draravia.fruit.activity.SplashActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.YddApp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.Supplier;

import app.floating.UserSession;
import app.util.SpUtils;

/**
 * The app started by a user of the stand-in server who signed in before: the login answer and the
 * profile kept as a login keeps them, the splash, then the main screen that the splash opens.
 */
public final class SignedIn {

    private SignedIn() {
    }

    public static MainActivity start(StandInServer server, String uid) {
        return startMain(server, uid).get();
    }

    /** As start, with the main screen's controller, to pause and resume it as other screens cover and leave it. */
    public static ActivityController<MainActivity> startMain(StandInServer server, String uid) {
        YddApp app = YddApp.getYddApp();
        String token = server.store.userBy("uid", uid).get("token").getAsString();
        SpUtils.put(app, SplashActivity.PRIVACY_AGREED, true);
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"" + token + "\",\"uid\":" + uid + ",\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO,
                "{\"status\":\"ok\",\"res\":" + Endpoints.profile(server.store.userBy("uid", uid)) + "}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /** The screen that the activity started next, built from the started intent and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = waitFor(() -> shadowOf(from).getNextStartedActivity());
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, its clock going on with the time waited, until the value is there (not null, not false), for up to 5 s. */
    public static <T> T waitFor(Supplier<T> value) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T found = value.get();
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }
}
