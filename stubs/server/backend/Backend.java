package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (ThinkPHP style .../love_luzhou/index.php/Home/Controller/action),
 * for tests and local runs. Plain com.sun.net.httpserver on 127.0.0.1, data in memory (see {@link Db}),
 * endpoints in {@link UserApi} and {@link SocialApi}.
 * <ul>
 * <li>POST {base}Controller/action, form fields, header "userId" (or field userId) = caller, "0"/absent = anonymous;
 * every request carries time + sign = md5(time + salt + values sorted by key joined with "#").</li>
 * <li>PUT /bucket/key stores an upload (OSS path style), GET serves it back.</li>
 * <li>GET /ip answers the caller's address; GET /love/Public/Home/x.html serves the seed pages.</li>
 * </ul>
 * Test API: {@link #start()}, {@link #baseUrl()}, {@link #stop()}, {@link #lastCode(String)},
 * {@link #lastOrder()}, {@link #lastUpload()}, {@link #markPaid(String)}, {@link #approve(String)}, {@link #add(String, String)},
 * {@link #call(String, String, String...)}, {@link #requests(String)}.
 */
public final class Backend {

    public static final String SALT = "SIGN_SALT_PLACEHOLDER";
    static final String API_PATH = "love_luzhou/index.php/Home/";

    /** One endpoint: returns the "data" of the envelope, or a {@link Reply}; throws {@link Fail} for a non-"0" code. */
    public interface Handler {
        Object handle(Req r);
    }

    /** A finished envelope (code, msg, data) when a handler needs its own code or msg. */
    public static final class Reply {
        final String code, msg;
        final Object data;

        Reply(String code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** A failed call: envelope with this code and msg (and data, if any). */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        final Object data;

        Fail(String code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }

        Fail(String msg) {
            this(Db.FAIL, msg, null);
        }
    }

    /** One request: its fields, its caller (null when anonymous) and the data. */
    public static final class Req {
        final Map<String, String> p;
        final Map<String, Object> caller;
        final Db db;
        final String ip;

        Req(Map<String, String> p, Map<String, Object> caller, Db db, String ip) {
            this.p = p;
            this.caller = caller;
            this.db = db;
            this.ip = ip;
        }

        /** The field as sent, "" when absent. */
        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        /** The field as a whole number ("198.0" gives 198), 0 when absent or not a number. */
        long n(String k) {
            return Db.num(s(k));
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int page() {
            return (int) Math.max(1, n("page"));
        }

        /** The caller; an anonymous call fails. */
        Map<String, Object> me() {
            if (caller == null) throw new Fail("请先登录");
            return caller;
        }

        String uid() {
            return caller == null ? "0" : Db.s(caller, "uid");
        }

        /** A field that must not be empty. */
        String need(String k, String msg) {
            String v = s(k);
            if (v.isEmpty()) throw new Fail(msg);
            return v;
        }
    }

    final Db db;
    final Map<String, Handler> routes = new HashMap<>();
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** Uploaded and seed files by path ("/bucket/key"): bytes and content type. */
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> types = new HashMap<>();
    private String lastUpload;
    /** The app's signed requests, for {@link #requests(String)}. */
    final java.util.List<Map.Entry<String, Map<String, String>>> sent = new java.util.ArrayList<>();
    private HttpServer server;
    private ExecutorService pool;
    private String root;

    public Backend() {
        db = new Db();
        UserApi.register(this);
        SocialApi.register(this);
    }

    void route(String name, Handler h) {
        routes.put(key(name), h);
    }

    /** Starts on a free port of 127.0.0.1. */
    public static Backend start() {
        return start(0);
    }

    public static Backend start(int port) {
        Backend b = new Backend();
        try {
            b.listen(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend did not start", e);
        }
        return b;
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            synchronized (db) {
                db.seed(root, this);
            }
        } catch (RuntimeException e) {
            server.stop(0);
            pool.shutdownNow();
            throw e;
        }
        server.start();
    }

    /** http://127.0.0.1:port/ */
    public String rootUrl() {
        return root;
    }

    /** http://127.0.0.1:port/love_luzhou/index.php/Home/ — what tests give UrlConfig.setBaseDefaultUrl. */
    public String baseUrl() {
        return root + API_PATH;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        server = null;
    }

    /** The last verification code sent to this phone (User/sendCode), null if none. */
    public String lastCode(String phone) {
        synchronized (db) {
            Map<String, Object> c = db.codes.get(phone);
            return c == null ? null : Db.s(c, "code");
        }
    }

    /** Number of the newest pay order (Alipay/pays, Wxpay/pays), null if none. */
    public String lastOrder() {
        synchronized (db) {
            Map<String, Object> o = Db.last(db.table("orders"));
            return o == null ? null : Db.s(o, "no");
        }
    }

    /** URL of the newest upload (PUT /bucket/key), null if none. */
    public String lastUpload() {
        synchronized (db) {
            return lastUpload == null ? null : root + lastUpload.substring(1);
        }
    }

    /** The billing side reports this order paid: VIP grade or LOVE coins are credited. */
    public void markPaid(String orderNo) {
        synchronized (db) {
            db.paid(orderNo);
        }
    }

    /** The moderator passes everything of this user that waits for review (album, honours, degree, voice/video, stories, reports). */
    public void approve(String userId) {
        synchronized (db) {
            db.approve(userId);
        }
    }

    /**
     * Adds one row to a data table in the form of seed.json (e.g. "adverts", {"typeof":7,"img":"{root}seed/ad.png","type":"1"}),
     * or, for a seed object (e.g. "price", "version"), sets the given fields of it; "{root}" = rootUrl().
     */
    public void add(String table, String json) {
        Map<String, Object> row = Db.cast(Db.toJava(com.google.gson.JsonParser.parseString(json.replace("{root}", root))));
        synchronized (db) {
            if (db.cfgs.containsKey(table)) db.cfgs.get(table).putAll(row);
            else db.insert(table, row);
        }
    }

    /** Empties a data table (e.g. "adverts"). */
    public void clear(String table) {
        synchronized (db) {
            db.table(table).clear();
        }
    }

    /** Fields of every signed request the app sent to this endpoint (e.g. "Member/information"), oldest first; the caller as "userId". */
    public java.util.List<Map<String, String>> requests(String path) {
        java.util.List<Map<String, String>> out = new java.util.ArrayList<>();
        synchronized (db) {
            for (Map.Entry<String, Map<String, String>> r : sent) if (key(path).equals(r.getKey())) out.add(r.getValue());
        }
        return out;
    }

    /** Calls an endpoint as user userId ("0" = anonymous) with fields k1, v1, k2, v2, ...; returns the JSON envelope. */
    public String call(String userId, String path, String... kv) {
        Map<String, String> p = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return gson.toJson(Db.clean(dispatch(key(path), p, userId, "127.0.0.1")));
    }

    static String key(String path) {
        String s = path.replaceAll("/+", "/");
        while (s.startsWith("/")) s = s.substring(1);
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s.toLowerCase();
    }

    private Map<String, Object> dispatch(String key, Map<String, String> p, String userId, String ip) {
        Handler h = routes.get(key);
        if (h == null) return envelope("404", "接口不存在", null);
        synchronized (db) {
            try {
                Map<String, Object> caller = db.user(userId);
                if (caller != null) caller.put("_active", Db.now());
                Object out = h.handle(new Req(p, caller, db, ip));
                if (out instanceof Reply) {
                    Reply r = (Reply) out;
                    return envelope(r.code, r.msg, r.data);
                }
                return envelope(Db.OK, "请求成功", out);
            } catch (Fail f) {
                return envelope(f.code, f.getMessage(), f.data);
            }
        }
    }

    private static Map<String, Object> envelope(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            // the request target as sent ("//x" would parse as an authority), without the query, slashes collapsed
            String target = ex.getRequestURI().toString();
            String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : null;
            String path = decode(target.split("\\?", 2)[0].replace("+", "%2B")).replaceAll("/+", "/");
            String method = ex.getRequestMethod();
            int api = path.toLowerCase().indexOf("/index.php/home/");
            if (api >= 0) {
                api(ex, path.substring(api + "/index.php/home/".length()), query);
            } else if (path.equals("/ip")) {
                send(ex, 200, "text/plain; charset=utf-8", ex.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("PUT") || method.equals("POST")) {
                upload(ex, path);
            } else {
                download(ex, path);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String action, String query) throws IOException {
        Map<String, String> p = new TreeMap<>();
        form(query, p);
        form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        String userId = ex.getRequestHeaders().getFirst("userId");
        if (userId == null || userId.isEmpty()) userId = p.get("userId");
        String bad = checkSign(p);
        if (bad == null) {
            Map<String, String> logged = new TreeMap<>(p);
            logged.put("userId", userId == null ? "0" : userId);
            synchronized (db) {
                sent.add(new java.util.AbstractMap.SimpleEntry<>(key(action), logged));
            }
        }
        Map<String, Object> out = bad != null ? envelope(Db.FAIL, bad, null)
                : dispatch(key(action), p, userId, ex.getRemoteAddress().getAddress().getHostAddress());
        int status = "404".equals(out.get("code")) ? 404 : 200;
        send(ex, status, "application/json; charset=utf-8", gson.toJson(Db.clean(out)).getBytes(StandardCharsets.UTF_8));
    }

    /** Null when time/sign are right, else the message. Sign as net/RestRequest makes it. */
    static String checkSign(Map<String, String> p) {
        String time = p.get("time"), sign = p.get("sign");
        if (time == null || sign == null || !time.matches("\\d+")) return "缺少签名参数";
        if (Math.abs(Db.now() - Long.parseLong(time)) > 24 * 3600) return "请求已过期";
        TreeMap<String, String> values = new TreeMap<>(p);
        values.remove("sign");
        String text = time + SALT + String.join("#", values.values());
        return sign.equalsIgnoreCase(md5(text.getBytes(StandardCharsets.UTF_8))) ? null : "签名错误";
    }

    private void upload(HttpExchange ex, String path) throws IOException {
        byte[] body = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        synchronized (db) {
            files.put(path, body);
            types.put(path, type != null ? type : guessType(path));
            lastUpload = path;
        }
        ex.getResponseHeaders().set("ETag", "\"" + md5(body).toUpperCase() + "\"");
        ex.sendResponseHeaders(200, -1);
    }

    private void download(HttpExchange ex, String path) throws IOException {
        byte[] b;
        String type;
        synchronized (db) {
            b = files.get(path);
            type = types.get(path);
            if (b == null && path.startsWith("/love/Public/Home/")) {
                Object page = db.cfg("pages").get(path.substring("/love/Public/Home/".length()));
                if (page != null) {
                    b = page.toString().getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                }
            }
        }
        if (b == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, b);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(b);
            os.close();
        }
    }

    static String guessType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".amr")) return "audio/amr";
        if (p.endsWith(".aac") || p.endsWith(".m4a")) return "audio/aac";
        return "application/octet-stream";
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            into.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the stand-in by itself: java -cp ... backend.Backend [port] */
    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        b.db.log = System.out;
        System.out.println("backend stand-in running");
        System.out.println("  base URL (UrlConfig.setBaseDefaultUrl): " + b.baseUrl());
        System.out.println("  uploads: PUT/GET " + b.rootUrl() + "<bucket>/<key>   ip: " + b.rootUrl() + "ip");
        System.out.println("  pages:   " + b.rootUrl() + "love/Public/Home/matchmaker.html");
        System.out.println("  seed logins: 13800000003..13800000006 (men), 13800000007..13800000010 (women), password 123456;"
                + " uid 1 = webmaster, uid 2 = matchmaker; SMS codes are printed here");
        Thread.currentThread().join();
    }
}
