/*
 * The stand-in server's goods endpoints (see StandInServer): the store's goods (store section goods,
 * their specs and prices in skus, their store in stores) listed by store and category and shown one
 * by one, their comments (goods_comments: listed good or bad, and written by a user who has received
 * the goods, which marks that order evaluated), a goods' share page and the shares made (counted in the
 * user's goods_shares), and the shop's other platforms:
 * the videos of goods to shop (lists shop_videos), the red packet a watched video earns (paid into the
 * meng balance, the next one after the shop's interval), the video coins' summary, and the links of
 * the goods on other platforms (platform_goods: a promotion link for JD, the item page for Taobao).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class GoodsEndpoints {

    private GoodsEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        server.on("/yddgoods/YddGoodsListV2", call -> {
            JsonArray matching = new JsonArray();
            for (Map.Entry<String, JsonElement> each : store.section("goods").entrySet()) {
                JsonObject goods = each.getValue().getAsJsonObject();
                if (goods.get("store_id").getAsString().equals(call.text("store_id"))
                        && goods.get("category").getAsString().equals(call.text("goods_categroy_id"))) {
                    matching.add(info(store, each.getKey(), call.user));
                }
            }
            int size = call.body.has("page_size") ? call.body.get("page_size").getAsInt() : 16;
            int from = (Math.max(1, call.body.has("page") ? call.body.get("page").getAsInt() : 1) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(matching.size(), from + size); i++) {
                page.add(matching.get(i));
            }
            JsonObject res = new JsonObject();
            res.addProperty("total_count", matching.size());
            res.add("goods_list", page);
            return res;
        });

        server.on("/yddgoods/YddGoodDetailV2", call -> info(store, call.text("goods_id"), call.user));

        server.on("/fruit/GoodsCommentList", call -> {
            JsonObject goods = goods(store, call.text("spu_id"));
            JsonArray all = comments(store, call.text("spu_id"));
            JsonArray list = new JsonArray();
            int good = 0;
            for (JsonElement each : all) {
                int grade = each.getAsJsonObject().get("grade").getAsInt();
                good += grade == 1 ? 1 : 0;
                if (String.valueOf(grade).equals(call.text("good_or_bad_state"))) {
                    list.add(each);
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("tatal_count", all.size());
            res.addProperty("good_count", good);
            res.addProperty("bad_count", all.size() - good);
            res.addProperty("count", list.size());
            res.addProperty("is_comment", call.user != null && goods != null && receivedOrder(store, call.user, call.text("spu_id")) != null ? 1 : 0);
            res.add("commentlist", list);
            return res;
        });

        // a comment by a user who has received the goods; the order it came with is evaluated
        server.on("/s/fruit/AddGoodsComment", call -> {
            JsonObject user = Endpoints.signedIn(call);
            String spuId = call.text("spu_id");
            synchronized (store) {
                JsonObject order = receivedOrder(store, user, spuId);
                if (order == null) {
                    throw new StandInServer.Failure(1, "收货后才能评价");
                }
                JsonObject comment = new JsonObject();
                comment.add("uid", user.get("uid"));
                comment.add("nickname", user.get("nickname"));
                comment.add("avatar", user.get("avatar"));
                comment.addProperty("grade", "2".equals(call.text("good_or_bad_state")) ? 2 : 1);
                comment.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                comment.addProperty("content", call.text("content"));
                comments(store, spuId).add(comment);
                order.addProperty("evaluated", 1);
                JsonObject res = new JsonObject();
                res.addProperty("insertId", comments(store, spuId).size());
                res.addProperty("isOk", 1);
                return res;
            }
        });

        // the goods' page that a share carries, with the sharer as its inviter
        server.on("/s/fruit/Goodsshareposter", call -> {
            JsonObject user = Endpoints.signedIn(call);
            if (goods(store, call.text("goods_id")) == null) {
                throw new StandInServer.Failure(1, "商品已下架");
            }
            JsonObject res = new JsonObject();
            res.addProperty("url", "http://" + call.headers.getFirst("Host") + "/h5/goods/" + call.text("goods_id")
                    + "?share_uid=" + user.get("uid").getAsString());
            return res;
        });

        // a goods shared to another app: counted for the sharer
        server.on("/s/fruit/FruitShareComplete", call -> {
            JsonObject user = Endpoints.signedIn(call);
            synchronized (store) {
                user.addProperty("goods_shares", user.has("goods_shares") ? user.get("goods_shares").getAsInt() + 1 : 1);
            }
            return user.get("goods_shares");
        });

        // the promotion link of another platform's goods, marked with the user's id
        server.on("/s/goods/GetShearShortUrl", call -> {
            JsonObject goods = platformGoods(store, call.text("goods_id"));
            return new StandInServer.Plain(plain(goods.get("url").getAsString() + "?uid=" + call.text("userId")));
        });

        // a Taobao goods' page (status 1: the user may open it)
        server.on("/s/goods/TbSheraGoods", call -> {
            JsonObject goods = platformGoods(store, call.text("goods_id"));
            JsonObject res = new JsonObject();
            res.addProperty("status", 1);
            res.add("goods_url", goods.get("url"));
            return res;
        });

        server.on("/video/list2", call -> {
            JsonArray all = store.section("lists").getAsJsonArray("shop_videos");
            int size = call.body.has("pageSize") ? call.body.get("pageSize").getAsInt() : 8;
            int from = (Math.max(1, call.body.has("pageNum") ? call.body.get("pageNum").getAsInt() : 1) - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + size); i++) {
                list.add(all.get(i));
            }
            JsonObject res = new JsonObject();
            res.addProperty("total", all.size());
            res.add("list", list);
            return res;
        });

        // a watched video's red packet: the shop's gold into the meng balance, once an interval
        server.on("/s/fruit/ReceiveVideoRed", call -> {
            JsonObject user = Endpoints.signedIn(call);
            JsonObject red = store.section("shop").getAsJsonObject("video_red");
            long now = System.currentTimeMillis();
            synchronized (store) {
                if (user.has("next_video_red") && user.get("next_video_red").getAsLong() > now) {
                    throw new StandInServer.Failure(1, "红包还在路上，稍后再来");
                }
                JsonObject common = Endpoints.common(user);
                common.addProperty("meng_blance", common.get("meng_blance").getAsLong() + red.get("gold").getAsLong());
                user.addProperty("next_video_red", now + red.get("interval").getAsLong() * 1000);
                JsonObject res = new JsonObject();
                res.addProperty("gold", red.get("gold").getAsString());
                res.add("next_time", user.get("next_video_red"));
                return res;
            }
        });

        server.on("/s/userinfo/VideoMengInfo", call -> {
            JsonObject user = Endpoints.signedIn(call);
            JsonObject res = new JsonObject();
            res.add("info", store.section("shop").get("video_meng_info"));
            res.addProperty("view_count", user.has("video_views") ? user.get("video_views").getAsInt() : 0);
            res.addProperty("meng_total", user.has("video_meng") ? user.get("video_meng").getAsInt() : 0);
            return res;
        });
    }

    private static JsonObject goods(Store store, String spuId) {
        JsonElement goods = store.section("goods").get(spuId);
        return goods == null ? null : goods.getAsJsonObject();
    }

    private static JsonArray comments(Store store, String spuId) {
        synchronized (store) {
            JsonObject all = store.section("goods_comments");
            if (!all.has(spuId)) {
                all.add(spuId, new JsonArray());
            }
            return all.getAsJsonArray(spuId);
        }
    }

    /** The user's received (status 4), not yet evaluated order that holds the goods, or null. */
    private static JsonObject receivedOrder(Store store, JsonObject user, String spuId) {
        synchronized (store) {
            for (Map.Entry<String, JsonElement> each : store.section("orders").entrySet()) {
                JsonObject order = each.getValue().getAsJsonObject();
                if (order.get("uid").getAsInt() == user.get("uid").getAsInt() && order.get("status").getAsInt() == 4
                        && order.get("evaluated").getAsInt() == 0) {
                    for (JsonElement line : order.getAsJsonArray("goods")) {
                        if (line.getAsJsonObject().get("spuId").getAsString().equals(spuId)) {
                            return order;
                        }
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject platformGoods(Store store, String id) {
        JsonElement goods = store.section("platform_goods").get(id);
        if (goods == null) {
            throw new StandInServer.Failure(1, "商品已失效");
        }
        return goods.getAsJsonObject();
    }

    /** An answer whose res is a plain text. */
    private static JsonObject plain(String res) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        answer.addProperty("code", 0);
        answer.addProperty("msg", "");
        answer.addProperty("res", res);
        return answer;
    }

    /**
     * A goods as the app reads it: its prices from its first spec, the specs as one level of values
     * (goods_attr_key_val_list, by spec id) with each spec's price and stock (goods_sku_map), its
     * store, instructions and the first comments.
     */
    static JsonObject info(Store store, String spuId, JsonObject user) {
        JsonObject goods = goods(store, spuId);
        if (goods == null) {
            throw new StandInServer.Failure(1, "商品已下架");
        }
        JsonObject info = new JsonObject();
        info.addProperty("goods_id", spuId);
        for (String field : new String[]{"goods_title", "goods_thumbnail_url", "goods_status", "sku_type", "tags", "instructions"}) {
            info.add(field, goods.get(field));
        }
        JsonArray attrs = new JsonArray();
        JsonObject skuMap = new JsonObject();
        for (JsonElement id : goods.getAsJsonArray("skus")) {
            JsonObject sku = store.section("skus").getAsJsonObject(id.getAsString());
            JsonObject spec = new JsonObject();
            spec.addProperty("goods_sku_id", id.getAsString());
            spec.addProperty("goods_attr_id", id.getAsString());
            spec.add("goods_price", sku.get("price"));
            spec.add("member_goods_price", sku.get("member_price"));
            spec.add("amount", sku.get("amount"));
            spec.add("sku_unit", sku.get("unit"));
            spec.add("sku_name", sku.get("skuName"));
            if (!info.has("goods_sku")) {
                info.add("goods_sku", spec);
                info.add("goods_price", sku.get("price"));
                info.add("member_goods_price", sku.get("member_price"));
                info.add("sku_unit", sku.get("unit"));
            }
            if (goods.has("spec_name")) {
                skuMap.add(id.getAsString(), spec);
                JsonObject value = new JsonObject();
                value.addProperty("goods_attr_id", id.getAsString());
                value.add("key_name", goods.get("spec_name"));
                value.add("val_name", sku.get("skuName"));
                value.addProperty("status", sku.get("amount").getAsLong() > 0);
                value.add("goods_attr_key_val_list", new JsonArray());
                attrs.add(value);
            }
        }
        info.add("goods_attr_key_val_list", attrs);
        info.add("goods_sku_map", skuMap);
        JsonObject shop = store.section("stores").getAsJsonObject(goods.get("store_id").getAsString());
        JsonObject storeInfo = new JsonObject();
        storeInfo.add("store_id", shop.get("store_id"));
        storeInfo.add("store_name", shop.get("store_name"));
        storeInfo.add("store_address", shop.get("store_address"));
        info.add("store_info", storeInfo);
        JsonArray all = comments(store, spuId);
        JsonArray first = new JsonArray();
        for (int i = 0; i < Math.min(2, all.size()); i++) {
            first.add(all.get(i));
        }
        JsonObject commentList = new JsonObject();
        commentList.addProperty("tatal_count", all.size());
        commentList.add("commentlist", first);
        info.add("comment_list", commentList);
        info.add("goods_video_urls", new JsonArray());
        info.add("goods_detail", new JsonArray());
        info.add("goods_gallery_urls", new JsonArray());
        return info;
    }
}
