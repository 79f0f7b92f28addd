/*
 * The stand-in server's endpoints (see StandInServer): each does its work from the request and the
 * store. Paths are those of app/config2/AppApi.java and GameApi.kt that the app's jobs call.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.nio.charset.StandardCharsets;

final class Endpoints {

    private Endpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // the config dictionary, by its label (AppConfig.globalConfigKey); addresses that the data
        // gives on the shipped host (http://localhost:8080/) name this server
        server.on("/dict/GetDict", call -> {
            JsonElement dict = store.section("dicts").get(call.text("label"));
            if (dict == null) {
                throw new StandInServer.Failure(404, "no dictionary " + call.text("label"));
            }
            return JsonParser.parseString(dict.toString().replace("http://localhost:8080/", server.baseUrl()));
        });

        // an action waiting for the signed-in user (none unless the data holds one)
        server.on("/s/common/GetAction", call -> {
            signedIn(call);
            return store.section("actions").get(String.valueOf(call.user.get("uid").getAsInt()));
        });

        // the signed-in user's profile
        server.on("/xs/userinfo/UserInfo2", call -> profile(signedIn(call)));
        server.on("/s/userinfo/UserInfo", call -> profile(signedIn(call)));

        // another user's profile as the detail screens read it, with the photos, the videos, how
        // many the user follows (follow) and is followed by (fens); if_follow 1 when the caller
        // follows them
        server.on("/s/userinfo/UserDetail", call -> {
            JsonObject user = store.userBy("uid", call.text("uid"));
            if (user == null) {
                throw new StandInServer.Failure(1, "用户不存在");
            }
            ProfileEndpoints.photos(user);
            JsonObject res = profile(user);
            JsonPrimitive uid = new JsonPrimitive(call.text("uid"));
            res.add("videos", VideoEndpoints.videos(store, call.text("uid")));
            res.addProperty("if_follow", follows(store, signedIn(call)).contains(uid) ? 1 : 0);
            res.addProperty("follow", follows(store, user).size());
            int fens = 0;
            synchronized (store) {
                for (String follower : store.section("follows").keySet()) {
                    fens += store.section("follows").getAsJsonArray(follower).contains(uid) ? 1 : 0;
                }
            }
            res.addProperty("fens", fens);
            return res;
        });

        // following another user (t_uid) and undoing it; res null, which both of its readers take
        // (PublicBean reads res as a string, the game API's BaseResponse<Unit> as an object)
        server.on("/s/userinfo/AddFollow", call -> {
            JsonArray follows = follows(store, signedIn(call));
            synchronized (store) {
                if (!follows.contains(new JsonPrimitive(call.text("t_uid")))) {
                    follows.add(call.text("t_uid"));
                }
            }
            return null;
        });
        server.on("/s/userinfo/RemoveFollow", call -> {
            JsonArray follows = follows(store, signedIn(call));
            synchronized (store) {
                follows.remove(new JsonPrimitive(call.text("t_uid")));
            }
            return null;
        });

        // the live tab's list of videos, paged by an "after" cursor
        server.on("/s/userinfo/VideoList", call -> {
            signedIn(call);
            return Paging.page(store.section("lists").getAsJsonArray("videos"), call.text("after"),
                    call.body.has("size") ? call.body.get("size").getAsInt() : 10);
        });

        // the signed-in user's blacklist: whether messages may still go to to_uid, block, unblock
        server.on("/s/txmsg/IsBlacklist", call -> {
            JsonObject res = new JsonObject();
            res.addProperty("is_send", !blacks(signedIn(call)).contains(new JsonPrimitive(call.text("to_uid"))));
            return res;
        });
        server.on("/s/txmsg/DoBlack", call -> {
            JsonArray blacks = blacks(signedIn(call));
            synchronized (store) {
                if (!blacks.contains(new JsonPrimitive(call.text("to_uid")))) {
                    blacks.add(call.text("to_uid"));
                }
            }
            return new JsonObject();
        });
        server.on("/s/txmsg/UndoBlack", call -> {
            JsonArray blacks = blacks(signedIn(call));
            synchronized (store) {
                blacks.remove(new JsonPrimitive(call.text("to_uid")));
            }
            return new JsonObject();
        });
    }

    /**
     * An IM custom message from one user to another, sent as the app's server sends it (msg_type,
     * second_msg_type, msg_data as text) through the IM stand-in's server-side send; sync: the
     * sender's own client gets it too. Run alone there is no Android here, and no app to tell.
     */
    static void sendCustom(String from, String to, int msgType, int secondType, JsonObject data, boolean sync) {
        JsonObject body = new JsonObject();
        body.addProperty("msg_type", msgType);
        body.addProperty("second_msg_type", secondType);
        body.addProperty("msg_data", data.toString());
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(body.toString().getBytes(StandardCharsets.UTF_8));
        send(from, to, elem, sync);
    }

    /** A one-to-one message of one element from one user to another, as the IM server's REST API sends it. */
    static void send(String from, String to, TIMElem elem, boolean sync) {
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        try {
            TIMManager.sendAs(from, to, msg, sync);
        } catch (LinkageError alone) {
            // no app to tell
        }
    }

    /** The uids that the user has blocked, kept in the user as "blacks". */
    static synchronized JsonArray blacks(JsonObject user) {
        if (!user.has("blacks")) {
            user.add("blacks", new JsonArray());
        }
        return user.getAsJsonArray("blacks");
    }

    static JsonObject signedIn(StandInServer.Call call) {
        if (call.user == null) {
            throw new StandInServer.Failure(401, "请先登录");
        }
        return call.user;
    }

    /** The uids the user follows (as text), kept in the store's "follows" section. */
    static JsonArray follows(Store store, JsonObject user) {
        synchronized (store) {
            String uid = user.get("uid").getAsString();
            JsonObject all = store.section("follows");
            if (!all.has(uid)) {
                all.add(uid, new JsonArray());
            }
            return all.getAsJsonArray(uid);
        }
    }

    /** The user's balances ("common"), kept in the user; zero for a user that has none yet. */
    static synchronized JsonObject common(JsonObject user) {
        if (!user.has("common")) {
            JsonObject common = new JsonObject();
            for (String name : new String[]{"meng_blance", "pea_blance", "guo_blance", "yin_blance", "money_blance", "liao_blance", "voice_card"}) {
                common.addProperty(name, 0);
            }
            user.add("common", common);
        }
        return user.getAsJsonObject("common");
    }

    /** A user as the app reads it: everything but the server's own token, with the user's balances. */
    static JsonObject profile(JsonObject user) {
        common(user);
        JsonObject copy = user.deepCopy();
        copy.remove("token");
        return copy;
    }
}
