// Stand-in for the app's server: an HTTP server on 127.0.0.1 answering the paths the app calls.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Paths are those of the app's Retrofit interfaces below its base URL: "api-agr-service/..." and one "api-f/...".
 * Replies are the envelope {code, msg, data, page}. Uploaded files are served under "files/", placeholder images
 * under "img/". Codes sent by SMS or e-mail and captcha texts are only visible through the log and
 * {@link #lastCode(String)} / {@link #lastCaptcha()} (for tests).
 */
public final class StubServer {
    interface H { Object run(Req r) throws Exception; }

    private static final class Route {
        final boolean login; final H h;
        Route(boolean login, H h) { this.login = login; this.h = h; }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<String, Route> routes = new HashMap<>();
    private static final Object LOCK = new Object();
    private static HttpServer http;
    private static ExecutorService pool;
    static File filesDir;
    static String base;                        // "http://127.0.0.1:PORT/"

    private StubServer() {}

    /** Starts the server on 127.0.0.1 (port 0 = a free port) and returns the port. */
    public static synchronized int start(int port) throws IOException {
        if (http != null) return http.getAddress().getPort();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        int bound = http.getAddress().getPort();
        base = "http://127.0.0.1:" + bound + "/";
        filesDir = Files.createTempDirectory("stub-server-files").toFile();
        Db.load(System.getProperty("stub.seed", "stubs/server/seed.json"), base);
        routes.clear();
        Accounts.register(); Discover.register(); Ips.register(); Orders.register();
        Wallet.register(); Copyrights.register(); Assess.register(); Msgs.register();
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", StubServer::handle);
        http.start();
        System.out.println("[stub-server] listening on " + base);
        return bound;
    }

    public static synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
    }

    /** Test-only: the last SMS / e-mail / bank code sent to this account (phone, e-mail or bank account no.). */
    public static String lastCode(String account) {
        synchronized (LOCK) { String[] c = Db.codes.get(account); return c == null ? null : c[0]; }
    }

    /** Test-only: the text of the newest image captcha not yet used. */
    public static String lastCaptcha() {
        synchronized (LOCK) { return Db.captchas.isEmpty() ? null : Db.captchas.get(Db.captchas.size() - 1); }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Thread.currentThread().join();
    }

    /** Declares one endpoint; {@code path} is relative to "api-agr-service/" (or starts with "api-f/"). */
    static void on(String path, boolean login, H h) { routes.put(path, new Route(login, h)); }

    static String url(String rel) { return base + rel; }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) { serveFile(ex, new File(filesDir, new File(path.substring(7)).getName())); return; }
            if (path.startsWith("/img/")) { send(ex, 200, "image/png", Media.placeholder(path.substring(5))); return; }
            String key = path.startsWith("/api-agr-service/") ? path.substring(17) : path.startsWith("/api-f/") ? path.substring(1) : null;
            Route route = key == null ? null : routes.get(key);
            if (route == null) { reply(ex, 404, envelope(404, "接口不存在", null, 0)); return; }
            Req r = new Req(ex.getRequestMethod(), key);
            parseParams(ex, r);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            Object data; int code = 0; String msg = "成功";
            synchronized (LOCK) {
                if (auth != null && auth.startsWith("Bearer ")) {
                    r.token = auth.substring(7).trim();
                    r.me = Db.member(Db.tokens.get(r.token));
                }
                if (route.login && r.me == null) {
                    log(r, 401);
                    reply(ex, 401, envelope(10004, "登录失效,请重新登录", null, 0));
                    return;
                }
                try {
                    data = route.h.run(r);
                } catch (Fail f) {
                    data = null; code = f.code; msg = f.getMessage();
                }
            }
            log(r, code);
            if (code == 401) { reply(ex, 401, envelope(10004, msg, null, 0)); return; }
            reply(ex, 200, envelope(code, msg, code == 0 && data == null ? "" : data, r.page));
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, envelope(10002, "系统错误", null, 0));
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data, int page) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code); m.put("msg", msg); m.put("data", data); m.put("page", page);
        return m;
    }

    private static void log(Req r, int code) { System.out.println("[stub-server] " + r.method + " " + r.path + " -> " + code); }

    private static void reply(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private static void serveFile(HttpExchange ex, File f) throws IOException {
        if (!f.isFile()) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
        String type = URLConnection.guessContentTypeFromName(f.getName());
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    private static void parseParams(HttpExchange ex, Req r) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), r);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type == null || body.length == 0) return;
        if (type.startsWith("application/x-www-form-urlencoded")) parseForm(new String(body, StandardCharsets.UTF_8), r);
        else if (type.startsWith("multipart/")) parseMultipart(type, body, r);
    }

    private static void parseForm(String s, Req r) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            r.p.put(k, v);
        }
    }

    /** Parts with a filename are stored in the files folder; the others become parameters. */
    private static void parseMultipart(String type, byte[] body, Req r) throws IOException {
        int bi = type.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = "--" + type.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);      // byte-for-byte
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0) continue;
            String head = new String(part.substring(0, he).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String content = part.substring(he + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName == null) { r.p.put(name, new String(bytes, StandardCharsets.UTF_8)); continue; }
            String original = URLDecoder.decode(fileName, "UTF-8");
            int dot = original.lastIndexOf('.');
            String ext = dot >= 0 ? original.substring(dot).replaceAll("[^A-Za-z0-9.]", "") : "";
            String stored = "u" + Db.id() + ext;
            Files.write(new File(filesDir, stored).toPath(), bytes);
            r.files.add(new String[]{name, original, stored, String.valueOf(bytes.length)});
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Writes a generated file into the files folder and returns its URL. */
    static String saveFile(String name, byte[] bytes) {
        try {
            Files.write(new File(filesDir, name).toPath(), bytes);
        } catch (IOException e) {
            throw new Fail(10002, "文件保存失败");
        }
        return url("files/" + name);
    }
}
