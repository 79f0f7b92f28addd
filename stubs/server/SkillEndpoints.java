/*
 * The stand-in server's skill certification endpoints (see StandInServer): a user applies to offer
 * a skill (flowType: the game type, with its title) with proof uploaded through the file endpoints
 * (pictures, a voice sample), and the certification flow's step is read back: 1 nothing applied
 * for, 4 under audit (validateStatus 0), 5 audited (validateStatus 1 passed, 2 refused with its
 * refuseReason). Applications live in the store's "skillApplications": uid -> flowType -> record.
 * Nobody audits here, so an application stays under audit.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SkillEndpoints {

    private SkillEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // the caller's step in the certification of one skill
        server.on("/game/flow/step/detail", call -> {
            JsonElement application = applications(store, Endpoints.signedIn(call)).get(call.text("flowType"));
            JsonObject res = new JsonObject();
            if (application == null) {
                res.addProperty("flowStep", 1);
                return res;
            }
            int status = application.getAsJsonObject().get("validateStatus").getAsInt();
            res.addProperty("flowStep", status == 0 ? 4 : 5);
            res.addProperty("validateStatus", status);
            if (application.getAsJsonObject().has("refuseReason")) {
                res.add("refuseReason", application.getAsJsonObject().get("refuseReason"));
            }
            return res;
        });

        // the certification page's own call: the application with its uploaded proof, which must be
        // the caller's files kept by the file endpoints (pictures, then one voice sample)
        server.on("/game/flow/step/submit", call -> {
            JsonObject user = Endpoints.signedIn(call);
            JsonElement pictures = call.body.get("pictures");
            if (pictures == null || !pictures.isJsonArray() || pictures.getAsJsonArray().size() == 0) {
                throw new StandInServer.Failure(1, "请上传技能截图");
            }
            for (JsonElement picture : pictures.getAsJsonArray()) {
                uploaded(server, user, picture.getAsString(), "请上传技能截图");
            }
            uploaded(server, user, call.text("voice"), "请上传语音介绍");
            JsonObject application = new JsonObject();
            application.addProperty("flowType", call.text("flowType"));
            application.addProperty("title", call.text("title"));
            application.add("pictures", pictures.deepCopy());
            application.addProperty("voice", call.text("voice"));
            application.addProperty("servicePrice", call.body.has("servicePrice") ? call.body.get("servicePrice").getAsInt() : 0);
            application.addProperty("validateStatus", 0);
            synchronized (store) {
                JsonObject mine = applications(store, user);
                JsonElement before = mine.get(call.text("flowType"));
                if (before != null && before.getAsJsonObject().get("validateStatus").getAsInt() != 2) {
                    throw new StandInServer.Failure(1, "已提交认证，请等待审核");
                }
                mine.add(call.text("flowType"), application);
            }
            JsonObject res = new JsonObject();
            res.addProperty("flowStep", 4);
            res.addProperty("validateStatus", 0);
            return res;
        });
    }

    private static JsonObject applications(Store store, JsonObject user) {
        synchronized (store) {
            JsonObject all = store.section("skillApplications");
            String uid = user.get("uid").getAsString();
            if (!all.has(uid)) {
                all.add(uid, new JsonObject());
            }
            return all.getAsJsonObject(uid);
        }
    }

    /** A file the user uploaded, by its address under "/oss/"; else the refusal. */
    private static void uploaded(StandInServer server, JsonObject user, String url, String refusal) {
        String base = server.baseUrl() + "oss/";
        JsonElement object = url.startsWith(base) ? server.store.section("objects").get(url.substring(base.length())) : null;
        if (object == null || !object.getAsJsonObject().get("uid").equals(user.get("uid"))) {
            throw new StandInServer.Failure(1, refusal);
        }
    }
}
