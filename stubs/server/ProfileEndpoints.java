/*
 * The stand-in server's profile endpoints (see StandInServer): the signed-in user's own detail and
 * photos, the appeal of its avatar, the tasks of the personal center, the note that a chat was
 * opened from discovery, and the complaints about another user's video or post.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
