/*
 * The stand-in server's file endpoints (see StandInServer): the OSS bucket that the app uploads to
 * (app/network2/OssManager with the OSS SDK, its endpoint from the setting ossEndpoint) with the STS
 * token that the SDK signs with, the legacy multipart uploads (fs/userinfo/UploadImg, UploadFile),
 * the avatar check, a photo added to the user's album, and every stored file served back under
 * "/oss/" + its key (the setting imageBaseUrl), with the plain pages under "/h5/" (the setting
 * pageUrl; data "pages"). Files live in the store's "objects" section: key -> uploader, type, bytes
 * (base64).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

final class FileEndpoints {

    /** How long an STS token lasts. */
    private static final long TOKEN_MILLIS = 3600_000;

    private FileEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        // a short-lived key for the signed-in user's uploads to the bucket (StsTokenBean)
        server.on("/s/userinfo/StsToken", call -> {
            JsonObject user = Endpoints.signedIn(call);
            JsonObject res = new JsonObject();
            res.addProperty("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
            res.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            res.addProperty("securityToken", UUID.randomUUID().toString().replace("-", ""));
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            long expires = System.currentTimeMillis() + TOKEN_MILLIS;
            res.addProperty("expiration", iso.format(new Date(expires)));
            JsonObject kept = res.deepCopy();
            kept.add("uid", user.get("uid"));
            kept.addProperty("expires", expires);
            synchronized (store) {
                store.section("sts").add(res.get("securityToken").getAsString(), kept);
            }
            return res;
        });

        // the OSS SDK's PUT of an object (the endpoint is this server, the key is the path): the
        // security token must be one handed out above, unexpired, with its own key id
        server.on("PUT", call -> {
            JsonElement sts = store.section("sts").get(String.valueOf(call.headers.getFirst("x-oss-security-token")));
            String authorization = String.valueOf(call.headers.getFirst("Authorization"));
            if (sts == null || !authorization.startsWith("OSS " + sts.getAsJsonObject().get("accessKeyId").getAsString() + ":")) {
                return ossError(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
            }
            if (sts.getAsJsonObject().get("expires").getAsLong() < System.currentTimeMillis()) {
                return ossError(403, "SecurityTokenExpired", "The security token you provided has expired.");
            }
            String key = call.path.substring(1);
            keep(store, key, sts.getAsJsonObject().get("uid"), call.headers.getFirst("Content-Type"), call.bytes);
            return new StandInServer.Raw(200, "application/xml", new byte[0])
                    .header("ETag", "\"" + StandInServer.md5(call.bytes).toUpperCase(Locale.US) + "\"")
                    .header("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
        });

        // a stored file, as the image views and players fetch it
        server.on("/oss/", call -> {
            JsonElement object = store.section("objects").get(call.path.substring("/oss/".length()));
            if (object == null) {
                return ossError(404, "NoSuchKey", "The specified key does not exist.");
            }
            return new StandInServer.Raw(200, object.getAsJsonObject().get("type").getAsString(),
                    Base64.getDecoder().decode(object.getAsJsonObject().get("data").getAsString()));
        });

        // the legacy upload of one file (multipart): kept under its content's md5, answered with its address
        for (String path : new String[]{"/fs/userinfo/UploadImg", "/fs/userinfo/UploadFile"}) {
            server.on(path, call -> {
                JsonObject user = Endpoints.signedIn(call);
                StandInServer.Part file = call.parts().values().stream().filter(part -> !part.filename.isEmpty())
                        .findFirst().orElseThrow(() -> new StandInServer.Failure(1, "没有文件"));
                String name = file.filename;
                String key = "upload/" + StandInServer.md5(file.bytes) + name.substring(Math.max(0, name.lastIndexOf('.')));
                keep(store, key, user.get("uid"), imageType(file.bytes).isEmpty() ? null : imageType(file.bytes), file.bytes);
                JsonObject res = new JsonObject();
                res.addProperty("url", server.baseUrl() + "oss/" + key);
                return res;
            });
        }

        // the avatar check: passes (stat 1) an image stored here by the caller, else stat 0
        for (String path : new String[]{"/s/userinfo/CheckAvatar", "/s/userinfo/CheckAvatar2"}) {
            server.on(path, call -> {
                JsonObject user = Endpoints.signedIn(call);
                String url = call.text("avatar");
                String base = server.baseUrl() + "oss/";
                JsonElement object = url.startsWith(base) ? store.section("objects").get(url.substring(base.length())) : null;
                boolean passes = object != null && object.getAsJsonObject().get("uid").equals(user.get("uid"))
                        && !imageType(Base64.getDecoder().decode(object.getAsJsonObject().get("data").getAsString())).isEmpty();
                JsonObject res = new JsonObject();
                res.addProperty("stat", passes ? 1 : 0);
                return res;
            });
        }

        // a photo added to the signed-in user's album ("photos": photo_id and url)
        server.on("/s/userinfo/AddUserPhoto", call -> {
            JsonObject user = Endpoints.signedIn(call);
            if (call.text("url").isEmpty()) {
                throw new StandInServer.Failure(1, "图片地址为空");
            }
            JsonObject res = new JsonObject();
            synchronized (store) {
                if (!user.has("photos")) {
                    user.add("photos", new JsonArray());
                }
                JsonArray photos = user.getAsJsonArray("photos");
                JsonObject photo = new JsonObject();
                photo.addProperty("photo_id", photos.size() == 0 ? 1
                        : photos.get(photos.size() - 1).getAsJsonObject().get("photo_id").getAsInt() + 1);
                photo.addProperty("url", call.text("url"));
                photos.add(photo);
                res.add("photo_id", photo.get("photo_id"));
            }
            return res;
        });

        // the plain pages of the data ("pages": path below /h5/ -> html), e.g. the licence
        server.on("/h5/", call -> {
            JsonElement page = store.section("pages").get(call.path.substring("/h5/".length()));
            return page == null ? new StandInServer.Raw(404, "text/plain", "no page".getBytes(StandardCharsets.UTF_8))
                    : new StandInServer.Raw(200, "text/html; charset=utf-8", page.getAsString().getBytes(StandardCharsets.UTF_8));
        });
    }

    static void keep(Store store, String key, JsonElement uid, String type, byte[] bytes) {
        JsonObject object = new JsonObject();
        object.add("uid", uid);
        object.addProperty("type", type == null ? "application/octet-stream" : type);
        object.addProperty("data", Base64.getEncoder().encodeToString(bytes));
        synchronized (store) {
            store.section("objects").add(key, object);
        }
    }

    /** The type of a JPEG, PNG, GIF or WebP image, by its first bytes; "" for anything else. */
    static String imageType(byte[] bytes) {
        String head = new String(bytes, 0, Math.min(bytes.length, 12), StandardCharsets.ISO_8859_1);
        return head.startsWith("\u00ff\u00d8\u00ff") ? "image/jpeg" : head.startsWith("\u0089PNG") ? "image/png"
                : head.startsWith("GIF8") ? "image/gif" : head.startsWith("RIFF") && head.endsWith("WEBP") ? "image/webp" : "";
    }

    /** An error in OSS's own form, which the SDK reads into a ServiceException. */
    private static StandInServer.Raw ossError(int status, String code, String message) {
        String requestId = UUID.randomUUID().toString().replace("-", "");
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + requestId + "</RequestId><HostId>localhost</HostId></Error>";
        return new StandInServer.Raw(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8))
                .header("x-oss-request-id", requestId);
    }
}
