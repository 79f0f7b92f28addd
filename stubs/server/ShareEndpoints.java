/*
 * The stand-in server's share endpoints (see StandInServer): the share key and poster of a user's
 * page (s/wxgroup/TalentPicEkey: Tp, daren, small 1 for the WeChat card, 2 for the poster image).
 * The key is kept in the store's "share_keys" section (ekey -> sharer, shared user, kind); the
 * poster, an image of one solid colour made by the server, is kept among the stored files
 * ("poster/<uid>.png") and served under "/oss/".
 */
package server;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;

import javax.imageio.ImageIO;

final class ShareEndpoints {

    private ShareEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        server.on("/s/wxgroup/TalentPicEkey", call -> {
            JsonObject user = Endpoints.signedIn(call);
            JsonObject daren = store.userBy("uid", call.text("daren"));
            if (daren == null) {
                throw new StandInServer.Failure(1, "用户不存在");
            }
            String ekey = UUID.randomUUID().toString().replace("-", "");
            String poster = "poster/" + daren.get("uid").getAsString() + ".png";
            JsonObject key = new JsonObject();
            key.add("uid", user.get("uid"));
            key.add("daren", daren.get("uid"));
            key.addProperty("tp", call.text("Tp"));
            key.addProperty("small", call.text("small"));
            synchronized (store) {
                store.section("share_keys").add(ekey, key);
                if (!store.section("objects").has(poster)) {
                    FileEndpoints.keep(store, poster, daren.get("uid"), "image/png", solidPng());
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("ekey", ekey);
            res.addProperty("url", server.baseUrl() + "oss/" + poster);
            return res;
        });
    }

    private static byte[] solidPng() {
        BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xff6f91);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
