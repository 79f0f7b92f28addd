/*
 * The stand-in server's chat endpoints (see StandInServer): finding a user by id and keeping the
 * signed-in user's contacts (userinfo/SearchUser, msg/AddFriend, msg/MyFriends), the paid chat
 * (a chat locked until unlocked with chat beans, the coins a message costs), a game page's voice
 * message sent to its receiver (paid for in meng coins as it says), withdrawing a sent
 * message from the IM service (as the IM service's REST API lets the app's server do) and the
 * user's common phrases and custom faces. Chats locked for a user are the store's "chat_locks" (uid: peer uids);
 * what a user asks per message is its "msg_fee"; phrases are the store's "sentences" (uid: list,
 * "sys": everyone's); faces its "custom_faces" (uid: list of id, is_custom, url).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSoundElem;

final class ImEndpoints {

    private ImEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // users whose id is the one asked for, in the friend list's form
        server.on("/s/userinfo/SearchUser", call -> {
            Endpoints.signedIn(call);
            JsonArray list = new JsonArray();
            JsonObject user = store.userBy("uid", call.text("uid"));
            if (user != null) {
                list.add(contact(user));
            }
            return friendList(list);
        });

        // the signed-in user's contacts: adding one (a user that exists) and the list
        server.on("/s/msg/AddFriend", call -> {
            JsonArray friends = list(store, "friends", uid(Endpoints.signedIn(call)));
            if (store.userBy("uid", call.text("to_uid")) == null) {
                throw new StandInServer.Failure(1, "用户不存在");
            }
            synchronized (store) {
                if (!friends.contains(new JsonPrimitive(call.text("to_uid")))) {
                    friends.add(call.text("to_uid"));
                }
            }
            return new JsonObject();
        });
        server.on("/s/msg/MyFriends", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement uid : list(store, "friends", uid(Endpoints.signedIn(call)))) {
                JsonObject user = store.userBy("uid", uid.getAsString());
                if (user != null) {
                    list.add(contact(user));
                }
            }
            return friendList(list);
        });

        // whether the chat with to_uid is locked for the caller, and the caller's chat beans
        server.on("/s/txmsg/ChatLock", call -> {
            JsonObject user = Endpoints.signedIn(call);
            JsonObject res = new JsonObject();
            res.addProperty("lock", list(store, "chat_locks", uid(user)).contains(new JsonPrimitive(call.text("to_uid"))) ? 1 : 0);
            res.addProperty("chat_blance", Endpoints.common(user).get("liao_blance").getAsLong());
            return res;
        });

        // unlocking the chat with to_uid: the dictionary's price in chat beans
        server.on("/s/txmsg/UnLockChat", call -> {
            JsonObject user = Endpoints.signedIn(call);
            long price = store.section("dicts").getAsJsonObject("global_config").get("unlockLiaoBeans").getAsLong();
            JsonObject common = Endpoints.common(user);
            synchronized (store) {
                long beans = common.get("liao_blance").getAsLong();
                if (beans < price) {
                    throw new StandInServer.Failure(5010, "聊豆不足");
                }
                common.addProperty("liao_blance", beans - price);
                list(store, "chat_locks", uid(user)).remove(new JsonPrimitive(call.text("to_uid")));
            }
            JsonObject res = new JsonObject();
            res.addProperty("chat_blance", common.get("liao_blance").getAsLong());
            return res;
        });

        // the coins a message to to_uid costs and the caller's coins
        server.on("/s/txmsg/MsgNeedFee", call -> {
            JsonObject user = Endpoints.signedIn(call);
            JsonObject peer = store.userBy("uid", call.text("to_uid"));
            JsonObject res = new JsonObject();
            res.addProperty("need_fee", peer == null || !peer.has("msg_fee") ? 0 : peer.get("msg_fee").getAsLong());
            res.addProperty("meng_blance", Endpoints.common(user).get("meng_blance").getAsLong());
            return res;
        });

        // a game page's voice message to to_uid (msg_data: the recording's address, seconds and
        // bytes), sent through the IM service once the caller has paid charge meng coins for it
        server.on("/s/txmsg/SendGameVoice", call -> {
            JsonObject user = Endpoints.signedIn(call);
            if (store.userBy("uid", call.text("to_uid")) == null) {
                throw new StandInServer.Failure(1, "用户不存在");
            }
            JsonObject voice = JsonParser.parseString(call.text("msg_data")).getAsJsonObject();
            long charge = call.text("charge").isEmpty() ? 0 : Long.parseLong(call.text("charge"));
            synchronized (store) {
                if (charge > Endpoints.common(user).get("meng_blance").getAsLong()) {
                    throw new StandInServer.Failure(6103, "萌币余额不足");
                }
                if (charge > 0) {
                    WalletEndpoints.record(store, user, "meng", -charge, "game_voice", "游戏语音");
                }
            }
            TIMSoundElem elem = new TIMSoundElem();
            elem.addUrl(voice.get("url").getAsString());
            elem.setDuration(voice.get("duration").getAsLong());
            elem.setDataSize(voice.get("length").getAsLong());
            Endpoints.send(uid(user), call.text("to_uid"), elem, false);
            return new JsonObject();
        });

        // withdrawing a message the caller sent to to_uid, by the IM service's key of it
        server.on("/s/txmsg/WithdrawMsg", call -> {
            if (!TIMManager.withdraw(uid(Endpoints.signedIn(call)), call.text("to_uid"), call.text("msgkey"))) {
                throw new StandInServer.Failure(1, "消息不存在");
            }
            return new JsonObject();
        });

        // the caller's own faces for the chat's face panel (is_custom 1), a page (from 1) by limit
        server.on("/s/txmsg/CustomFaceList", call -> {
            JsonObject res = new JsonObject();
            res.add("list", Paging.numbered(list(store, "custom_faces", uid(Endpoints.signedIn(call))), call.body));
            return res;
        });

        // the common phrases: everyone's ("sys") and the caller's own, adding and deleting own ones
        server.on("/s/txmsg/GetCommonSentences", call -> {
            JsonArray list = new JsonArray();
            list.addAll(list(store, "sentences", "sys"));
            list.addAll(list(store, "sentences", uid(Endpoints.signedIn(call))));
            JsonObject res = new JsonObject();
            res.add("list", list);
            return res;
        });
        server.on("/s/txmsg/AddSentence", call -> {
            JsonArray own = list(store, "sentences", uid(Endpoints.signedIn(call)));
            String sentence = call.text("sentence").trim();
            if (sentence.isEmpty()) {
                throw new StandInServer.Failure(1, "常用语不能为空");
            }
            JsonObject item = new JsonObject();
            synchronized (store) {
                JsonObject sequence = store.section("sequences");
                long id = (sequence.has("sentence") ? sequence.get("sentence").getAsLong() : 100) + 1;
                sequence.addProperty("sentence", id);
                item.addProperty("id", id);
                item.addProperty("sentence", sentence);
                item.addProperty("is_sys", 0);
                own.add(item);
            }
            return item;
        });
        server.on("/s/txmsg/DeleteCommonSentence", call -> {
            JsonArray own = list(store, "sentences", uid(Endpoints.signedIn(call)));
            synchronized (store) {
                for (JsonElement item : own) {
                    if (item.getAsJsonObject().get("id").getAsString().equals(call.text("id"))) {
                        own.remove(item);
                        return new JsonObject();
                    }
                }
            }
            throw new StandInServer.Failure(1, "常用语不存在");
        });
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    /** The list under key in the store's section, created empty when missing. */
    private static JsonArray list(Store store, String section, String key) {
        synchronized (store) {
            JsonObject all = store.section(section);
            if (!all.has(key)) {
                all.add(key, new JsonArray());
            }
            return all.getAsJsonArray(key);
        }
    }

    /** A user as a contact row (uid, nickname, avatar, grade). */
    private static JsonObject contact(JsonObject user) {
        JsonObject row = new JsonObject();
        row.add("uid", user.get("uid"));
        row.add("nickname", user.get("nickname"));
        row.add("avatar", user.get("avatar"));
        row.addProperty("grade", user.has("wealth_level") ? user.get("wealth_level").getAsInt() : 0);
        return row;
    }

    private static JsonObject friendList(JsonArray list) {
        JsonObject res = new JsonObject();
        res.addProperty("total", list.size());
        res.add("list", list);
        return res;
    }
}
