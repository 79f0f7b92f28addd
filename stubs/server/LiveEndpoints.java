/*
 * The stand-in server's live room endpoints (see StandInServer): an anchor (a user with live_open 1)
 * starts a live (CreateLive) and finds it again (GetMyLive, GetLiveInfo), viewers look a user's live
 * up (ViewLiveroom, LiveroomInfo), join it (JoinLiveroom) and leave it (CloseLiveFloating, the close
 * of the floating badge that the web pages show), the anchor ends it (EndLive: the
 * live's figures) and leaves feedback (FeedBack). Lives live in the store's "lives" section under
 * their id; live_open is 1 while the live runs and 2 once it has ended. There is no streaming server
 * here: the push and play addresses name the live on this machine and no media flows.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class LiveEndpoints {

    private LiveEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // the caller's running live (res null when none runs)
        server.on("/s/liveroom/GetMyLive", call -> {
            JsonObject live = latest(store, uid(Endpoints.signedIn(call)));
            return live != null && running(live) ? myLive(live) : null;
        });

        // the name and cover of the caller's last live (res null before the first)
        server.on("/s/liveroom/GetLiveInfo", call -> {
            JsonObject live = latest(store, uid(Endpoints.signedIn(call)));
            if (live == null) {
                return null;
            }
            JsonObject res = new JsonObject();
            res.add("live_name", live.get("live_name"));
            res.add("live_cover", live.get("live_cover"));
            return res;
        });

        // a new live of the caller's, if it may go live and has no live running
        server.on("/s/liveroom/CreateLive", call -> {
            JsonObject user = Endpoints.signedIn(call);
            if (!user.has("live_open") || user.get("live_open").getAsInt() != 1) {
                throw new StandInServer.Failure(1, "抱歉,您未开通直播权限");
            }
            if (call.text("live_name").isEmpty() || call.text("live_cover").isEmpty()) {
                throw new StandInServer.Failure(1, "请填写直播间名字和封面");
            }
            synchronized (store) {
                JsonObject running = latest(store, uid(user));
                if (running != null && running(running)) {
                    throw new StandInServer.Failure(1, "直播进行中");
                }
                JsonObject lives = store.section("lives");
                int liveId = 3000 + lives.size() + 1;
                JsonObject live = new JsonObject();
                live.addProperty("live_id", liveId);
                live.addProperty("uid", uid(user));
                live.addProperty("live_name", call.text("live_name"));
                live.addProperty("live_cover", call.text("live_cover"));
                live.addProperty("live_city", call.text("live_city"));
                live.addProperty("chat_group_id", "live_" + liveId);
                live.addProperty("live_open", 1);
                live.addProperty("started", System.currentTimeMillis() / 1000);
                live.addProperty("fans_at_start", fans(store, uid(user)));
                live.add("viewers", new JsonArray());
                lives.add(String.valueOf(liveId), live);
                return myLive(live);
            }
        });

        // a user's last live as a viewer finds it (live_open 1 running, 2 ended)
        for (String path : new String[]{"/s/liveroom/ViewLiveroom", "/s/liveroom/LiveroomInfo"}) {
            server.on(path, call -> {
                Endpoints.signedIn(call);
                JsonObject live = latest(store, call.text("uid"));
                if (live == null) {
                    throw new StandInServer.Failure(1, "该用户还没有开播");
                }
                JsonObject res = new JsonObject();
                res.add("live_id", live.get("live_id"));
                res.add("live_name", live.get("live_name"));
                res.add("live_cover", live.get("live_cover"));
                res.add("live_open", live.get("live_open"));
                res.add("play_url", playUrl(live));
                return res;
            });
        }

        // the caller joins a running live as a viewer: where to play it and its chat group
        server.on("/s/liveroom/JoinLiveroom", call -> {
            String uid = uid(Endpoints.signedIn(call));
            synchronized (store) {
                JsonObject live = live(store, call.text("live_id"));
                if (!running(live)) {
                    throw new StandInServer.Failure(1, "该直播已结束");
                }
                JsonArray viewers = live.getAsJsonArray("viewers");
                if (!uid.equals(live.get("uid").getAsString()) && !viewers.contains(new JsonPrimitive(uid))) {
                    viewers.add(uid);
                }
                JsonObject room = new JsonObject();
                room.add("live_name", live.get("live_name"));
                room.add("live_cover", live.get("live_cover"));
                room.add("chat_gorup_id", live.get("chat_group_id"));
                room.add("play_url", playUrl(live));
                JsonObject res = new JsonObject();
                res.add("live", room);
                return res;
            }
        });

        // a viewer closes the live's floating badge: it leaves the live
        server.on("/s/liveroom/CloseLiveFloating", call -> {
            String uid = uid(Endpoints.signedIn(call));
            synchronized (store) {
                if (!live(store, call.text("live_id")).getAsJsonArray("viewers").remove(new JsonPrimitive(uid))) {
                    throw new StandInServer.Failure(1, "不在该直播间");
                }
                return new JsonObject();
            }
        });

        // the anchor ends its live: how long it ran, how many watched, the fans it gained
        server.on("/s/liveroom/EndLive", call -> {
            String uid = uid(Endpoints.signedIn(call));
            synchronized (store) {
                JsonObject live = live(store, call.text("live_id"));
                if (!uid.equals(live.get("uid").getAsString())) {
                    throw new StandInServer.Failure(1, "不是你的直播");
                }
                if (!running(live)) {
                    throw new StandInServer.Failure(1, "该直播已结束");
                }
                live.addProperty("live_open", 2);
                live.addProperty("ended", System.currentTimeMillis() / 1000);
                JsonObject res = new JsonObject();
                res.add("liveName", live.get("live_name"));
                res.addProperty("live_time", live.get("ended").getAsLong() - live.get("started").getAsLong());
                res.addProperty("user_count", live.getAsJsonArray("viewers").size());
                res.addProperty("new_fen", fans(store, uid) - live.get("fans_at_start").getAsInt());
                res.addProperty("gift_user", 0);
                res.addProperty("guo", 0);
                res.addProperty("long_percent", 0);
                return res;
            }
        });

        // the anchor's feedback after a live
        server.on("/s/liveroom/FeedBack", call -> {
            JsonObject user = Endpoints.signedIn(call);
            if (call.text("info").trim().isEmpty()) {
                throw new StandInServer.Failure(1, "请填写反馈内容");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("uid", uid(user));
            feedback.addProperty("info", call.text("info"));
            synchronized (store) {
                JsonObject all = store.section("live_feedback");
                all.add(String.valueOf(all.size() + 1), feedback);
            }
            return new JsonObject();
        });
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static boolean running(JsonObject live) {
        return live.get("live_open").getAsInt() == 1;
    }

    private static JsonObject live(Store store, String liveId) {
        JsonElement live = store.section("lives").get(liveId);
        if (live == null) {
            throw new StandInServer.Failure(1, "直播不存在");
        }
        return live.getAsJsonObject();
    }

    /** The user's newest live, null when the user never went live. */
    private static JsonObject latest(Store store, String uid) {
        synchronized (store) {
            JsonObject latest = null;
            JsonObject lives = store.section("lives");
            for (String id : lives.keySet()) {
                JsonObject live = lives.getAsJsonObject(id);
                if (uid.equals(live.get("uid").getAsString())
                        && (latest == null || live.get("live_id").getAsInt() > latest.get("live_id").getAsInt())) {
                    latest = live;
                }
            }
            return latest;
        }
    }

    /** How many users follow the user. */
    private static int fans(Store store, String uid) {
        synchronized (store) {
            int fans = 0;
            JsonObject follows = store.section("follows");
            for (String follower : follows.keySet()) {
                if (follows.getAsJsonArray(follower).contains(new JsonPrimitive(uid))) {
                    fans++;
                }
            }
            return fans;
        }
    }

    private static JsonObject playUrl(JsonObject live) {
        String stream = "localhost/live/" + live.get("live_id").getAsString();
        JsonObject play = new JsonObject();
        play.addProperty("rtmp", "rtmp://" + stream);
        play.addProperty("flv", "http://" + stream + ".flv");
        play.addProperty("hls", "http://" + stream + ".m3u8");
        return play;
    }

    /** The anchor's own view of its live (EnterLiveRoomBean.ResModel). */
    private static JsonObject myLive(JsonObject live) {
        JsonObject res = new JsonObject();
        res.add("live_id", live.get("live_id"));
        res.add("live_name", live.get("live_name"));
        res.add("chat_group_id", live.get("chat_group_id"));
        res.addProperty("push_url", "rtmp://localhost/live/" + live.get("live_id").getAsString() + "?push");
        res.add("play_url", playUrl(live));
        return res;
    }
}
