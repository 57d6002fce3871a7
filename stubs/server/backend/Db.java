/*
 * Keeps the server's data as named tables of rows, where each row is a string-keyed map, plus
 * config maps, all loaded from seed.json after "{root}" is replaced with the root URL. insert
 * stamps every row with c_time and an increasing _seq, and turns seed times below 10^9 into
 * offsets from now. The rest of the class is shared helpers: row lookups, uid → cuid relation
 * toggles, notices to users, and the card, self and cuser views. It also handles newest-first
 * ordering and paging, and clean() drops "_" keys and turns strings under numeric names into
 * numbers before output.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * In-memory data of the backend stand-in: tables of rows (plain maps, JSON names of the app's entities;
 * keys starting with "_" never leave the server), the seed loaded from seed.json, and the shared
 * lookups and views (user card / own profile / list rows, paging, notices).
 */
final class Db {

    static final String OK = "0", FAIL = "-1";
    static final int PAGE_SIZE = 10;

    final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    final Map<String, Map<String, Object>> cfgs = new HashMap<>();
    /** Verification codes by phone: code, type, c_time. */
    final Map<String, Map<String, Object>> codes = new HashMap<>();
    /** Where a stand-alone run shows sent verification codes (null under tests: they read {@link Backend#lastCode}). */
    java.io.PrintStream log;
    private long seq = 1000;
    private long nextUid = 10001;

    // ---------------------------------------------------------------- seed

    /** Loads seed.json (plain data; "{root}" = this server's root URL) and the seed images it lists. */
    void seed(String root, Backend b) {
        JsonObject o = JsonParser.parseString(text("seed.json").replace("{root}", root)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            Object v = toJava(e.getValue());
            if (v instanceof List) {
                for (Object r : (List<?>) v) insert(e.getKey(), cast(r));
            } else if (v instanceof Map) {
                cfgs.put(e.getKey(), cast(v));
            }
        }
        for (Object name : (List<?>) cfg("seed").get("files")) {
            b.files.put("/seed/" + name, bytes("img/" + name));
            b.types.put("/seed/" + name, Backend.guessType(name.toString()));
        }
    }

    Map<String, Object> insert(String table, Map<String, Object> r) {
        for (String k : new String[]{"c_time", "_active", "_star_end", "_vip_end"}) {
            // seed times below 10^9 are offsets from now in seconds
            if (r.get(k) instanceof Number && Math.abs(num(r.get(k))) < 1000000000L) r.put(k, now() + num(r.get(k)));
        }
        if (table.equals("users")) {
            nextUid = Math.max(nextUid, num(r.get("uid")) + 1);
            r.putIfAbsent("_active", now());
        } else if (!r.containsKey("id")) {
            r.put("id", String.valueOf(++seq));
        }
        r.putIfAbsent("c_time", now());
        r.put("_seq", ++seq);
        table(table).add(r);
        return r;
    }

    private static String text(String name) {
        return new String(bytes(name), StandardCharsets.UTF_8);
    }

