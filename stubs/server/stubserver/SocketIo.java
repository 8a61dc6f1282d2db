// Replacement of the app's backend for this project (the real one is not available): the push
// channel. A socket.io endpoint of the 1.x era at path /apt/: Engine.IO protocol 3 over HTTP
// long-polling only (the handshake offers no upgrades), payloads framed as <length>:<packet>
// (text) or in the binary payload form that the client may post. Socket.IO packets: 40 connect,
// 42[...] events. Events: login (answered with loginSuccess, then startUpdateLocation, or
// loginFail), updateLocation, and from the server newOrder {order_id} to online, certified
// drivers near a published order, and userPush {title, content} for a new message.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SocketIo implements Store.Pusher {

    static final long PING_INTERVAL = 25000;
    static final long PING_TIMEOUT = 60000;
    static final long POLL_HOLD = 20000;

    static class Session {
        final String sid;
        final Deque<String> out = new ArrayDeque<>();
        volatile String userId = "";
        volatile long lastSeen = System.currentTimeMillis();
        volatile boolean closed;

        Session(String sid) {
            this.sid = sid;
        }
    }

    final Store st;
    final Map<String, Session> sessions = new ConcurrentHashMap<>();

    SocketIo(Store st) {
        this.st = st;
    }

    void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new java.util.LinkedHashMap<>();
        Form.parseQuery(ex.getRequestURI().getRawQuery(), q);
        String sid = q.getOrDefault("sid", "");
        // Stale sessions are only closed here, on the next request from any client. They close
        // once ping interval, ping timeout and poll hold have all passed without a request. An
        // Engine.IO server instead closes a session on its own timer when pingInterval plus
        // pingTimeout pass without a ping.
        expire();
        if (sid.isEmpty()) {
            if (!"polling".equals(q.get("transport"))) {
                sendError(ex, 0, "Transport unknown");
                return;
            }
            Session s = new Session(st.token().substring(0, 20));
            sessions.put(s.sid, s);
            JSONObject open = new JSONObject(true);
            open.put("sid", s.sid);
            open.put("upgrades", new JSONArray());
            open.put("pingInterval", PING_INTERVAL);
            open.put("pingTimeout", PING_TIMEOUT);
            List<String> first = new ArrayList<>();
            first.add("0" + open.toJSONString());
            first.add("40");
            sendPayload(ex, first);
            return;
        }
        Session s = sessions.get(sid);
        if (s == null || s.closed) {
            sendError(ex, 1, "Session ID unknown");
            return;
        }
        s.lastSeen = System.currentTimeMillis();
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            byte[] body = Form.readAll(ex.getRequestBody());
            for (String packet : decodePayload(body)) {
                onPacket(s, packet);
            }
            byte[] ok = "ok".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html");
            ex.sendResponseHeaders(200, ok.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(ok);
            }
            return;
        }
        List<String> packets = new ArrayList<>();
        synchronized (s) {
            long until = System.currentTimeMillis() + POLL_HOLD;
            while (s.out.isEmpty() && !s.closed && System.currentTimeMillis() < until) {
                try {
                    s.wait(Math.max(1, until - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    break;
                }
            }
            packets.addAll(s.out);
            s.out.clear();
        }
        if (packets.isEmpty()) {
            packets.add(s.closed ? "1" : "6");
        }
        s.lastSeen = System.currentTimeMillis();
        sendPayload(ex, packets);
    }

    private void expire() {
        long now = System.currentTimeMillis();
        for (Session s : sessions.values()) {
            if (now - s.lastSeen > PING_INTERVAL + PING_TIMEOUT + POLL_HOLD) {
                close(s);
            }
        }
    }

    private void close(Session s) {
        sessions.remove(s.sid);
        synchronized (s) {
            s.closed = true;
            s.notifyAll();
        }
    }

    private static void sendError(HttpExchange ex, int code, String message) throws IOException {
        byte[] b = new JSONObject(true).fluentPut("code", code).fluentPut("message", message).toJSONString()
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(400, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** Text payload: each packet UTF-8 encoded into a byte string, prefixed with its length. */
    private static void sendPayload(HttpExchange ex, List<String> packets) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String p : packets) {
            String bytes = new String(p.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
            sb.append(bytes.length()).append(':').append(bytes);
        }
        byte[] b = sb.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    static List<String> decodePayload(byte[] body) {
        List<String> packets = new ArrayList<>();
        if (body.length > 0 && (body[0] == 0 || body[0] == 1)) {
            int i = 0;
            while (i < body.length) {
                boolean binary = body[i++] == 1;
                int len = 0;
                while (i < body.length && (body[i] & 0xff) != 0xff) {
                    len = len * 10 + body[i++];
                }
                i++;
                int end = Math.min(body.length, i + len);
                // Packets marked binary in a binary payload are dropped here and never reach
                // onPacket. An Engine.IO server would deliver them as binary messages.
                if (!binary) {
                    packets.add(new String(body, i, end - i, StandardCharsets.UTF_8));
                }
                i = end;
            }
            return packets;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        int i = 0;
        while (i < text.length()) {
            int colon = text.indexOf(':', i);
            if (colon < 0) {
                break;
            }
            int len = Integer.parseInt(text.substring(i, colon));
            String bytes = text.substring(colon + 1, Math.min(text.length(), colon + 1 + len));
            packets.add(new String(bytes.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            i = colon + 1 + len;
        }
        return packets;
    }

    private void onPacket(Session s, String packet) {
        if (packet.isEmpty()) {
            return;
        }
        switch (packet.charAt(0)) {
            case '1':
                close(s);
                break;
            case '2':
                queue(s, "3" + packet.substring(1));
                break;
            case '4':
                onSocketIo(s, packet.substring(1));
                break;
            default:
                break;
        }
    }

    private void onSocketIo(Session s, String p) {
        if (p.isEmpty()) {
            return;
        }
        char type = p.charAt(0);
        int i = 1;
        if (i < p.length() && p.charAt(i) == '/') {
            int comma = p.indexOf(',', i);
            i = comma < 0 ? p.length() : comma + 1;
        }
        int idStart = i;
        while (i < p.length() && Character.isDigit(p.charAt(i))) {
            i++;
        }
        String ackId = p.substring(idStart, i);
        if (type == '1') {
            s.userId = "";
            return;
        }
        // Only plain event packets (type 2) go further. A connect packet (type 0) gets no reply,
        // so a client joining a namespace other than the default never receives the 40/<namespace>
        // answer a Socket.IO server sends. Binary events (type 5) are dropped, and a namespace
        // prefix is skipped above, so events from every namespace are handled alike and answered
        // without one.
        if (type != '2' || i >= p.length()) {
            return;
        }
        JSONArray args;
        try {
            args = JSON.parseArray(p.substring(i));
        } catch (Exception e) {
            return;
        }
        String event = args.getString(0);
        JSONObject data = args.size() > 1 && args.get(1) instanceof JSONObject ? args.getJSONObject(1) : new JSONObject();
        synchronized (st) {
            if ("login".equals(event)) {
                JSONObject u = st.users.get(data.getString("user_id"));
                if (u != null && !u.getString("user_token").isEmpty() && u.getString("user_token").equals(data.getString("user_token"))) {
                    s.userId = u.getString("user_id");
                    emit(s, "loginSuccess", null);
                    emit(s, "startUpdateLocation", null);
                } else {
                    s.userId = "";
                    emit(s, "loginFail", null);
                }
            } else if ("updateLocation".equals(event) && !s.userId.isEmpty()) {
                JSONObject u = st.users.get(s.userId);
                String gps = data.getString("lng") + "," + data.getString("lat");
                if (u != null && Store.lngLat(gps) != null) {
                    u.put("gps", gps);
                    u.put("location_time", Store.now());
                }
            }
        }
        if (!ackId.isEmpty()) {
            queue(s, "43" + ackId + "[]");
        }
    }

    private void queue(Session s, String packet) {
        synchronized (s) {
            s.out.add(packet);
            s.notifyAll();
        }
    }

    private void emit(Session s, String event, Object data) {
        JSONArray args = new JSONArray();
        args.add(event);
        if (data != null) {
            args.add(data);
        }
        queue(s, "42" + args.toJSONString());
    }

    /** Called with the store locked. */
    @Override
    public void newOrder(JSONObject order) {
        double radius = st.config.getDoubleValue("push_radius");
        for (Session s : sessions.values()) {
            JSONObject u = st.users.get(s.userId);
            if (u == null || !u.getString("gold_online").equals("1") || u.getString("user_id").equals(order.getString("release_id"))
                    || !(u.getString("freight_identity_status").equals("2") || u.getString("identity_state").equals("3"))) {
                continue;
            }
            double d = Store.distance(u.getString("gps"), order.getString("start_location"));
            if (d <= radius) {
                // An unknown driver position (-1) cannot rule the driver out.
                emit(s, "newOrder", new JSONObject(true).fluentPut("order_id", order.getString("order_id")));
            }
        }
    }

    /** Called with the store locked. */
    @Override
    public void userPush(String userId, String title, String content) {
        for (Session s : sessions.values()) {
            if (userId.equals(s.userId)) {
                emit(s, "userPush", new JSONObject(true).fluentPut("title", title).fluentPut("content", content));
            }
        }
    }
}
