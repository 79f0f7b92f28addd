/*
 * The stand-in server's wallet endpoints (see StandInServer): the signed-in user's balances
 * (Endpoints.common), the coin packs and their payment (meng coins, bought with WeChat or Alipay
 * through ShopEndpoints.payStart; a paid pack adds its coins), the voice card packs' payment (lists
 * voice_card_goods, price in fen; a paid pack adds its voice_card), the WeChat account that withdrawals
 * go to, the withdrawal of gold coins (pea_blance: the request kept in "withdrawals", the coins held
 * from the balance) and the record of each user's coins ("coin_records", uid: entries). The packs
 * are the store's "meng_goods" (money in fen); the least withdrawal is "wallet".cash_min.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;

final class WalletEndpoints {

    private WalletEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        ShopEndpoints.onPaid("meng", (data, payment) -> {
            JsonObject user = data.userBy("uid", payment.get("for_uid").getAsString());
            JsonObject pack = pack(data, payment.get("ref").getAsString(), -1);
            record(data, user, "meng", pack.get("meng").getAsLong() + pack.get("send_meng").getAsLong(), "recharge", "充值");
        });
        ShopEndpoints.onPaid("voice", (data, payment) -> {
            JsonObject common = Endpoints.common(data.userBy("uid", payment.get("for_uid").getAsString()));
            common.addProperty("voice_card", common.get("voice_card").getAsLong() + voiceCards(data, payment.get("ref").getAsString()).get("voice_card").getAsLong());
        });

        // the caller's coin balances
        server.on("/s/userinfo/UserBlance", call -> {
            JsonObject common = Endpoints.common(Endpoints.signedIn(call));
            JsonObject res = new JsonObject();
            for (String name : new String[]{"meng_blance", "money_blance", "pea_blance"}) {
                res.add(name, common.get(name));
            }
            return res;
        });

        // the coin packs on sale, with the caller's meng coins
        server.on("/s/userinfo/MengGoodsList", call -> {
            JsonObject res = new JsonObject();
            res.addProperty("meng_blance", Endpoints.common(Endpoints.signedIn(call)).get("meng_blance").getAsString());
            res.add("list", store.section("lists").get("meng_goods"));
            return res;
        });

        // the start of a coin pack's payment: the pack named by good_id, else the one of that price
        server.on("/s/wxpay/BeginMengPay", call -> {
            JsonObject user = Endpoints.signedIn(call);
            double money = call.text("money_pay").isEmpty() ? -1 : Double.parseDouble(call.text("money_pay"));
            JsonObject pack = pack(store, call.text("good_id"), money);
            return ShopEndpoints.payStart(store, user, "meng", pack.get("id").getAsString(), "",
                    pack.get("money").getAsLong(), call.text("pay_type"));
        });

        // the start of a voice card pack's payment (id), for the caller or for payfor_uid
        server.on("/s/wxpay/BeginVoiceCardPay", call -> {
            JsonObject user = Endpoints.signedIn(call);
            if (!call.text("payfor_uid").isEmpty() && store.userBy("uid", call.text("payfor_uid")) == null) {
                throw new StandInServer.Failure(1, "用户不存在");
            }
            JsonObject pack = voiceCards(store, call.text("id"));
            return ShopEndpoints.payStart(store, user, "voice", pack.get("id").getAsString(), call.text("payfor_uid"),
                    pack.get("price").getAsLong(), call.text("pay_type"));
        });

        // the WeChat account that the caller's withdrawals go to (bound by SettingsEndpoints' WXBind)
        server.on("/s/userinfo/GetWXBind", call -> bindings(Endpoints.signedIn(call)));

        // the gold coins the caller may withdraw, the least withdrawal and today's income
        server.on("/s/userinfo/CoinCashInfo", call -> {
            JsonObject user = Endpoints.signedIn(call);
            long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            long income = 0;
            for (JsonElement each : records(store, user)) {
                JsonObject entry = each.getAsJsonObject();
                if ("pea".equals(entry.get("type").getAsString()) && entry.get("amount").getAsLong() > 0 && entry.get("tm").getAsLong() >= today) {
                    income += entry.get("amount").getAsLong();
                }
            }
            JsonObject res = new JsonObject();
            res.add("coin_blance", Endpoints.common(user).get("pea_blance"));
            res.addProperty("cash_min", cashMin(store));
            res.addProperty("today_income", income);
            return res;
        });

        // a withdrawal of gold coins ("coin") to the caller's WeChat: kept pending, the coins held
        server.on("/s/userinfo/CoinCash", call -> {
            JsonObject user = Endpoints.signedIn(call);
            long coin = call.body.has("coin") ? call.body.get("coin").getAsLong() : 0;
            if (!user.has("wx_openid")) {
                throw new StandInServer.Failure(2, "请先绑定微信");
            }
            if (coin < cashMin(store)) {
                throw new StandInServer.Failure(1, "最低提现" + cashMin(store) + "金币");
            }
            synchronized (store) {
                if (coin > Endpoints.common(user).get("pea_blance").getAsLong()) {
                    throw new StandInServer.Failure(1, "金币余额不足");
                }
                JsonObject entry = record(store, user, "pea", -coin, "cash", "提现");
                JsonObject withdrawal = new JsonObject();
                withdrawal.addProperty("id", store.section("withdrawals").size() + 1);
                withdrawal.add("uid", user.get("uid"));
                withdrawal.addProperty("coin", coin);
                withdrawal.add("wx_openid", user.get("wx_openid"));
                withdrawal.addProperty("status", 0);
                withdrawal.add("tm", entry.get("tm"));
                store.section("withdrawals").add(withdrawal.get("id").getAsString(), withdrawal);
                return withdrawal;
            }
        });

        // the caller's coin record of one kind (meng, pea), newest first, optionally of one source
        server.on("/s/userinfo/CoinList", call -> {
            JsonArray list = new JsonArray();
            JsonArray all = records(store, Endpoints.signedIn(call));
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject entry = all.get(i).getAsJsonObject();
                if (entry.get("type").getAsString().equals(call.text("type"))
                        && (call.text("source").isEmpty() || entry.get("source").getAsString().equals(call.text("source")))) {
                    list.add(entry);
                }
            }
            return Paging.page(list, call.text("after"), call.body.has("size") ? call.body.get("size").getAsInt() : 20);
        });
    }

    /** The pack with that id, else the one of that price (in fen). */
    private static JsonObject pack(Store store, String id, double money) {
        for (JsonElement each : store.section("lists").getAsJsonArray("meng_goods")) {
            JsonObject pack = each.getAsJsonObject();
            if (pack.get("id").getAsString().equals(id) || pack.get("money").getAsDouble() == money) {
                return pack;
            }
        }
        throw new StandInServer.Failure(1, "商品不存在");
    }

    /** The voice card pack with that id. */
    private static JsonObject voiceCards(Store store, String id) {
        for (JsonElement each : store.section("lists").getAsJsonArray("voice_card_goods")) {
            if (each.getAsJsonObject().get("id").getAsString().equals(id)) {
                return each.getAsJsonObject();
            }
        }
        throw new StandInServer.Failure(1, "商品不存在");
    }

    private static JsonObject bindings(JsonObject user) {
        JsonObject res = new JsonObject();
        res.addProperty("wx_nickname", user.has("wx_openid") ? user.get("wx_nickname").getAsString() : "");
        res.addProperty("qq_nickname", user.has("qq_openid") ? user.get("nickname").getAsString() : "");
        return res;
    }

    private static long cashMin(Store store) {
        return store.section("wallet").get("cash_min").getAsLong();
    }

    /** A change of the user's coins of that type (meng, pea): the balance moved and the entry kept. */
    static JsonObject record(Store store, JsonObject user, String type, long amount, String source, String reason) {
        synchronized (store) {
            JsonObject common = Endpoints.common(user);
            long balance = common.get(type + "_blance").getAsLong() + amount;
            common.addProperty(type + "_blance", balance);
            JsonArray records = records(store, user);
            JsonObject entry = new JsonObject();
            entry.addProperty("id", String.valueOf(records.size() + 1));
            entry.addProperty("type", type);
            entry.addProperty("amount", amount);
            entry.addProperty("balance", balance);
            entry.addProperty("source", source);
            entry.addProperty("reason", reason);
            entry.addProperty("tm", System.currentTimeMillis() / 1000);
            records.add(entry);
            return entry;
        }
    }

    private static JsonArray records(Store store, JsonObject user) {
        synchronized (store) {
            JsonObject all = store.section("coin_records");
            String uid = user.get("uid").getAsString();
            if (!all.has(uid)) {
                all.add(uid, new JsonArray());
            }
            return all.getAsJsonArray(uid);
        }
    }
}
