/*
 * The stand-in server's push endpoints (see StandInServer): the device token that the phone maker's
 * push service (HMS, MiPush) gave the app, kept on the signed-in user ("push_token") for the
 * server's pushes to that device. A token names one device, so it leaves a user who held it before.
 */
package server;

import com.google.gson.JsonObject;

final class PushEndpoints {

    private PushEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        server.on("/s/userinfo/UpdatePushToken", call -> {
            JsonObject user = Endpoints.signedIn(call);
            String token = call.text("token");
            if (token.isEmpty()) {
                throw new StandInServer.Failure(1, "推送token为空");
            }
            synchronized (store) {
                JsonObject holder = store.userBy("push_token", token);
                if (holder != null) {
                    holder.remove("push_token");
                }
                user.addProperty("push_token", token);
            }
            return new JsonObject();
        });
    }
}
