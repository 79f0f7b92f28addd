/*
 * The stand-in server's short-video endpoints (see StandInServer): a video that the signed-in user
 * publishes (AddUserVideo: the address of the file uploaded to the bucket, its title and place) goes
 * to the head of the live tab's feed (data "lists" / "videos", which /s/userinfo/VideoList pages);
 * one user's videos page by page (s/discovery/UserVideoList), a video's views counted
 * (ViewUserVideo), a player's skills as the video pages offer them (editGame/getGodGame, data
 * "skills": uid -> gameType, gameName, servicePrice, accept times, invite 1 for an invitation to play
 * instead of an order) and the invitation itself (game/invite/meng/game: the skill's price held from
 * the inviter's meng coins in a waiting invite order, data "inviteOrders").
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class VideoEndpoints {

    /** Codes the video pages read: the player is busy with another invitation, the coins don't cover it. */
    static final int BUSY = 4086;
    static final int NO_COINS = 4092;

    private VideoEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // the signed-in user's new video, first in the feed
        server.on("/s/userinfo/AddUserVideo", call -> {
            JsonObject user = Endpoints.signedIn(call);
            if (call.text("url").isEmpty()) {
                throw new StandInServer.Failure(1, "视频地址为空");
            }
            synchronized (store) {
                JsonArray feed = feed(store);
                int videoId = 1;
                for (JsonElement item : feed) {
                    JsonElement video = item.getAsJsonObject().get("video");
                    if (video != null) {
                        videoId = Math.max(videoId, video.getAsJsonObject().get("video_id").getAsInt() + 1);
                    }
                }
                JsonObject video = new JsonObject();
                video.addProperty("video_id", videoId);
                video.addProperty("url", call.text("url"));
                video.addProperty("info", call.text("info"));
                video.addProperty("city", call.text("city").trim());
                video.addProperty("view_count", 0);
                video.addProperty("tm", System.currentTimeMillis() / 1000);
                JsonObject item = new JsonObject();
                item.addProperty("id", String.valueOf(videoId));
                for (String field : new String[]{"uid", "nickname", "gender", "avatar", "info"}) {
                    if (user.has(field)) {
                        item.add(field, user.get(field));
                    }
                }
                item.add("city", video.get("city"));
                item.addProperty("video_stat", 0);
                item.add("video", video);
                JsonArray head = new JsonArray();
                head.add(item);
                head.addAll(feed);
                store.section("lists").add("videos", head);
                return video;
            }
        });

        // one user's videos, newest first, page (from 1) by limit
        server.on("/s/discovery/UserVideoList", call -> {
            Endpoints.signedIn(call);
            JsonArray videos = videos(store, call.text("uid"));
            JsonObject res = new JsonObject();
            res.addProperty("totalcount", videos.size());
            res.add("list", Paging.numbered(videos, call.body));
            return res;
        });

        // one more view of a video
        server.on("/s/userinfo/ViewUserVideo", call -> {
            Endpoints.signedIn(call);
            synchronized (store) {
                for (JsonElement item : feed(store)) {
                    JsonObject video = item.getAsJsonObject().getAsJsonObject("video");
                    if (video != null && video.get("video_id").getAsString().equals(call.text("video_id"))) {
                        video.addProperty("view_count", video.get("view_count").getAsInt() + 1);
                        return "";
                    }
                }
            }
            throw new StandInServer.Failure(1, "视频不存在");
        });

        // a player's skills (godId) as SkillListModel
        server.on("/editGame/getGodGame", call -> {
            Endpoints.signedIn(call);
            JsonArray res = new JsonArray();
            for (JsonElement each : skills(store, call.text("godId"))) {
                JsonObject skill = each.getAsJsonObject();
                JsonObject model = new JsonObject();
                model.add("gameId", skill.get("gameType"));
                model.add("gameName", skill.get("gameName"));
                model.add("gameImage", skill.get("gameIcon"));
                model.add("servicePrice", skill.get("servicePrice"));
                model.add("acceptWeek", skill.get("acceptWeek"));
                model.add("acceptHour", skill.get("acceptHour"));
                model.addProperty("orderOrInvite", skill.has("invite") ? skill.get("invite").getAsInt() : 0);
                res.add(model);
            }
            return res;
        });

        // an invitation to play the skill mengType with godId, its price held from the inviter's coins
        server.on("/game/invite/meng/game", call -> {
            JsonObject user = Endpoints.signedIn(call);
            JsonObject skill = null;
            for (JsonElement each : skills(store, call.text("godId"))) {
                if (each.getAsJsonObject().get("gameType").getAsString().equals(call.text("mengType"))) {
                    skill = each.getAsJsonObject();
                }
            }
            if (skill == null) {
                throw new StandInServer.Failure(1, "对方没有这个技能");
            }
            synchronized (store) {
                JsonObject common = Endpoints.common(user);
                long price = skill.get("servicePrice").getAsLong();
                if (common.get("meng_blance").getAsLong() < price) {
                    throw new StandInServer.Failure(NO_COINS, "萌币不足,请先充值");
                }
                JsonObject orders = store.section("inviteOrders");
                for (String id : orders.keySet()) {
                    JsonObject order = orders.getAsJsonObject(id);
                    if (order.get("godIds").getAsString().equals(call.text("godId")) && "waiting".equals(order.get("state").getAsString())) {
                        throw new StandInServer.Failure(BUSY, "对方正在忙");
                    }
                }
                common.addProperty("meng_blance", common.get("meng_blance").getAsLong() - price);
                JsonObject order = new JsonObject();
                order.addProperty("id", orders.size() + 1);
                order.add("uid", user.get("uid"));
                order.addProperty("godIds", call.text("godId"));
                order.addProperty("gameType", call.text("mengType"));
                order.addProperty("amount", price);
                order.addProperty("state", "waiting");
                orders.add(order.get("id").getAsString(), order);
                return order;
            }
        });
    }

    /** The videos of user uid in the feed, newest first. */
    static JsonArray videos(Store store, String uid) {
        JsonArray videos = new JsonArray();
        synchronized (store) {
            for (JsonElement item : feed(store)) {
                JsonObject each = item.getAsJsonObject();
                if (each.has("video") && each.get("uid").getAsString().equals(uid)) {
                    videos.add(each.get("video"));
                }
            }
        }
        return videos;
    }

    /** The live tab's feed: videos (and live rooms) as the list pages them. */
    private static JsonArray feed(Store store) {
        JsonObject lists = store.section("lists");
        if (!lists.has("videos")) {
            lists.add("videos", new JsonArray());
        }
        return lists.getAsJsonArray("videos");
    }

    private static JsonArray skills(Store store, String uid) {
        JsonElement skills = store.section("skills").get(uid);
        return skills == null ? new JsonArray() : skills.getAsJsonArray();
    }
}
