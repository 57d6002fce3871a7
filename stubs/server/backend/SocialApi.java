/*
 * register binds the Recommend, Member, Circle, Message and New paths to handlers on the given
 * Backend, and they all share its Db. A handler reads request fields and the caller, and checks
 * existence and blocking through Db.other and reachable. It then changes Db tables, such as
 * relations, posts, comments, messages, reports and notices, and returns a map, a list, a paged
 * map or a Backend.Reply. The private helpers below the routes build the list rows the handlers
 * return: member cards, posts, comment threads, stories, chat pages and contact data.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Db.n;
import static backend.Db.row;
import static backend.Db.s;

/**
 * Backend stand-in endpoints between members: Recommend/*, Member/*, Circle/*, Message/*, New/*
 * (request fields as the app's RecommendModel, VipModel, CircleModel, MessageModel, UserModel send them).
 */
final class SocialApi {

    /** The webmaster / platform account. */
    static final String ADMIN = "1";

    private SocialApi() {
    }

    static void register(Backend b) {
        Db db = b.db;

        // ------------------------------------------------------------ Recommend
        b.route("Recommend/banner", r -> Db.strip(db.table("banners")));
        b.route("Recommend/advert", r -> Db.strip(db.all("adverts", x -> n(x, "typeof") == r.n("typeof"))));
        b.route("Recommend/star", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> stars = members(db, r.caller, r.caller == null ? "" : Db.opposite(r.caller));
            stars.removeIf(u -> n(u, "_star_end") < Db.now());
            stars.sort(Comparator.comparingLong(u -> -n(u, "_star_end")));
            for (Map<String, Object> u : stars) {
                out.add(row("uid", s(u, "uid"), "photo_s", s(u, "photo_s"), "area2", s(u, "area2"), "age", Db.age(u), "sex", s(u, "sex"),
                        "isHello", db.rel("hellos", r.uid(), s(u, "uid")) != null ? 1L : 0L));
            }
            return out;
        });
        // 20 a page: the app places its adverts by that page size (RecommendViewModel.pageSize)
        b.route("Recommend/userList", r -> cards(db, r, members(db, r.caller, r.caller == null ? "" : Db.opposite(r.caller)), 20));
        b.route("Recommend/sayHi", r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> u = reachable(db, me, r.s("cuid"));
            if (!db.setRel("hellos", s(me, "uid"), s(u, "uid"), true)) throw new Backend.Fail("已经打过招呼了");
            db.notice(s(u, "uid"), me, 7, "content", "向你打了招呼");
            return new Backend.Reply(Db.OK, "打招呼成功", null);
        });
        b.route("Recommend/userDetail", r -> {
            Map<String, Object> u = db.other(r.s("cuid"));
            String me = r.uid(), uid = s(u, "uid");
            if (db.rel("blocks", uid, me) != null) throw new Backend.Fail("-3", "你已被对方拉黑", null);
            if (r.caller != null && !me.equals(uid)) {
                db.setRel("views", me, uid, false);
                db.setRel("views", me, uid, true);
            }
            Map<String, Object> m = db.card(u, r.caller);
            List<Map<String, Object>> album = db.album(u, r.caller, me.equals(uid));
            m.put("album", album);
            m.put("imgs", album);
            m.put("albumCount", (long) album.size());
            Set<String> labels = new LinkedHashSet<>();
            for (Map<String, Object> rv : db.all("reviews", x -> s(x, "cuid").equals(uid))) labels.addAll(names(rv.get("labels")));
            m.put("labels", new ArrayList<>(labels));
            List<Map<String, Object>> gifts = gifts(db, uid);
            m.put("gift", gifts);
            m.put("giftCount", String.valueOf(db.all("giftlog", x -> s(x, "cuid").equals(uid)).size()));
            Map<String, Object> post = Db.newest(db.all("posts", x -> s(x, "uid").equals(uid))).stream().findFirst().orElse(null);
            if (post != null) m.put("circle", post(db, post, r.caller));
            m.put("is_block", db.rel("blocks", me, uid) != null ? 1L : 0L);
            m.put("report", db.first("reports", x -> s(x, "uid").equals(me) && s(x, "cuid").equals(uid) && s(x, "kind").equals("report")) != null ? 1L : 0L);
            m.putIfAbsent("require", row());
            return m;
        });
        b.route("Recommend/userBlock", r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> u = db.other(r.s("cuid"));
            if (u == me) throw new Backend.Fail("不能拉黑自己");
            boolean on = r.n("type") == 1;
            db.setRel("blocks", s(me, "uid"), s(u, "uid"), on);
            if (on) {
                db.setRel("follows", s(me, "uid"), s(u, "uid"), false);
                db.setRel("likes", s(me, "uid"), s(u, "uid"), false);
            }
            return new Backend.Reply(Db.OK, on ? "已加入黑名单" : "已移除黑名单", null);
        });
        b.route("Recommend/userReport", r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> u = db.other(r.s("cuid"));
            if (r.n("type") < 1) throw new Backend.Fail("请选择举报类型");
            db.add("reports", "kind", "report", "uid", s(me, "uid"), "cuid", s(u, "uid"), "type", r.s("type"), "content", r.s("content"),
                    "imgs", r.s("imgs"), "name", r.s("name"), "phone", r.s("phone"), "status", "0", "result", "", "time_type", "");
            return new Backend.Reply(Db.OK, "举报成功，平台会尽快处理", null);
        });
        b.route("Recommend/userFeedback", r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> u = db.other(r.s("cuid"));
            if (db.rel("contacts", s(me, "uid"), s(u, "uid")) == null) throw new Backend.Fail("未获取对方联系方式，无法反馈");
            db.add("reports", "kind", "feedback", "uid", s(me, "uid"), "cuid", s(u, "uid"), "type", r.need("type", "请选择原因"),
                    "time_type", r.s("timeType"), "content", "", "imgs", "", "status", "0", "result", "");
            return new Backend.Reply(Db.OK, "反馈成功", null);
        });
        b.route("Recommend/review", r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> u = reachable(db, me, r.s("cuid"));
            List<String> labels = new ArrayList<>();
            for (String item : r.need("labels", "请选择标签").split(";")) {
                String name = item.split(",")[0].trim();
                if (!name.isEmpty()) labels.add(name);
            }
            db.setRel("reviews", s(me, "uid"), s(u, "uid"), false);
            db.add("reviews", "uid", s(me, "uid"), "cuid", s(u, "uid"), "labels", labels, "raw", r.s("labels"));
            db.notice(s(u, "uid"), me, 8, "content", "点评了你");
            return new Backend.Reply(Db.OK, "点评成功", null);
        });
        b.route("Recommend/eyeCatching", r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> u = reachable(db, me, r.s("cuid"));
            Map<String, Object> photo = db.byId("albums", "id", r.s("pid"), "照片不存在");
            if (!s(photo, "uid").equals(s(u, "uid"))) throw new Backend.Fail("照片不存在");
            if (db.first("eyes", x -> s(x, "uid").equals(s(me, "uid")) && s(x, "pid").equals(s(photo, "id"))) != null) throw new Backend.Fail("已经标记过了");
            db.add("eyes", "uid", s(me, "uid"), "cuid", s(u, "uid"), "pid", s(photo, "id"));
            db.notice(s(u, "uid"), me, 11, "title", "相册通知", "content", "有人觉得你的照片很吸睛", "pid", s(photo, "id"));
            return new Backend.Reply(Db.OK, "已标记为吸睛照片", null);
        });
        b.route("Recommend/urgedMessage", r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> u = reachable(db, me, r.s("cuid"));
            long type = r.n("type") == 0 ? 9 : r.n("type");
            if (db.first("helper", x -> s(x, "to").equals(s(u, "uid")) && s(x, "uid").equals(s(me, "uid")) && n(x, "type") == type
                    && Db.now() - n(x, "c_time") < 86400) != null) throw new Backend.Fail("今天已经邀请过TA了");
            db.notice(s(u, "uid"), me, (int) type, "content", r.need("content", "请输入内容"));
            return new Backend.Reply(Db.OK, "邀请已发送", null);
        });
        b.route("Recommend/getWx", r -> db.cfg("wx"));
        b.route("Recommend/getContactInformation", r -> contact(db, r));
        b.route("Recommend/payStar", r -> {
            Map<String, Object> me = r.me();
            long type = r.n("type");
            if (type < 1 || type > 3) throw new Backend.Fail("参数错误");
            long days = type == 1 ? 1 : type == 2 ? 7 : 30;
            UserApi.spend(me, n(db.cfg("price"), type == 1 ? "oneDayNew" : type == 2 ? "sevenDayNew" : "thirtyDayNew"));
            me.put("_star_end", Math.max(Db.now(), n(me, "_star_end")) + days * 86400);
            return new Backend.Reply(Db.OK, "购买成功", null);
        });
        b.route("Recommend/getStarData", r -> {
            long end = n(r.me(), "_star_end");
            return row("status", end > Db.now() ? "1" : "0", "end_time", end > Db.now() ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(end * 1000)) : "");
        });

        // ------------------------------------------------------------ Member
        b.route("Member/index", r -> {
            long type = r.n("type");
            String sex = type == 17 ? (r.caller == null ? "" : Db.opposite(r.caller)) : type >= 10 ? "2" : "1";
            List<Map<String, Object>> l = members(db, r.caller, sex);
            // header shortcuts, soldiers / women: 1 / 10 ranking, 3 / 11 recently active, 4 / 13 born in the 90s, 7 / 16 degree
            if (type == 1 || type == 10) l.sort(Comparator.comparingLong(u -> -db.meili(u)));
            if (type == 3 || type == 11) l.removeIf(u -> Db.now() - n(u, "_active") > 3 * 86400);
            if (type == 4 || type == 13) l.removeIf(u -> Db.date(s(u, "birthday")) / 100000 != 199);
            if (type == 7 || type == 16) l.removeIf(u -> n(u, "edu") < 4);
            if (type == 17 && !r.s("area1").isEmpty()) l.removeIf(u -> !s(u, "area1").contains(r.s("area1")));
            return Db.paging(cards(db, r, l));
        });
        b.route("Member/search", r -> {
            List<Map<String, Object>> l = members(db, r.caller, r.caller == null ? "" : Db.opposite(r.caller));
            if (r.s("type").equals("2")) {
                String q = r.need("content", "请输入会员ID或昵称");
                l.removeIf(u -> !s(u, "uid").equals(q) && !s(u, "nickname").contains(q));
            } else {
                long a = Db.date(r.s("ageMin")), z = Db.date(r.s("ageMax"));
                long lo = Math.min(a, z) > 0 ? Math.min(a, z) : Math.max(a, z), hi = Math.max(a, z);
                l.removeIf(u -> {
                    long born = Db.date(s(u, "birthday"));
                    return (lo > 0 && born < lo) || (hi > 0 && born > hi)
                            || (r.n("heightMin") > 0 && n(u, "heigh") < r.n("heightMin")) || (r.n("heightMax") > 0 && n(u, "heigh") > r.n("heightMax"))
                            || (r.n("edu") > 0 && n(u, "edu") < r.n("edu")) || (r.n("pay") > 0 && n(u, "pay") < r.n("pay"))
                            || !same(r.s("shenfen"), s(u, "shenfen")) || !same(r.s("mingzu"), s(u, "mingzu")) || !same(r.s("love"), s(u, "love"))
                            || !s(u, "area1").contains(r.s("area1")) || !s(u, "area2").contains(r.s("area2"))
                            || !s(u, "area3").contains(r.s("area3")) || !s(u, "area4").contains(r.s("area4"));
                });
            }
            return Db.paging(cards(db, r, l));
        });
        b.route("Member/focus", r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> u = reachable(db, me, r.s("cuid"));
            boolean on = r.n("type") == 1;
            if (db.setRel("follows", s(me, "uid"), s(u, "uid"), on) && on) db.notice(s(u, "uid"), me, 4, "content", "关注了你");
            return new Backend.Reply(Db.OK, on ? "关注成功" : "已取消关注", null);
        });
        b.route("Member/love", r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> u = reachable(db, me, r.s("cuid"));
            boolean on = r.n("type") == 1;
            if (db.setRel("likes", s(me, "uid"), s(u, "uid"), on) && on) db.notice(s(u, "uid"), me, 3, "content", "喜欢了你");
            return new Backend.Reply(Db.OK, on ? "喜欢成功" : "已取消喜欢", null);
        });
        b.route("Member/information", r -> {
            Map<String, Object> d = db.add("devices", "uid", r.uid(), "ip", r.ip);
            d.putAll(r.p);
            return null;
        });
        b.route("Member/paySave", r -> {
            db.add("paystats", "uid", r.uid(), "type", r.n("type"));
            return null;
        });

        // ------------------------------------------------------------ Circle
        b.route("Circle/index", r -> {
            long type = r.n("type");
            String me = r.uid(), cuid = r.s("cuid");
            List<Map<String, Object>> l = db.all("posts", p -> db.user(s(p, "uid")) != null && !db.blocked(me, s(p, "uid")));
            if (type == 1) {
                String sex = r.n("sex") == 1 ? "2" : r.n("sex") == 2 ? "1" : "";
                l.removeIf(p -> !s(db.user(s(p, "uid")), "area1").contains(r.s("area1")) || (!sex.isEmpty() && !s(db.user(s(p, "uid")), "sex").equals(sex)));
            } else if (type == 2) {
                l.removeIf(p -> db.rel("follows", me, s(p, "uid")) == null);
            } else if (type == 5) {
                // "过往": my own posts (the app opens this tab after I publish or delete a post)
                l.removeIf(p -> !s(p, "uid").equals(me));
            } else if (type == 6) {
                l.removeIf(p -> !s(p, "uid").equals(cuid));
            }
            l = Db.newest(l);
            if (type == 3) l.sort(Comparator.comparingLong(p -> -(likes(db, p) + comments(db, p))));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : Db.slice(l, r.page())) out.add(post(db, p, r.caller));
            Map<String, Object> page = Db.paging(out);
            if (type == 6) {
                page.put("top", row("count", String.valueOf(l.size()), "is_focus", db.rel("follows", me, cuid) != null ? 1L : 0L,
                        "is_like", db.rel("likes", me, cuid) != null ? 1L : 0L));
            }
            return page;
        });
        b.route("Circle/add", r -> {
            Map<String, Object> me = r.me();
            if (r.s("content").isEmpty() && r.s("imgs").isEmpty()) throw new Backend.Fail("请输入内容或选择图片");
            clean(db, r.s("content"));
            Map<String, Object> p = db.add("posts", "uid", s(me, "uid"), "content", r.s("content"), "imgs", r.s("imgs"), "address", r.s("address"));
            p.put("cid", s(p, "id"));
            return new Backend.Reply(Db.OK, "发布成功", null);
        });
        b.route("Circle/detail", r -> {
            Map<String, Object> p = post(db, r.s("cid"));
            if (db.blocked(r.uid(), s(p, "uid"))) throw new Backend.Fail("-3", "你已被对方拉黑", null);
            Map<String, Object> m = post(db, p, r.caller);
            m.put("commentsList", thread(db, 1, s(p, "cid")));
            List<Map<String, Object>> likers = new ArrayList<>();
            for (Map<String, Object> x : Db.newest(db.all("praises", x -> s(x, "cid").equals(s(p, "cid"))))) {
                Map<String, Object> u = db.user(s(x, "uid"));
                if (u != null && likers.size() < 15) {
                    likers.add(row("uid", s(u, "uid"), "id", s(u, "uid"), "nickname", s(u, "nickname"), "photo_s", s(u, "photo_s"),
                            "age", String.valueOf(Db.age(u)), "sex", s(u, "sex"), "grade", s(u, "grade")));
                }
            }
            m.put("likesUserInfo", likers);
            return m;
        });
        b.route("Circle/like", r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> p = post(db, r.s("cid"));
            if (db.blocked(s(me, "uid"), s(p, "uid"))) throw new Backend.Fail("-3", "你已被对方拉黑", null);
            if (db.first("praises", x -> s(x, "uid").equals(s(me, "uid")) && s(x, "cid").equals(s(p, "cid"))) != null) throw new Backend.Fail("已经赞过了");
            db.add("praises", "uid", s(me, "uid"), "cid", s(p, "cid"));
            if (!s(p, "uid").equals(s(me, "uid"))) db.notice(s(p, "uid"), me, 5, "content", "赞了你的动态", "pid", s(p, "cid"));
            return new Backend.Reply(Db.OK, "点赞成功", null);
        });
        b.route("Circle/comment", r -> {
            Map<String, Object> me = r.me();
            long kind = r.n("type") == 2 ? 2 : 1;
            String cid = r.s("cid");
            Map<String, Object> target = kind == 1 ? post(db, cid) : db.byId("stories", "id", cid, "故事不存在");
            if (db.blocked(s(me, "uid"), s(target, "uid"))) throw new Backend.Fail("-3", "你已被对方拉黑", null);
            String content = r.need("content", "请输入评论内容");
            clean(db, content);
            String pid = r.s("pid").isEmpty() ? "0" : r.s("pid");
            String root = pid;
            if (!pid.equals("0")) {
                Map<String, Object> parent = db.first("comments", c -> s(c, "id").equals(pid) && n(c, "kind") == kind && s(c, "cid").equals(cid));
                if (parent == null) throw new Backend.Fail("评论不存在");
                root = s(parent, "_root").equals("0") ? s(parent, "id") : s(parent, "_root");
            }
            db.add("comments", "kind", kind, "cid", cid, "pid", pid, "_root", root, "uid", s(me, "uid"), "content", content,
                    "is_read", 0L, "_owner", s(target, "uid"));
            if (kind == 1 && !s(target, "uid").equals(s(me, "uid"))) db.notice(s(target, "uid"), me, 6, "content", content, "pid", cid);
            return new Backend.Reply(Db.OK, "评论成功", null);
        });
        b.route("Circle/delComment", r -> {
            Map<String, Object> me = r.me();
            long kind = r.n("type") == 2 ? 2 : 1;
            Map<String, Object> c = db.first("comments", x -> s(x, "id").equals(r.s("cid")) && n(x, "kind") == kind);
            if (c == null || (!s(c, "uid").equals(s(me, "uid")) && !s(c, "_owner").equals(s(me, "uid")))) throw new Backend.Fail("评论不存在");
            db.table("comments").removeIf(x -> x == c || (n(x, "kind") == kind && (s(x, "_root").equals(s(c, "id")) || s(x, "pid").equals(s(c, "id")))));
            return new Backend.Reply(Db.OK, "删除成功", null);
        });
        b.route("Circle/delCircle", r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> p = post(db, r.s("cid"));
            if (!s(p, "uid").equals(s(me, "uid"))) throw new Backend.Fail("只能删除自己的动态");
            db.table("posts").remove(p);
            db.table("comments").removeIf(x -> n(x, "kind") == 1 && s(x, "cid").equals(s(p, "cid")));
            db.table("praises").removeIf(x -> s(x, "cid").equals(s(p, "cid")));
            return new Backend.Reply(Db.OK, "删除成功", null);
        });
        b.route("Circle/lists", r -> Db.paging(Db.slice(Db.strip(Db.newest(db.all("articles", x -> n(x, "type") == r.n("type")))), r.page())));
        b.route("Circle/storyList", r -> {
            boolean mine = r.n("type") == 2;
            if (mine) r.me();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> st : Db.slice(Db.newest(db.all("stories", x -> mine ? s(x, "uid").equals(r.uid()) : "1".equals(s(x, "status")))), r.page())) {
                out.add(story(db, st));
            }
            return Db.paging(out);
        });
        b.route("Circle/storyDetail", r -> {
            Map<String, Object> st = db.byId("stories", "id", r.s("cid"), "故事不存在");
            if (!"1".equals(s(st, "status")) && !s(st, "uid").equals(r.uid())) throw new Backend.Fail("故事不存在");
            st.put("browse_num", String.valueOf(n(st, "browse_num") + 1));
            Map<String, Object> m = story(db, st);
            m.put("commentsList", thread(db, 2, s(st, "id")));
            return m;
        });
        b.route("Circle/story", r -> {
            Map<String, Object> me = r.me();
            String cuid = r.s("cuid");
            if (!cuid.isEmpty() && db.user(cuid) == null) throw new Backend.Fail("对方ID不存在");
            if (r.n("type") < 1) throw new Backend.Fail("请选择恋爱阶段");
            String title = r.need("title", "请输入标题"), content = r.need("content", "请输入内容");
            clean(db, title + content);
            db.add("stories", "uid", s(me, "uid"), "cuid", cuid, "type", r.s("type"), "title", title, "img", r.s("img"),
                    "content", content, "imgs", r.s("imgs"), "status", "0", "browse_num", "0");
            return new Backend.Reply(Db.OK, "提交成功，请等待审核", null);
        });
        b.route("Circle/getAppVersion", r -> db.cfg("version"));

        // ------------------------------------------------------------ Message
        b.route("Message/messageList", r -> {
            Map<String, Object> me = r.me();
            String uid = s(me, "uid");
            Map<String, Object> out = row("grade", s(me, "grade"));
            Map<String, Object> notice = Db.newest(db.table("notices")).stream().findFirst().orElse(null);
            long seen = Db.seen(me, "notice");
            out.put("notice", row("content", s(notice, "title"), "c_time", s(notice, "c_time"),
                    "num", String.valueOf(db.all("notices", x -> n(x, "_seq") > seen).size())));
            Map<String, Object> help = Db.newest(db.all("helper", x -> s(x, "to").equals(uid))).stream().findFirst().orElse(null);
            out.put("helper", row("content", help == null ? "" : s(help, "nickname") + s(help, "content"), "c_time", s(help, "c_time"),
                    "num", String.valueOf(db.all("helper", x -> s(x, "to").equals(uid) && x.get("_read") == null).size())));
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Map<String, Object>> lastBy = new LinkedHashMap<>();
            for (Map<String, Object> m : Db.newest(db.all("messages", x -> s(x, "uid").equals(uid) || s(x, "cuid").equals(uid)))) {
                lastBy.putIfAbsent(s(m, "uid").equals(uid) ? s(m, "cuid") : s(m, "uid"), m);
            }
            Map<String, Object> web = lastBy.remove(ADMIN);
            out.put("webmaster", row("content", text(web), "c_time", s(web, "c_time"), "num", String.valueOf(unread(db, uid, ADMIN))));
            for (Map.Entry<String, Map<String, Object>> e : lastBy.entrySet()) {
                Map<String, Object> o = db.user(e.getKey());
                if (o == null) continue;
                list.add(row("cuid", e.getKey(), "uid", e.getKey(), "nickname", s(o, "nickname"), "photo", s(o, "photo_s"), "sex", s(o, "sex"),
                        "content", text(e.getValue()), "c_time", s(e.getValue(), "c_time"), "num", String.valueOf(unread(db, uid, e.getKey())),
                        "source", s(e.getValue(), "source")));
            }
            out.put("list", list);
            return out;
        });
        b.route("Message/noticeList", r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> p = Db.paging(Db.slice(Db.strip(Db.newest(db.table("notices"))), r.page()));
            if (r.page() == 1) db.markSeen(me, "notice");
            return p;
        });
        b.route("Message/webmasterList", r -> chat(db, r.me(), ADMIN, r.page()));
        b.route("Message/userList", r -> chat(db, r.me(), db.other(r.s("cuid")).get("uid").toString(), r.page()));
        b.route("Message/getNewMessage", r -> {
            Map<String, Object> me = r.me();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : db.all("messages", x -> s(x, "uid").equals(r.s("cuid")) && s(x, "cuid").equals(s(me, "uid")) && x.get("_got") == null)) {
                m.put("_got", Db.now());
                out.add(message(db, m));
            }
            return Db.paging(out);
        });
        b.route("Message/sendMessage", r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> u = db.other(r.s("cuid"));
            String uid = s(me, "uid"), cuid = s(u, "uid");
            if (uid.equals(cuid)) throw new Backend.Fail("不能给自己发消息");
            if (db.rel("blocks", cuid, uid) != null) throw new Backend.Fail("-3", "你已被对方拉黑", null);
            if (db.rel("blocks", uid, cuid) != null) throw new Backend.Fail("你已将对方拉黑");
            long type = r.n("type") == 0 ? 1 : r.n("type");
            if (type == 1 && r.s("content").isEmpty()) throw new Backend.Fail("请输入消息内容");
            if ((type == 2 || type == 3) && r.s("img").isEmpty() && r.s("content").isEmpty()) throw new Backend.Fail("文件上传失败");
            if (type == 1) clean(db, r.s("content"));
            String source = uid.equals(ADMIN) || cuid.equals(ADMIN) ? "1" : "10".equals(s(me, "grade")) || "10".equals(s(u, "grade")) ? "2" : "3";
            if (source.equals("3") && !Db.vip(me)) throw new Backend.Fail("2", "开通会员后才能发送消息", null);
            db.add("messages", "uid", uid, "cuid", cuid, "type", type, "content", r.s("content"), "img", r.s("img"), "name", r.s("name"),
                    "price", r.d("price"), "source", source);
            return new Backend.Reply(Db.OK, "发送成功", null);
        });
        b.route("Message/helperList", r -> {
            Map<String, Object> me = r.me();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : Db.slice(Db.newest(db.all("helper", x -> s(x, "to").equals(s(me, "uid")))), r.page())) {
                h.put("_read", Db.now());
                Map<String, Object> m = Db.strip(h);
                m.remove("to");
                m.putIfAbsent("pid", "0");
                out.add(m);
            }
            return Db.paging(out);
        });
        b.route("Message/gift", r -> Db.strip(db.table("gifts")));
        b.route("Message/myGift", r -> gifts(db, r.me().get("uid").toString()));
        b.route("Message/sendHelperMessage", r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> u = reachable(db, me, r.s("targetId"));
            Map<String, Object> g = db.first("gifts", x -> s(x, "name").equals(r.s("name")));
            if (g == null) throw new Backend.Fail("礼物不存在");
            double price = ((Number) g.get("price")).doubleValue();
            UserApi.spend(me, (long) Math.ceil(price));
            db.add("giftlog", "uid", s(me, "uid"), "cuid", s(u, "uid"), "name", s(g, "name"), "img", s(g, "img"), "price", price);
            db.notice(s(u, "uid"), me, 2, "title", r.s("title"), "name", s(g, "name"), "img", s(g, "img"), "price", price, "content", "送了你一份" + s(g, "name"));
            return new Backend.Reply(Db.OK, "赠送成功", null);
        });

        // ------------------------------------------------------------ New
        b.route("New/getSensitive", r -> db.cfg("sensitive").get("words"));
        b.route("New/getSafety", r -> db.cfg("safety"));
        b.route("New/matchmaker", r -> db.cfg("matchmaker"));
    }

    // ---------------------------------------------------------------- helpers

    /** Members a viewer can see: live, not the platform account, not the viewer, no blocking; of this sex unless "". Most recently active first. */
    static List<Map<String, Object>> members(Db db, Map<String, Object> viewer, String sex) {
        String me = viewer == null ? "0" : s(viewer, "uid");
        List<Map<String, Object>> l = db.users(u -> !s(u, "uid").equals(ADMIN) && !s(u, "uid").equals(me)
                && (sex.isEmpty() || s(u, "sex").equals(sex)) && !db.blocked(me, s(u, "uid")));
        l.sort(Comparator.comparingLong(u -> -n(u, "_active")));
        return l;
    }

    private static List<Map<String, Object>> cards(Db db, Backend.Req r, List<Map<String, Object>> l) {
        return cards(db, r, l, Db.PAGE_SIZE);
    }

    private static List<Map<String, Object>> cards(Db db, Backend.Req r, List<Map<String, Object>> l, int size) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : Db.slice(l, r.page(), size)) out.add(db.card(u, r.caller));
        return out;
    }

    /** Another member the caller may act on (exists, not self, no blocking). */
    private static Map<String, Object> reachable(Db db, Map<String, Object> me, String cuid) {
        Map<String, Object> u = db.other(cuid);
        if (u == me) throw new Backend.Fail("不能对自己操作");
        if (db.rel("blocks", s(u, "uid"), s(me, "uid")) != null) throw new Backend.Fail("-3", "你已被对方拉黑", null);
        return u;
    }

    private static boolean same(String want, String have) {
        return want.isEmpty() || want.equals("0") || Db.split(want).contains(have);
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(Object labels) {
        return labels instanceof List ? (List<String>) labels : new ArrayList<>();
    }

    private static void clean(Db db, String text) {
        Object words = db.cfg("sensitive").get("words");
        if (words instanceof List) {
            for (Object w : (List<?>) words) {
                if (!w.toString().isEmpty() && text.contains(w.toString())) throw new Backend.Fail("内容包含敏感词：" + w);
            }
        }
    }

    /** Gifts a member received, one row per gift with count. */
    private static List<Map<String, Object>> gifts(Db db, String uid) {
        Map<String, Map<String, Object>> by = new LinkedHashMap<>();
        for (Map<String, Object> g : Db.newest(db.all("giftlog", x -> s(x, "cuid").equals(uid)))) {
            Map<String, Object> m = by.get(s(g, "name"));
            if (m == null) by.put(s(g, "name"), m = row("img", s(g, "img"), "name", s(g, "name"), "price", g.get("price"), "count", "0", "c_time", s(g, "c_time")));
            m.put("count", String.valueOf(n(m, "count") + 1));
        }
        return new ArrayList<>(by.values());
    }

    // ---------------------------------------------------------------- circle

    private static Map<String, Object> post(Db db, String cid) {
        Map<String, Object> p = db.first("posts", x -> s(x, "cid").equals(cid));
        if (p == null || db.user(s(p, "uid")) == null) throw new Backend.Fail("动态不存在或已删除");
        return p;
    }

    private static long likes(Db db, Map<String, Object> p) {
        return db.all("praises", x -> s(x, "cid").equals(s(p, "cid"))).size();
    }

    private static long comments(Db db, Map<String, Object> p) {
        return db.all("comments", x -> n(x, "kind") == 1 && s(x, "cid").equals(s(p, "cid"))).size();
    }

    /** CircleEntity row: the post with its author's snapshot and the viewer's flags. */
    static Map<String, Object> post(Db db, Map<String, Object> p, Map<String, Object> viewer) {
        Map<String, Object> u = db.user(s(p, "uid"));
        String me = viewer == null ? "0" : s(viewer, "uid");
        Map<String, Object> m = row("cid", s(p, "cid"), "uid", s(p, "uid"), "content", s(p, "content"), "imgs", s(p, "imgs"),
                "address", s(p, "address"), "c_time", s(p, "c_time"));
        for (String k : new String[]{"nickname", "photo_s", "area1", "job", "grade", "status"}) m.put(k, s(u, k));
        m.put("age", Db.age(u));
        m.put("ids", s(u, "uid"));
        m.put("likes_count", likes(db, p));
        m.put("comments_count", comments(db, p));
        m.put("is_like", db.first("praises", x -> s(x, "cid").equals(s(p, "cid")) && s(x, "uid").equals(me)) != null ? 1L : 0L);
        m.put("is_focus", db.rel("follows", me, s(p, "uid")) != null ? 1L : 0L);
        return m;
    }

    /** Top-level comments (oldest first), each with its replies in "list". */
    private static List<Map<String, Object>> thread(Db db, long kind, String cid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : db.all("comments", x -> n(x, "kind") == kind && s(x, "cid").equals(cid) && s(x, "pid").equals("0"))) {
            Map<String, Object> m = comment(db, c);
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> x : db.all("comments", x -> n(x, "kind") == kind && s(x, "_root").equals(s(c, "id")))) replies.add(comment(db, x));
            m.put("list", replies);
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> comment(Db db, Map<String, Object> c) {
        Map<String, Object> u = db.user(s(c, "uid"));
        return row("id", s(c, "id"), "uid", s(c, "uid"), "pid", s(c, "pid"), "nickname", u == null ? "已注销用户" : s(u, "nickname"),
                "photo_s", s(u, "photo_s"), "content", s(c, "content"), "c_time", s(c, "c_time"));
    }

    private static Map<String, Object> story(Db db, Map<String, Object> st) {
        Map<String, Object> m = Db.strip(st);
        Map<String, Object> u = db.user(s(st, "uid")), c = db.user(s(st, "cuid"));
        m.put("nickname", s(u, "nickname"));
        m.put("photo_s", s(u, "photo_s"));
        m.put("sex", s(u, "sex"));
        m.put("cnickname", s(c, "nickname"));
        m.put("cphoto_s", s(c, "photo_s"));
        m.put("comments_count", String.valueOf(db.all("comments", x -> n(x, "kind") == 2 && s(x, "cid").equals(s(st, "id"))).size()));
        return m;
    }

    // ---------------------------------------------------------------- messages and contacts

    private static long unread(Db db, String me, String from) {
        return db.all("messages", x -> s(x, "uid").equals(from) && s(x, "cuid").equals(me) && x.get("_got") == null).size();
    }

    private static String text(Map<String, Object> m) {
        if (m == null) return "";
        switch ((int) n(m, "type")) {
            case 2: return "[图片]";
            case 3: return "[语音]";
            case 4: return "[礼物]";
            case 5: return "[位置]";
            default: return s(m, "content");
        }
    }

    private static Map<String, Object> message(Db db, Map<String, Object> m) {
        Map<String, Object> from = db.user(s(m, "uid"));
        Map<String, Object> out = Db.strip(m);
        out.put("nickname", s(from, "nickname"));
        out.put("photo", s(from, "photo_s"));
        out.put("sex", s(from, "sex"));
        return out;
    }

    /** One chat, newest page first (page 1 = latest messages); what the other side sent counts as delivered. */
    private static Map<String, Object> chat(Db db, Map<String, Object> me, String other, int page) {
        String uid = s(me, "uid");
        if (db.rel("blocks", other, uid) != null) throw new Backend.Fail("-3", "你已被对方拉黑", null);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : Db.slice(Db.newest(db.all("messages", x -> (s(x, "uid").equals(uid) && s(x, "cuid").equals(other))
                || (s(x, "uid").equals(other) && s(x, "cuid").equals(uid)))), page)) {
            if (s(m, "uid").equals(other)) m.putIfAbsent("_got", Db.now());
            out.add(message(db, m));
        }
        return Db.paging(out);
    }

    /** Recommend/getContactInformation: VIP only, a daily number of new contacts per grade, then tokens (sex=3). */
    private static Object contact(Db db, Backend.Req r) {
        Map<String, Object> me = r.me();
        Map<String, Object> u = db.other(r.s("cuid"));
        String uid = s(me, "uid"), cuid = s(u, "uid");
        if (uid.equals(cuid)) throw new Backend.Fail("不能查看自己的联系方式");
        Map<String, Object> tokens = row("token_num", n(me, "token_num"));
        if (db.rel("blocks", cuid, uid) != null) throw new Backend.Fail("4", "你已被对方拉黑，无法查看联系方式", tokens);
        if (!Db.vip(me)) throw new Backend.Fail("2", "开通会员后才能查看联系方式", tokens);
        Map<String, Object> c = db.rel("contacts", uid, cuid);
        if (c != null && "3".equals(s(c, "contact_status"))) throw new Backend.Fail("4", "对方拒绝了你的查看申请", tokens);
        if (c != null && "2".equals(s(c, "contact_status"))) throw new Backend.Fail("4", "对方已屏蔽你的查看申请", tokens);
        if (c == null) {
            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            long since = day.getTimeInMillis() / 1000;
            String grade = s(me, "grade");
            long limit = grade.equals("10") ? Long.MAX_VALUE : grade.equals("8") ? 10 : grade.equals("7") ? 5 : 3;
            long used = db.all("contacts", x -> s(x, "uid").equals(uid) && n(x, "c_time") >= since && x.get("_token") == null).size();
            boolean token = r.n("sex") == 3;
            if (token && n(me, "token_num") <= 0) throw new Backend.Fail("1", "您的令牌已用完，请先购买令牌", tokens);
            if (!token && used >= limit) throw new Backend.Fail("1", "今日查看联系方式次数已用完，可使用令牌继续查看", tokens);
            c = db.add("contacts", "uid", uid, "cuid", cuid, "contact_status", "0");
            if (token) {
                me.put("token_num", String.valueOf(n(me, "token_num") - 1));
                c.put("_token", 1L);
            }
            db.notice(cuid, me, 10, "content", "查看了你的联系方式");
        }
        String[] flags = (s(u, "contact_way_status") + ",0,0,0,0,0").split(",");
        String[] keys = {"phone", "tel2", "weixin", "qq", "email"};
        Map<String, Object> out = row("token_num", n(me, "token_num"));
        boolean any = false;
        for (int i = 0; i < keys.length; i++) {
            String v = flags[i].equals("1") ? s(u, keys[i]) : "";
            out.put(i == 0 ? "tel" : keys[i], v);
            any |= !v.isEmpty();
        }
        if (!any) throw new Backend.Fail("3", "对方暂未公开联系方式，可以先和TA聊聊", out);
        return out;
    }
}
