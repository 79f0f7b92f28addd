/*
 * The stand-in server's voice room endpoints (see StandInServer): a talent opens a room and hosts
 * it (DarenConfigGet, BeginQunVC2), members enter the open room (GetOpenRoom), queue for one of its
 * eight seats (JoinWait, ExitWait, WaitList), the host seats them or takes them off (AllowPlay,
 * DenyPlay), opens and closes their microphones (OpenMike, CloseMike), members leave their seats
 * (ExitPlay), a member takes or leaves the host's place (ReBindHost, UnBindHost), the host edits the
 * room (SetRoomInfo) and invites users (InviteUserList). Rooms live in the store's "voice_rooms"
 * section under their id; a room with "ended" set is over.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class VoiceRoomEndpoints {

    static final int SEAT_COUNT = 8;

    private VoiceRoomEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // the caller's talent settings (day_set: the caller has set the days it takes part)
        server.on("/s/userinfo/DarenConfigGet", call -> {
            JsonObject user = Endpoints.signedIn(call);
            JsonObject res = new JsonObject();
            res.addProperty("day_set", user.has("day_set") && user.get("day_set").getAsBoolean());
            return res;
        });

        // the caller opens a voice room and hosts it (the one it hosts already, if still open)
        server.on("/s/videochat/BeginQunVC2", call -> {
            JsonObject user = Endpoints.signedIn(call);
            String uid = uid(user);
            synchronized (store) {
                JsonObject rooms = store.section("voice_rooms");
                for (String id : rooms.keySet()) {
                    JsonObject room = rooms.getAsJsonObject(id);
                    if (!ended(room) && uid.equals(room.get("host_uid").getAsString())) {
                        return idOf(room);
                    }
                }
                JsonObject room = new JsonObject();
                room.addProperty("room_id", 1000 + rooms.size() + 1);
                room.addProperty("room_name", user.get("nickname").getAsString() + "的房间");
                room.addProperty("notice", "");
                room.addProperty("host_uid", uid);
                room.add("members", new JsonArray());
                room.add("waits", new JsonArray());
                room.add("seats", new JsonArray());
                rooms.add(room.get("room_id").getAsString(), room);
                return idOf(room);
            }
        });

        // the newest room that is still open, which the caller enters
        server.on("/s/game/GetOpenRoom", call -> {
            JsonObject user = Endpoints.signedIn(call);
            synchronized (store) {
                JsonObject open = null;
                JsonObject rooms = store.section("voice_rooms");
                for (String id : rooms.keySet()) {
                    JsonObject room = rooms.getAsJsonObject(id);
                    if (!ended(room) && (open == null || room.get("room_id").getAsInt() > open.get("room_id").getAsInt())) {
                        open = room;
                    }
                }
                if (open == null) {
                    throw new StandInServer.Failure(1, "房间已结束");
                }
                add(open.getAsJsonArray("members"), uid(user));
                return openRoom(store, open, user);
            }
        });

        // the queue for a seat: join, leave, list (in the order joined)
        server.on("/s/game/JoinWait", call -> {
            String uid = uid(Endpoints.signedIn(call));
            synchronized (store) {
                JsonObject room = room(store, call);
                if (seat(room, uid) != null) {
                    throw new StandInServer.Failure(1, "你已在麦上");
                }
                add(room.getAsJsonArray("waits"), uid);
            }
            return new JsonObject();
        });
        server.on("/s/game/ExitWait", call -> {
            String uid = uid(Endpoints.signedIn(call));
            synchronized (store) {
                room(store, call).getAsJsonArray("waits").remove(new JsonPrimitive(uid));
            }
            return new JsonObject();
        });
        server.on("/s/game/WaitList", call -> {
            Endpoints.signedIn(call);
            synchronized (store) {
                JsonArray list = new JsonArray();
                for (JsonElement uid : room(store, call).getAsJsonArray("waits")) {
                    list.add(seatInfo(store, uid.getAsString(), 0, list.size()));
                }
                return list(list);
            }
        });

        // the seats as the room shows them
        server.on("/s/game/LivePlayList", call -> {
            Endpoints.signedIn(call);
            synchronized (store) {
                return seats(store, room(store, call));
            }
        });

        // the host seats a queued member (microphone closed) in the first free seat
        server.on("/s/game/AllowPlay", call -> {
            JsonObject user = Endpoints.signedIn(call);
            String player = call.text("player_uid");
            synchronized (store) {
                JsonObject room = hostedRoom(store, call, user);
                JsonArray waits = room.getAsJsonArray("waits");
                if (!waits.contains(new JsonPrimitive(player))) {
                    throw new StandInServer.Failure(1, "该用户不在排麦列表中");
                }
                JsonArray seats = room.getAsJsonArray("seats");
                if (seats.size() >= SEAT_COUNT) {
                    throw new StandInServer.Failure(1, "麦位已满");
                }
                waits.remove(new JsonPrimitive(player));
                JsonObject seat = new JsonObject();
                seat.addProperty("uid", player);
                seat.addProperty("status", 0);
                seats.add(seat);
                return seats(store, room);
            }
        });

        // the host takes a member off its seat; a member leaves its own
        server.on("/s/game/DenyPlay", call -> {
            JsonObject user = Endpoints.signedIn(call);
            synchronized (store) {
                JsonObject room = hostedRoom(store, call, user);
                room.getAsJsonArray("seats").remove(seatOrFail(room, call.text("player_uid")));
            }
            return new JsonObject();
        });
        server.on("/s/game/ExitPlay", call -> {
            JsonObject user = Endpoints.signedIn(call);
            synchronized (store) {
                JsonObject room = room(store, call);
                room.getAsJsonArray("seats").remove(seatOrFail(room, uid(user)));
            }
            return new JsonObject();
        });

        // a seated member's microphone, opened or closed by the host or by the member itself
        server.on("/s/game/OpenMike", call -> mike(store, call, 1));
        server.on("/s/game/CloseMike", call -> mike(store, call, 0));

        // the caller takes the host's place when it is free (leaving the queue or its seat first)
        server.on("/s/game/ReBindHost", call -> {
            String uid = uid(Endpoints.signedIn(call));
            synchronized (store) {
                JsonObject room = room(store, call);
                if (!room.get("host_uid").getAsString().isEmpty() && !uid.equals(room.get("host_uid").getAsString())) {
                    throw new StandInServer.Failure(1, "已有主持人");
                }
                room.getAsJsonArray("waits").remove(new JsonPrimitive(uid));
                room.getAsJsonArray("seats").remove(seat(room, uid));
                room.addProperty("host_uid", uid);
            }
            return new JsonObject();
        });
        server.on("/s/game/UnBindHost", call -> {
            JsonObject user = Endpoints.signedIn(call);
            synchronized (store) {
                hostedRoom(store, call, user).addProperty("host_uid", "");
            }
            return new JsonObject();
        });

        // the host's notice and name of the room
        server.on("/s/game/SetRoomInfo", call -> {
            JsonObject user = Endpoints.signedIn(call);
            if (call.text("notice").trim().isEmpty()) {
                throw new StandInServer.Failure(1, "请输入公告");
            }
            synchronized (store) {
                JsonObject room = hostedRoom(store, call, user);
                room.addProperty("notice", call.text("notice"));
                if (!call.text("room_name").isEmpty()) {
                    room.addProperty("room_name", call.text("room_name"));
                }
            }
            return new JsonObject();
        });

        // users the caller may invite into the room: not in it yet; online 1 only those online
        server.on("/s/game/InviteUserList", call -> {
            JsonObject user = Endpoints.signedIn(call);
            synchronized (store) {
                JsonArray members = room(store, call).getAsJsonArray("members");
                JsonArray list = new JsonArray();
                for (JsonElement each : store.users()) {
                    JsonObject other = each.getAsJsonObject();
                    boolean online = other.has("online") && other.get("online").getAsInt() == 1;
                    if (other != user && !members.contains(new JsonPrimitive(uid(other)))
                            && (online || !"1".equals(call.text("online")))) {
                        JsonObject row = seatInfo(store, uid(other), 0, list.size());
                        row.addProperty("online", online ? 1 : 0);
                        list.add(row);
                    }
                }
                JsonObject res = list(list);
                res.addProperty("count", list.size());
                return res;
            }
        });

        // the wealth levels (their entrance animations) and VIP levels the rooms show
        server.on("/dict/ConfigList", call -> store.section("level_config"));
    }

    private static JsonObject mike(Store store, StandInServer.Call call, int status) {
        JsonObject user = Endpoints.signedIn(call);
        synchronized (store) {
            JsonObject room = room(store, call);
            String player = call.text("player_uid");
            if (!player.equals(uid(user)) && !uid(user).equals(room.get("host_uid").getAsString())) {
                throw new StandInServer.Failure(1, "只有主持人可以操作");
            }
            seatOrFail(room, player).addProperty("status", status);
        }
        return new JsonObject();
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static boolean ended(JsonObject room) {
        return room.has("ended") && room.get("ended").getAsBoolean();
    }

    private static JsonObject idOf(JsonObject room) {
        JsonObject res = new JsonObject();
        res.addProperty("room_id", room.get("room_id").getAsInt());
        return res;
    }

    private static JsonObject list(JsonArray list) {
        JsonObject res = new JsonObject();
        res.add("list", list);
        return res;
    }

    private static void add(JsonArray uids, String uid) {
        if (!uids.contains(new JsonPrimitive(uid))) {
            uids.add(uid);
        }
    }

    /** The open room named by room_id. */
    private static JsonObject room(Store store, StandInServer.Call call) {
        JsonElement room = store.section("voice_rooms").get(call.text("room_id"));
        if (room == null || ended(room.getAsJsonObject())) {
            throw new StandInServer.Failure(1, "房间已结束");
        }
        return room.getAsJsonObject();
    }

    /** The open room named by room_id, which the caller hosts. */
    private static JsonObject hostedRoom(Store store, StandInServer.Call call, JsonObject user) {
        JsonObject room = room(store, call);
        if (!uid(user).equals(room.get("host_uid").getAsString())) {
            throw new StandInServer.Failure(1, "只有主持人可以操作");
        }
        return room;
    }

    private static JsonObject seat(JsonObject room, String uid) {
        for (JsonElement seat : room.getAsJsonArray("seats")) {
            if (uid.equals(seat.getAsJsonObject().get("uid").getAsString())) {
                return seat.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject seatOrFail(JsonObject room, String uid) {
        JsonObject seat = seat(room, uid);
        if (seat == null) {
            throw new StandInServer.Failure(1, "该用户不在麦上");
        }
        return seat;
    }

    private static JsonObject seats(Store store, JsonObject room) {
        JsonArray list = new JsonArray();
        for (JsonElement seat : room.getAsJsonArray("seats")) {
            JsonObject own = seat.getAsJsonObject();
            list.add(seatInfo(store, own.get("uid").getAsString(), own.get("status").getAsInt(), list.size()));
        }
        return list(list);
    }

    /** A member as a seat or the queue shows it (TRTCLantaRenDef.SeatInfo). */
    private static JsonObject seatInfo(Store store, String uid, int status, int index) {
        JsonObject user = store.userBy("uid", uid);
        JsonObject info = new JsonObject();
        info.addProperty("uid", uid);
        info.addProperty("userId", uid);
        info.addProperty("status", status);
        info.addProperty("index", index);
        info.addProperty("seat_status", 1);
        info.addProperty("online", 1);
        for (String field : new String[]{"nickname", "avatar", "gender", "wealth_level", "about_age", "profession"}) {
            if (user != null && user.has(field)) {
                info.add(field, user.get(field));
            }
        }
        return info;
    }

    private static JsonObject openRoom(Store store, JsonObject room, JsonObject caller) {
        String hostUid = room.get("host_uid").getAsString();
        JsonObject host = store.userBy("uid", hostUid);
        JsonObject res = new JsonObject();
        res.addProperty("room_id", room.get("room_id").getAsInt());
        res.addProperty("room_name", room.get("room_name").getAsString());
        res.addProperty("notice", room.get("notice").getAsString());
        res.addProperty("has_host", host != null);
        res.addProperty("host_uid", host == null ? "0" : hostUid);
        res.addProperty("host_nickname", host == null ? "" : host.get("nickname").getAsString());
        res.addProperty("host_avatar", host == null ? "" : host.get("avatar").getAsString());
        res.addProperty("host_wealth_level", host != null && host.has("wealth_level") ? host.get("wealth_level").getAsInt() : 1);
        res.addProperty("host_gift", 0);
        res.addProperty("if_follow", host != null && Endpoints.follows(store, caller).contains(new JsonPrimitive(hostUid)) ? 1 : 0);
        res.addProperty("online_state", 1);
        res.addProperty("care", "");
        res.add("king_rank", new JsonArray());
        return res;
    }
}
