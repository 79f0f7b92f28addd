/*
 * The stand-in server's version endpoints (see StandInServer): the app's releases (data "releases":
 * version name -> os, summary, the key of its package among the stored files, force). The update
 * check answers the newest release for the caller's system; the update is forced when any release
 * newer than the caller's version is. FileEndpoints serves the package under "/oss/" + its key.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class VersionEndpoints {

    private VersionEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // the newest release for the caller's os; the caller sends its own version name
        server.on("/common/CheckUpdate", call -> {
            String newest = null;
            boolean force = false;
            synchronized (store) {
                for (Map.Entry<String, JsonElement> release : store.section("releases").entrySet()) {
                    JsonObject each = release.getValue().getAsJsonObject();
                    if (!each.get("os").getAsString().equals(call.text("os"))) {
                        continue;
                    }
                    if (newest == null || newer(release.getKey(), newest)) {
                        newest = release.getKey();
                    }
                    force |= newer(release.getKey(), call.text("version")) && each.get("force").getAsInt() == 1;
                }
            }
            if (newest == null) {
                throw new StandInServer.Failure(404, "没有可用的版本");
            }
            JsonObject release = store.section("releases").getAsJsonObject(newest);
            String apk = release.get("apk").getAsString();
            JsonObject res = new JsonObject();
            res.addProperty("vername", newest);
            res.add("summary", release.get("summary"));
            res.addProperty("url", apk.isEmpty() ? "" : server.baseUrl() + "oss/" + apk);
            res.addProperty("force", force ? 1 : 0);
            return res;
        });
    }

    /** Whether the dotted version a is newer than b, number by number (a missing part counts 0). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
