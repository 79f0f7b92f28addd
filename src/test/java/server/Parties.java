package server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.draravia.fruit.activity.SplashActivity;
import com.draravia.fruit.flutter.platform.FlutterChannel;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.IMLoginHelper;
import app.floating.UserSession;
import app.util.SpUtils;
import io.flutter.plugin.common.MethodChannel;

/**
 * The two sides of a test: the app signed in as a user of the stand-in server's store (as a login
 * leaves it: login answer, profile, IM), the other user's IM client, and the calls that the other
 * user's app (or a Flutter page's own Dart code) makes to the server.
 */
public final class Parties {

    private Parties() {
    }

    public static void signIn(StandInServer server, String uid) {
        JsonObject user = server.store.userBy("uid", uid);
        YddApp app = YddApp.getYddApp();
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO, "{\"status\":\"ok\",\"res\":{\"token\":\""
                + user.get("token").getAsString() + "\",\"uid\":" + uid + ",\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO, "{\"status\":\"ok\",\"res\":" + Endpoints.profile(user) + "}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        new IMLoginHelper().startLogin(uid);
        waitFor(() -> uid.equals(TIMManager.getInstance().getLoginUser()));
        assertEquals(uid, TIMManager.getInstance().getLoginUser());
    }

    /** The main screen as the app starts it: the splash loads the dictionary and opens it. */
    public static MainActivity main() {
        SpUtils.put(YddApp.getYddApp(), SplashActivity.PRIVACY_AGREED, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** The next screen started (from any context) of that class; those started before it go. */
    public static Intent started(Class<?> screen) {
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(YddApp.getYddApp()).getNextStartedActivity();
            if (next == null) {
                idle();
            } else if (screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** The other user's IM client, signed in. */
    public static TIMManager client(String uid) {
        TIMManager client = TIMManager.createClient();
        client.login(uid, "", null);
        return client;
    }

    /** A call as the user's own app (or Flutter page) makes it: the envelope the server answers. */
    public static JsonObject call(StandInServer server, String uid, String path, JsonObject body) {
        return post(server, uid, path, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A file uploaded (multipart, part "file") as the user's page uploads it: its address. */
    public static String upload(StandInServer server, String uid, String path, String filename, byte[] bytes) {
        String boundary = "----part" + System.nanoTime();
        byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + filename
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[head.length + bytes.length + tail.length];
        System.arraycopy(head, 0, body, 0, head.length);
        System.arraycopy(bytes, 0, body, head.length, bytes.length);
        System.arraycopy(tail, 0, body, head.length + bytes.length, tail.length);
        JsonObject answer = post(server, uid, path, "multipart/form-data; boundary=" + boundary, body);
        return answer.getAsJsonObject("res").get("url").getAsString();
    }

    private static JsonObject post(StandInServer server, String uid, String path, String type, byte[] body) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", type);
            http.setRequestProperty("token", server.store.userBy("uid", uid).get("token").getAsString());
            try (OutputStream out = http.getOutputStream()) {
                out.write(body);
            }
            try (InputStream in = http.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Dart end of the Flutter pages' method channel. */
    public static MethodChannel dart() {
        return new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor().getDartSide(), FlutterChannel.METHOD_CHANNEL);
    }

    /** Calls the page's method as its Dart code does; what it hears back (the result, error code or notImplemented) as it comes. */
    public static List<Object> callFromDart(String method, Object arguments) {
        List<Object> replies = new ArrayList<>();
        dart().invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                replies.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                replies.add(errorCode);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        });
        return replies;
    }

    /** The data (a CustomMsgStringBean's JSON) of the custom messages the client holds with peer. */
    public static List<JsonObject> customMessages(TIMManager client, String peer) {
        List<JsonObject> found = new ArrayList<>();
        client.getConversation(TIMConversationType.C2C, peer).getLocalMessage(1000, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                for (TIMMessage message : messages) {
                    if (message.getElement(0) instanceof TIMCustomElem) {
                        found.add(0, JsonParser.parseString(new String(((TIMCustomElem) message.getElement(0)).getData(),
                                StandardCharsets.UTF_8)).getAsJsonObject());
                    }
                }
            }
        });
        return found;
    }

    /** The newest custom message of that kind (second_msg_type, the desc), or null. */
    public static JsonObject lastCustom(TIMManager client, String peer, int desc) {
        JsonObject last = null;
        for (JsonObject message : customMessages(client, peer)) {
            if (message.has("second_msg_type") && message.get("second_msg_type").getAsInt() == desc) {
                last = message;
            }
        }
        return last;
    }

    /** msg_data of a custom message, parsed. */
    public static JsonObject data(JsonObject message) {
        return JsonParser.parseString(message.get("msg_data").getAsString()).getAsJsonObject();
    }

    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
        }
    }

    public static void idle() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
