/*
 * The stand-in server's gift endpoints (see StandInServer): the gift lists (GiftList, GiftList2)
 * read from the store's gifts, giving gifts (GiveGifts from the chat's gift picker, GiveGifts3 from
 * the gift panels of the chat, another user's page and the voice and live rooms: to_uid or
 * to_uids) paid from the giver's meng balance into one gift log a receiver, and each gift's
 * animation zip. For a gift outside the rooms (no room_id / live_id) GiveGifts3 delivers the gift
 * message to the receiver itself through the IM stand-in, as the app's server does through the IM
 * server (the client sends none there); after GiveGifts the chat sends it. A gift costing more than
 * the balance is refused with 5010, on which the app opens its recharge dialog.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class GiftEndpoints {

    private GiftEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // the gifts of a list (gift_type) and tab (second_id); every gift when they are not given
        server.on("/txmsg/GiftList", call -> giftList(store, call));
        server.on("/s/txmsg/GiftList", call -> giftList(store, call));
        server.on("/s/txmsg/GiftList2", call -> {
            JsonObject res = giftList(store, call);
            res.addProperty("total", res.getAsJsonArray("gift_list").size());
            return res;
        });

        // one gift to the chat's partner; the chat sends the gift message with the log's id
        server.on("/s/txmsg/GiveGifts", call -> {
            JsonObject log = give(store, call, receivers(call)).get(0);
            JsonObject res = new JsonObject();
            res.add("gift_log_id", log.get("gift_log_id"));
            res.add("meng_blance", Endpoints.common(call.user).get("meng_blance"));
            return res;
        });

        server.on("/s/txmsg/GiveGifts3", call -> {
            List<JsonObject> logs = give(store, call, receivers(call));
            long msgId = 0;
            for (JsonObject log : logs) {
                if (log.get("room_id").getAsString().isEmpty()) {
                    msgId = sendGiftMessage(log);
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("gold", logs.size() * logs.get(0).get("amount").getAsLong());
            res.add("meng_blance", Endpoints.common(call.user).get("meng_blance"));
            res.addProperty("lucky_meng", 0);
            res.addProperty("lucky", 0);
            res.addProperty("msg_id", msgId);
            res.add("log_id", logs.get(logs.size() - 1).get("gift_log_id"));
            return res;
        });

        // each gift's animation: a placeholder zip of a Lottie file with one solid shape
        for (JsonElement gift : gifts(store)) {
            String animation = gift.getAsJsonObject().get("gift_animation").getAsString();
            if (!animation.isEmpty()) {
                byte[] zip = placeholderAnimation(gift.getAsJsonObject().get("gift_name").getAsString());
                server.on("/" + animation, call -> new StandInServer.Raw(200, "application/zip", zip));
            }
        }
    }

    private static JsonArray gifts(Store store) {
        synchronized (store) {
            JsonObject lists = store.section("lists");
            if (!lists.has("gifts")) {
                lists.add("gifts", new JsonArray());
            }
            return lists.getAsJsonArray("gifts");
        }
    }

    private static JsonObject giftList(Store store, StandInServer.Call call) {
        Endpoints.signedIn(call);
        JsonArray list = new JsonArray();
        for (JsonElement each : gifts(store)) {
            JsonObject gift = each.getAsJsonObject();
            if (matches(call, gift, "gift_type") && matches(call, gift, "second_id")) {
                list.add(gift);
            }
        }
        JsonObject res = new JsonObject();
        res.add("gift_list", list);
        return res;
    }

    private static boolean matches(StandInServer.Call call, JsonObject gift, String field) {
        return call.text(field).isEmpty() || gift.get(field).getAsString().equals(call.text(field));
    }

    /** The uids given to: to_uids (the rooms' several receivers) or to_uid. */
    private static List<String> receivers(StandInServer.Call call) {
        List<String> uids = new ArrayList<>();
        JsonElement many = call.body.get("to_uids");
        if (many != null && many.isJsonArray()) {
            for (JsonElement uid : many.getAsJsonArray()) {
                uids.add(uid.getAsString());
            }
        } else if (!call.text("to_uid").isEmpty()) {
            uids.add(call.text("to_uid"));
        }
        return uids;
    }

    /**
     * Takes number times the gift's price a receiver from the giver's meng balance and keeps a gift
     * log a receiver (state 1: waiting to be received).
     */
    private static List<JsonObject> give(Store store, StandInServer.Call call, List<String> to) {
        JsonObject giver = Endpoints.signedIn(call);
        JsonObject gift = null;
        for (JsonElement each : gifts(store)) {
            if (each.getAsJsonObject().get("gift_id").getAsString().equals(call.text("gift_id"))) {
                gift = each.getAsJsonObject();
            }
        }
        if (gift == null) {
            throw new StandInServer.Failure(1, "礼物不存在");
        }
        if (to.isEmpty()) {
            throw new StandInServer.Failure(1, "请选择送礼对象");
        }
        for (String uid : to) {
            if (store.userBy("uid", uid) == null) {
                throw new StandInServer.Failure(1, "用户不存在");
            }
        }
        long number = call.text("number").isEmpty() ? 1 : call.body.get("number").getAsLong();
        long amount = number * gift.get("gift_price").getAsLong();
        List<JsonObject> logs = new ArrayList<>();
        synchronized (store) {
            JsonObject common = Endpoints.common(giver);
            long balance = common.get("meng_blance").getAsLong();
            if (number < 1 || balance < amount * to.size()) {
                throw new StandInServer.Failure(5010, "萌币不足，请先充值");
            }
            common.addProperty("meng_blance", balance - amount * to.size());
            JsonObject all = store.section("gift_logs");
            long id = 0;
            for (String each : all.keySet()) {
                id = Math.max(id, Long.parseLong(each));
            }
            for (String uid : to) {
                JsonObject log = new JsonObject();
                log.addProperty("gift_log_id", ++id);
                log.add("from_uid", giver.get("uid"));
                log.addProperty("to_uid", Long.parseLong(uid));
                log.add("gift", gift);
                log.addProperty("number", number);
                log.addProperty("amount", amount);
                log.addProperty("text", call.text("text"));
                log.addProperty("room_id", call.text("room_id") + call.text("live_id"));
                log.addProperty("state", 1);
                all.add(log.get("gift_log_id").getAsString(), log);
                logs.add(log);
            }
        }
        return logs;
    }

    /** The chat's gift message (msg_type 2, desc 1) from the giver to the receiver; its sequence. */
    private static long sendGiftMessage(JsonObject log) {
        JsonObject gift = log.getAsJsonObject("gift");
        JsonObject data = new JsonObject();
        for (String field : new String[]{"gift_id", "gift_type", "gift_free_type", "gift_name", "gift_picture", "gift_animation", "gift_price", "gift_text"}) {
            data.add(field, gift.get(field));
        }
        data.add("gift_log_id", log.get("gift_log_id"));
        data.add("number", log.get("number"));
        data.add("gift_state", log.get("state"));
        data.addProperty("from_uid", log.get("from_uid").getAsString());
        JsonObject bean = new JsonObject();
        bean.addProperty("msg_type", 2);
        bean.addProperty("second_msg_type", 1);
        bean.addProperty("msg_data", data.toString());
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(bean.toString().getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        TIMManager.serverClient(log.get("from_uid").getAsString())
                .getConversation(TIMConversationType.C2C, log.get("to_uid").getAsString()).sendMessage(message, null);
        return message.getSeq();
    }

    /** A zip holding data.json (a Lottie animation of one solid square) and an empty images folder. */
    private static byte[] placeholderAnimation(String name) {
        String lottie = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"nm\":\"" + name + "\",\"ddd\":0,"
                + "\"assets\":[],\"layers\":[{\"ddd\":0,\"ind\":1,\"ty\":1,\"nm\":\"shape\",\"sr\":1,\"ks\":{"
                + "\"o\":{\"a\":0,\"k\":100},\"r\":{\"a\":0,\"k\":0},\"p\":{\"a\":0,\"k\":[50,50,0]},"
                + "\"a\":{\"a\":0,\"k\":[50,50,0]},\"s\":{\"a\":0,\"k\":[100,100,100]}},\"ao\":0,"
                + "\"sw\":100,\"sh\":100,\"sc\":\"#ff4d6d\",\"ip\":0,\"op\":30,\"st\":0,\"bm\":0}]}";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("data.json"));
            zip.write(lottie.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("images/"));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
