/*
 * Paging for the stand-in server's lists (see StandInServer): items after the one whose "id" is the
 * cursor, and the cursor for the next page; or a numbered page of a given size.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Paging {

    private Paging() {
    }

    /** The body's page (from 1) of limit items (10 unless given). */
    static JsonArray numbered(JsonArray items, JsonObject body) {
        int limit = body.has("limit") ? body.get("limit").getAsInt() : 10;
        int page = body.has("page") ? Math.max(1, body.get("page").getAsInt()) : 1;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(items.size(), page * limit); i++) {
            list.add(items.get(i));
        }
        return list;
    }

    static JsonObject page(JsonArray items, String after, int size) {
        JsonArray list = new JsonArray();
        boolean started = after == null || after.isEmpty();
        String last = "";
        for (JsonElement item : items == null ? new JsonArray() : items) {
            String id = item.getAsJsonObject().get("id").getAsString();
            if (!started) {
                started = id.equals(after);
                continue;
            }
            if (list.size() == size) {
                break;
            }
            list.add(item);
            last = id;
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("new_after", last);
        return page;
    }
}
