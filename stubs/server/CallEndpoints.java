/*
 * The stand-in server's one-to-one call endpoints (see StandInServer), s/videochat/*: a call's price
 * (VideochatFee), the call itself from invitation to hang-up (InviteVideochat, AcceptVCInvite,
 * RejectVCInvite, CancelVCInvite, StopVC), what the call screens read of it (VideochatInfo), its
 * per-minute billing (RefVC, and StopVC for what is still due) and the quick match's queue of
 * waiting users (QunList2, SelectQun; a user leaves it by closing its qun's floating badge,
 * CloseQunFloating). Calls live in the store's "calls" section, the queue in
 * "quns"; prices and the ringing time come from the config dictionary's videoChatConfig. The caller
 * pays: each started minute of talk takes the price from the caller's meng_blance.
 *
 * The server tells both parties what happens to a call as the app's server does, by IM custom
 * messages (msg_type 5, second_msg_type the signal, msg_data the call as CallMsgModel reads it):
 * 100 invited, 101 cancelled, 102 refused, 104 hung up, 105 balance notice (code 1005 low, 1004
 * too low: the call ends), 106 unanswered. They go through the IM stand-in's server-side send; run
 * alone (no app in this process) there is no IM to deliver them to.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class CallEndpoints {

    static final int MSG_TYPE_CALL = 5;
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "stand-in call timer");
        thread.setDaemon(true);
        return thread;
    });

    private CallEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // what a call to t_uid costs a minute, who pays and whether the payer can afford a minute
        server.on("/s/videochat/VideochatFee", call -> {
            JsonObject me = Endpoints.signedIn(call);
            user(store, call.text("t_uid"));
            int price = price(store, number(call, "media_tp", 2));
            long balance = balance(me);
            JsonObject res = new JsonObject();
            res.addProperty("price", price);
            res.addProperty("pay_uid", uid(me));
            res.addProperty("can_invite", balance >= price ? 1 : 0);
            res.addProperty("meng_blance", balance);
            res.addProperty("coin_blance", balance);
            return res;
        });

        // a call to t_uid: it rings there until accepted, refused, cancelled or the ringing time is out
        server.on("/s/videochat/InviteVideochat", call -> {
            JsonObject me = Endpoints.signedIn(call);
            return invite(store, me, user(store, call.text("t_uid")), number(call, "media_tp", 2), null);
        });

        // the quick match: the users waiting for a call (not the caller), of one media type if asked
        server.on("/s/videochat/QunList2", call -> {
            JsonObject me = Endpoints.signedIn(call);
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (Map.Entry<String, JsonElement> each : store.section("quns").entrySet()) {
                    JsonObject qun = each.getValue().getAsJsonObject();
                    JsonObject owner = store.userBy("uid", qun.get("uid").getAsString());
                    if (owner == null || uid(owner).equals(uid(me)) || busy(store, uid(owner))
                            || (call.body.has("media_tp") && number(call, "media_tp", 0) != qun.get("media_tp").getAsInt())) {
                        continue;
                    }
                    JsonObject item = party(owner);
                    item.addProperty("qun_id", Integer.parseInt(each.getKey()));
                    item.addProperty("gender", owner.has("gender") ? owner.get("gender").getAsInt() : 0);
                    item.addProperty("media_tp", qun.get("media_tp").getAsInt());
                    list.add(item);
                }
            }
            JsonObject res = new JsonObject();
            res.add("list", list);
            return res;
        });

        // the quick match's pick: the waiting user of qun_id is called, in the qun's media type
        server.on("/s/videochat/SelectQun", call -> {
            JsonObject me = Endpoints.signedIn(call);
            JsonElement qun = store.section("quns").get(call.text("qun_id"));
            JsonObject owner = qun == null ? null : store.userBy("uid", qun.getAsJsonObject().get("uid").getAsString());
            if (owner == null) {
                throw new StandInServer.Failure(2037, "对方已离开匹配");
            }
            return invite(store, me, owner, qun.getAsJsonObject().get("media_tp").getAsInt(), call.text("qun_id"));
        });

        // the caller closes its qun's floating badge: it leaves the quick match's queue
        server.on("/s/videochat/CloseQunFloating", call -> {
            String uid = uid(Endpoints.signedIn(call));
            synchronized (store) {
                JsonElement qun = store.section("quns").get(call.text("qun_id"));
                if (qun == null || !uid.equals(qun.getAsJsonObject().get("uid").getAsString())) {
                    throw new StandInServer.Failure(1, "不在该群");
                }
                store.section("quns").remove(call.text("qun_id"));
                return new JsonObject();
            }
        });

        // the call as each party's screen reads it: me, the other (to_user), and whether I pay (my_type 1)
        server.on("/s/videochat/VideochatInfo", call -> {
            JsonObject me = Endpoints.signedIn(call);
            JsonObject vc = partyOf(store, call, me);
            JsonObject res = new JsonObject();
            res.add("me", party(me));
            res.add("to_user", party(user(store, other(vc, me))));
            res.addProperty("my_type", uid(me).equals(vc.get("pay_uid").getAsString()) ? 1 : 2);
            res.addProperty("price", vc.get("price").getAsInt());
            res.addProperty("vc_type", vc.get("media_tp").getAsInt());
            res.addProperty("owner_uid", vc.get("from_uid").getAsInt());
            res.addProperty("len", vc.get("len").getAsLong());
            res.addProperty("meng_blance", balance(me));
            res.addProperty("coin_blance", balance(me));
            return res;
        });

        // the called user takes the call; the payer must afford its first minute
        server.on("/s/videochat/AcceptVCInvite", call -> {
            JsonObject me = Endpoints.signedIn(call);
            synchronized (store) {
                JsonObject vc = ringing(partyOf(store, call, me), "to_uid", me);
                if (balance(user(store, vc.get("pay_uid").getAsString())) < vc.get("price").getAsLong()) {
                    throw new StandInServer.Failure(5005, "萌币余额不足");
                }
                vc.addProperty("state", "talking");
                vc.addProperty("start_ms", System.currentTimeMillis());
            }
            return new JsonObject();
        });

        // the called user refuses: the caller hears of it (102)
        server.on("/s/videochat/RejectVCInvite", call -> {
            JsonObject me = Endpoints.signedIn(call);
            JsonObject vc;
            synchronized (store) {
                vc = ringing(partyOf(store, call, me), "to_uid", me);
                vc.addProperty("state", "refused");
            }
            signal(store, vc, 102, me, new JsonObject(), false);
            return new JsonObject();
        });

        // the caller gives up before an answer: the called user hears of it (101)
        server.on("/s/videochat/CancelVCInvite", call -> {
            JsonObject me = Endpoints.signedIn(call);
            JsonObject vc;
            synchronized (store) {
                vc = ringing(partyOf(store, call, me), "from_uid", me);
                vc.addProperty("state", "cancelled");
            }
            signal(store, vc, 101, me, new JsonObject(), false);
            return new JsonObject();
        });

        // either party hangs up: what is still due is billed and the other party hears of it (104)
        server.on("/s/videochat/StopVC", call -> {
            JsonObject me = Endpoints.signedIn(call);
            JsonObject vc = partyOf(store, call, me);
            boolean hungUp = false;
            synchronized (store) {
                if ("talking".equals(vc.get("state").getAsString()) && bill(store, vc)) {
                    vc.addProperty("state", "ended");
                    hungUp = true;
                }
            }
            if (hungUp) {
                signal(store, vc, 104, me, new JsonObject(), false);
            }
            return cost(vc, me);
        });

        // the screens' refresh while talking: the started minutes are billed; the intimacy with the other
        server.on("/s/videochat/RefVC", call -> {
            JsonObject me = Endpoints.signedIn(call);
            JsonObject vc = partyOf(store, call, me);
            synchronized (store) {
                if ("talking".equals(vc.get("state").getAsString())) {
                    bill(store, vc);
                }
            }
            JsonObject res = cost(vc, me);
            JsonObject other = user(store, other(vc, me));
            res.addProperty("price", vc.get("price").getAsInt());
            res.addProperty("len", vc.get("len").getAsLong());
            for (String name : new String[]{"qinmidu", "qinmidu_level", "qinmidu_left"}) {
                res.addProperty(name, other.has(name) ? other.get(name).getAsInt() : 0);
            }
            return res;
        });
    }

    /** A new call from me to the callee, rung there (100) and given up when nobody answers in time (106). */
    private static JsonObject invite(Store store, JsonObject me, JsonObject callee, int mediaTp, String qunId) {
        int price = price(store, mediaTp);
        JsonObject vc = new JsonObject();
        synchronized (store) {
            if (uid(me).equals(uid(callee)) || busy(store, uid(me)) || busy(store, uid(callee))) {
                throw new StandInServer.Failure(2035, "对方正在通话中，请稍后再试");
            }
            if (balance(me) < price) {
                throw new StandInServer.Failure(5005, "萌币余额不足");
            }
            JsonObject calls = store.section("calls");
            int vcId = calls.size() + 1;
            vc.addProperty("vc_id", vcId);
            vc.addProperty("from_uid", me.get("uid").getAsInt());
            vc.addProperty("to_uid", callee.get("uid").getAsInt());
            vc.addProperty("pay_uid", uid(me));
            vc.addProperty("media_tp", mediaTp);
            vc.addProperty("price", price);
            vc.addProperty("state", "ringing");
            vc.addProperty("len", 0);
            vc.addProperty("billed", 0);
            if (qunId != null) {
                vc.addProperty("qun_id", qunId);
            }
            calls.add(String.valueOf(vcId), vc);
        }
        signal(store, vc, 100, me, new JsonObject(), false);
        JsonElement wait = config(store).get("wait_len");
        TIMER.schedule(() -> {
            synchronized (store) {
                if (!"ringing".equals(vc.get("state").getAsString())) {
                    return;
                }
                vc.addProperty("state", "unanswered");
            }
            signal(store, vc, 106, me, new JsonObject(), true);
        }, wait == null ? 30 : wait.getAsLong(), TimeUnit.SECONDS);
        JsonObject res = new JsonObject();
        res.addProperty("vc_id", vc.get("vc_id").getAsInt());
        res.addProperty("media_tp", mediaTp);
        return res;
    }

    /**
     * Bills the started minutes of talk that are not paid yet. With a balance too low for them the
     * call ends (105 code 1004 to the payer, 104 to the other party) and false is answered; a balance
     * left below one more minute gets the payer a warning (105 code 1005).
     */
    private static boolean bill(Store store, JsonObject vc) {
        long elapsed = System.currentTimeMillis() - vc.get("start_ms").getAsLong();
        vc.addProperty("len", elapsed / 1000);
        long price = vc.get("price").getAsLong();
        long due = Math.max(1, (elapsed + 59_999) / 60_000) * price - vc.get("billed").getAsLong();
        JsonObject payer = user(store, vc.get("pay_uid").getAsString());
        JsonObject common = Endpoints.common(payer);
        long balance = common.get("meng_blance").getAsLong();
        JsonObject notice = new JsonObject();
        if (due > balance) {
            vc.addProperty("state", "ended");
            notice.addProperty("code", 1004);
            notice.addProperty("info", "萌币余额不足，聊天已结束");
            notice.addProperty("meng_blance", balance);
            signal(store, vc, 105, user(store, other(vc, payer)), notice, false);
            signal(store, vc, 104, payer, new JsonObject(), false);
            return false;
        }
        if (due > 0) {
            common.addProperty("meng_blance", balance - due);
            vc.addProperty("billed", vc.get("billed").getAsLong() + due);
            if (balance - due < price) {
                notice.addProperty("code", 1005);
                notice.addProperty("info", "萌币余额不足一分钟，请及时充值");
                notice.addProperty("meng_blance", balance - due);
                signal(store, vc, 105, user(store, other(vc, payer)), notice, false);
            }
        }
        return true;
    }

    /** What the call cost me so far (nothing unless I pay) and my balance, as HangUpCallModel and RefVC read it. */
    private static JsonObject cost(JsonObject vc, JsonObject me) {
        JsonObject res = new JsonObject();
        res.addProperty("meng_cost", uid(me).equals(vc.get("pay_uid").getAsString()) ? vc.get("billed").getAsLong() : 0);
        res.addProperty("meng_blance", balance(me));
        return res;
    }

    /**
     * Tells the party other than "from" about the call by IM, from "from": the signal with the call
     * as CallMsgModel reads it (f_uid the one who acted) and the extra fields given; with sync the
     * sender's own client hears it too.
     */
    private static void signal(Store store, JsonObject vc, int state, JsonObject from, JsonObject extra, boolean sync) {
        JsonObject data = extra.deepCopy();
        data.addProperty("f_uid", from.get("uid").getAsInt());
        data.addProperty("f_nickname", text(from, "nickname"));
        data.addProperty("f_avatar", text(from, "avatar"));
        data.addProperty("f_gender", from.has("gender") ? from.get("gender").getAsInt() : 0);
        for (String name : new String[]{"vc_id", "media_tp", "price", "pay_uid", "len"}) {
            data.add(name, vc.get(name));
        }
        Endpoints.sendCustom(uid(from), other(vc, from), MSG_TYPE_CALL, state, data, sync);
    }

    /** The call of the request's vc_id, which the signed-in user must be a party of. */
    private static JsonObject partyOf(Store store, StandInServer.Call call, JsonObject me) {
        JsonElement vc = store.section("calls").get(call.text("vc_id"));
        if (vc == null || !(uid(me).equals(vc.getAsJsonObject().get("from_uid").getAsString())
                || uid(me).equals(vc.getAsJsonObject().get("to_uid").getAsString()))) {
            throw new StandInServer.Failure(2036, "通话不存在");
        }
        return vc.getAsJsonObject();
    }

    /** The call if it still rings and I am its party of the given side (from_uid or to_uid). */
    private static JsonObject ringing(JsonObject vc, String side, JsonObject me) {
        if (!"ringing".equals(vc.get("state").getAsString()) || !uid(me).equals(vc.get(side).getAsString())) {
            throw new StandInServer.Failure(2036, "通话已结束");
        }
        return vc;
    }

    /** Whether the user is in a call that rings or is talked in. */
    private static boolean busy(Store store, String uid) {
        for (Map.Entry<String, JsonElement> each : store.section("calls").entrySet()) {
            JsonObject vc = each.getValue().getAsJsonObject();
            String state = vc.get("state").getAsString();
            if (("ringing".equals(state) || "talking".equals(state))
                    && (uid.equals(vc.get("from_uid").getAsString()) || uid.equals(vc.get("to_uid").getAsString()))) {
                return true;
            }
        }
        return false;
    }

    private static String other(JsonObject vc, JsonObject me) {
        String from = vc.get("from_uid").getAsString();
        return uid(me).equals(from) ? vc.get("to_uid").getAsString() : from;
    }

    private static JsonObject user(Store store, String uid) {
        JsonObject user = store.userBy("uid", uid);
        if (user == null) {
            throw new StandInServer.Failure(1, "用户不存在");
        }
        return user;
    }

    /** A party as the call beans read it (uid, nickname, avatar). */
    private static JsonObject party(JsonObject user) {
        JsonObject party = new JsonObject();
        party.addProperty("uid", user.get("uid").getAsInt());
        party.addProperty("nickname", text(user, "nickname"));
        party.addProperty("avatar", text(user, "avatar"));
        party.addProperty("mic_open", 1);
        return party;
    }

    private static JsonObject config(Store store) {
        JsonObject dict = store.section("dicts").getAsJsonObject("global_config");
        return dict != null && dict.has("videoChatConfig") ? dict.getAsJsonObject("videoChatConfig") : new JsonObject();
    }

    /** The price a minute: video_price for media type 1 (video), audio_price for 2 (audio). */
    private static int price(Store store, int mediaTp) {
        JsonElement price = config(store).get(mediaTp == 1 ? "video_price" : "audio_price");
        return price == null ? 0 : price.getAsInt();
    }

    private static long balance(JsonObject user) {
        return Endpoints.common(user).get("meng_blance").getAsLong();
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static String text(JsonObject user, String name) {
        return user.has(name) ? user.get(name).getAsString() : "";
    }

    private static int number(StandInServer.Call call, String name, int fallback) {
        String value = call.text(name);
        return value.isEmpty() ? fallback : Integer.parseInt(value);
    }
}
