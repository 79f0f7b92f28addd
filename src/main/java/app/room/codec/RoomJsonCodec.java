/*
 * Converts voice-room state and signalling messages to and from JSON using Gson and org.json. Room
 * and seat objects become string maps keyed by version, roomInfo and seat0, seat1 and so on.
 * Invites become a single JSON string, and command and version messages are JSON objects tagged
 * with an action code. Every method is static and creates its own Gson or JSONObject, so no state
 * is shared between calls.
 */
package app.room.codec;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draravia.fruit.lantaren.impl.base.TXInviteData;
import com.draravia.fruit.lantaren.impl.base.TXRoomInfo;
import com.draravia.fruit.lantaren.impl.base.TXSeatInfo;

import app.log2.LogDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomJsonCodec {
    /**
     * Log tag passed to LogDispatcher when room info fails to parse.
     */
    public static final String CLASS_TAG = "i.w.e.s.i.e.b.a";

    /**
     * The three version keys share the string "version", so a message carries only one version
     * field.
     */
    public static class Keys {
        public static final String VERSION_KEY = "version";
        public static final String VERSION_VALUE = "1.0";

        public static final String ROOM_INFO_KEY = "roomInfo";

        /**
         * Joined with a seat's list index, so index 2 becomes the key "seat2".
         */
        public static final String SEAT_KEY_PREFIX = "seat";

        public static final String ACTION_VERSION_KEY = "version";
        public static final String ACTION_VERSION_VALUE = "1.0";

        public static final String ACTION_KEY = "action";
        public static final int ACTION_NONE = 0;
        /**
         * buildVersionMessage writes this action code; buildCommandMessage writes ACTION_COMMAND.
         */
        public static final int ACTION_SYNC = 200;
        public static final int ACTION_COMMAND = 301;

        public static final String MESSAGE_VERSION_KEY = "version";
        public static final String MESSAGE_VERSION_VALUE = "1.0";

        public static final String COMMAND_KEY = "command";
        public static final String CONTENT_KEY = "content";
    }

    /**
     * Example: two seats yield four entries, version, roomInfo, seat0 and seat1, each value a JSON
     * string. An empty seat list leaves just the first two.
     */
    public static HashMap<String, String> encodeRoomState(TXRoomInfo roomInfo, List<TXSeatInfo> seatInfoList) {
        Gson gson = new Gson();
        HashMap<String, String> result = new HashMap<>();
        result.put(Keys.VERSION_KEY, Keys.VERSION_VALUE);
        result.put(Keys.ROOM_INFO_KEY, gson.toJson(roomInfo));
        for (int i = 0; i < seatInfoList.size(); ++i) {
            String seatJson = gson.toJson(seatInfoList.get(i), TXSeatInfo.class);
            result.put(Keys.SEAT_KEY_PREFIX + i, seatJson);
        }
        return result;
    }

    public static List<TXSeatInfo> decodeSeatList(Map<String, String> map) {
        Gson gson = new Gson();
        // Reads a single JSON array stored under "seat_list"; malformed JSON is not caught here.
        List<TXSeatInfo> seatInfoArray = gson.fromJson(map.get("seat_list"), new TypeToken<List<TXSeatInfo>>() {
        }.getType());
        // A missing entry makes Gson return null, so callers get an empty list rather than null.
        if (seatInfoArray == null) {
            seatInfoArray = new ArrayList<>();
        }
        return seatInfoArray;
    }

    public static HashMap<String, String> encodeSeatList(List<TXSeatInfo> seatInfoList) {
        Gson gson = new Gson();
        HashMap<String, String> result = new HashMap<>();
        for (int i = 0; i < seatInfoList.size(); ++i) {
            String seatJson = gson.toJson(seatInfoList.get(i), TXSeatInfo.class);
            result.put(Keys.SEAT_KEY_PREFIX + i, seatJson);
        }
        return result;
    }

    /**
     * Builds a one-entry map: index 3 gives {"seat3": json}, the same key encodeSeatList uses for
     * that position.
     */
    public static HashMap<String, String> encodeSeat(int index, TXSeatInfo seatInfo) {
        Gson gson = new Gson();
        String seatJson = gson.toJson(seatInfo, TXSeatInfo.class);
        HashMap<String, String> newDic = new HashMap<>();
        newDic.put(Keys.SEAT_KEY_PREFIX + index, seatJson);
        return newDic;
    }

    public static TXRoomInfo decodeRoomInfo(Map<String, String> map) {
        Gson gson = new Gson();
        TXRoomInfo roomInfo = null;
        String roomInfoStr = map.get(Keys.ROOM_INFO_KEY);
        // Returns null when the entry is missing or empty, or when it fails to parse; a parse
        // failure also logs the raw text.
        if (!TextUtils.isEmpty(roomInfoStr)) {
            try {
                roomInfo = gson.fromJson(roomInfoStr, TXRoomInfo.class);
            } catch (Exception e) {
                LogDispatcher.error(CLASS_TAG, "parse room info json error! " + roomInfoStr);
            }
        }
        return roomInfo;
    }

    public static String encodeInvite(String roomId, String cmd, String message) {
        Gson gson = new Gson();
        TXInviteData data = new TXInviteData();
        data.roomId = roomId;
        data.cmd = cmd;
        data.message = message;
        return gson.toJson(data, TXInviteData.class);
    }

    /**
     * Returns null for unparseable input without logging; Gson also yields null for null input.
     */
    public static TXInviteData decodeInvite(String jsonMessage) {
        Gson gson = new Gson();
        TXInviteData data = null;
        try {
            data = gson.fromJson(jsonMessage, TXInviteData.class);
        } catch (Exception ignored) {
        }
        return data;
    }


    /**
     * Produces {"version":"1.0","action":200}. A JSONException is only printed, and the object
     * keeps whatever fields were put before it.
     */
    public static String buildVersionMessage() {
        JSONObject object = new JSONObject();
        try {
            object.put(Keys.ACTION_VERSION_KEY, Keys.ACTION_VERSION_VALUE);
            object.put(Keys.ACTION_KEY, Keys.ACTION_SYNC);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * The text goes under "message", not CONTENT_KEY, and parseCommand reads it back from that
     * same key.
     */
    public static String buildCommandMessage(String command, String message) {
        JSONObject object = new JSONObject();
        try {
            object.put(Keys.MESSAGE_VERSION_KEY, Keys.MESSAGE_VERSION_VALUE);
            object.put(Keys.ACTION_KEY, Keys.ACTION_COMMAND);
            object.put(Keys.COMMAND_KEY, command);
            object.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * org.json's put drops a null value and optString turns a missing key into an empty string, so
     * a command built with a null message comes back as ("cmd", "").
     */
    public static Pair<String, String> parseCommand(JSONObject jsonObject) {
        String command = jsonObject.optString(RoomJsonCodec.Keys.COMMAND_KEY);
        String content = jsonObject.optString("message");
        return new Pair<>(command, content);
    }
}
