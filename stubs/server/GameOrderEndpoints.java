/*
 * The stand-in server's game endpoints (see StandInServer): a player's skills as the chat and the
 * order pages read them, game orders (game/order/*: created, accepted or refused, started when the
 * buyer agrees, finished, cancelled), their comments and the chat's game invites. Coins are the
 * users' meng_blance (Endpoints.common): an order paid by coins takes price x hours from the buyer
 * at once, a cancel or refusal gives them back, a finished order pays the player in guo_blance; an
 * order paid by WeChat or Alipay only begins its payment and stays unpaid (status 1), as nothing
 * here pays. Each step sends its IM notice (custom message 1000/desc) from one side to the other
 * through the IM stand-in, as the IM server's REST send would. A notice that asks the receiver
 * (a new order, the start-now card, a game invite) is answered through game/callback by its
 * messageId. Order states: 1 unpaid, 3 waiting for the player, 4 accepted, 6 refused, 8 started,
 * 9 finished, 10 cancelled. The paid gobang match (game/order/match, match/agree) ends in such an
 * order.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class GameOrderEndpoints {

    /** Code of a refusal for want of coins (the chat kit's C2CChatManagerKit.CODE_NO_COINS). */
    static final int NO_COINS = 4030;

    private GameOrderEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        ShopEndpoints.onPaid("game", (data, payment) -> data.section("gameOrders").getAsJsonObject(payment.get("ref").getAsString()).addProperty("status", 3));

        // a player's skills (section "skills", uid -> list): the one of gameType first
        server.on("/game/god/player/detail", call -> {
            Endpoints.signedIn(call);
            JsonObject player = user(store, call.text("godPlayerUid"));
            JsonArray games = new JsonArray();
            JsonElement skills = store.section("skills").get(call.text("godPlayerUid"));
            for (JsonElement each : skills == null ? new JsonArray() : skills.getAsJsonArray()) {
                JsonObject game = each.getAsJsonObject().deepCopy();
                game.addProperty("uid", call.text("godPlayerUid"));
                if (game.get("gameType").getAsString().equals(call.text("gameType"))) {
                    JsonArray first = new JsonArray();
                    first.add(game);
                    first.addAll(games);
                    games = first;
                } else {
                    games.add(game);
                }
            }
            int served = 0;
            int liked = 0;
            for (JsonObject order : orders(store)) {
                if (uid(player).equals(order.get("godId").getAsString()) && order.get("status").getAsInt() == 9) {
                    served++;
                    liked += order.has("comment") && order.getAsJsonObject("comment").get("isLike").getAsInt() == 1 ? 1 : 0;
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("nikeName", player.get("nickname").getAsString());
            res.addProperty("headImage", player.get("avatar").getAsString());
            res.addProperty("servicePeopleNum", served);
            res.addProperty("recommendedNum", liked);
            res.add("gameList", games);
            return res;
        });

        // the order pages' own call: a new order of a player's skill for num hours; paid by coins
        // (payType 1) it waits for the player, else its WeChat (3) or Alipay (2) payment begins
        server.on("/game/order/create", call -> {
            JsonObject buyer = Endpoints.signedIn(call);
            JsonObject player = user(store, call.text("godId"));
            JsonObject skill = skill(store, uid(player), call.text("gameType"));
            int num = Math.max(1, call.body.has("num") ? call.body.get("num").getAsInt() : 1);
            int price = skill.get("servicePrice").getAsInt();
            JsonObject order = order(UUID.randomUUID().toString().replace("-", ""), buyer, player, skill, price, num,
                    call.body.has("serviceStartTime") ? call.body.get("serviceStartTime").getAsLong() : System.currentTimeMillis() + 3600_000L);
            order.addProperty("payType", call.text("payType"));
            JsonObject res = order;
            synchronized (store) {
                if ("1".equals(call.text("payType"))) {
                    pay(buyer, -price * num);
                    order.addProperty("status", 3);
                } else {
                    order.addProperty("status", 1);
                    res = ShopEndpoints.payStart(store, buyer, "game", order.get("id").getAsString(), "", price * num * 100L, call.text("payType"));
                    res.add("order", order);
                }
                store.section("gameOrders").add(order.get("id").getAsString(), order);
            }
            if (order.get("status").getAsInt() == 3) {
                order.addProperty("messageId", notice(store, buyer, player, 1000, order, "order"));
            }
            return res;
        });

        // the paid match (GameMatchFilterDialog): the next gobang player (section "skills") whom the
        // filter fits (gender 0 any; the skill's level yz at least yz; age 0 any, 1 up to 25, 2 over
        // 25; tone 0 any) at a service price within the offered price; matchId (the last match's)
        // passes over the players it offered. Matches live in "gameMatches" (id -> filter, buyer,
        // offered); none left is code 4051
        server.on("/game/order/match", call -> {
            JsonObject me = Endpoints.signedIn(call);
            synchronized (store) {
                JsonObject matches = store.section("gameMatches");
                JsonElement last = matches.get(call.text("matchId"));
                JsonObject match = last != null && last.getAsJsonObject().get("userId").equals(me.get("uid"))
                        ? last.getAsJsonObject() : call.body.deepCopy();
                if (match != last) {
                    match.addProperty("matchId", matches.size() + 1);
                    match.add("userId", me.get("uid"));
                    match.add("offered", new JsonArray());
                    matches.add(match.get("matchId").getAsString(), match);
                }
                for (String each : store.section("skills").keySet()) {
                    JsonObject player = user(store, each);
                    JsonObject skill = gobang(store, each);
                    int age = player.has("age") ? player.get("age").getAsInt() : 0;
                    int wanted = match.get("age").getAsInt();
                    if (skill == null || each.equals(uid(me)) || match.getAsJsonArray("offered").contains(player.get("uid"))
                            || match.get("gender").getAsInt() != 0 && match.get("gender").getAsInt() != player.get("gender").getAsInt()
                            || level(skill, "yz") < match.get("yz").getAsInt() || wanted == 1 && age > 25 || wanted == 2 && age <= 25
                            || match.get("tone").getAsInt() != 0 && match.get("tone").getAsInt() != level(skill, "tone")
                            || skill.get("servicePrice").getAsInt() > match.get("price").getAsInt()) {
                        continue;
                    }
                    match.getAsJsonArray("offered").add(player.get("uid"));
                    JsonObject res = new JsonObject();
                    res.add("matchId", match.get("matchId"));
                    res.add("uid", player.get("uid"));
                    res.add("nikeName", player.get("nickname"));
                    res.addProperty("age", age);
                    res.add("gender", player.get("gender"));
                    res.addProperty("yz", level(skill, "yz"));
                    res.addProperty("tone", level(skill, "tone"));
                    res.add("headImage", player.get("avatar"));
                    res.add("gameList", store.section("skills").get(each));
                    return res;
                }
            }
            throw new StandInServer.Failure(4051, "暂时没有合适的大神，请稍后再试");
        });

        // the buyer takes the offered player (matchId, godId): an order of one game at the offered
        // price, paid by coins at once and waiting for the player (its notice asks them)
        server.on("/game/order/match/agree", call -> {
            JsonObject buyer = Endpoints.signedIn(call);
            JsonObject player = user(store, call.text("godId"));
            JsonObject order;
            synchronized (store) {
                JsonElement match = store.section("gameMatches").get(call.text("matchId"));
                if (match == null || !match.getAsJsonObject().get("userId").equals(buyer.get("uid"))
                        || !match.getAsJsonObject().getAsJsonArray("offered").contains(player.get("uid"))) {
                    throw new StandInServer.Failure(1, "匹配已失效");
                }
                int price = match.getAsJsonObject().get("price").getAsInt();
                pay(buyer, -price);
                JsonObject orders = store.section("gameOrders");
                order = order("202407" + (9001 + orders.size()), buyer, player, gobang(store, uid(player)), price, 1, System.currentTimeMillis());
                order.add("matchId", match.getAsJsonObject().get("matchId"));
                order.addProperty("status", 3);
                orders.add(order.get("id").getAsString(), order);
            }
            order.addProperty("messageId", notice(store, buyer, player, 1000, order, "order"));
            return order;
        });

        // one order by id, or the newest paid one between the caller and another user (godId)
        server.on("/game/order/detail", call -> mine(store, Endpoints.signedIn(call), call.text("orderId")));
        server.on("/game/order/orderDetail", call -> {
            String me = uid(Endpoints.signedIn(call));
            String other = call.text("godId");
            JsonObject newest = null;
            for (JsonObject order : orders(store)) {
                String buyer = order.get("userId").getAsString();
                String player = order.get("godId").getAsString();
                if (order.get("status").getAsInt() >= 3 && (me.equals(buyer) && other.equals(player) || me.equals(player) && other.equals(buyer))) {
                    newest = order;
                }
            }
            return newest;
        });

        // the player's first order waiting for an answer (status 3), or the buyer's waiting for
        // the end to be confirmed (12), as the order notices ask after them
        server.on("/game/order/receiveStateOrder", call -> waiting(store, Endpoints.signedIn(call), "godId", call.text("status")));
        server.on("/game/order/limitStateOrder", call -> waiting(store, Endpoints.signedIn(call), "userId", call.text("status")));

        // the player accepts the newest order of userId from the chat's order bar
        server.on("/game/order/accept/now", call -> {
            JsonObject me = Endpoints.signedIn(call);
            JsonObject newest = null;
            for (JsonObject order : orders(store)) {
                if (order.get("godId").getAsString().equals(uid(me)) && order.get("userId").getAsString().equals(call.text("userId"))
                        && order.get("status").getAsInt() == 3) {
                    newest = order;
                }
            }
            if (newest == null) {
                throw new StandInServer.Failure(1, "没有待接的订单");
            }
            return answerOrder(store, newest, 1);
        });

        // the player asks to start now: the buyer gets the start-now card to agree to
        server.on("/game/order/god/start/now", call -> {
            JsonObject order = mine(store, Endpoints.signedIn(call), call.text("orderId"));
            if (!order.get("godId").getAsString().equals(uid(call.user)) || order.get("status").getAsInt() != 4) {
                throw new StandInServer.Failure(1, "订单当前不能开始服务");
            }
            notice(store, call.user, user(store, order.get("userId").getAsString()), 1004, order, "startNow");
            return order;
        });

        // the buyer confirms the end: the player is paid the order's coins as guo_blance
        server.on("/game/order/finish", call -> {
            JsonObject order = mine(store, Endpoints.signedIn(call), call.text("orderId"));
            if (!order.get("userId").getAsString().equals(uid(call.user)) || order.get("status").getAsInt() != 8) {
                throw new StandInServer.Failure(1, "订单当前不能确认完成");
            }
            JsonObject player = user(store, order.get("godId").getAsString());
            synchronized (store) {
                JsonObject common = Endpoints.common(player);
                common.addProperty("guo_blance", common.get("guo_blance").getAsLong() + total(order));
                order.addProperty("status", 9);
            }
            notice(store, call.user, player, 1010, order, null);
            return order;
        });

        // the buyer cancels an order not yet started: the coins go back
        server.on("/game/order/refund", call -> {
            JsonObject order = mine(store, Endpoints.signedIn(call), call.text("orderId"));
            int status = order.get("status").getAsInt();
            if (!order.get("userId").getAsString().equals(uid(call.user)) || status != 3 && status != 4) {
                throw new StandInServer.Failure(1, "订单当前不能取消");
            }
            synchronized (store) {
                pay(call.user, total(order));
                order.addProperty("status", 10);
            }
            notice(store, call.user, user(store, order.get("godId").getAsString()), 1006, order, null);
            return order;
        });


        // the comment tags (section "commentTags", key -> label)
        server.on("/game/order/list/mark", call -> {
            Endpoints.signedIn(call);
            return store.section("commentTags");
        });

        // the buyer's comment on a finished order, and reading it back
        server.on("/game/player/comment", call -> {
            JsonObject order = mine(store, Endpoints.signedIn(call), call.text("orderId"));
            if (!order.get("userId").getAsString().equals(uid(call.user)) || order.get("status").getAsInt() != 9) {
                throw new StandInServer.Failure(1, "订单完成后才能评价");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("isLike", "1".equals(call.text("isLike")) ? 1 : 0);
            comment.addProperty("tagTypes", call.text("tagTypes"));
            comment.addProperty("remarkContent", call.text("remarkContent"));
            synchronized (store) {
                if (order.has("comment")) {
                    throw new StandInServer.Failure(1, "已评价");
                }
                order.add("comment", comment);
            }
            notice(store, call.user, user(store, order.get("godId").getAsString()), 1026, order, null);
            return "";
        });
        server.on("/game/remarkDetail", call -> {
            JsonObject order = mine(store, Endpoints.signedIn(call), call.text("orderId"));
            if (!order.has("comment")) {
                throw new StandInServer.Failure(1, "暂无评价");
            }
            JsonObject res = order.getAsJsonObject("comment").deepCopy();
            res.addProperty("isLike", res.get("isLike").getAsInt() == 1);
            return res;
        });

        // a game invite to inviteUserId (the game of section "games"); the invited side answers
        // through game/callback and pays the game's coins unless a gift (giftLogId) paid for it
        server.on("/game/inviteGiftGame", call -> {
            JsonObject me = Endpoints.signedIn(call);
            JsonObject invited = user(store, call.text("inviteUserId"));
            JsonElement game = store.section("gameTypes").get(call.text("gameType"));
            if (game == null) {
                throw new StandInServer.Failure(1, "游戏不存在");
            }
            String id = UUID.randomUUID().toString().replace("-", "");
            JsonObject invite = new JsonObject();
            invite.addProperty("kind", "invite");
            invite.addProperty("from", uid(me));
            invite.addProperty("to", uid(invited));
            invite.addProperty("price", call.text("giftLogId").isEmpty() ? game.getAsJsonObject().get("price").getAsInt() : 0);
            store.section("gameMessages").add(id, invite);
            JsonObject res = new JsonObject();
            res.addProperty("orderId", id);
            res.addProperty("gameType", call.body.get("gameType").getAsInt());
            res.addProperty("gameName", game.getAsJsonObject().get("gameName").getAsString());
            res.addProperty("price", invite.get("price").getAsString());
            res.addProperty("createTimeMill", System.currentTimeMillis());
            res.addProperty("serverCurrentTime", System.currentTimeMillis());
            res.addProperty("userName", me.get("nickname").getAsString());
            res.addProperty("avatar", me.get("avatar").getAsString());
            res.addProperty("customerUserId", uid(me));
            res.addProperty("giftMessage", call.text("giftLogId"));
            return res;
        });
    }

    /**
     * The answer (operation 1 yes, 0 no) to a notice that asked the caller (game/callback, see
     * GameEndpoints); an order's answer is res true, as the start-now card reads res as a string.
     */
    static Object answer(Store store, StandInServer.Call call) {
        JsonObject me = Endpoints.signedIn(call);
        JsonElement asked = store.section("gameMessages").get(call.text("messageId"));
        if (asked == null || !asked.getAsJsonObject().get("to").getAsString().equals(uid(me))) {
            throw new StandInServer.Failure(1, "消息不存在");
        }
        JsonObject message = asked.getAsJsonObject();
        int operation = "1".equals(call.text("operation")) ? 1 : 0;
        synchronized (store) {
            if (message.has("answer")) {
                throw new StandInServer.Failure(1, "已处理");
            }
            if ("invite".equals(message.get("kind").getAsString())) {
                return answerInvite(message, call.text("messageId"), me, operation);
            }
            JsonObject order = store.section("gameOrders").getAsJsonObject(message.get("orderId").getAsString());
            if ("order".equals(message.get("kind").getAsString())) {
                answerOrder(store, order, operation);
            } else {
                if (order.get("status").getAsInt() != 4) {
                    throw new StandInServer.Failure(1, "订单当前不能开始服务");
                }
                order.addProperty("status", operation == 1 ? 8 : 4);
                notice(store, me, user(store, order.get("godId").getAsString()), operation == 1 ? 1007 : 1009, order, null);
            }
            message.addProperty("answer", operation);
            return true;
        }
    }

    /** The player's answer to a new order: accepted (4) or refused (6, the coins go back). */
    private static JsonObject answerOrder(Store store, JsonObject order, int operation) {
        JsonObject buyer = user(store, order.get("userId").getAsString());
        synchronized (store) {
            if (order.get("status").getAsInt() != 3) {
                throw new StandInServer.Failure(1, "订单已处理");
            }
            if (operation != 1) {
                pay(buyer, total(order));
            }
            order.addProperty("status", operation == 1 ? 4 : 6);
        }
        notice(store, user(store, order.get("godId").getAsString()), buyer, operation == 1 ? 1008 : 1003, order, null);
        return order;
    }

    /** The invited side's answer: accepted (1022, paying the game's coins) or refused (1023). */
    private static JsonObject answerInvite(JsonObject invite, String inviteId, JsonObject me, int operation) {
        if (operation == 1) {
            pay(me, -invite.get("price").getAsInt());
        }
        int state = operation == 1 ? 1022 : 1023;
        invite.addProperty("answer", state);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", inviteId);
        send(uid(me), invite.get("from").getAsString(), state, data);
        return invite;
    }

    /**
     * Sends the order's notice (desc) from one user to the other; an asking notice (kind) is kept
     * in section "gameMessages" under its messageId for the receiver's answer.
     */
    private static String notice(Store store, JsonObject from, JsonObject to, int desc, JsonObject order, String kind) {
        String messageId = UUID.randomUUID().toString().replace("-", "");
        if (kind != null) {
            JsonObject asked = new JsonObject();
            asked.addProperty("kind", kind);
            asked.addProperty("to", uid(to));
            asked.addProperty("orderId", order.get("id").getAsString());
            store.section("gameMessages").add(messageId, asked);
        }
        JsonObject buyer = user(store, order.get("userId").getAsString());
        JsonObject player = user(store, order.get("godId").getAsString());
        long start = order.get("serviceStartTime").getAsLong();
        JsonObject extra = new JsonObject();
        extra.addProperty("orderId", order.get("id").getAsString());
        extra.addProperty("gameType", order.get("gameType").getAsInt());
        extra.addProperty("gameName", order.get("gameName").getAsString());
        extra.addProperty("price", order.get("price").getAsString());
        extra.addProperty("num", order.get("num").getAsString());
        extra.addProperty("orderType", order.get("orderType").getAsInt());
        extra.addProperty("billingType", order.get("billingType").getAsInt());
        extra.addProperty("serviceStartTimeMillis", start);
        extra.addProperty("serviceStartTime", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(start)));
        extra.addProperty("serverCurrentTime", System.currentTimeMillis());
        extra.addProperty("customerUserId", uid(buyer));
        extra.addProperty("userName", buyer.get("nickname").getAsString());
        extra.addProperty("avatar", buyer.get("avatar").getAsString());
        extra.addProperty("godUserId", uid(player));
        extra.addProperty("godNickName", player.get("nickname").getAsString());
        extra.addProperty("opponentNickName", from.get("nickname").getAsString());
        extra.addProperty("godReceiveBeanNum", total(order));
        JsonObject data = new JsonObject();
        data.addProperty("messageId", messageId);
        data.addProperty("orderId", order.get("id").getAsString());
        data.add("extraMessage", extra);
        send(uid(from), uid(to), desc, data);
        return messageId;
    }

    /** A custom message {msg_type 1000, second_msg_type (its desc), msg_data} through the IM stand-in. */
    private static void send(String from, String to, int desc, JsonObject data) {
        Endpoints.sendCustom(from, to, 1000, desc, data, true);
    }

    /** Changes the user's coins by amount; a payment beyond them is refused with NO_COINS. */
    private static void pay(JsonObject user, long amount) {
        JsonObject common = Endpoints.common(user);
        long coins = common.get("meng_blance").getAsLong();
        if (coins + amount < 0) {
            throw new StandInServer.Failure(NO_COINS, "萌币余额不足");
        }
        common.addProperty("meng_blance", coins + amount);
    }

    private static long total(JsonObject order) {
        return order.get("price").getAsLong() * order.get("num").getAsLong();
    }

    private static JsonObject waiting(Store store, JsonObject me, String role, String status) {
        for (JsonObject order : orders(store)) {
            if (order.get(role).getAsString().equals(uid(me)) && order.get("status").getAsString().equals(status)) {
                JsonObject buyer = user(store, order.get("userId").getAsString());
                JsonObject res = order.deepCopy();
                res.addProperty("serviceStartTime", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                        .format(new Date(order.get("serviceStartTime").getAsLong())));
                res.addProperty("mnickName", buyer.get("nickname").getAsString());
                res.addProperty("mavatar", buyer.get("avatar").getAsString());
                res.addProperty("mcity", buyer.has("city") ? buyer.get("city").getAsString() : "");
                return res;
            }
        }
        return null;
    }

    /** The order if the caller is its buyer or its player. */
    private static JsonObject mine(Store store, JsonObject me, String orderId) {
        JsonElement order = store.section("gameOrders").get(orderId);
        if (order == null || !uid(me).equals(order.getAsJsonObject().get("userId").getAsString())
                && !uid(me).equals(order.getAsJsonObject().get("godId").getAsString())) {
            throw new StandInServer.Failure(1, "订单不存在");
        }
        return order.getAsJsonObject();
    }

    private static List<JsonObject> orders(Store store) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (String id : store.section("gameOrders").keySet()) {
                list.add(store.section("gameOrders").getAsJsonObject(id));
            }
        }
        return list;
    }

    /** A new game order of the player's skill: num games at price, from start. */
    private static JsonObject order(String id, JsonObject buyer, JsonObject player, JsonObject skill, int price, int num, long start) {
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("userId", uid(buyer));
        order.addProperty("godId", uid(player));
        order.addProperty("gameType", skill.get("gameType").getAsInt());
        order.addProperty("gameName", skill.get("gameName").getAsString());
        order.addProperty("gameIcon", skill.get("gameIcon").getAsString());
        order.addProperty("price", String.valueOf(price));
        order.addProperty("billingType", 1);
        order.addProperty("num", String.valueOf(num));
        order.addProperty("orderType", 1);
        order.addProperty("serviceStartTime", start);
        return order;
    }

    /** The player's gobang skill (null if none). */
    private static JsonObject gobang(Store store, String uid) {
        for (JsonElement each : store.section("skills").getAsJsonArray(uid)) {
            if (each.getAsJsonObject().get("gameType").getAsInt() == GameEndpoints.GOBANG) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    /** A skill's level (yz) or tone, 0 where it has none. */
    private static int level(JsonObject skill, String name) {
        return skill.has(name) ? skill.get(name).getAsInt() : 0;
    }

    private static JsonObject skill(Store store, String uid, String gameType) {
        JsonElement skills = store.section("skills").get(uid);
        for (JsonElement each : skills == null ? new JsonArray() : skills.getAsJsonArray()) {
            if (each.getAsJsonObject().get("gameType").getAsString().equals(gameType)) {
                return each.getAsJsonObject();
            }
        }
        throw new StandInServer.Failure(1, "大神未开通该技能");
    }

    static JsonObject user(Store store, String uid) {
        JsonObject user = store.userBy("uid", uid);
        if (user == null) {
            throw new StandInServer.Failure(1, "用户不存在");
        }
        return user;
    }

    static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }
}
