/*
 * The stand-in server's page bundles (see StandInServer): the zips that app/account/PageCache and
 * GameResourceManager fetch from the dictionary's downUrl / src and unpack under the app's web cache,
 * from where the app's local web server (WebService, localhost:9088) serves them. Each bundle is
 * built here from the data ("bundles": name -> {path inside the zip -> text}), so each holds its own
 * plain index.html; it is served under "/bundles/" + name + ".zip" with an ETag of its bytes, and a
 * request that names that ETag (the app sends it as the header "ETag") gets 304 and no bytes. The
 * store's "bundleFetches" counts the zips sent, by name.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class PageEndpoints {

    private PageEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        server.on("/bundles/", call -> {
            String name = call.path.substring("/bundles/".length()).replaceFirst("\\.zip$", "");
            JsonElement files = store.section("bundles").get(name);
            if (files == null) {
                return new StandInServer.Raw(404, "text/plain", ("no bundle " + name).getBytes(StandardCharsets.UTF_8));
            }
            byte[] zip = zip(files.getAsJsonObject());
            String etag = "\"" + StandInServer.md5(zip) + "\"";
            if (etag.equals(call.headers.getFirst("ETag")) || etag.equals(call.headers.getFirst("If-None-Match"))) {
                return new StandInServer.Raw(304, "application/zip", new byte[0]).header("ETag", etag);
            }
            synchronized (store) {
                JsonObject fetches = store.section("bundleFetches");
                fetches.addProperty(name, fetches.has(name) ? fetches.get(name).getAsInt() + 1 : 1);
            }
            return new StandInServer.Raw(200, "application/zip", zip).header("ETag", etag);
        });
    }

    /** The bundle's files as a zip, the same bytes each time (entries dated 0). */
    private static byte[] zip(JsonObject files) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> file : files.entrySet()) {
                ZipEntry entry = new ZipEntry(file.getKey());
                entry.setTime(0);
                out.putNextEntry(entry);
                out.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
