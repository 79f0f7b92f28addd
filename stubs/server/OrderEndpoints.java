/*
 * The stand-in server's order endpoints (see StandInServer), over the orders of store section orders
 * that order/createOrder makes. An order's status moves: 0 unpaid, 2 cancelled (order/orderOff),
 * 1 paid (only the payment provider's notice does this: no provider is here, so only a test that
 * plays it), 3 sent out or on its way (the merchant's or its deliverer's work, not the app's),
 * 4 received (order/finishOrder, or delivered by the store's deliverer), 6 refunded (refund/v2/apply
 * of a paid order the merchant has not taken yet), 14 after-sale (a refund asked for goods sent
 * out), 17 that refund refused (the merchant's), 19 in arbitration (order/arbitrate, withdrawn by
 * order/cancelArbitrate; order/cancelPartAfterSale withdraws the after-sale). The list filters by
 * the order screen's tabs; an order of main type 3 (delivered by the store's deliverer) is
 * evaluated through order/comment/*, its labels coming from here (the app works out type 1's).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class OrderEndpoints {

    /** The order screen's tabs (all, unpaid, to receive, received, refunds): the statuses each shows. */
    private static final List<List<Integer>> TABS = Arrays.asList(
            Arrays.asList(0, 1, 2, 3, 4, 6, 10, 14, 17, 19), Arrays.asList(0), Arrays.asList(1, 3, 10),
            Arrays.asList(4), Arrays.asList(6, 14, 17, 19));

    private OrderEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        server.on("/order/xhbOrderList", call -> {
            JsonObject user = Endpoints.signedIn(call);
            List<Integer> shown = TABS.get(call.body.has("orderStatus") ? call.body.get("orderStatus").getAsInt() : 0);
            List<JsonObject> matching = new ArrayList<>();
            synchronized (store) {
                for (Map.Entry<String, JsonElement> each : store.section("orders").entrySet()) {
                    JsonObject order = each.getValue().getAsJsonObject();
                    if (order.get("uid").getAsInt() == user.get("uid").getAsInt() && shown.contains(order.get("status").getAsInt())
                            && (order.get("orderMainType").getAsInt() == 2) == "2".equals(call.text("orderMainType"))) {
                        matching.add(order);
                    }
                }
            }
            matching.sort((a, b) -> Long.compare(b.get("createTm").getAsLong(), a.get("createTm").getAsLong()));
            int size = call.body.has("pageSize") ? call.body.get("pageSize").getAsInt() : 16;
            int from = (Math.max(1, call.body.has("pageNum") ? call.body.get("pageNum").getAsInt() : 1) - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(matching.size(), from + size); i++) {
                list.add(row(store, matching.get(i)));
            }
            JsonObject res = new JsonObject();
            res.addProperty("total", matching.size());
            res.add("list", list);
            return res;
        });

        server.on("/order/getOrderDetail", call -> detail(store, order(store, call, "orderNumber")));

        server.on("/order/orderOff", call -> {
            JsonObject order = order(store, call, "unionOrderId");
            move(store, order, 0, 2);
            order.addProperty("cancelReason", call.text("reason"));
            return order.get("unionOrderId");
        });

        server.on("/order/finishOrder", call -> {
            JsonObject order = order(store, call, "orderNumber");
            synchronized (store) {
                int status = order.get("status").getAsInt();
                move(store, order, status == 10 ? 10 : 3, 4);
            }
            order.addProperty("receiveTime", System.currentTimeMillis() / 1000);
            return order.get("unionOrderId");
        });

        // another way of paying an unpaid order; its price stays
        server.on("/order/changePayType", call -> {
            JsonObject order = order(store, call, "unionOrderId");
            synchronized (store) {
                if (order.get("status").getAsInt() != 0) {
                    throw new StandInServer.Failure(1, "订单已支付");
                }
                order.addProperty("payType", call.text("payType"));
            }
            JsonObject res = new JsonObject();
            res.add("unionOrderId", order.get("unionOrderId"));
            res.add("rawOrderMoney", order.get("money"));
            res.add("realOrderMoney", order.get("money"));
            res.add("address", order.get("address"));
            res.add("receiveName", order.get("receiveName"));
            res.add("phoneNumber", order.get("phoneNumber"));
            return res;
        });

        // the refund's sum (applyPreview 1), or the refund asked for: at once for a paid order the
        // merchant has not taken, else an after-sale for the merchant to answer
        server.on("/refund/v2/apply", call -> {
            JsonObject order = order(store, call, "orderId");
            long total = 0;
            JsonArray lines = order.getAsJsonArray("goods");
            JsonElement subOrders = call.body.get("subOrders");
            if (subOrders == null || !subOrders.isJsonArray()) {
                total = order.get("money").getAsLong();
            } else {
                for (JsonElement sub : subOrders.getAsJsonArray()) {
                    String id = sub.getAsJsonObject().get("subOrderId").getAsString();
                    JsonObject line = lines.get(Integer.parseInt(id.substring(id.lastIndexOf('-') + 1))).getAsJsonObject();
                    total += line.get("price").getAsLong() * Math.min(line.get("num").getAsLong(), sub.getAsJsonObject().get("refundNum").getAsLong());
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("refundTotal", total);
            if ("1".equals(call.text("applyPreview"))) {
                return res;
            }
            if (call.text("reason").trim().isEmpty()) {
                throw new StandInServer.Failure(1, "请输入退款原因");
            }
            synchronized (store) {
                int status = order.get("status").getAsInt();
                if (status != 1 && status != 3 && status != 10) {
                    throw new StandInServer.Failure(1, "该订单不能退款");
                }
                if (total <= 0) {
                    throw new StandInServer.Failure(1, "请选择退款的商品");
                }
                JsonObject refund = new JsonObject();
                refund.addProperty("reason", call.text("reason"));
                refund.addProperty("money", total);
                refund.addProperty("applyTm", System.currentTimeMillis());
                refund.add("pictures", call.body.has("imageUrl") ? call.body.get("imageUrl") : new JsonArray());
                refund.addProperty("fromStatus", status);
                order.add("refund", refund);
                order.addProperty("status", status == 1 ? 6 : 14);
            }
            // no res: the order screen reads it as text, the refund screen does not read it
            return null;
        });

        server.on("/order/afterSale/info", call -> {
            JsonObject order = order(store, call, "orderNumber");
            JsonObject refund = order.getAsJsonObject("refund");
            if (refund == null) {
                throw new StandInServer.Failure(1, "该订单没有售后");
            }
            JsonObject shop = shop(store, order);
            JsonObject res = new JsonObject();
            res.add("unionOrderId", order.get("unionOrderId"));
            res.add("status", order.get("status"));
            res.add("shopPhone", shop.get("store_phone"));
            res.add("servicePhone", shop.get("service_phone"));
            res.addProperty("refundOrderCount", order.getAsJsonArray("goods").size());
            res.add("refundMoney", refund.get("money"));
            res.add("refundApplyTime", refund.get("applyTm"));
            res.addProperty("expireTime", refund.get("applyTm").getAsLong() + 7L * 24 * 3600 * 1000);
            res.add("refundReason", refund.get("reason"));
            res.add("rejectReason", refund.get("rejectReason"));
            res.add("refundPictures", refund.get("pictures"));
            JsonArray goods = new JsonArray();
            for (JsonElement line : detail(store, order).getAsJsonArray("goodsInfo")) {
                goods.add(line);
            }
            res.add("goodsInfo", goods);
            return res;
        });

        server.on("/order/arbitrate", call -> {
            JsonObject order = order(store, call, "orderNumber");
            move(store, order, 17, 19);
            return order.get("unionOrderId");
        });

        server.on("/order/cancelArbitrate", call -> {
            JsonObject order = order(store, call, "orderNumber");
            move(store, order, 19, 17);
            return order.get("unionOrderId");
        });

        server.on("/order/cancelPartAfterSale", call -> {
            JsonObject order = order(store, call, "unionOrderId");
            synchronized (store) {
                int status = order.get("status").getAsInt();
                if (status != 14 && status != 19) {
                    throw new StandInServer.Failure(1, "该订单没有进行中的售后");
                }
                order.add("status", order.getAsJsonObject("refund").get("fromStatus"));
                order.remove("refund");
            }
            return order.get("unionOrderId");
        });

        server.on("/deliver/express/message/find", call -> {
            JsonObject order = order(store, call, "orderId");
            if (!order.has("logistics")) {
                throw new StandInServer.Failure(1, "暂无物流信息");
            }
            return order.get("logistics");
        });

        // what the evaluation of a delivered order offers: the deliverer, the tags, the stars' tips
        server.on("/order/comment/start", call -> {
            JsonObject order = evaluable(store, order(store, call, "orderNumber"));
            JsonObject comments = store.section("shop").getAsJsonObject("deliver_comments");
            JsonObject shop = shop(store, order);
            JsonObject storeInfo = new JsonObject();
            storeInfo.add("storeId", shop.get("store_id"));
            storeInfo.add("storeName", shop.get("store_name"));
            storeInfo.add("storeAddress", shop.get("store_address"));
            JsonObject res = new JsonObject();
            res.add("orderMainType", order.get("orderMainType"));
            res.add("unionOrderId", order.get("unionOrderId"));
            res.add("deliverUserName", order.get("deliverName"));
            res.add("deliverPhone", order.get("deliverPhone"));
            res.add("storeInfo", storeInfo);
            res.add("goodsDeliverComments", comments.get("good"));
            res.add("badDeliverComments", comments.get("bad"));
            res.add("stars", comments.get("stars"));
            return res;
        });

        server.on("/order/comment/add", call -> {
            JsonObject order = order(store, call, "unionOrderId");
            synchronized (store) {
                evaluable(store, order);
                JsonObject comment = call.body.deepCopy();
                comment.remove("unionOrderId");
                order.add("comment", comment);
                order.addProperty("evaluated", 1);
            }
            return order.get("unionOrderId");
        });
    }

    /** The caller's order named by the given field. */
    private static JsonObject order(Store store, StandInServer.Call call, String field) {
        JsonObject user = Endpoints.signedIn(call);
        JsonElement order = store.section("orders").get(call.text(field));
        if (order == null || order.getAsJsonObject().get("uid").getAsInt() != user.get("uid").getAsInt()) {
            throw new StandInServer.Failure(1, "订单不存在");
        }
        return order.getAsJsonObject();
    }

    private static void move(Store store, JsonObject order, int from, int to) {
        synchronized (store) {
            if (order.get("status").getAsInt() != from) {
                throw new StandInServer.Failure(1, "订单状态已变化，请刷新");
            }
            order.addProperty("status", to);
        }
    }

    private static JsonObject evaluable(Store store, JsonObject order) {
        synchronized (store) {
            if (order.get("status").getAsInt() != 4 || order.get("evaluated").getAsInt() == 1 || !order.has("deliverName")) {
                throw new StandInServer.Failure(1, "该订单不能评价");
            }
        }
        return order;
    }

    private static JsonObject shop(Store store, JsonObject order) {
        return store.section("stores").getAsJsonObject(order.get("storeId").getAsString());
    }

    /** The labels of a type-3 order's two buttons, as its screens act on them. */
    private static void labels(JsonObject to, JsonObject order) {
        int status = order.get("status").getAsInt();
        to.addProperty("btStatus", status == 0 ? "立即支付" : "订单详情");
        to.addProperty("btStatus1", status == 0 ? "取消订单" : status == 3 ? "联系配送员"
                : status == 4 && order.get("evaluated").getAsInt() == 0 ? "评价" : "");
    }

    private static JsonObject row(Store store, JsonObject order) {
        JsonObject row = new JsonObject();
        row.add("orderId", order.get("unionOrderId"));
        row.add("userId", order.get("uid"));
        row.add("orderMainType", order.get("orderMainType"));
        row.add("orderStatus", order.get("status"));
        row.add("createTm", order.get("createTm"));
        row.add("realOrderPrice", order.get("money"));
        row.add("realPayPrice", order.get("money"));
        row.add("storeId", order.get("storeId"));
        row.add("shopName", shop(store, order).get("store_name"));
        row.add("userName", order.get("receiveName"));
        row.add("address", order.get("address"));
        JsonArray lines = order.getAsJsonArray("goods");
        JsonObject first = lines.get(0).getAsJsonObject();
        row.add("goodsName", first.get("goodsName"));
        int num = 0;
        JsonArray details = new JsonArray();
        for (JsonElement each : lines) {
            JsonObject line = each.getAsJsonObject();
            num += line.get("num").getAsInt();
            JsonObject item = new JsonObject();
            item.add("goodsSkuId", line.get("skuId"));
            item.add("goodsSkuName", line.get("skuName"));
            item.add("goodsSkuNumber", line.get("num"));
            item.add("goodsSpuId", line.get("spuId"));
            item.add("goodsSpuName", line.get("goodsName"));
            item.add("goodsPrice", line.get("price"));
            item.addProperty("actualPayPrice", line.get("price").getAsLong() * line.get("num").getAsLong());
            details.add(item);
        }
        row.addProperty("goodsNum", num);
        row.add("detailList", details);
        row.addProperty("orderStatusDesc", statusText(order));
        if (order.get("orderMainType").getAsInt() == 3) {
            labels(row, order);
        }
        return row;
    }

    private static JsonObject detail(Store store, JsonObject order) {
        JsonObject shop = shop(store, order);
        JsonObject res = new JsonObject();
        res.add("fatherOrderId", order.get("unionOrderId"));
        res.add("orderMainType", order.get("orderMainType"));
        res.add("orderStatus", order.get("status"));
        res.add("creatTime", order.get("createTm"));
        res.add("address", order.get("address"));
        res.add("receiveName", order.get("receiveName"));
        res.add("phone", order.get("phoneNumber"));
        res.add("realPayPrice", order.get("money"));
        res.add("realTotalPrice", order.get("money"));
        res.add("rawTotalPrice", order.get("money"));
        res.add("orderNeedPay", order.get("money"));
        res.add("evaluated", order.get("evaluated"));
        res.add("storeId", order.get("storeId"));
        res.add("storePhone", shop.get("store_phone"));
        res.add("servicePhone", shop.get("service_phone"));
        res.add("storeAddress", shop.get("store_address"));
        res.add("deliverName", order.get("deliverName"));
        res.add("deliverPhone", order.get("deliverPhone"));
        res.addProperty("payChannelDesc", "2".equals(order.get("payType").getAsString()) ? "支付宝支付" : "微信支付");
        JsonArray goods = new JsonArray();
        int num = 0;
        JsonArray lines = order.getAsJsonArray("goods");
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            num += line.get("num").getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("unionOrderId", order.get("unionOrderId").getAsString() + "-" + i);
            item.add("goodsSpuId", line.get("spuId"));
            item.add("goodsSkuId", line.get("skuId"));
            item.add("goodsName", line.get("goodsName"));
            item.add("goodsSkuDesc", line.get("skuName"));
            item.add("goodsNum", line.get("num"));
            item.add("goodsSelectNum", line.get("num"));
            item.add("rawPrice", line.get("price"));
            item.add("realPrice", line.get("price"));
            item.add("salePrice", line.get("price"));
            item.add("storeName", shop.get("store_name"));
            goods.add(item);
        }
        res.addProperty("totalNum", num);
        res.add("goodsInfo", goods);
        if (order.get("orderMainType").getAsInt() == 3) {
            labels(res, order);
        }
        return res;
    }

    private static String statusText(JsonObject order) {
        switch (order.get("status").getAsInt()) {
            case 0: return "待支付";
            case 1: return "待发货";
            case 2: return "已取消";
            case 3: return "待收货";
            case 4: return "已收货";
            case 6: return "已退款";
            case 14: return "售后中";
            case 17: return "退款被拒绝";
            case 19: return "仲裁中";
            default: return "";
        }
    }
}