    /**
     * A file beside this source: from the class path (backend/...), else from -Dbackend.dir, else from
     * stubs/server/backend/ under the working directory or under a parent of the compiled classes (target/test-classes).
     */
    static byte[] bytes(String name) {
        try {
            InputStream in = Db.class.getResourceAsStream(name);
            if (in != null) try {
                return Backend.read(in);
            } finally {
                in.close();
            }
            List<File> dirs = new ArrayList<>();
            if (System.getProperty("backend.dir") != null) dirs.add(new File(System.getProperty("backend.dir")));
            dirs.add(new File("stubs/server/backend"));
            try {
                for (File f = new File(Db.class.getProtectionDomain().getCodeSource().getLocation().toURI()); f != null; f = f.getParentFile()) {
                    dirs.add(new File(f, "stubs/server/backend"));
                }
            } catch (Exception ignored) {
                // no code source: class path and working directory only
            }
            for (File d : dirs) {
                if (new File(d, name).isFile()) return Files.readAllBytes(new File(d, name).toPath());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("backend seed file not found: " + name + " (run from the project directory or set -Dbackend.dir)");
    }

    /** JSON to plain Java: maps, lists, strings, Long for whole numbers, Double, Boolean. */
    static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) m.put(x.getKey(), toJava(x.getValue()));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) l.add(toJava(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) ? (Object) (long) d : (Object) d;
        }
        return p.getAsString();
    }

    // ---------------------------------------------------------------- rows

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    static String s(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v == null ? "" : v.toString();
    }

    static long num(Object v) {
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return v == null ? 0 : (long) Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long n(Map<String, Object> m, String k) {
        return num(m == null ? null : m.get(k));
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i].toString(), kv[i + 1]);
        return m;
    }

    List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> l = tables.get(name);
        if (l == null) tables.put(name, l = new ArrayList<>());
        return l;
    }

    Map<String, Object> cfg(String name) {
        Map<String, Object> m = cfgs.get(name);
        return m == null ? new LinkedHashMap<>() : m;
    }

    /** New row with id, c_time and sequence number. */
    Map<String, Object> add(String table, Object... kv) {
        return insert(table, row(kv));
    }

    List<Map<String, Object>> all(String table, Predicate<Map<String, Object>> f) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table)) if (f.test(r)) out.add(r);
        return out;
    }

    Map<String, Object> first(String table, Predicate<Map<String, Object>> f) {
        for (Map<String, Object> r : table(table)) if (f.test(r)) return r;
        return null;
    }

    /** Row of this table with this id (key "id"), or a failure. */
    Map<String, Object> byId(String table, String key, String id, String msg) {
        Map<String, Object> r = first(table, x -> s(x, key).equals(id));
        if (r == null) throw new Backend.Fail(msg);
        return r;
    }

    static Map<String, Object> last(List<Map<String, Object>> l) {
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** Newest first (by c_time, then insertion). */
    static List<Map<String, Object>> newest(List<Map<String, Object>> l) {
        List<Map<String, Object>> c = new ArrayList<>(l);
        c.sort((a, b) -> n(a, "c_time") != n(b, "c_time") ? Long.compare(n(b, "c_time"), n(a, "c_time")) : Long.compare(n(b, "_seq"), n(a, "_seq")));
        return c;
    }

    static <T> List<T> slice(List<T> l, int page) {
        return slice(l, page, PAGE_SIZE);
    }

    static <T> List<T> slice(List<T> l, int page, int size) {
        int from = (page - 1) * size;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    /** BasePaging: {list, pageSize}. */
    static Map<String, Object> paging(List<?> page) {
        return row("list", page, "pageSize", String.valueOf(PAGE_SIZE));
    }

    // ---------------------------------------------------------------- users

    /** Live user by id, null for "0", unknown or cancelled; an expired VIP turns into grade 3. */
    Map<String, Object> user(String uid) {
        if (uid == null || uid.isEmpty() || uid.equals("0")) return null;
        Map<String, Object> u = first("users", r -> s(r, "uid").equals(uid) && r.get("_deleted") == null);
        if (u != null && vip(u) && n(u, "_vip_end") > 0 && n(u, "_vip_end") < now()) u.put("grade", "3");
        return u;
    }

    Map<String, Object> other(String uid) {
        Map<String, Object> u = user(uid);
        if (u == null) throw new Backend.Fail("用户不存在");
        return u;
    }

    List<Map<String, Object>> users(Predicate<Map<String, Object>> f) {
        return all("users", r -> r.get("_deleted") == null && f.test(r));
    }

    Map<String, Object> newUser() {
        Map<String, Object> u = row("uid", String.valueOf(nextUid++));
        return insert("users", u);
    }

    static boolean vip(Map<String, Object> u) {
        return u != null && Arrays.asList("6", "7", "8", "10").contains(s(u, "grade"));
    }

    static String opposite(Map<String, Object> u) {
        return "2".equals(s(u, "sex")) ? "1" : "2";
    }

    static long age(Map<String, Object> u) {
        String[] b = s(u, "birthday").split("-");
        if (b.length < 3) return n(u, "age");
        Calendar c = Calendar.getInstance();
        long a = c.get(Calendar.YEAR) - num(b[0]);
        if (c.get(Calendar.MONTH) + 1 < num(b[1]) || (c.get(Calendar.MONTH) + 1 == num(b[1]) && c.get(Calendar.DAY_OF_MONTH) < num(b[2]))) a--;
        return a;
    }

    /** "1990-3-7" as a comparable number 19900307 (0 when unknown). */
    static long date(String d) {
        String[] b = d.split("-");
        return b.length < 3 ? 0 : num(b[0]) * 10000 + num(b[1]) * 100 + num(b[2]);
    }

    /** a and b are on blocking terms (either blocked the other). */
    boolean blocked(String a, String b) {
        return rel("blocks", a, b) != null || rel("blocks", b, a) != null;
    }

    Map<String, Object> rel(String table, String uid, String cuid) {
        return first(table, r -> s(r, "uid").equals(uid) && s(r, "cuid").equals(cuid));
    }

    /** Adds (on) or removes (off) a uid → cuid relation; true if it changed. */
    boolean setRel(String table, String uid, String cuid, boolean on) {
        Map<String, Object> r = rel(table, uid, cuid);
        if (on && r == null) {
            add(table, "uid", uid, "cuid", cuid);
            return true;
        }
        if (!on && r != null) {
            table(table).remove(r);
            return true;
        }
        return false;
    }

    /** Assistant notice to a user (Message/helperList); type as MessageEntity.type. */
    void notice(String to, Map<String, Object> from, int type, Object... kv) {
        Map<String, Object> r = add("helper", kv);
        r.put("to", to);
        r.put("type", (long) type);
        if (from != null) {
            r.put("uid", s(from, "uid"));
            r.put("nickname", s(from, "nickname"));
            r.put("photo", s(from, "photo_s"));
            // a member's notice links to what it is about (the app shows its link only for a pid ≠ "0")
            r.putIfAbsent("pid", s(r, "id"));
        }
    }

    /** Sequence mark of what a user has seen of one of their lists (for badges). */
    static long seen(Map<String, Object> u, String list) {
        return n(u, "_seen_" + list);
    }

    void markSeen(Map<String, Object> u, String list) {
        u.put("_seen_" + list, seq);
    }

    long unseen(Map<String, Object> u, String table, String list) {
        long mark = seen(u, list);
        return all(table, r -> s(r, "cuid").equals(s(u, "uid")) && n(r, "_seq") > mark && !s(r, "uid").equals(s(u, "uid"))).size();
    }

    // ---------------------------------------------------------------- views

    static final Set<String> PRIVATE = new HashSet<>(Arrays.asList("birthday", "phone", "tel2", "weixin", "qq", "email", "username",
            "loveb", "token_num", "contact_way_status", "voice", "voice_status", "voice_show", "voice_result",
            "video", "video_status", "video_show", "video_result", "video_img"));

    private static Map<String, Object> open(Map<String, Object> u) {
        Map<String, Object> m = strip(u);
        m.put("id", s(u, "uid"));
        m.put("ids", s(u, "uid"));
        m.put("age", age(u));
        return m;
    }

    List<Map<String, Object>> album(Map<String, Object> u, Map<String, Object> viewer, boolean own) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : all("albums", r -> s(r, "uid").equals(s(u, "uid")) && (own || n(r, "status") == 1))) {
            Map<String, Object> m = strip(a);
            if (viewer != null) m.put("is_eyeCatching", first("eyes", r -> s(r, "uid").equals(s(viewer, "uid")) && s(r, "pid").equals(s(a, "id"))) != null ? "1" : "0");
            out.add(m);
        }
        return out;
    }

    static Map<String, Object> strip(Map<String, Object> r) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : r.entrySet()) if (!e.getKey().startsWith("_")) m.put(e.getKey(), e.getValue());
        return m;
    }

    static List<Map<String, Object>> strip(List<Map<String, Object>> l) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : l) out.add(strip(x));
        return out;
    }

    /** Charm: the stored value plus 10 for each member who likes u. */
    long meili(Map<String, Object> u) {
        return n(u, "meili") + 10 * all("likes", r -> s(r, "cuid").equals(s(u, "uid"))).size();
    }

    /** How another member appears to viewer (lists, profile): no contact data, no secrets. */
    Map<String, Object> card(Map<String, Object> u, Map<String, Object> viewer) {
        Map<String, Object> m = open(u);
        m.keySet().removeAll(PRIVATE);
        String me = viewer == null ? "0" : s(viewer, "uid");
        List<Map<String, Object>> album = album(u, viewer, false);
        m.put("albumCount", (long) album.size());
        m.put("album", album.size() > 4 ? new ArrayList<>(album.subList(0, 4)) : album);
        m.put("meili", String.valueOf(meili(u)));
        m.put("is_focus", rel("follows", me, s(u, "uid")) != null ? 1L : 0L);
        m.put("is_like", rel("likes", me, s(u, "uid")) != null ? 1L : 0L);
        m.put("hdtime", vip(viewer) ? ago(n(u, "_active")) + "活跃" : "最后活动时间");
        if ("2".equals(s(u, "voice_status")) && "1".equals(s(u, "voice_show"))) m.put("voice", s(u, "voice"));
        if ("2".equals(s(u, "video_status")) && "1".equals(s(u, "video_show"))) {
            m.put("video", s(u, "video"));
            m.put("isVideo", "1");
        }
        return m;
    }

    /** The user's own profile (getPersonalData, getRealTimeData, login). */
    Map<String, Object> self(Map<String, Object> u) {
        Map<String, Object> m = open(u);
        String uid = s(u, "uid");
        List<Map<String, Object>> album = album(u, null, true);
        m.put("imgs", album);
        m.put("album", album);
        m.put("albumCount", (long) album.size());
        m.put("token", "rc-token-" + uid);
        m.put("hasPassword", s(u, "_password").isEmpty() ? 0L : 1L);
        m.putIfAbsent("loveb", "0");
        m.putIfAbsent("token_num", "0");
        m.putIfAbsent("contact_way_status", "0,0,0,0,0");
        m.put("meili", String.valueOf(meili(u)));
        m.put("wxStatus", "1");
        List<Map<String, Object>> honors = all("honors", r -> s(r, "uid").equals(uid));
        m.put("honor_status", honors.isEmpty() ? 3L : honors.stream().anyMatch(r -> n(r, "status") == 1) ? 1L
                : honors.stream().anyMatch(r -> n(r, "status") == 0) ? 0L : 2L);
        m.put("edu_status", first("educations", r -> s(r, "uid").equals(uid)) != null ? 1L : 0L);
        m.put("card_status", n(u, "card_status"));
        m.put("lookMe", unseen(u, "views", "lookMe"));
        m.put("likeMe", unseen(u, "likes", "likeMe"));
        m.put("contact", unseen(u, "contacts", "contact"));
        m.put("comment", (long) all("comments", r -> n(r, "kind") == 1 && n(r, "is_read") == 0 && s(r, "_owner").equals(uid) && !s(r, "uid").equals(uid)).size());
        m.put("reportAndFeedback", (long) all("reports", r -> s(r, "uid").equals(uid) && !s(r, "result").isEmpty() && r.get("_read") == null).size());
        m.putIfAbsent("require", row());
        return m;
    }

    /** CUserEntity row: the other member plus the time of the relation. */
    Map<String, Object> cuser(Map<String, Object> other, Map<String, Object> rel, Map<String, Object> viewer) {
        Map<String, Object> c = card(other, viewer);
        Map<String, Object> m = row("uid", s(other, "uid"), "id", s(rel, "id"), "cuid", s(other, "uid"), "c_time", s(rel, "c_time"),
                "l_time", String.valueOf(n(other, "_active")), "contact_status", s(rel, "contact_status"));
        for (String k : new String[]{"photo_s", "nickname", "grade", "status", "area1", "area2", "job", "heigh", "edu", "aboutus", "age", "sex", "is_focus", "is_like", "album", "albumCount", "hdtime"}) {
            if (c.get(k) != null) m.put(k, c.get(k));
        }
        return m;
    }

    /** List rows of a uid → cuid relation table for one side: mine = I am uid (I did it), else cuid. */
    List<Map<String, Object>> relRows(String table, Map<String, Object> me, boolean mine, int page) {
        String uid = s(me, "uid");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : newest(all(table, x -> s(x, mine ? "uid" : "cuid").equals(uid)))) {
            Map<String, Object> o = user(s(r, mine ? "cuid" : "uid"));
            if (o != null && !s(o, "uid").equals(uid)) out.add(cuser(o, r, me));
        }
        return slice(out, page);
    }

    static String ago(long t) {
        long d = Math.max(0, now() - t);
        if (d < 600) return "刚刚";
        if (d < 3600) return d / 60 + "分钟前";
        if (d < 86400) return d / 3600 + "小时前";
        return d / 86400 + "天前";
    }

    // ---------------------------------------------------------------- payments and review

    void paid(String no) {
        Map<String, Object> o = byId("orders", "no", no, "订单不存在");
        if (o.get("_paid") != null) return;
        o.put("_paid", now());
        Map<String, Object> u = user(s(o, "uid"));
        if (u == null) return;
        long type = n(o, "type");
        if (type == 6) {
            u.put("loveb", String.valueOf(n(u, "loveb") + n(o, "coins")));
        } else if (n(cfg("price"), "switch") == 1) {
            u.put("grade", type == 1 ? "8" : type == 2 ? "7" : "6");
            u.put("_vip_end", Math.max(now(), n(u, "_vip_end")) + n(o, "days") * 86400);
        }
    }

    void approve(String uid) {
        for (String t : new String[]{"albums", "honors", "educations", "stories"}) {
            for (Map<String, Object> r : all(t, x -> s(x, "uid").equals(uid) && n(x, "status") == 0)) {
                r.put("status", r.get("status") instanceof String ? "1" : (Object) 1L);
            }
        }
        Map<String, Object> u = user(uid);
        if (u != null) {
            if ("1".equals(s(u, "voice_status"))) u.put("voice_status", "2");
            if ("1".equals(s(u, "video_status"))) u.put("video_status", "2");
        }
        for (Map<String, Object> r : all("reports", x -> s(x, "uid").equals(uid) && s(x, "result").isEmpty())) {
            r.put("status", "1");
            r.put("result", "平台已核实处理，感谢您的反馈");
        }
    }

    // ---------------------------------------------------------------- output

    /** JSON names whose entity field is numeric somewhere: "" and number strings go out as numbers. */
    static final Set<String> NUMERIC = new HashSet<>(Arrays.asList("honor_status", "heigh", "albumCount", "is_block",
            "video_status", "card_status", "edu_status", "lookMe", "likeMe", "contact", "comment", "report", "c_time",
            "u_time", "reportAndFeedback", "hasPassword", "is_focus", "is_like", "age", "sex", "status", "likes_count",
            "comments_count", "is_read", "token_num", "isHello", "type", "flag", "expires_in", "getCount", "sendCount", "price"));

    /** Copy for Gson: whole doubles as longs, numeric names never "" (Gson cannot read "" into int/long). */
    static Object clean(Object o) {
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                String k = e.getKey().toString();
                if (k.startsWith("_")) continue;
                Object v = clean(e.getValue());
                if (NUMERIC.contains(k) && v instanceof String) {
                    String sv = ((String) v).trim();
                    if (sv.isEmpty()) v = 0L;
                    else if (sv.matches("-?\\d+")) v = Long.parseLong(sv);
                    else if (sv.matches("-?\\d*\\.\\d+")) v = Double.parseDouble(sv);
                }
                m.put(k, v);
            }
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<?>) o) l.add(clean(x));
            return l;
        }
        if (o instanceof Double && (Double) o == Math.rint((Double) o) && !((Double) o).isInfinite()) return ((Double) o).longValue();
        return o;
    }

    static List<String> split(String s) {
        List<String> l = new ArrayList<>();
        for (String x : s.split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }
}
