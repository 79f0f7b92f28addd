/*
 * The stand-in server's social endpoints (see StandInServer): the users recommended for a greeting
 * or a gift, the greeting settings, the greetings themselves (delivered through the IM stand-in's
 * server-side send as the sender's text messages), the gifts given to the discovered users, a day's
 * count of users interacted with, the game invites of the daily interaction page, which hold
 * the inviter's meng coins until they are cancelled, and the talents recommended to a user.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.time.LocalDate;

final class SocialEndpoints {

    private SocialEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // users to greet (of the other gender) with the caller's greeting settings; hello_stat also
        // at the top, as the game page's panel reads it
        server.on("/s/discovery/HelloUsers2", call -> {
            JsonObject cfg = helloConfig(Endpoints.signedIn(call));
            JsonObject res = new JsonObject();
            res.add("list", recommended(store, call.user));
            res.add("hello_cfg", cfg);
            res.add("hello_stat", cfg.get("hello_stat"));
            return res;
        });

        // up to size talents ("daren" 1) for the caller, as the chat with its owner account shows
        // them; online_stat the user's status while the status socket holds it online ("online")
        server.on("/s/discovery/Daren4User", call -> {
            JsonObject me = Endpoints.signedIn(call);
            int size = call.body.has("size") ? call.body.get("size").getAsInt() : 4;
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonElement each : store.users()) {
                    JsonObject user = each.getAsJsonObject();
                    if (list.size() == size || !user.has("daren") || user.get("daren").getAsInt() != 1 || user.get("uid").equals(me.get("uid"))) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.add("uid", user.get("uid"));
                    item.add("avatar", user.has("avatar") ? user.get("avatar") : new JsonPrimitive(""));
                    item.add("nickname", user.has("nickname") ? user.get("nickname") : new JsonPrimitive(""));
                    item.add("gender", user.has("gender") ? user.get("gender") : new JsonPrimitive(0));
                    JsonObject online = store.section("online").getAsJsonObject(user.get("uid").getAsString());
                    item.add("online_stat", online != null && online.has("stat") && online.get("online").getAsBoolean() ? online.get("stat") : new JsonPrimitive(0));
                    list.add(item);
                }
            }
            JsonObject res = new JsonObject();
            res.add("list", list);
            return res;
        });

        // the caller's greeting settings as kept (hello_stat null when never set)
        server.on("/s/discovery/HelloGet", call -> {
            JsonObject user = Endpoints.signedIn(call);
            return user.has("hello_cfg") ? user.get("hello_cfg") : new JsonObject();
        });

        server.on("/s/discovery/HelloSet", call -> {
            JsonObject cfg = helloConfig(Endpoints.signedIn(call));
            synchronized (store) {
                for (String field : new String[]{"txt", "voice", "hello_stat"}) {
                    if (call.body.has(field)) {
                        cfg.add(field, call.body.get(field));
                    }
                }
                call.user.add("hello_cfg", cfg);
            }
            return "";
        });

        // the caller's greeting to each of to_uids, as a text message from the caller
        server.on("/s/discovery/SayHelloSend2", call -> {
            JsonObject user = Endpoints.signedIn(call);
            String txt = helloConfig(user).get("txt").getAsString();
            if (txt.isEmpty()) {
                throw new StandInServer.Failure(1, "请先设置招呼语");
            }
            for (JsonElement to : array(call, "to_uids")) {
                if (store.userBy("uid", to.getAsString()) == null) {
                    continue;
                }
                TIMMessage message = new TIMMessage();
                TIMTextElem text = new TIMTextElem();
                text.setText(txt);
                message.addElement(text);
                TIMManager.sendAs(user.get("uid").getAsString(), to.getAsString(), message, false);
                interacted(store, user, to.getAsString());
            }
            return "";
        });

        // users a gift may go to, as the gift discovery dialog lists them
        server.on("/s/discovery/GiftDiscovery", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement each : recommended(store, Endpoints.signedIn(call))) {
                JsonObject user = each.getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String field : new String[]{"uid", "nickname", "avatar", "gender", "is_zhenren"}) {
                    item.add(field, user.get(field));
                }
                list.add(item);
            }
            JsonObject res = new JsonObject();
            res.add("list", list);
            return res;
        });

        // the discovery gift to each of uids, paid from the caller's meng coins
        server.on("/s/discovery/GiftGive", call -> {
            JsonObject user = Endpoints.signedIn(call);
            JsonArray uids = array(call, "uids");
            pay(store, user, price(store, "giftDiscovery") * uids.size());
            synchronized (store) {
                JsonObject gifts = store.section("gifts");
                for (JsonElement to : uids) {
                    JsonObject gift = new JsonObject();
                    gift.add("from_uid", user.get("uid"));
                    gift.add("to_uid", to);
                    gift.addProperty("price", price(store, "giftDiscovery"));
                    gifts.add(String.valueOf(gifts.size() + 1), gift);
                }
            }
            return "";
        });

        // how many users the caller greeted or invited today
        server.on("/s/txmsg/InteractionLen", call -> {
            JsonObject res = new JsonObject();
            res.addProperty("total", today(store, Endpoints.signedIn(call)).size());
            return res;
        });

        // a game invite to godIds ("_" between uids), holding its price in the inviter's meng coins
        server.on("/game/invite/interact/game", call -> {
            JsonObject user = Endpoints.signedIn(call);
            String[] gods = call.text("godIds").split("[_,]");
            long amount = price(store, "interactGame") * gods.length;
            pay(store, user, amount);
            JsonObject order = new JsonObject();
            synchronized (store) {
                JsonObject orders = store.section("inviteOrders");
                order.addProperty("id", orders.size() + 1);
                order.add("uid", user.get("uid"));
                order.addProperty("godIds", call.text("godIds"));
                order.addProperty("gameType", call.text("gameType"));
                order.addProperty("amount", amount);
                order.addProperty("state", "waiting");
                orders.add(order.get("id").getAsString(), order);
                for (String god : gods) {
                    interacted(store, user, god);
                }
            }
            return order;
        });

        // the caller's waiting invite cancelled, its coins back
        server.on("/game/invite/cancel", call -> {
            JsonObject user = Endpoints.signedIn(call);
            synchronized (store) {
                JsonElement found = store.section("inviteOrders").get(call.text("orderId"));
                JsonObject order = found == null ? null : found.getAsJsonObject();
                if (order == null || !order.get("uid").equals(user.get("uid")) || !"waiting".equals(order.get("state").getAsString())) {
                    throw new StandInServer.Failure(1, "邀请不存在或已结束");
                }
                order.addProperty("state", "cancelled");
                JsonObject common = Endpoints.common(user);
                common.addProperty("meng_blance", common.get("meng_blance").getAsLong() + order.get("amount").getAsLong());
                return order;
            }
        });
    }

    /** The user's greeting settings, with defaults for what was never set. */
    private static synchronized JsonObject helloConfig(JsonObject user) {
        JsonObject cfg = user.has("hello_cfg") ? user.getAsJsonObject("hello_cfg").deepCopy() : new JsonObject();
        if (!cfg.has("hello_stat")) {
            cfg.addProperty("hello_stat", 0);
        }
        for (String field : new String[]{"txt", "voice"}) {
            if (!cfg.has(field)) {
                cfg.addProperty(field, "");
            }
        }
        return cfg;
    }

    /** Complete users of the other gender, as the greeting and gift lists show them. */
    private static JsonArray recommended(Store store, JsonObject caller) {
        JsonArray list = new JsonArray();
        int gender = caller.has("gender") ? caller.get("gender").getAsInt() : 0;
        synchronized (store) {
            for (JsonElement each : store.users()) {
                JsonObject user = each.getAsJsonObject();
                int theirs = user.has("gender") ? user.get("gender").getAsInt() : 0;
                if (gender == 0 || theirs != (gender == 1 ? 2 : 1) || Endpoints.blacks(caller).contains(new JsonPrimitive(user.get("uid").getAsString()))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                for (String field : new String[]{"uid", "gender", "age", "distance", "online_stat", "is_god", "is_zhenren"}) {
                    JsonElement value = user.get(field);
                    item.addProperty(field, value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber() ? value.getAsNumber() : 0);
                }
                for (String field : new String[]{"nickname", "avatar", "city", "online_str", "playing_game", "about_age", "info", "profession"}) {
                    JsonElement value = user.get(field);
                    item.addProperty(field, value != null && value.isJsonPrimitive() ? value.getAsString() : "");
                }
                list.add(item);
            }
        }
        return list;
    }

    private static JsonArray array(StandInServer.Call call, String name) {
        JsonElement value = call.body.get(name);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    /** A price in meng coins, from the data's "prices". */
    private static long price(Store store, String name) {
        JsonElement price = store.section("prices").get(name);
        if (price == null) {
            throw new StandInServer.Failure(1, "no price " + name);
        }
        return price.getAsLong();
    }

    /** Takes the amount from the user's meng coins; refused when they fall short. */
    private static void pay(Store store, JsonObject user, long amount) {
        synchronized (store) {
            JsonObject common = Endpoints.common(user);
            long balance = common.get("meng_blance").getAsLong();
            if (balance < amount) {
                throw new StandInServer.Failure(1, "萌币不足");
            }
            common.addProperty("meng_blance", balance - amount);
        }
    }

    /** The uids the user interacted with today, kept in the user as "interactions" by date. */
    private static JsonArray today(Store store, JsonObject user) {
        synchronized (store) {
            if (!user.has("interactions")) {
                user.add("interactions", new JsonObject());
            }
            JsonObject days = user.getAsJsonObject("interactions");
            String day = LocalDate.now().toString();
            if (!days.has(day)) {
                days.add(day, new JsonArray());
            }
            return days.getAsJsonArray(day);
        }
    }

    private static void interacted(Store store, JsonObject user, String uid) {
        synchronized (store) {
            JsonArray today = today(store, user);
            if (!today.contains(new JsonPrimitive(uid))) {
                today.add(uid);
            }
        }
    }
}
