// Replacement of the app's backend for this project (the real one is not available): the HTTP
// server. One port serves the API (/index.php?m=Api&c=..&a=..), the socket.io push channel
// (/apt/), the uploaded files (/upload/<name>), the invitation pages named in the share links
// (/share?type=..), the company's desk (/admin/<action>), and, through the JVM's HTTP proxy setting,
// the users' share-code images named by an outside address. State is kept in memory; uploads go
// to a temporary directory.
//
// Start: mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.classpathScope=test
// (port from the first argument, default 18766). Tests: StubServer.start(port) ... stop().
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Wires one in-memory Store, created over a fresh temporary upload directory, into Api, Admin and
 * SocketIo, and sets the socket as the store's pusher, so every handler shares that state. serve()
 * dispatches each request on a cached thread pool: an absolute URI (one carrying a host) is
 * treated as proxied and only the share-code QR is answered; otherwise the path prefix picks the
 * handler. API and desk replies are JSON that keeps null fields. A RuntimeException becomes a 500
 * holding its text, and the exchange is closed in every case. Reads of the store take its monitor.
 */
public class StubServer {

    public static final int DEFAULT_PORT = 18766;

    public final Store store;
    private final Api api;
    private final Admin admin;
    private final SocketIo socket;
    private final HttpServer http;
    private final ExecutorService pool;

    private StubServer(int port) throws IOException {
        File dir = Files.createTempDirectory("stubserver-upload").toFile();
        store = new Store(dir);
        api = new Api(store);
        admin = new Admin(store, api);
        socket = new SocketIo(store);
        store.pusher = socket;
        http = HttpServer.create(new InetSocketAddress(port), 0);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        System.out.println("[stubserver] listening on http://127.0.0.1:" + s.port() + "/ (uploads in " + s.store.uploadDir + ")");
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
            if (ex.getRequestURI().getHost() != null) {
                // A request to an outside host, sent here by the JVM's proxy setting: only the
                // share code (m=Home&c=Code&a=showQR_share&id=..) is answered.
                Form f = Form.read(ex);
                if (path.equals("/index.php") && f.get("m").equals("Home") && f.get("c").equals("Code")
                        && f.get("a").equals("showQR_share")) {
                    shareCode(ex, f.get("id"));
                } else {
                    notFound(ex);
                }
            } else if (path.startsWith("/apt")) {
                socket.handle(ex);
            } else if (path.equals("/index.php")) {
                Form f = Form.read(ex);
                JSONObject reply = api.handle(f.get("m"), f.get("c"), f.get("a"), f, base);
                System.out.println("[api] " + f.get("c") + "&a=" + f.get("a") + " user=" + f.get("user_id")
                        + " -> " + reply.getString("State") + " " + reply.getString("code") + " " + reply.getString("info"));
                sendJson(ex, reply);
            } else if (path.startsWith("/admin/")) {
                Form f = Form.read(ex);
                JSONObject reply = admin.handle(path.substring("/admin/".length()), f, base);
                System.out.println("[admin] " + path + " -> " + reply.getString("State") + " " + reply.getString("info"));
                sendJson(ex, reply);
            } else if (path.startsWith("/upload/")) {
                serveFile(ex, path.substring("/upload/".length()));
            } else if (path.equals("/share")) {
                sharePage(ex);
            } else {
                notFound(ex);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, JSONObject reply) throws IOException {
        String text = JSONObject.toJSONString(reply, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect);
        send(ex, 200, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        JSONObject meta = null;
        synchronized (store) {
            for (JSONObject f : store.files.values()) {
                if (f.getString("name").equals(name)) {
                    meta = f;
                }
            }
        }
        if (meta == null) {
            notFound(ex);
            return;
        }
        String type = meta.getString("content_type");
        if (type == null || type.isEmpty() || type.equals("application/octet-stream")) {
            String n = name.toLowerCase();
            type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                    : n.endsWith(".mp3") ? "audio/mpeg" : n.endsWith(".amr") ? "audio/amr" : n.endsWith(".wav") ? "audio/wav"
                    : "application/octet-stream";
        }
        send(ex, 200, type, Files.readAllBytes(new File(store.uploadDir, name).toPath()));
    }

    /** The invitation page behind DevelopRewardActivity's user_url / runner_url. */
    private void sharePage(HttpExchange ex) throws IOException {
        java.util.Map<String, String> q = new java.util.LinkedHashMap<>();
        Form.parseQuery(ex.getRequestURI().getRawQuery(), q);
        String inviter;
        String code;
        long reward;
        synchronized (store) {
            JSONObject u = store.users.get(q.getOrDefault("id", ""));
            inviter = u == null ? "" : u.getString("nick");
            code = u == null ? "" : u.getString("invite_code");
            reward = "runner".equals(q.get("type")) ? store.config.getLongValue("runner_order_money")
                    : store.config.getLongValue("user_reg_money");
        }
        String who = "runner".equals(q.get("type")) ? "司机" : "用户";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>邀请" + who + "</title></head><body>"
                + "<h3>" + escape(inviter) + " 邀请您成为" + who + "</h3><p>邀请码：" + escape(code) + "</p>"
                + "<p>注册并完成首单，邀请人可得 " + Store.money(reward) + " 元</p></body></html>";
        send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A user's share code: a PNG QR code of the invitation link that rewardMain hands out, for this user. */
    private void shareCode(HttpExchange ex, String id) throws IOException {
        boolean known;
        synchronized (store) {
            known = store.users.containsKey(id);
        }
        if (!known) {
            notFound(ex);
            return;
        }
        String link = "http://127.0.0.1:" + port() + "/share?type=user&id=" + id;
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 300, 300);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
