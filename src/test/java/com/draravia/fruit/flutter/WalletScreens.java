package com.draravia.fruit.flutter;

import static server.Pages.waitFor;
import static server.Pages.nextStarted;


import com.draravia.fruit.activity.SplashActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.floating.UserSession;
import app.toast.CustomToast;
import app.util.SpUtils;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import server.Parties;
import server.Peer;
import server.StandInServer;

/** What the wallet tests share: user 10001 signed in, the main screen, the Flutter pages' Dart end. */
public final class WalletScreens {

    /** The calls that the native side made to the Dart end ("WxBindOk", ...), with their arguments. */
    public static final List<MethodCall> toDart = new CopyOnWriteArrayList<>();

    private WalletScreens() {
    }

    /** Signed in as the login leaves it, the splash run, the main screen open on the myself tab. */
    public static MainActivity mainOnMyselfTab() throws InterruptedException {
        storeSession();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(splash)).setup().get();
        main.findViewById(R.id.myself_btn_group).performClick();
        toDart.clear();
        Parties.dart().setMethodCallHandler((call, result) -> toDart.add(call));
        return main;
    }

    /** The login answer and the profile of user 10001, stored as the login stores them. */
    public static void storeSession() {
        YddApp app = YddApp.getYddApp();
        SpUtils.put(app, SplashActivity.PRIVACY_AGREED, true);
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10001\",\"uid\":10001,\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO,
                "{\"status\":\"ok\",\"res\":{\"uid\":10001,\"phone\":\"13800000001\",\"nickname\":\"小萌\",\"gender\":2,"
                        + "\"common\":{\"meng_blance\":100,\"pea_blance\":20}}}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
    }

    /** What the Flutter page sends to its native side; the reply, if the page waits for one. */
    public static void fromDart(String method, Object arguments, MethodChannel.Result reply) {
        Parties.dart().invokeMethod(method, arguments, reply);
    }

    /** A request of the Flutter page to the server, with the token the page was given; the answer's envelope. */
    public static JsonObject pageAsks(StandInServer server, String path, String json) throws Exception {
        return Peer.post(server, UserSession.getAuthToken(), path, json);
    }

    /** The last call of that name that the native side made to the Dart end, once it is made. */
    public static MethodCall heardByDart(String method) throws InterruptedException {
        waitFor(() -> isHeardByDart(method));
        return toDart.stream().filter(call -> call.method.equals(method)).reduce((a, b) -> b).orElse(null);
    }

    public static boolean isHeardByDart(String method) {
        return toDart.stream().anyMatch(call -> call.method.equals(method));
    }

    /** The text of the app's own toast (CustomToast). */
    public static String toast() {
        return CustomToast.toastText == null ? null : CustomToast.toastText.getText().toString();
    }
}
