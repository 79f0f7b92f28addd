/*
 * The stand-in server's settings and verification endpoints (see StandInServer): binding a WeChat
 * account to the signed-in user. The server learns the account's nickname from WeChat's user info,
 * which is not here: the data's "wechat" section (openid -> nickname) plays it.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SettingsEndpoints {

    private SettingsEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // the WeChat account (openid) bound to the caller; one held by another user is refused
        server.on("/s/userinfo/WXBind", call -> {
            JsonObject user = Endpoints.signedIn(call);
            String openid = call.text("openid");
            if (openid.isEmpty() || call.text("access_token").isEmpty()) {
                throw new StandInServer.Failure(1, "微信授权失败");
            }
            synchronized (store) {
                JsonObject holder = store.userBy("wx_openid", openid);
                if (holder != null && holder != user) {
                    throw new StandInServer.Failure(1, "该微信已绑定其他账号");
                }
                JsonElement nickname = store.section("wechat").get(openid);
                user.addProperty("wx_openid", openid);
                user.addProperty("wx_nickname", nickname == null ? "" : nickname.getAsString());
                JsonObject res = new JsonObject();
                res.add("wx_nickname", user.get("wx_nickname"));
                res.addProperty("qq_nickname", user.has("qq_nickname") ? user.get("qq_nickname").getAsString() : "");
                return res;
            }
        });
    }
}
