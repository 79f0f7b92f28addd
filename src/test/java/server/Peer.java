package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The other party of a call, played by a test as its own app would act: requests to the stand-in
 * server under its token, an IM client that hears the server's call signals, a room client.
 */
public final class Peer {
    private final StandInServer server;
    private final String uid;
    private final TIMManager im = TIMManager.createClient();
    private final TRTCCloud room = TRTCCloud.createClient();
    /** The call signals heard: second_msg_type and the msg_data (as "state" and "data"). */
    public final List<JsonObject> signals = new CopyOnWriteArrayList<>();
    /** Every custom message heard, as sent (msg_type, second_msg_type, msg_data). */
    public final List<JsonObject> messages = new CopyOnWriteArrayList<>();
    /** Who else is in this peer's room now. */
    public final List<String> others = new CopyOnWriteArrayList<>();

    public Peer(StandInServer server, String uid) {
        this.server = server;
        this.uid = uid;
        im.addMessageListener(msgs -> {
            for (TIMMessage msg : msgs) {
                if (msg.getElement(0) instanceof TIMCustomElem) {
                    JsonObject body = JsonParser.parseString(new String(((TIMCustomElem) msg.getElement(0)).getData(),
                            StandardCharsets.UTF_8)).getAsJsonObject();
                    messages.add(body);
                    if (body.get("msg_type").getAsInt() == app.call2.CallSignalListener.MSG_TYPE_CALL) {
                        JsonObject signal = new JsonObject();
                        signal.addProperty("state", body.get("second_msg_type").getAsInt());
                        signal.add("data", JsonParser.parseString(body.get("msg_data").getAsString()));
                        signals.add(signal);
                    }
                }
            }
            return false;
        });
        im.login(uid, "", null);
        room.setListener(new TRTCCloudListener() {
            @Override
            public void onRemoteUserEnterRoom(String userId) {
                others.add(userId);
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                others.remove(userId);
            }
        });
    }

    /** The last signal heard (0 if none). */
    public int lastSignal() {
        return signals.isEmpty() ? 0 : signals.get(signals.size() - 1).get("state").getAsInt();
    }

    /** The call id of the last signal heard. */
    public int callId() {
        return signals.get(signals.size() - 1).getAsJsonObject("data").get("vc_id").getAsInt();
    }

    /** A request of this peer's app to the server; the answer's envelope. */
    public JsonObject post(String path, String json) throws IOException {
        return post(server, server.store.userBy("uid", uid).get("token").getAsString(), path, json);
    }

    /** A request to the server with the given token, as an app's page makes it; the answer's envelope. */
    public static JsonObject post(StandInServer server, String token, String path, String json) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("token", token);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Enters the call's room and talks, as the call engine does. */
    public void enter(int callId) {
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.userId = uid;
        params.roomId = callId;
        room.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        room.startLocalAudio();
    }

    public void leave() {
        room.exitRoom();
        im.logout(null);
    }
}
