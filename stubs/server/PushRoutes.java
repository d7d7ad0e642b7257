/*
 * Stand-in for the app's websocket push ("messaging/", engine.io protocol 3 over a websocket, as the
 * app's SnapperClient on engine.io-client 1.0.0 speaks it) and for the subscriptions that the app
 * makes for a push session: the core API's websocket/user and websocket/.../discussions/{id}, and
 * the notification API's subscribe. What is published (Store.publish) goes to the sessions that
 * subscribed to it, as a JSON-RPC "publish" request in an engine.io message packet.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

final class PushRoutes {

    private final Store store;
    private final AtomicLong nextRequestId = new AtomicLong(1);

    private PushRoutes(StandInServer server) {
        this.store = server.store;
    }

    static void register(StandInServer s) {
        PushRoutes r = new PushRoutes(s);
        s.on("GET", "messaging", false, r::open);
        s.on("POST", "websocket/user", true, c -> r.subscribe(c, c.str("_consumerId"), "user"));
        s.on("POST", "websocket/workspaces/{workspaceId}/nodes/{nodeId}/discussions/{discussionId}", true,
                c -> r.discussion(c, c.str("_consumerId"), true));
        s.on("DELETE", "websocket/workspaces/{workspaceId}/nodes/{nodeId}/discussions/{discussionId}", true,
                c -> r.discussion(c, c.query("_consumerId"), false));
        // the notification API: NotificationWsBody {consumerId, type}
        s.on("POST", "subscribe", true, c -> r.subscribe(c, c.str("consumerId"), c.str("type")));
    }

    /** messaging/?token=SOCKET_TOKEN&EIO=3&transport=websocket: the session opens on the upgrade. */
    private MockResponse open(StandInServer.Call c) {
        Store.User user = null;
        for (Store.User u : store.users.values()) {
            if (u.socketToken != null && u.socketToken.equals(c.query("token"))) user = u;
        }
        if (user == null) return StandInServer.error(401, "Unauthorized", "InvalidSocketToken", "Invalid socket token");
        // Only the websocket transport is accepted here; any other transport gets a 400. An
        // engine.io 3 server serves the polling transport as well by default.
        if (!"3".equals(c.query("EIO")) || !"websocket".equals(c.query("transport"))) {
            return StandInServer.error(400, "TransportUnknown", "BadRequest", "Only engine.io 3 over a websocket");
        }
        Store.PushSession session = new Store.PushSession();
        session.sid = Store.newToken();
        session.userId = user.id;
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                session.out = param -> ws.send("4" + publishRequest(param));
                store.pushSessions.put(session.sid, session);
                JsonObject handshake = new JsonObject();
                handshake.addProperty("sid", session.sid);
                handshake.add("upgrades", new JsonArray());
                // These ping values are only announced: this stub never closes a session whose
                // pings stop. An engine.io server closes a client that sends nothing within
                // pingInterval plus pingTimeout.
                handshake.addProperty("pingInterval", 25000);
                handshake.addProperty("pingTimeout", 60000);
                ws.send("0" + handshake);
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                if (text.startsWith("2")) {
                    ws.send("3" + text.substring(1));
                } else if (text.startsWith("1")) {
                    ws.close(1000, null);
                }
                // "4...": the client's JSON-RPC answer to a publish; nothing waits for it
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                store.pushSessions.remove(session.sid);
                ws.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                store.pushSessions.remove(session.sid);
            }
        });
    }

    private String publishRequest(JsonObject param) {
        JsonArray params = new JsonArray();
        params.add(param);
        JsonObject o = new JsonObject();
        o.addProperty("jsonrpc", "2.0");
        o.addProperty("id", String.valueOf(nextRequestId.getAndIncrement()));
        o.addProperty("method", "publish");
        o.add("params", params);
        return o.toString();
    }

    /** The caller's open session of that id, or null. */
    private Store.PushSession sessionOf(StandInServer.Call c, String consumerId) {
        Store.PushSession s = consumerId == null ? null : store.pushSessions.get(consumerId);
        return s != null && s.userId.equals(c.user.id) ? s : null;
    }

    private static MockResponse noSession() {
        return StandInServer.error(400, "ConsumerNotFound", "ParamError", "No such push session");
    }

    private MockResponse subscribe(StandInServer.Call c, String consumerId, String target) {
        Store.PushSession s = sessionOf(c, consumerId);
        if (s == null) return noSession();
        if (target == null || target.isEmpty()) {
            return StandInServer.error(400, "ParameterError", "ParamError", "type is required");
        }
        s.targets.add(target);
        return StandInServer.noContent();
    }

    /** New comments of the discussion go to the session while it is subscribed. */
    private MockResponse discussion(StandInServer.Call c, String consumerId, boolean on) {
        Store.Discussion d = store.discussions.get(c.param("discussionId"));
        if (d == null || !d.nodeId.equals(c.param("nodeId")) || !d.workspaceId.equals(c.param("workspaceId"))) {
            return StandInServer.error(404, "DiscussionNotFound", "NotFound", "No such discussion");
        }
        Store.PushSession s = sessionOf(c, consumerId);
        if (s == null) return noSession();
        if (on) {
            s.targets.add("discussion:" + d.id);
        } else {
            s.targets.remove("discussion:" + d.id);
        }
        return StandInServer.noContent();
    }
}
