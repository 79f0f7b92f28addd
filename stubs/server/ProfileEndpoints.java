/*
 * The stand-in server's profile endpoints (see StandInServer): the signed-in user's own detail and
 * photos, the appeal of its avatar, the tasks of the personal center and of a chat or call with
 * another user, a user's pet, the note that a chat was opened from discovery, and the complaints
 * about another user's video or post.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class ProfileEndpoints {

    private ProfileEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // the signed-in user's detail as the edit screen reads it
        server.on("/s/userinfo/GetUserDetail", call -> Endpoints.profile(Endpoints.signedIn(call)));

        // the signed-in user's photos (FileEndpoints adds them); one removed by its id (a plain res,
        // as PublicBean reads it)
        server.on("/s/userinfo/MyPhotoList", call -> {
            JsonObject res = new JsonObject();
            res.add("list", photos(Endpoints.signedIn(call)).deepCopy());
            return res;
        });
        server.on("/s/userinfo/DelUserPhoto", call -> {
            JsonArray photos = photos(Endpoints.signedIn(call));
            synchronized (store) {
                for (JsonElement each : photos) {
                    if (each.getAsJsonObject().get("photo_id").getAsString().equals(call.text("photo_id"))) {
                        photos.remove(each);
                        return "";
                    }
                }
            }
            throw new StandInServer.Failure(1, "照片不存在");
        });

        // the appeal of the user's avatar from the edit screen: its review is under way (verfy_order 3)
        server.on("/s/userinfo/AddVerifyOrder", call -> {
            JsonObject user = Endpoints.signedIn(call);
            synchronized (store) {
                user.addProperty("verfy_order", 3);
            }
            return "";
        });

        // the personal center's tasks: the user's progress kept in "quests" (uid -> kind -> progress),
        // an empty res for a user without that task
        server.on("/s/match/MasterQuestInfo", call -> quest(store, call, "master"));
        server.on("/s/match/PeiwanQuestInfo", call -> quest(store, call, "peiwan"));
        server.on("/s/match/QunQuestInfo", call -> quest(store, call, "qun"));

        // the caller's task with another user (uid) of a kind (tp 1 chat, 2 voice call), given where
        // the caller's "quests" hold it (users -> uid -> tp: the seconds done before), else an
        // empty res: its rule from "quest_rules" (need_len seconds, award), the seconds done (a
        // voice task's with the audio calls of the two added); is_qun 1 for a group manager
        server.on("/s/match/QuestQunToUser", call -> {
            JsonObject me = Endpoints.signedIn(call);
            String uid = me.get("uid").getAsString();
            String tp = call.text("tp");
            JsonObject res = new JsonObject();
            synchronized (store) {
                JsonObject rule = store.section("quest_rules").getAsJsonObject(tp);
                JsonObject quests = store.section("quests").getAsJsonObject(uid);
                JsonObject users = quests == null ? null : quests.getAsJsonObject("users");
                JsonObject done = users == null ? null : users.getAsJsonObject(call.text("uid"));
                if (rule == null || done == null || !done.has(tp)) {
                    return res;
                }
                long len = done.get(tp).getAsLong();
                for (Map.Entry<String, JsonElement> each : store.section("calls").entrySet()) {
                    JsonObject vc = each.getValue().getAsJsonObject();
                    String from = vc.get("from_uid").getAsString();
                    String to = vc.get("to_uid").getAsString();
                    if ("2".equals(tp) && vc.get("media_tp").getAsInt() == 2 && (from.equals(uid) && to.equals(call.text("uid"))
                            || to.equals(uid) && from.equals(call.text("uid")))) {
                        len += vc.get("len").getAsLong();
                    }
                }
                res.addProperty("quest_type", Integer.parseInt(tp));
                res.addProperty("quest_len", len);
                res.add("need_len", rule.get("need_len"));
                res.addProperty("complete", len >= rule.get("need_len").getAsLong() ? 1 : 0);
                res.add("award", rule.get("award"));
                res.addProperty("is_qun", me.has("group_right") && me.get("group_right").getAsInt() == 2 ? 1 : 0);
            }
            return res;
        });

        // a user's (uid) pet, which grows with the VIP level: the last of level_config's vip_list
        // at or below the user's vip_level (the first below it), the next one, and the days since
        // the user registered (reg_time)
        server.on("/s/userinfo/LevelInfo", call -> {
            Endpoints.signedIn(call);
            JsonObject user = store.userBy("uid", call.text("uid"));
            if (user == null) {
                throw new StandInServer.Failure(1, "用户不存在");
            }
            int level = user.has("vip_level") ? user.get("vip_level").getAsInt() : 0;
            JsonArray pets = store.section("level_config").getAsJsonArray("vip_list");
            int at = 0;
            while (at + 1 < pets.size() && pets.get(at + 1).getAsJsonObject().get("level").getAsInt() <= level) {
                at++;
            }
            JsonObject pet = pets.get(at).getAsJsonObject();
            JsonObject next = pets.get(Math.min(at + 1, pets.size() - 1)).getAsJsonObject();
            JsonObject res = new JsonObject();
            res.add("pet_img", pet.get("pet_img"));
            res.add("current_name", pet.get("name"));
            res.add("current_level", pet.get("level"));
            res.add("next_pet", next.get("name"));
            res.add("next_level", next.get("level"));
            res.add("exp", pet.get("exp"));
            res.addProperty("day", user.has("reg_time") ? (System.currentTimeMillis() / 1000 - user.get("reg_time").getAsLong()) / 86400 + 1 : 0);
            return res;
        });

        // a chat opened with o_uid from discovery, kept in the user's "contacted"
        server.on("/s/userinfo/SendUid", call -> {
            JsonObject user = Endpoints.signedIn(call);
            synchronized (store) {
                if (!user.has("contacted")) {
                    user.add("contacted", new JsonArray());
                }
                user.getAsJsonArray("contacted").add(call.body.get("o_uid"));
            }
            return new JsonObject();
        });

        // a complaint about a video or a post: kept in "complaints" (by number) with the one who made
        // it; a plain res, as BaseBean reads it
        server.on("/s/yddgoods/YddVideoComplaint", call -> complaint(store, call, "video_id"));
        server.on("/s/square/Complaint", call -> complaint(store, call, "square_id"));
    }

    /** The user's photos ({photo_id, url}), kept in the user as "photos". */
    static synchronized JsonArray photos(JsonObject user) {
        if (!user.has("photos")) {
            user.add("photos", new JsonArray());
        }
        return user.getAsJsonArray("photos");
    }

    private static JsonObject quest(Store store, StandInServer.Call call, String kind) {
        String uid = Endpoints.signedIn(call).get("uid").getAsString();
        synchronized (store) {
            JsonObject quests = store.section("quests").getAsJsonObject(uid);
            return quests == null || !quests.has(kind) ? new JsonObject() : quests.getAsJsonObject(kind).deepCopy();
        }
    }

    private static String complaint(Store store, StandInServer.Call call, String target) {
        JsonObject user = Endpoints.signedIn(call);
        if (call.text("report_info").isEmpty() || call.text("user_phone").isEmpty()) {
            throw new StandInServer.Failure(1, "请填写投诉内容和联系电话");
        }
        JsonObject complaint = call.body.deepCopy();
        complaint.add("uid", user.get("uid"));
        complaint.addProperty("target", target);
        synchronized (store) {
            JsonObject complaints = store.section("complaints");
            complaints.add(String.valueOf(complaints.size() + 1), complaint);
        }
        return "";
    }
}
