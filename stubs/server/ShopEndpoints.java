/*
 * The stand-in server's shop endpoints (see StandInServer): the default address, the order's
 * price (order/discount), the order itself (order/createOrder), the start of its payment
 * (BeginGoodsPay) and of a VIP plan's (BeginVipPay). There is no payment provider here: a payment
 * is only ever begun, so every order stays unpaid (status 0) and no plan is bought.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class ShopEndpoints {

    private ShopEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // the signed-in user's default address (addr null when the user has none)
        server.on("/s/userinfo/ActiveAddr", call -> {
            JsonObject user = Endpoints.signedIn(call);
            JsonObject res = new JsonObject();
            res.add("addr", user.get("addr"));
            return res;
        });

        // the price of the goods asked for, from the goods' prices in fen
        server.on("/order/discount", call -> {
            Endpoints.signedIn(call);
            JsonArray skuList = new JsonArray();
            long total = 0;
            for (JsonElement each : goods(call)) {
                JsonObject wanted = each.getAsJsonObject();
                JsonObject sku = sku(store, wanted.get("skuId").getAsString());
                long amount = wanted.get("skuAmount").getAsLong();
                long price = sku.get("price").getAsLong();
                JsonObject line = new JsonObject();
                line.addProperty("skuName", sku.get("skuName").getAsString());
                line.addProperty("goodsName", sku.get("goodsName").getAsString());
                line.addProperty("goodsPrice", price);
                line.addProperty("realPrice", price);
                line.addProperty("realPay", price * amount);
                line.addProperty("realTotal", price * amount);
                line.addProperty("sku_amount", amount);
                skuList.add(line);
                total += price * amount;
            }
            JsonObject res = new JsonObject();
            res.add("skuList", skuList);
            res.addProperty("rawOrderMoney", total);
            res.addProperty("realProductMoney", total);
            res.addProperty("realOrderMoney", total);
            res.addProperty("discountAmount", 0);
            res.addProperty("deduction", 0);
            return res;
        });

        // a new unpaid order of the goods for the given receiver
        server.on("/order/createOrder", call -> {
            JsonObject user = Endpoints.signedIn(call);
            if (call.text("receiveName").isEmpty() || call.text("phoneNumber").isEmpty()) {
                throw new StandInServer.Failure(1, "请填写收货地址");
            }
            long total = 0;
            for (JsonElement each : goods(call)) {
                JsonObject wanted = each.getAsJsonObject();
                total += sku(store, wanted.get("skuId").getAsString()).get("price").getAsLong() * wanted.get("skuAmount").getAsLong();
            }
            JsonObject order = new JsonObject();
            order.addProperty("unionOrderId", UUID.randomUUID().toString().replace("-", ""));
            order.addProperty("uid", user.get("uid").getAsInt());
            order.addProperty("address", call.text("address"));
            order.addProperty("payType", call.text("payType"));
            order.addProperty("money", total);
            order.addProperty("status", 0);
            synchronized (store) {
                store.section("orders").add(order.get("unionOrderId").getAsString(), order);
            }
            return order;
        });

        // the start of a payment of the caller's order
        server.on("/s/wxpay/BeginGoodsPay", call -> {
            JsonObject user = Endpoints.signedIn(call);
            JsonElement order = store.section("orders").get(call.text("union_order_id"));
            if (order == null || order.getAsJsonObject().get("uid").getAsInt() != user.get("uid").getAsInt()) {
                throw new StandInServer.Failure(1, "订单不存在");
            }
            return payStart("goods-" + call.text("union_order_id"), call.text("pay_type"));
        });

        // the start of a VIP plan's payment (the plans are the vip_equity_desc dictionary's
        // set_list); the user stays without VIP until a payment is made
        server.on("/s/wxpay/BeginVipPay", call -> {
            Endpoints.signedIn(call);
            JsonElement desc = store.section("dicts").get("vip_equity_desc");
            if (desc != null) {
                for (JsonElement set : desc.getAsJsonObject().getAsJsonArray("set_list")) {
                    if (set.getAsJsonObject().get("set_id").getAsString().equals(call.text("vip_goods_id"))) {
                        return payStart("vip-" + call.text("vip_goods_id"), call.text("pay_type"));
                    }
                }
            }
            throw new StandInServer.Failure(1, "套餐不存在");
        });
    }

    /** What the WeChat (pay_type 3) or Alipay (pay_type 2) app is handed to pay for what. */
    static JsonObject payStart(String what, String payType) {
        String prepay = "prepay-" + what + "-" + UUID.randomUUID().toString().replace("-", "");
        JsonObject res = new JsonObject();
        if ("2".equals(payType)) {
            JsonObject ali = new JsonObject();
            ali.addProperty("alipaystr", "out_trade_no=" + prepay);
            res.add("app_ali", ali);
        } else {
            JsonObject wechat = new JsonObject();
            wechat.addProperty("appid", "stand-in");
            wechat.addProperty("partnerid", "stand-in");
            wechat.addProperty("prepayid", prepay);
            wechat.addProperty("noncestr", StandInServer.md5(prepay).substring(0, 16));
            wechat.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wechat.addProperty("package", "Sign=WXPay");
            wechat.addProperty("sign", StandInServer.md5(prepay + "sign"));
            res.add("app_wechat", wechat);
        }
        return res;
    }

    private static JsonArray goods(StandInServer.Call call) {
        JsonElement goods = call.body.get("goods");
        if (goods == null || !goods.isJsonArray() || goods.getAsJsonArray().size() == 0) {
            throw new StandInServer.Failure(1, "请选择商品");
        }
        return goods.getAsJsonArray();
    }

    private static JsonObject sku(Store store, String skuId) {
        JsonElement sku = store.section("skus").get(skuId);
        if (sku == null) {
            throw new StandInServer.Failure(1, "商品已下架");
        }
        return sku.getAsJsonObject();
    }
}
