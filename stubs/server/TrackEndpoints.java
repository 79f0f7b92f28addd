/*
 * The stand-in server's tracking endpoints (see StandInServer): the page visits that the app's
 * tracker (AnalyzeUtils) puts to biUrl + "track/put" ({"requestsList": [{u, to, p, pa, t, et, ...}]}),
 * kept per user in the store's "tracks" section (uid -> list of visits; a visit whose token is not
 * its user's is refused), the developer screen's statistic (express/statistic), counted per
 * store id in "statistics", and the crash reports of CrashHandler (common/HandleException), kept
 * per reporting uid in "crashes".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class TrackEndpoints {

    private TrackEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        server.on("/bi/track/put", call -> {
            JsonElement list = call.body.get("requestsList");
            if (list == null || !list.isJsonArray()) {
                throw new StandInServer.Failure(1, "没有记录");
            }
            int kept = 0;
            synchronized (store) {
                for (JsonElement each : list.getAsJsonArray()) {
                    JsonObject visit = each.getAsJsonObject();
                    String uid = visit.has("u") ? visit.get("u").getAsString() : "";
                    JsonObject user = store.userBy("uid", uid);
                    if (!uid.isEmpty() && (user == null || !visit.has("to") || !user.get("token").equals(visit.get("to")))) {
                        continue;
                    }
                    JsonObject tracks = store.section("tracks");
                    if (!tracks.has(uid)) {
                        tracks.add(uid, new JsonArray());
                    }
                    JsonObject kept1 = visit.deepCopy();
                    kept1.remove("to");
                    tracks.getAsJsonArray(uid).add(kept1);
                    kept++;
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("count", kept);
            return res;
        });

        server.on("/common/HandleException", call -> {
            JsonObject report = call.body.deepCopy();
            report.remove("uid");
            synchronized (store) {
                JsonObject crashes = store.section("crashes");
                if (!crashes.has(call.text("uid"))) {
                    crashes.add(call.text("uid"), new JsonArray());
                }
                crashes.getAsJsonArray(call.text("uid")).add(report);
                return crashes.getAsJsonArray(call.text("uid")).size();
            }
        });

        server.on("/express/statistic", call -> {
            String storeId = call.text("storeId");
            JsonObject res = new JsonObject();
            synchronized (store) {
                JsonObject statistics = store.section("statistics");
                statistics.addProperty(storeId, statistics.has(storeId) ? statistics.get(storeId).getAsInt() + 1 : 1);
                res.addProperty("storeId", storeId);
                res.add("count", statistics.get(storeId));
            }
            return res;
        });
    }
}
