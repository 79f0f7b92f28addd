/*
 * The stand-in server's location endpoints (see StandInServer): the city of the caller's IP address
 * (common/IpGetCity), looked up in the store's "ip_cities" section (address -> province, city).
 */
package server;

import com.google.gson.JsonElement;

final class LocationEndpoints {

    private LocationEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        server.on("/common/IpGetCity", call -> {
            JsonElement city = store.section("ip_cities").get(call.address);
            if (city == null) {
                throw new StandInServer.Failure(1, "无法识别所在城市");
            }
            return city;
        });
    }
}
