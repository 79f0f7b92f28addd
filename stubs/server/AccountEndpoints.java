/*
 * The stand-in server's account endpoints (see StandInServer): SMS codes, the phone, one-tap,
 * WeChat and QQ logins, the IM signature, the profile the registration screens save, binding a
 * phone, the invite code and the block check. There is no SMS gateway: a code sent is written to the
 * server's log. It also stands in for the carrier's one-tap number check, which tells the number a
 * one-tap token stands for.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

final class AccountEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Profile fields the registration, settings and profile edit screens may set. */
    private static final String[] PROFILE_FIELDS = {"nickname", "birthday", "gender", "avatar", "profession",
            "personality", "hobby", "city", "province", "signature", "about_age", "emotion", "hometown", "height",
            "weight", "school", "interest", "info"};

    private AccountEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // a login code for the number; a bind code (SendSMS) needs a signed-in caller
        server.on("/x/userinfo/SendVCode", call -> sendCode(store, call));
        server.on("/s/userinfo/SendSMS", call -> {
            Endpoints.signedIn(call);
            return sendCode(store, call);
        });

        // phone + code (phone_type 2: a number the carrier already vouched for, no code)
        for (String path : new String[]{"/x/userinfo/PhoneLogin", "/x/userinfo/PhoneLogin3", "/x/userinfo/PhoneLogin4"}) {
            server.on(path, call -> {
                String phone = call.text("phone");
                if (phone.isEmpty()) {
                    throw new StandInServer.Failure(1, "请输入手机号");
                }
                if (!"2".equals(call.text("phone_type"))) {
                    checkCode(store, phone, call.text("code"));
                }
                return login(store, "phone", phone);
            });
        }

        // the carrier's number check: the one-tap token names this device's number (section "carrier")
        server.on("/v5/rapidauth/validate", call -> {
            JsonElement mobile = store.section("carrier").get(call.text("token"));
            JsonObject answer = new JsonObject();
            answer.addProperty("result", mobile == null ? 1 : 0);
            answer.addProperty("errmsg", mobile == null ? "token invalid" : "");
            answer.addProperty("mobile", mobile == null ? "" : mobile.getAsString());
            return new StandInServer.Plain(answer);
        });

        // one-tap (MianLogin), WeChat and QQ: the sign-in stand-ins' token or openid names the user
        server.on("/x/userinfo/MianLogin", call -> login(store, "mian_token", required(call, "access_token")));
        server.on("/x/userinfo/AppWeChatLogin4", call -> login(store, "wx_openid", required(call, "openid")));
        server.on("/x/userinfo/AppQQCheck", call -> login(store, "qq_openid", required(call, "openid")));

        // the IM signature of a known uid
        server.on("/txmsg/TxMsgUserSig", call -> {
            if (store.userBy("uid", call.text("uid")) == null) {
                throw new StandInServer.Failure(1, "用户不存在");
            }
            JsonObject res = new JsonObject();
            res.addProperty("sig", StandInServer.md5("sig" + call.text("uid")));
            return res;
        });

        // the registration screens' profile: the fields given are kept; gender and nickname
        // complete it (SetUserInfo answers a plain res, as PublicBean reads it)
        server.on("/xs/userinfo/SetUserInfo", call -> {
            saveProfile(store, Endpoints.signedIn(call), call.body);
            return "";
        });
        server.on("/xs/userinfo/SetUserDetail", call -> saveProfile(store, Endpoints.signedIn(call), call.body));

        // binding a number to the signed-in user: the code sent by SendSMS (phone_type 2: a number
        // the carrier already vouched for, no code); a number another user holds is refused
        server.on("/s/userinfo/PhoneBand", call -> {
            JsonObject user = Endpoints.signedIn(call);
            String phone = call.text("phone");
            if (!"2".equals(call.text("phone_type"))) {
                checkCode(store, phone, call.text("code"));
            }
            synchronized (store) {
                JsonObject holder = store.userBy("phone", phone);
                if (holder != null && holder != user) {
                    throw new StandInServer.Failure(1, "该手机号已绑定其他账号");
                }
                user.addProperty("phone", phone);
            }
            return Endpoints.profile(user);
        });

        // a known invite code (data: "invitations", code -> inviting uid) gives an ekey of its own
        server.on("/x/match/GetShareKeyWithInvitationCode", call -> {
            if (!store.section("invitations").has(call.text("code"))) {
                throw new StandInServer.Failure(1, "邀请码无效");
            }
            JsonObject res = new JsonObject();
            res.addProperty("ekey", server.newEkey());
            return res;
        });

        // whether the signed-in user is blocked (block 1), and the service account to talk to
        server.on("/s/userinfo/GetBlockGameInfo", call -> {
            JsonObject user = Endpoints.signedIn(call);
            JsonObject res = new JsonObject();
            res.addProperty("block", user.has("block") ? user.get("block").getAsInt() : 0);
            res.addProperty("block_tp", user.has("block_tp") ? user.get("block_tp").getAsInt() : 0);
            res.addProperty("kf_uid", store.section("service").has("uid") ? store.section("service").get("uid").getAsString() : "");
            return res;
        });
    }

    private static Object sendCode(Store store, StandInServer.Call call) {
        String phone = call.text("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new StandInServer.Failure(1, "请输入正确的手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        synchronized (store) {
            store.section("codes").addProperty(phone, code);
        }
        System.out.println("stand-in server: SMS code for " + phone + ": " + code);
        return new JsonObject();
    }

    private static void checkCode(Store store, String phone, String code) {
        synchronized (store) {
            JsonElement sent = store.section("codes").get(phone);
            if (code.isEmpty() || sent == null || !sent.getAsString().equals(code)) {
                throw new StandInServer.Failure(1, "验证码错误");
            }
            store.section("codes").remove(phone);
        }
    }

    private static String required(StandInServer.Call call, String name) {
        String value = call.text(name);
        if (value.isEmpty()) {
            throw new StandInServer.Failure(1, "授权失败");
        }
        return value;
    }

    /** Finds the user whose field holds value, or creates one; answers as LoginInfoBean reads. */
    private static JsonObject login(Store store, String field, String value) {
        boolean created = false;
        JsonObject user;
        synchronized (store) {
            user = store.userBy(field, value);
            if (user == null) {
                user = newUser(store);
                user.addProperty(field, value);
                store.users().add(user);
                created = true;
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("uid", user.get("uid").getAsInt());
        res.addProperty("token", user.get("token").getAsString());
        res.addProperty("check_key", StandInServer.md5("check" + user.get("token").getAsString()));
        res.addProperty("ifnew", created);
        res.addProperty("if_login", true);
        res.addProperty("name", user.get("nickname").getAsString());
        return res;
    }

    private static JsonObject newUser(Store store) {
        int uid = 10000;
        for (JsonElement each : store.users()) {
            uid = Math.max(uid, each.getAsJsonObject().get("uid").getAsInt());
        }
        uid++;
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("token", "token-" + uid + "-" + Integer.toHexString(RANDOM.nextInt()));
        user.addProperty("phone", "");
        user.addProperty("nickname", "");
        user.addProperty("gender", 0);
        user.addProperty("avatar", "");
        user.addProperty("avatar_stat", 0);
        user.addProperty("info_complete", 0);
        user.addProperty("need_complete", 1);
        Endpoints.common(user);
        return user;
    }

    private static JsonObject saveProfile(Store store, JsonObject user, JsonObject body) {
        if (body.has("nickname") && !body.get("nickname").isJsonNull() && body.get("nickname").getAsString().trim().isEmpty()) {
            throw new StandInServer.Failure(1, "昵称不能为空");
        }
        synchronized (store) {
            for (String field : PROFILE_FIELDS) {
                if (body.has(field) && !body.get(field).isJsonNull()) {
                    user.add(field, body.get(field));
                }
            }
            boolean complete = user.has("gender") && user.get("gender").getAsInt() > 0
                    && user.has("nickname") && !user.get("nickname").getAsString().isEmpty();
            user.addProperty("info_complete", complete ? 1 : 0);
            user.addProperty("need_complete", complete ? 0 : 1);
        }
        return Endpoints.profile(user);
    }
}
