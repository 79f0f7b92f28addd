/*
 * The stand-in server's red-envelope endpoints (see StandInServer). A red envelope is a gift log of
 * kind "red" (store section gift_logs): its amount already left the sender's meng balance when it
 * was put up, and waits (state 1) for its receiver. GetCRed lists the users whose envelopes wait
 * for the caller (the app shows each as a red-envelope card in that chat); ReceiveGifts (the
 * chat's red-packet message, by gift_log_id) and OpenRewardRed (the farm's, by red_id) open one:
 * its amount goes to the receiver's meng balance and it is taken (state 2).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class RedEnvelopeEndpoints {

    private RedEnvelopeEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        server.on("/s/txmsg/GetCRed", call -> {
            String me = Endpoints.signedIn(call).get("uid").getAsString();
            JsonArray list = new JsonArray();
            Set<String> senders = new HashSet<>();
            synchronized (store) {
                for (Map.Entry<String, JsonElement> each : store.section("gift_logs").entrySet()) {
                    JsonObject log = each.getValue().getAsJsonObject();
                    JsonObject from = store.userBy("uid", log.get("from_uid").getAsString());
                    if (isWaitingEnvelope(log, me) && from != null && senders.add(from.get("uid").getAsString())) {
                        JsonObject item = new JsonObject();
                        item.addProperty("uid", from.get("uid").getAsString());
                        item.add("avatar", from.get("avatar"));
                        item.add("nickname", from.get("nickname"));
                        list.add(item);
                    }
                }
            }
            JsonObject res = new JsonObject();
            res.add("list", list);
            return res;
        });

        server.on("/s/txmsg/ReceiveGifts", call -> open(store, call, call.text("gift_log_id"), call.text("to_uid")));
        server.on("/s/fruit/OpenRewardRed", call -> open(store, call, call.text("red_id"), call.text("from_uid")));
    }

    private static boolean isWaitingEnvelope(JsonObject log, String receiver) {
        return log.has("kind") && "red".equals(log.get("kind").getAsString())
                && log.get("to_uid").getAsString().equals(receiver) && log.get("state").getAsInt() == 1;
    }

    /** Opens the caller's envelope of that id from that sender; its amount and the new balance. */
    private static JsonObject open(Store store, StandInServer.Call call, String id, String fromUid) {
        JsonObject me = Endpoints.signedIn(call);
        synchronized (store) {
            JsonElement found = store.section("gift_logs").get(id);
            JsonObject log = found == null ? null : found.getAsJsonObject();
            if (log == null || !log.get("from_uid").getAsString().equals(fromUid)
                    || !log.get("to_uid").getAsString().equals(me.get("uid").getAsString())) {
                throw new StandInServer.Failure(1, "红包不存在");
            }
            if (!isWaitingEnvelope(log, me.get("uid").getAsString())) {
                throw new StandInServer.Failure(1, "您已经领取红包，不能重复领取");
            }
            log.addProperty("state", 2);
            JsonObject common = Endpoints.common(me);
            common.addProperty("meng_blance", common.get("meng_blance").getAsLong() + log.get("amount").getAsLong());
            JsonObject res = new JsonObject();
            res.add("amount", log.get("amount"));
            res.add("meng_blance", common.get("meng_blance"));
            return res;
        }
    }
}
