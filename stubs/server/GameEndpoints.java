/*
 * The stand-in server's mini-game endpoints (see StandInServer): the free gobang match
 * (AppConfig.gameMatchV2Url, gameOutMatchUrl), the answer to a game invitation (gobangCallbackUrl;
 * invitations in "gameInvites": messageId -> from, to, gameType 1 gobang or 2 snake), a player's
 * answer before a game (GameApi.reportAdFinish), a game's result as the game page reports it, the
 * game statistics (s/game/GameDateStatiscs), the winner rooms that users share (s/match/*BiWiner*,
 * rooms in "fleets") and the chat's PK invitation cards (refused, the inviter's role, a play site of
 * "play_sites" or a fleet joined for its ticket). Users waiting for a match are kept in the store's
 * "gameMatch" section (uid -> the time they joined); a pair, or an accepted invitation, becomes a
 * game in "games" (its id is the game's order id: type, the two players, the winner once reported).
 *
 * The players are told as the app's server tells them, by an IM custom message to each (msg_type
 * 1000; second_msg_type 1013 the match's quick start, user 1 the player told; 1034 a gobang and 1031
 * a snake game that starts, user 1 the inviter; 1038 / 1039 the other player ready or gone before
 * the game, user 1 that player; msg_data as CustomMsgStringBean.MessageDataBean reads it), through
 * the IM stand-in's server-side send.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class GameEndpoints {

    static final int MSG_TYPE_GAME = 1000;
    static final int QUICK_START = 1013;
    static final int GOBANG_START = 1034;
    static final int SNAKE_START = 1031;
    static final int READY = 1038;
    static final int GAVE_UP = 1039;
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
                game = newGame(store, GOBANG, other.get("uid"), me.get("uid"));
            }
            tell(QUICK_START, game, other, me, other, me);
            tell(QUICK_START, game, me, other, me, other);
            return true;
        });

        // the answer to a game invitation (gobangCallbackUrl: messageId, operation 1 accept, 0
        // refuse) by the invited user; an accepted one becomes a game, whose start both are told;
        // other messages (orders, the chat's game invites) are GameOrderEndpoints'
        server.on("/game/callback", call -> {
            JsonObject me = Endpoints.signedIn(call);
            JsonObject invite;
            JsonObject game = new JsonObject();
            synchronized (store) {
                JsonElement found = store.section("gameInvites").get(call.text("messageId"));
                if (found == null) {
                    return GameOrderEndpoints.answer(store, call);
                }
                if (!found.getAsJsonObject().get("to").equals(me.get("uid"))) {
                    throw new StandInServer.Failure(1, "邀请不存在");
                }
                invite = found.getAsJsonObject();
                if (invite.has("operation")) {
                    throw new StandInServer.Failure(1, "邀请已处理");
                }
                invite.addProperty("operation", call.text("operation"));
                if (!"1".equals(call.text("operation"))) {
                    return true;
                }
                game = newGame(store, invite.get("gameType").getAsInt(), invite.get("from"), me.get("uid"));
                invite.add("orderId", game.get("orderId"));
            }
            JsonObject inviter = store.userBy("uid", invite.get("from").getAsString());
            int start = game.get("gameType").getAsInt() == GOBANG ? GOBANG_START : SNAKE_START;
            tell(start, game, inviter, me, inviter, me);
            tell(start, game, inviter, me, me, inviter);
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

        // a player's answer before a game (finishOrNot 1 ready, 2 gave up), kept in the game's
        // "ready"; the other player is told (1038 ready, 1039 gave up)
        server.on("/game/ad/finish/notice", call -> {
            JsonObject me = Endpoints.signedIn(call);
            JsonObject game = gameOf(store, me, call.text("orderId"));
            synchronized (store) {
                if (!game.has("ready")) {
                    game.add("ready", new JsonObject());
                }
                game.getAsJsonObject("ready").addProperty(uid(me), call.text("finishOrNot"));
            }
            JsonObject other = store.userBy("uid", opponent(game, me).getAsString());
            tell("1".equals(call.text("finishOrNot")) ? READY : GAVE_UP, game, me, other, other, me);
            return true;
        });

        // a game's result, as the game page's script reports it for the signed-in player (the
        // page has the token and the order id from its address): result "win" or "lose"
        server.on("/game/result", call -> {
            JsonObject me = Endpoints.signedIn(call);
            JsonObject game = gameOf(store, me, call.text("orderId"));
            synchronized (store) {
                if (game.has("winner")) {
                    throw new StandInServer.Failure(1, "对局已结束");
                }
                game.add("winner", "win".equals(call.text("result")) ? me.get("uid") : opponent(game, me));
            }
            return true;
        });

        // a winner room that a user shared (SearchBiWinerMatchRoom: fleet_id, share_uid), as the
        // invitation shows it; rooms live in "fleets" (stake: the silver a newcomer claims)
        server.on("/s/match/SearchBiWinerMatchRoom", call -> {
            JsonObject me = Endpoints.signedIn(call);
            JsonObject fleet = fleetOf(store, call.text("fleet_id"));
            JsonObject sharer = store.userBy("uid", call.text("share_uid"));
            JsonObject room = fleet.deepCopy();
            room.addProperty("nickname", sharer == null ? "" : text(sharer, "nickname"));
            room.addProperty("avatar", sharer == null ? "" : text(sharer, "avatar"));
            room.addProperty("is_mycreate", fleet.get("creator").equals(me.get("uid")));
            room.addProperty("is_online", true);
            room.remove("members");
            JsonObject res = new JsonObject();
            res.add("room_info", room);
            return res;
        });

        // the stake of the winner room the user was invited to (the user's action): silver added
        // to yin_blance, once
        server.on("/s/match/ReceiveBiWinerMatchRoom", call -> {
            JsonObject me = Endpoints.signedIn(call);
            synchronized (store) {
                JsonElement action = store.section("actions").get(uid(me));
                if (action == null || !action.getAsJsonObject().has("action_param")) {
                    throw new StandInServer.Failure(1, "没有可领取的本金");
                }
                JsonObject fleet = fleetOf(store, action.getAsJsonObject().getAsJsonObject("action_param").get("black_fleet_id").getAsString());
                JsonObject common = Endpoints.common(me);
                common.addProperty("yin_blance", common.get("yin_blance").getAsInt() + fleet.get("stake").getAsInt());
                store.section("actions").remove(uid(me));
                JsonObject res = new JsonObject();
                res.add("yin_blance", common.get("yin_blance"));
                return res;
            }
        });

        // joining a winner room (fleet_id, password)
        server.on("/s/match/JoinBiWinerMatchRoom", call -> {
            JsonObject me = Endpoints.signedIn(call);
            JsonObject fleet = fleetOf(store, call.text("fleet_id"));
            JsonObject res = new JsonObject();
            synchronized (store) {
                if (!fleet.get("password").getAsString().equals(call.text("password"))) {
                    throw new StandInServer.Failure(1, "房间密码错误");
                }
                JsonArray members = fleet.getAsJsonArray("members");
                if (!members.contains(me.get("uid"))) {
                    members.add(me.get("uid"));
                }
                res.add("fleet_id", fleet.get("fleet_id"));
                res.add("fleet_room_id", fleet.get("room_id"));
                res.add("match_id", fleet.get("fleet_id"));
                res.addProperty("sign_id", members.size());
            }
            return res;
        });

        // a PK invitation card refused: the caller kept in the "refused" of the invite's play site
        // (section "play_sites"), or else of its fleet; res "" (BaseReseponseBean reads res as text)
        server.on("/s/match/RefuseMatchRoom", call -> {
            JsonObject me = Endpoints.signedIn(call);
            synchronized (store) {
                JsonElement site = store.section("play_sites").get(call.text("play_site_id"));
                JsonObject place = site != null ? site.getAsJsonObject() : fleetOf(store, call.text("fleet_id"));
                if (!place.has("refused")) {
                    place.add("refused", new JsonArray());
                }
                place.getAsJsonArray("refused").add(me.get("uid"));
            }
            return "";
        });

        // a voice fleet's card accepted: the fleet's is_voice and the inviter's role that the
        // voice-card dialog names (2 talent "daren", 1 family head "family_right" 1, 3 group
        // manager "group_right" 2, 4 verified "verfy_stat" 1, 0 none: not of the caller's family)
        server.on("/s/match/CreateIsVoice", call -> {
            Endpoints.signedIn(call);
            JsonObject fleet = fleetOf(store, call.text("fleet_id"));
            JsonObject inviter = store.userBy("uid", call.text("invite_uid"));
            if (inviter == null) {
                throw new StandInServer.Failure(1, "用户不存在");
            }
            JsonObject res = new JsonObject();
            res.add("is_voice", fleet.get("is_voice"));
            res.addProperty("role", number(inviter, "daren") == 1 ? 2 : number(inviter, "family_right") == 1 ? 1
                    : number(inviter, "group_right") == 2 ? 3 : number(inviter, "verfy_stat") == 1 ? 4 : 0);
            return res;
        });

        // a PK invitation card accepted: the caller joins the play site (play_site_id) or the fleet
        // (fleet_id, password) and pays its ticket in silver, a voice one (is_voice) a voice card too
        server.on("/s/match/JoinPlaySite", call -> {
            JsonElement site = store.section("play_sites").get(call.text("play_site_id"));
            if (site == null) {
                throw new StandInServer.Failure(1, "比赛场不存在");
            }
            return join(store, Endpoints.signedIn(call), site.getAsJsonObject());
        });
        server.on("/s/match/JoinFleet", call -> {
            JsonObject fleet = fleetOf(store, call.text("fleet_id"));
            if (!fleet.get("password").getAsString().equals(call.text("password"))) {
                throw new StandInServer.Failure(1, "房间密码错误");
            }
            return join(store, Endpoints.signedIn(call), fleet);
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

    /** The user joins the place (a play site or a fleet) once, paying its ticket and, for a voice one, a voice card. */
    private static String join(Store store, JsonObject me, JsonObject place) {
        synchronized (store) {
            JsonArray members = place.getAsJsonArray("members");
            if (members.contains(me.get("uid"))) {
                return "";
            }
            JsonObject common = Endpoints.common(me);
            int ticket = number(place, "ticket");
            int cards = number(place, "is_voice") != 0 ? 1 : 0;
            if (common.get("yin_blance").getAsInt() < ticket) {
                throw new StandInServer.Failure(1, "银币不足");
            }
            if (common.get("voice_card").getAsInt() < cards) {
                throw new StandInServer.Failure(1, "语音卡不足");
            }
            common.addProperty("yin_blance", common.get("yin_blance").getAsInt() - ticket);
            common.addProperty("voice_card", common.get("voice_card").getAsInt() - cards);
            members.add(me.get("uid"));
            return "";
        }
    }

    private static int number(JsonObject record, String name) {
        return record.has(name) ? record.get(name).getAsInt() : 0;
    }

    private static JsonObject fleetOf(Store store, String fleetId) {
        JsonElement fleet = store.section("fleets").get(fleetId);
        if (fleet == null) {
            throw new StandInServer.Failure(1, "房间不存在");
        }
        return fleet.getAsJsonObject();
    }

    /** The game of the order id, which the user must be a player of. */
    private static JsonObject gameOf(Store store, JsonObject me, String orderId) {
        synchronized (store) {
            JsonElement game = store.section("games").get(orderId);
            if (game == null || !game.getAsJsonObject().getAsJsonArray("players").contains(me.get("uid"))) {
                throw new StandInServer.Failure(1, "对局不存在");
            }
            return game.getAsJsonObject();
        }
    }

    /**
     * A new game of the two players, kept in "games"; its order id is a month (yyyyMM) and a serial
     * from 7001, of which the app takes the serial as the voice room's id (NumberParser.parseInt).
     */
    private static JsonObject newGame(Store store, int gameType, JsonElement first, JsonElement second) {
        JsonObject games = store.section("games");
        String id = "202407" + (7001 + games.size());
        JsonObject game = new JsonObject();
        game.addProperty("orderId", id);
        game.addProperty("gameType", gameType);
        JsonArray players = new JsonArray();
        players.add(first);
        players.add(second);
        game.add("players", players);
        games.add(id, game);
        return game;
    }

    /** The game's other player than me. */
    private static JsonElement opponent(JsonObject game, JsonObject me) {
        JsonArray players = game.getAsJsonArray("players");
        return players.get(players.get(0).equals(me.get("uid")) ? 1 : 0);
    }

    /** Tells a player (to, from the other) of a game of user 1 and user 2: second_msg_type type. */
    private static void tell(int type, JsonObject game, JsonObject user1, JsonObject user2, JsonObject to, JsonObject from) {
        JsonObject extra = new JsonObject();
        extra.add("orderId", game.get("orderId"));
        extra.add("gameType", game.get("gameType"));
        for (int i = 1; i <= 2; i++) {
            JsonObject user = i == 1 ? user1 : user2;
            extra.addProperty("userId" + i, uid(user));
            extra.addProperty("userNickName" + i, text(user, "nickname"));
            extra.addProperty("userAvatar" + i, text(user, "avatar"));
            extra.addProperty("gender" + i, user.has("gender") ? user.get("gender").getAsInt() : 0);
        }
        JsonObject data = new JsonObject();
        data.add("orderId", game.get("orderId"));
        data.add("extraMessage", extra);
        Endpoints.sendCustom(uid(from), uid(to), MSG_TYPE_GAME, type, data, false);
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static String text(JsonObject user, String name) {
        return user.has(name) ? user.get(name).getAsString() : "";
    }
}
