/*
 * The stand-in server's data (see StandInServer): kept in memory, seeded from data.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Store {
    private final JsonObject data;

    Store(JsonObject data) {
        this.data = data;
    }

    /** A top-level section of the data, created empty when the file has none. */
    public synchronized JsonObject section(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    public synchronized JsonArray users() {
        if (!data.has("users")) {
            data.add("users", new JsonArray());
        }
        return data.getAsJsonArray("users");
    }

    public synchronized JsonObject userBy(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement user : users()) {
            JsonElement own = user.getAsJsonObject().get(field);
            if (own != null && value.equals(own.getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject userByToken(String token) {
        return userBy("token", token);
    }
}
