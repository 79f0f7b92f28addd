/*
 * The stand-in server's shop endpoints (see StandInServer): the user's delivery addresses (store
 * section addresses: listed, added, edited, made the default, deleted; the default one for the
 * checkout), the order's price (order/discount), the order itself (order/createOrder: an order of
 * main type 1, or 3 when its goods are delivered by their store's own deliverer), the start of its
 * payment (BeginGoodsPay), of a VIP plan's (BeginVipPay) and of a goods bought on an H5 page
 * (MengTuiPay: its order made to the default address), and the payments that every such start
 * records (payStart, store section "payments"). There is no payment provider here: a payment is only
 * ever begun, so every order stays unpaid (status 0) and no plan is bought, unless a test plays the
 * provider and sends its notice of a paid payment (paid, through server.PaymentProvider).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

final class ShopEndpoints {

    /** What a paid payment of each kind delivers (goods, vip, meng, ...), set by the endpoints that sell it. */
    private static final Map<String, BiConsumer<Store, JsonObject>> DELIVERIES = new ConcurrentHashMap<>();

    private ShopEndpoints() {
    }

    static void onPaid(String kind, BiConsumer<Store, JsonObject> delivery) {
        DELIVERIES.put(kind, delivery);
    }

    static void register(StandInServer server) {
        Store store = server.store;
        onPaid("goods", (data, payment) -> data.section("orders").getAsJsonObject(payment.get("ref").getAsString()).addProperty("status", 1));
        onPaid("vip", (data, payment) -> data.userBy("uid", payment.get("for_uid").getAsString()).addProperty("is_vip", 1));

        // the signed-in user's default address (addr null when the user has none)
        server.on("/s/userinfo/ActiveAddr", call -> {
            JsonObject res = new JsonObject();
            JsonObject addr = defaultAddress(store, Endpoints.signedIn(call));
            if (addr != null) {
                res.add("addr", addr);
            }
            return res;
        });

        server.on("/s/userinfo/AddrList", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject addr : addresses(store, Endpoints.signedIn(call))) {
                JsonObject item = addr.deepCopy();
                item.addProperty("address", fullAddress(addr));
                list.add(item);
            }
            JsonObject res = new JsonObject();
            res.add("list", list);
            return res;
        });

        // a new address; the user's first (or one sent with active 1) becomes the default
        server.on("/s/userinfo/AddAddr", call -> {
            JsonObject user = Endpoints.signedIn(call);
            synchronized (store) {
                JsonObject all = store.section("addresses");
                long id = 1;
                for (String key : all.keySet()) {
                    id = Math.max(id, Long.parseLong(key) + 1);
                }
                JsonObject addr = new JsonObject();
                addr.addProperty("addr_id", id);
                addr.addProperty("uid", user.get("uid").getAsInt());
                addr.addProperty("active", 0);
                fill(addr, call);
                boolean first = addresses(store, user).isEmpty();
                all.add(String.valueOf(id), addr);
                if (first || "1".equals(call.text("active"))) {
                    activate(store, user, id);
                }
                return addr.get("addr_id");
            }
        });

        server.on("/s/userinfo/SetAddr", call -> {
            JsonObject user = Endpoints.signedIn(call);
            synchronized (store) {
                JsonObject addr = address(store, user, call.text("addr_id"));
                fill(addr, call);
                if ("1".equals(call.text("active"))) {
                    activate(store, user, addr.get("addr_id").getAsLong());
                }
                return addr.get("addr_id");
            }
        });

        server.on("/s/userinfo/SetAddrActive", call -> {
            JsonObject user = Endpoints.signedIn(call);
            synchronized (store) {
                JsonObject addr = address(store, user, call.text("addr_id"));
                if ("1".equals(call.text("active"))) {
                    activate(store, user, addr.get("addr_id").getAsLong());
                } else {
                    addr.addProperty("active", 0);
                }
                return addr.get("addr_id");
            }
        });

        server.on("/s/userinfo/DelAddr", call -> {
            JsonObject user = Endpoints.signedIn(call);
            synchronized (store) {
                JsonObject addr = address(store, user, call.text("addr_id"));
                store.section("addresses").remove(addr.get("addr_id").getAsString());
                return addr.get("addr_id");
            }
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
            return order(store, user, goods(call), call.text("address"), call.text("receiveName"), call.text("phoneNumber"),
                    call.text("remark"), call.text("payType"));
        });

        // the start of a payment of the caller's order
        server.on("/s/wxpay/BeginGoodsPay", call -> {
            JsonObject user = Endpoints.signedIn(call);
            JsonElement order = store.section("orders").get(call.text("union_order_id"));
            if (order == null || order.getAsJsonObject().get("uid").getAsInt() != user.get("uid").getAsInt()) {
                throw new StandInServer.Failure(1, "订单不存在");
            }
            return payStart(store, user, "goods", call.text("union_order_id"), "", order.getAsJsonObject().get("money").getAsLong(), call.text("pay_type"));
        });

        // the start of a VIP plan's payment (the plans are the vip_equity_desc dictionary's
        // set_list; set_price in yuan), for the caller or for payfor_uid; nobody gets VIP until the
        // payment is made
        server.on("/s/wxpay/BeginVipPay", call -> {
            JsonObject user = Endpoints.signedIn(call);
            String forUid = call.text("payfor_uid").isEmpty() ? user.get("uid").getAsString() : call.text("payfor_uid");
            if (store.userBy("uid", forUid) == null) {
                throw new StandInServer.Failure(1, "用户不存在");
            }
            JsonElement desc = store.section("dicts").get("vip_equity_desc");
            if (desc != null) {
                for (JsonElement set : desc.getAsJsonObject().getAsJsonArray("set_list")) {
                    JsonObject plan = set.getAsJsonObject();
                    if (plan.get("set_id").getAsString().equals(call.text("vip_goods_id"))) {
                        return payStart(store, user, "vip", call.text("vip_goods_id"), forUid,
                                Math.round(plan.get("set_price").getAsDouble() * 100), call.text("pay_type"));
                    }
                }
            }
            throw new StandInServer.Failure(1, "套餐不存在");
        });

        // the start of the payment of a goods that an H5 page sells (goods_id as the goods' page
        // names it): an unpaid order of one of its first spec to the caller's default address,
        // paid as the shop's orders are
        server.on("/s/wxpay/MengTuiPay", call -> {
            JsonObject user = Endpoints.signedIn(call);
            JsonElement goods = store.section("goods").get(call.text("goods_id"));
            if (goods == null) {
                throw new StandInServer.Failure(1, "商品已下架");
            }
            JsonObject addr = defaultAddress(store, user);
            if (addr == null) {
                throw new StandInServer.Failure(1, "请先添加收货地址");
            }
            JsonObject wanted = new JsonObject();
            wanted.add("skuId", goods.getAsJsonObject().getAsJsonArray("skus").get(0));
            wanted.addProperty("skuAmount", 1);
            JsonArray one = new JsonArray();
            one.add(wanted);
            JsonObject order = order(store, user, one, fullAddress(addr), addr.get("user_name").getAsString(),
                    addr.get("phone_number").getAsString(), "", call.text("pay_type"));
            return payStart(store, user, "goods", order.get("unionOrderId").getAsString(), "",
                    order.get("money").getAsLong(), call.text("pay_type"));
        });
    }

    /**
     * A payment begun: recorded unpaid (status 0) under a new trade number with who pays, what it
     * buys (kind and ref: the order, the plan, the coin pack), for whom (for_uid), the amount in fen
     * and the way; answered with what the WeChat (pay_type 3) or Alipay (pay_type 2) app is handed,
     * which names the trade number (WeChat's prepay id, Alipay's out_trade_no).
     */
    static JsonObject payStart(Store store, JsonObject payer, String kind, String ref, String forUid, long money, String payType) {
        String prepay = kind + "-" + UUID.randomUUID().toString().replace("-", "");
        JsonObject payment = new JsonObject();
        payment.addProperty("trade_no", prepay);
        payment.addProperty("uid", payer.get("uid").getAsInt());
        payment.addProperty("kind", kind);
        payment.addProperty("ref", ref);
        payment.addProperty("for_uid", forUid.isEmpty() ? payer.get("uid").getAsString() : forUid);
        payment.addProperty("money", money);
        payment.addProperty("pay_type", payType);
        payment.addProperty("status", 0);
        payment.addProperty("tm", System.currentTimeMillis() / 1000);
        synchronized (store) {
            store.section("payments").add(prepay, payment);
        }
        JsonObject res = new JsonObject();
        if ("2".equals(payType)) {
            JsonObject ali = new JsonObject();
            ali.addProperty("alipaystr", "out_trade_no=" + prepay + "&total_amount=" + money / 100.0);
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

    /**
     * What the payment provider's notice that a payment was made does here (the provider is not
     * here: only a test plays it): the payment paid and, once, what it buys delivered.
     */
    static JsonObject paid(Store store, String tradeNo) {
        synchronized (store) {
            JsonObject payment = store.section("payments").getAsJsonObject(tradeNo);
            if (payment.get("status").getAsInt() == 0) {
                payment.addProperty("status", 1);
                DELIVERIES.get(payment.get("kind").getAsString()).accept(store, payment);
            }
            return payment;
        }
    }

    /** A new unpaid order of the goods ({skuId, skuAmount} each) of the user's for the receiver. */
    private static JsonObject order(Store store, JsonObject user, JsonArray goods, String address, String receiveName,
                                    String phoneNumber, String remark, String payType) {
        long total = 0;
        int mainType = 1;
        String storeId = "1";
        JsonArray lines = new JsonArray();
        for (JsonElement each : goods) {
            JsonObject wanted = each.getAsJsonObject();
            JsonObject sku = sku(store, wanted.get("skuId").getAsString());
            long amount = wanted.get("skuAmount").getAsLong();
            total += sku.get("price").getAsLong() * amount;
            JsonElement spu = store.section("goods").get(sku.get("spuId").getAsString());
            if (spu != null && spu.getAsJsonObject().get("order_main_type").getAsInt() == 3) {
                mainType = 3;
            }
            if (spu != null) {
                storeId = spu.getAsJsonObject().get("store_id").getAsString();
            }
            JsonObject line = new JsonObject();
            line.add("spuId", sku.get("spuId"));
            line.addProperty("skuId", wanted.get("skuId").getAsString());
            line.add("goodsName", sku.get("goodsName"));
            line.add("skuName", sku.get("skuName"));
            line.addProperty("num", amount);
            line.add("price", sku.get("price"));
            lines.add(line);
        }
        JsonObject order = new JsonObject();
        order.addProperty("unionOrderId", UUID.randomUUID().toString().replace("-", ""));
        order.addProperty("uid", user.get("uid").getAsInt());
        order.addProperty("orderMainType", mainType);
        order.addProperty("address", address);
        order.addProperty("receiveName", receiveName);
        order.addProperty("phoneNumber", phoneNumber);
        order.addProperty("remark", remark);
        order.addProperty("storeId", storeId);
        order.addProperty("payType", payType);
        order.addProperty("money", total);
        order.addProperty("createTm", System.currentTimeMillis() / 1000);
        order.addProperty("evaluated", 0);
        order.add("goods", lines);
        order.addProperty("status", 0);
        synchronized (store) {
            store.section("orders").add(order.get("unionOrderId").getAsString(), order);
        }
        return order;
    }

    /** The user's default address, or null. */
    private static JsonObject defaultAddress(Store store, JsonObject user) {
        for (JsonObject addr : addresses(store, user)) {
            if (addr.get("active").getAsInt() == 1) {
                return addr;
            }
        }
        return null;
    }

    /** The address in one line: province, city, county and the street. */
    private static String fullAddress(JsonObject addr) {
        return addr.get("province").getAsString() + addr.get("city").getAsString()
                + addr.get("county").getAsString() + addr.get("detailInfo").getAsString();
    }

    /** The user's addresses, oldest first. */
    private static List<JsonObject> addresses(Store store, JsonObject user) {
        List<JsonObject> own = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<String, JsonElement> each : store.section("addresses").entrySet()) {
                if (each.getValue().getAsJsonObject().get("uid").getAsInt() == user.get("uid").getAsInt()) {
                    own.add(each.getValue().getAsJsonObject());
                }
            }
        }
        return own;
    }

    private static JsonObject address(Store store, JsonObject user, String id) {
        JsonElement addr = store.section("addresses").get(id);
        if (addr == null || addr.getAsJsonObject().get("uid").getAsInt() != user.get("uid").getAsInt()) {
            throw new StandInServer.Failure(1, "地址不存在");
        }
        return addr.getAsJsonObject();
    }

    /** The fields the address screen sends (its detail as "detailinfo"); name, phone and region needed. */
    private static void fill(JsonObject addr, StandInServer.Call call) {
        for (String field : new String[]{"user_name", "phone_number", "province", "city", "county"}) {
            if (call.text(field).isEmpty()) {
                throw new StandInServer.Failure(1, "请填写完整的收货地址");
            }
            addr.addProperty(field, call.text(field));
        }
        addr.addProperty("detailInfo", call.text("detailinfo"));
    }

    /** Makes one of the user's addresses the default, and none of the others. */
    private static void activate(Store store, JsonObject user, long id) {
        for (JsonObject addr : addresses(store, user)) {
            addr.addProperty("active", addr.get("addr_id").getAsLong() == id ? 1 : 0);
        }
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
