/*
 * The stand-in server's mini-game endpoints (see StandInServer): the free gobang match
 * (AppConfig.gameMatchV2Url, gameOutMatchUrl), a game's result as the game page reports it, and the
 * game statistics (s/game/GameDateStatiscs). Users waiting for a match are kept in the store's
 * "gameMatch" section (uid -> the time they joined); a pair becomes a game in "games" (its id is the
 * game's order id: type, the two players, the winner once reported).
 *
 * A pair is told as the app's server tells it, by an IM custom message to each player (msg_type
 * 1000, second_msg_type 1013, the quick start; msg_data as CustomMsgStringBean.MessageDataBean reads
 * it, user 1 being the player told), through the IM stand-in's server-side send.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class GameEndpoints {

    static final int MSG_TYPE_GAME = 1000;
    static final int QUICK_START = 1013;
    static final int GOBANG = 1;

    private GameEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // the free match: the caller waits, or is paired with the user who waited longest
        server.on("/game/match/v2", call -> {
            JsonObject me = Endpoints.signedIn(call);
            JsonObject other = null;
            JsonObject game = new JsonObject();
            synchronized (store) {
                JsonObject waiting = store.section("gameMatch");
                String longest = null;
                for (Map.Entry<String, JsonElement> each : waiting.entrySet()) {
                    if (!each.getKey().equals(uid(me)) && (longest == null
                            || each.getValue().getAsLong() < waiting.get(longest).getAsLong())) {
                        longest = each.getKey();
                    }
                }
                if (longest == null) {
                    waiting.addProperty(uid(me), System.currentTimeMillis());
                    return true;
                }
                waiting.remove(longest);
                waiting.remove(uid(me));
                other = store.userBy("uid", longest);
                JsonObject games = store.section("games");
                String id = String.valueOf(7000 + games.size() + 1);
                game.addProperty("orderId", id);
                game.addProperty("gameType", GOBANG);
                JsonArray players = new JsonArray();
                players.add(other.get("uid"));
                players.add(me.get("uid"));
                game.add("players", players);
                games.add(id, game);
            }
            tellStart(game, other, me);
            tellStart(game, me, other);
            return true;
        });

        // leaving the match's wait
        server.on("/game/match/out", call -> {
            JsonObject me = Endpoints.signedIn(call);
            synchronized (store) {
                store.section("gameMatch").remove(uid(me));
            }
            return true;
        });

        // a game's result, as the game page's script reports it for the signed-in player (the
        // page has the token and the order id from its address): result "win" or "lose"
        server.on("/game/result", call -> {
            JsonObject me = Endpoints.signedIn(call);
            synchronized (store) {
                JsonElement game = store.section("games").get(call.text("orderId"));
                if (game == null || !game.getAsJsonObject().getAsJsonArray("players").contains(me.get("uid"))) {
                    throw new StandInServer.Failure(1, "对局不存在");
                }
                if (game.getAsJsonObject().has("winner")) {
                    throw new StandInServer.Failure(1, "对局已结束");
                }
                JsonArray players = game.getAsJsonObject().getAsJsonArray("players");
                JsonElement winner = "win".equals(call.text("result")) ? me.get("uid")
                        : players.get(players.get(0).equals(me.get("uid")) ? 1 : 0);
                game.getAsJsonObject().add("winner", winner);
            }
            return true;
        });

        // the signed-in user's wins and losses in a game type; {game, mode} reports an event
        // (e.g. an ad watched before a match), kept in "gameEvents"
        server.on("/s/game/GameDateStatiscs", call -> {
            JsonObject me = Endpoints.signedIn(call);
            if (!call.body.has("gameType")) {
                JsonObject event = call.body.deepCopy();
                event.add("uid", me.get("uid"));
                synchronized (store) {
                    JsonObject events = store.section("gameEvents");
                    if (!events.has("list")) {
                        events.add("list", new JsonArray());
                    }
                    events.getAsJsonArray("list").add(event);
                }
                return new JsonObject();
            }
            int victories = 0;
            int failures = 0;
            synchronized (store) {
                for (Map.Entry<String, JsonElement> each : store.section("games").entrySet()) {
                    JsonObject game = each.getValue().getAsJsonObject();
                    if (game.get("gameType").getAsInt() != call.body.get("gameType").getAsInt() || !game.has("winner")
                            || !game.getAsJsonArray("players").contains(me.get("uid"))) {
                        continue;
                    }
                    if (game.get("winner").equals(me.get("uid"))) {
                        victories++;
                    } else {
                        failures++;
                    }
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("victoryNum", victories);
            res.addProperty("failureNum", failures);
            return res;
        });
    }

    /** Tells a player (user 1 of the message) that the game with the other (user 2) starts. */
    private static void tellStart(JsonObject game, JsonObject player, JsonObject opponent) {
        JsonObject extra = new JsonObject();
        extra.add("orderId", game.get("orderId"));
        extra.add("gameType", game.get("gameType"));
        extra.addProperty("userId1", uid(player));
        extra.addProperty("userNickName1", text(player, "nickname"));
        extra.addProperty("userAvatar1", text(player, "avatar"));
        extra.addProperty("userId2", uid(opponent));
        extra.addProperty("userNickName2", text(opponent, "nickname"));
        extra.addProperty("userAvatar2", text(opponent, "avatar"));
        JsonObject data = new JsonObject();
        data.add("orderId", game.get("orderId"));
        data.add("extraMessage", extra);
        JsonObject body = new JsonObject();
        body.addProperty("msg_type", MSG_TYPE_GAME);
        body.addProperty("second_msg_type", QUICK_START);
        body.addProperty("msg_data", data.toString());
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(body.toString().getBytes(StandardCharsets.UTF_8));
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        try {
            TIMManager.sendAs(uid(opponent), uid(player), msg, false);
        } catch (LinkageError alone) {
            // run alone there is no Android here, and no app to tell
        }
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static String text(JsonObject user, String name) {
        return user.has(name) ? user.get(name).getAsString() : "";
    }
}
