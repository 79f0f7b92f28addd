/*
 * Cursor paging for the stand-in server's lists (see StandInServer): items after the one whose "id"
 * is the cursor, and the cursor for the next page.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Paging {

    private Paging() {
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
