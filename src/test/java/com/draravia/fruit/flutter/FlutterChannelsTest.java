package com.draravia.fruit.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.SignedIn.waitFor;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.draravia.cute.registerlogin.LoginTypeActivity;
import com.draravia.fruit.flutter.dialog.OpenSayHelloDialog;
import com.draravia.fruit.flutter.platform.FlutterChannel;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.CommonLocalWebviewAct;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.floating.UserSession;
import server.SignedIn;
import server.StandInServerTest;

/**
 * The Flutter pages' channels, from the home tab of the main screen: what native code sends to the
 * page ("refresh", the location), the page's calls to the screen in front, and the page's opens of
 * screens by route key (FlutterBoost's "openPage", which reaches the app's Router).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class FlutterChannelsTest extends StandInServerTest {

    private final BinaryMessenger dartSide = FlutterBoost.instance().engineProvider().getDartExecutor().getDartSide();
    private final MethodChannel dart = new MethodChannel(dartSide, FlutterChannel.METHOD_CHANNEL);
    /** What the pages hear from native code on the method channel. */
    private final List<MethodCall> heard = new ArrayList<>();

    @Before
    public void listen() {
        dart.setMethodCallHandler((call, result) -> heard.add(call));
    }

    /** The last call heard by that name (waiting for it), its arguments. */
    private Object heardLast(String method, int count) {
        return waitFor(() -> {
            List<MethodCall> named = new ArrayList<>();
            for (MethodCall call : new ArrayList<>(heard)) {
                if (method.equals(call.method)) {
                    named.add(call);
                }
            }
            return named.size() < count ? null : named.get(named.size() - 1).arguments;
        });
    }

    /** A page opens a screen by its route key, as FlutterBoost.open sends it. */
    private void openPage(String url, Map<String, Object> params) {
        Map<String, Object> args = new HashMap<>();
        args.put("url", url);
        args.put("urlParams", params);
        args.put("exts", new HashMap<>());
        new MethodChannel(dartSide, "flutter_boost").invokeMethod("openPage", args);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void homeTabHearsItsEventsAndItsPageOpensScreensThatTakeTheChannelInTurn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> screen = SignedIn.startMain(server, "10001");
        MainActivity main = screen.get();
        assertEquals(map("type", 0), heardLast("refresh", 1));

        // the home page asks where the device is
        dart.invokeMethod("getLocationNew", map("code", 7));
        assertEquals(map("longitude", "114.0579", "latitude", "22.5431", "city", "深圳市", "code", 7), heardLast("locationOk", 1));
        dart.invokeMethod("reLocation", map("code", 8));
        assertEquals(8, ((Map<?, ?>) heardLast("reLocationOk", 1)).get("code"));

        // a route that asks the server first: the greeting settings (HelloGet), then the dialog
        openPage("router_say_hello_dialog", null);
        screen.pause();
        OpenSayHelloDialog hello = SignedIn.next(main, OpenSayHelloDialog.class);
        assertEquals(1, hello.getIntent().getIntExtra("hello_stat", -1));
        assertEquals("你好呀", hello.getIntent().getStringExtra("txt"));
        // the dialog in front now answers the page's calls
        dart.invokeMethod("activated", map("helloState", 0, "isMan", false));
        assertEquals("自动打招呼已开启", ((TextView) waitFor(ShadowToast::getLatestToast).getView()
                .findViewById(com.draravia.commlib.R.id.toast_text)).getText().toString());
        assertTrue(hello.isFinishing());

        // back on the main screen the home tab takes the channel again and is refreshed
        screen.resume();
        heardLast("refresh", 2);
        dart.invokeMethod("jumpUserHomePage", map("userId", 10002));
        assertEquals("10002", SignedIn.next(main, OthersHomePageActivity.class).getIntent().getStringExtra("userId"));

        // a screen's route key
        openPage("router_younger_mode", null);
        YoungerModeActivity younger = SignedIn.next(main, YoungerModeActivity.class);
        assertEquals(0, younger.getContainerUrlParams().get("underState"));

        // the system channel's version question
        List<Object> version = new ArrayList<>();
        new MethodChannel(dartSide, FlutterChannel.SYSTEM_METHOD_CHANNEL).invokeMethod("getInsideVersion", null,
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        version.add(result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                    }

                    @Override
                    public void notImplemented() {
                    }
                });
        assertEquals(UserSession.getUidString(), version.get(0));
    }

    @Test
    public void deniedLocationAndMissingRoomPermissionsAndTheUnderAgeRoute() {
        MainActivity main = SignedIn.start(server, "10001");

        // the user does not allow the location: the page hears noPermission with its code
        dart.invokeMethod("getLocationNew", map("code", 9));
        Dialog ask = waitFor(ShadowDialog::getLatestDialog);
        ask.findViewById(R.id.dialog_permission_cancel).performClick();
        assertEquals(map("code", 9), heardLast("noPermission", 1));

        // creating a nearby voice room without the camera and microphone opens the online settings page
        openPage("router_nearby_create", null);
        Intent online = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(CommonLocalWebviewAct.class.getName(), online.getComponent().getClassName());
        assertEquals("h5/online/setting.html", online.getStringExtra("extras.url"));
        assertTrue(online.getBooleanExtra("is_return", false));

        // an under-age user's only way out of the dialog signs out
        openPage("router_under_age", null);
        Dialog underAge = waitFor(() -> ShadowDialog.getLatestDialog() != ask ? ShadowDialog.getLatestDialog() : null);
        underAge.findViewById(R.id.btn_ok).performClick();
        SignedIn.next(main, LoginTypeActivity.class);
        assertEquals(null, UserSession.getLoginInfo());
    }
}
