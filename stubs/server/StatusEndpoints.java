/*
 * The stand-in server's status socket (see StandInServer): s/push/PushInfo hands the app the host and
 * port of a small TCP listener of the server's own on this machine, where the app's StatusClient
 * keeps one connection a signed-in user. Frames are a 4-byte body length, a 4-byte uid, a 2-byte
 * type and a JSON body: a login (type 1: token, stat) is answered {"status":0} for the token's own
 * user (1 and closed otherwise), a heartbeat (65530: online_stat, form_type, form_id) is echoed
 * with the same online_stat. The store's "online" section keeps each user's state (online, stat,
 * form, logins). A second login of a user takes the status over: the earlier connection is told
 * 10000 (offline, signed in elsewhere) at its next heartbeat and closed.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class StatusEndpoints {

    static final int LOGIN = 1;
    static final int HEARTBEAT = 65530;
    static final int OFFLINE = 10000;

    private final Store store;
    private final ServerSocket listener;
    /** Each user's current connection. */
    private final Map<Integer, Socket> current = new ConcurrentHashMap<>();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();

    private StatusEndpoints(Store store) throws IOException {
        this.store = store;
        listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket socket = listener.accept();
                    open.add(socket);
                    Thread session = new Thread(() -> serve(socket), "status-session");
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "status-listener");
        accept.setDaemon(true);
        accept.start();
    }

    static StatusEndpoints register(StandInServer server) throws IOException {
        StatusEndpoints status = new StatusEndpoints(server.store);
        // where the status socket listens
        server.on("/s/push/PushInfo", call -> {
            Endpoints.signedIn(call);
            JsonObject res = new JsonObject();
            res.addProperty("host", "localhost");
            res.addProperty("port", status.listener.getLocalPort());
            return res;
        });
        return status;
    }

    /** Drops every open connection, as a network that goes away does. */
    public void dropAll() {
        for (Socket socket : open) {
            close(socket);
        }
    }

    void stop() {
        try {
            listener.close();
        } catch (IOException ignored) {
        }
        dropAll();
    }

    private void serve(Socket socket) {
        int uid = 0;
        try (DataInputStream in = new DataInputStream(socket.getInputStream());
             DataOutputStream out = new DataOutputStream(socket.getOutputStream())) {
            while (true) {
                int len = in.readInt();
                int from = in.readInt();
                int type = in.readUnsignedShort();
                byte[] data = new byte[len];
                in.readFully(data);
                JsonObject body = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject answer = new JsonObject();
                if (type == LOGIN) {
                    JsonObject user = store.userByToken(body.get("token").getAsString());
                    if (user == null || user.get("uid").getAsInt() != from) {
                        answer.addProperty("status", 1);
                        send(out, from, LOGIN, answer);
                        return;
                    }
                    uid = from;
                    current.put(uid, socket);
                    JsonObject state = state(uid);
                    synchronized (store) {
                        state.addProperty("online", true);
                        state.add("stat", body.get("stat"));
                        state.addProperty("logins", state.has("logins") ? state.get("logins").getAsInt() + 1 : 1);
                    }
                    answer.addProperty("status", 0);
                    send(out, uid, LOGIN, answer);
                } else if (type == HEARTBEAT && uid != 0) {
                    if (current.get(uid) != socket) {
                        answer.addProperty("msg", "您的帐号已在其它终端登录");
                        send(out, uid, OFFLINE, answer);
                        return;
                    }
                    JsonObject state = state(uid);
                    synchronized (store) {
                        state.add("stat", body.get("online_stat"));
                        state.add("form_type", body.get("form_type"));
                        state.add("form_id", body.get("form_id"));
                        state.addProperty("heartbeats", state.has("heartbeats") ? state.get("heartbeats").getAsInt() + 1 : 1);
                    }
                    answer.add("online_stat", body.get("online_stat"));
                    send(out, uid, HEARTBEAT, answer);
                } else {
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the app went away or sent what no frame is: the connection ends
        } finally {
            if (uid != 0 && current.remove(uid, socket)) {
                synchronized (store) {
                    state(uid).addProperty("online", false);
                }
            }
            close(socket);
        }
    }

    private JsonObject state(int uid) {
        synchronized (store) {
            JsonObject online = store.section("online");
            if (!online.has(String.valueOf(uid))) {
                online.add(String.valueOf(uid), new JsonObject());
            }
            return online.getAsJsonObject(String.valueOf(uid));
        }
    }

    private static void send(DataOutputStream out, int uid, int type, JsonObject body) throws IOException {
        byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
        out.writeInt(data.length);
        out.writeInt(uid);
        out.writeShort(type);
        out.write(data);
        out.flush();
    }

    private void close(Socket socket) {
        open.remove(socket);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
