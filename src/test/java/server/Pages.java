package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draravia.fruit.activity.SplashActivity;
import com.draravia.fruit.fragment.CommonLocalWebviewFragment;
import com.draravia.fruit.fragment.GameSquareFragment;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.utils.webserver.WebService;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.tencent.smtt.sdk.WebView;

import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.floating.UserSession;
import app.util.SpUtils;
import app.webbridge.JsBridge;

/**
 * H5 pages as their script sees the app (the address a screen loaded, the bridge it registered),
 * and the game square they start from, signed in as the stand-in server's user 10001.
 */
public final class Pages {

    private Pages() {
    }

    /** Stops what a test's app leaves running: the local web server and Koin. */
    public static void stopApp() {
        if (WebService.webService != null) {
            WebService.webService.stop();
        }
        GlobalContext.INSTANCE.stop();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next screen that the activity started, once it has started one. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signed in as 10001, the main screen's game square tab open. */
    public static MainActivity signedInSquare() throws InterruptedException {
        MainActivity main = signedInMain();
        main.findViewById(R.id.square_btn_group).performClick();
        return main;
    }

    /**
     * Signed in as 10001 as a login leaves it (voice permissions granted); the splash fetched the
     * dictionary and opened the main screen.
     */
    public static MainActivity signedInMain() throws InterruptedException {
        YddApp app = YddApp.getYddApp();
        SpUtils.put(app, SplashActivity.PRIVACY_AGREED, true);
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10001\",\"uid\":10001,\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO,
                "{\"status\":\"ok\",\"res\":{\"uid\":10001,\"phone\":\"13800000001\",\"nickname\":\"小萌\",\"gender\":2,\"common\":"
                + StandInServerTest.server.store.userBy("uid", "10001").get("common") + "}}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The square tab's page at the given position, once its web view has loaded an address. */
    public static CommonLocalWebviewFragment squarePage(MainActivity main, int position) throws InterruptedException {
        GameSquareFragment square = (GameSquareFragment) main.currentFragment;
        square.viewPager.setCurrentItem(position);
        CommonLocalWebviewFragment page = (CommonLocalWebviewFragment) square.pagerAdapter.getItem(position);
        waitFor(() -> page.webView != null && loaded(page.webView) != null);
        return page;
    }

    /** The address the screen's web view loaded last (null if none). */
    public static String loaded(WebView webView) {
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    /** The bridge the page's script calls as yddJs. */
    public static JsBridge bridge(WebView webView) {
        return (JsBridge) shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface("yddJs");
    }

    /** What a GET of the address answers: its status and text, as "200 text". */
    public static String fetch(String url) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        int status = http.getResponseCode();
        try (InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream()) {
            return status + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The view in the tree whose text is the given one (null if none). */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
