/*
 * Registers the account, profile and payment handlers on Backend; each one reads request fields
 * and reads or changes user rows held in Db maps, and no SMS gateway, WeChat server or payment
 * provider is ever contacted.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.Db.n;
import static backend.Db.row;
import static backend.Db.s;

/**
 * Backend stand-in endpoints of the account side: User/*, Me/*, Auth/*, Alipay/pays, Wxpay/pays,
 * user/cancellation (request fields as the app's UserModel, MineModel, PayModel send them).
 */
final class UserApi {

    private static final Random RANDOM = new Random();

    /** SaveUserEntity fields that Me/savePersonalData may change. */
    private static final List<String> PROFILE = Arrays.asList("nickname", "aboutus", "edu", "school", "field", "field2", "job",
            "job2", "pay", "pay2", "house", "heigh", "weigh", "smoking", "drink", "mingzu", "xinyang", "dusheng", "star", "zuoxiu",
            "duanlian", "chongwu", "fenju", "doujiu", "diaodong", "tongzhu", "hunli", "haizi", "gexin", "xinqu", "dianshi",
            "house2", "zhoumo", "photo_s", "photo_b");
    private static final List<String> CRITERIA = Arrays.asList("birthday1", "birthday2", "area1", "area2", "area3", "area4",
            "love", "heigh1", "heigh2", "edu", "pay", "job", "yaoqiu");

    private UserApi() {
    }

    static void register(Backend b) {
        Db db = b.db;

        // ------------------------------------------------------------ User
        b.route("User/sendCode", r -> {
            String phone = phone(r);
            String type = r.s("type");
            Map<String, Object> owner = byPhone(db, phone);
            if (type.equals("1") && owner != null) throw new Backend.Fail("该手机号已注册");
            if (type.equals("5") && (r.caller == null || !phone.equals(s(r.caller, "phone")))) throw new Backend.Fail("请输入当前绑定的手机号");
            if (type.equals("6") && owner != null) throw new Backend.Fail("该手机号已被使用");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            db.codes.put(phone, row("code", code, "type", type, "c_time", Db.now()));
            // No SMS is sent here: the code is only stored in db.codes and, when a log is set,
            // printed, whereas a real verification flow texts the code to the phone.
            if (db.log != null) db.log.println("SMS code for " + phone + ": " + code);
            return new Backend.Reply(Db.OK, "验证码已发送", null);
        });
        b.route("User/aboutUs", r -> row("content", s(db.cfg("about"), r.s("type").equals("1") ? "agreement" : "privacy"),
                "title", r.s("type").equals("1") ? "用户协议" : "隐私政策"));
        b.route("User/checkPhone", r -> {
            if (byPhone(db, phone(r)) == null) throw new Backend.Fail("2", "该手机号未注册", null);
            return null;
        });
        b.route("User/login", r -> {
            String account = r.need("account", "请输入账号");
            Map<String, Object> u = db.first("users", x -> x.get("_deleted") == null
                    && (account.equals(s(x, "phone")) || account.equals(s(x, "username"))));
            if (u == null || s(u, "_password").isEmpty() || !s(u, "_password").equals(r.s("password"))) throw new Backend.Fail("账号或密码错误");
            u.put("_active", Db.now());
            return db.self(u);
        });
        b.route("User/wxLogin", r -> {
            String openid = r.need("openid", "微信授权失败");
            Map<String, Object> u = byOpenid(db, openid);
            if (u == null) return row("wxStatus", "-1");
            u.put("_active", Db.now());
            return db.self(u);
        });
        b.route("User/bindPhone", r -> {
            Map<String, Object> me = r.me();
            String phone = phone(r);
            Map<String, Object> owner = byPhone(db, phone);
            if (owner != null && owner != me) throw new Backend.Fail("该手机号已被使用");
            code(db, phone, r.s("code"));
            me.put("phone", phone);
            return db.self(me);
        });
        b.route("User/checkLock", r -> {
            Map<String, Object> lock = row();
            lock.putAll(db.cfg("lock"));
            lock.put("flag", n(r.me(), "_lock"));
            return lock;
        });
        b.route("User/getPassword", r -> {
            String phone = phone(r);
            Map<String, Object> u = byPhone(db, phone);
            if (u == null) throw new Backend.Fail("2", "该手机号未注册", null);
            String pw = password(r.s("password"));
            code(db, phone, r.s("code"));
            u.put("_password", pw);
            return new Backend.Reply(Db.OK, "密码已重置", null);
        });
        b.route("User/getRealTimeData", r -> db.self(r.me()));
        b.route("User/register", r -> {
            String phone = phone(r);
            if (byPhone(db, phone) != null) throw new Backend.Fail("该手机号已注册");
            String openid = r.s("openid");
            if (openid.isEmpty()) password(r.s("password"));
            if (!openid.isEmpty() && byOpenid(db, openid) != null) {
                throw new Backend.Fail("该微信已注册");
            }
            if (!r.s("sex").equals("1") && !r.s("sex").equals("2")) throw new Backend.Fail("请选择性别");
            r.need("nickname", "请输入昵称");
            if (Db.date(r.s("birthday")) == 0) throw new Backend.Fail("请选择出生日期");
            code(db, phone, r.s("code"));
            Map<String, Object> u = db.newUser();
            for (String k : new String[]{"shenfen", "sex", "area1", "area2", "area3", "area4", "birthday", "heigh", "edu", "love", "pay", "photo_s", "nickname"}) {
                u.put(k, r.s(k));
            }
            u.put("phone", phone);
            u.put("grade", "1");
            u.put("status", "0");
            u.put("loveb", "0");
            u.put("token_num", "0");
            u.put("contact_way_status", "1,0,0,0,0");
            if (openid.isEmpty()) u.put("_password", r.s("password"));
            else u.put("_openid", openid);
            return db.self(u);
        });
        b.route("user/cancellation", r -> {
            Map<String, Object> me = r.me();
            if (!r.s("uid").isEmpty() && !r.s("uid").equals(s(me, "uid"))) throw new Backend.Fail("只能注销自己的账号");
            me.put("_deleted", Db.now());
            return new Backend.Reply(Db.OK, "账号已注销", null);
        });

        // ------------------------------------------------------------ Me: profile
        b.route("Me/getPersonalData", r -> db.self(r.me()));
        b.route("Me/savePersonalData", r -> {
            Map<String, Object> me = r.me();
            for (String k : PROFILE) {
                if (r.p.containsKey(k)) me.put(k, r.s(k));
            }
            if (r.p.containsKey("nickname") && r.s("nickname").isEmpty()) throw new Backend.Fail("昵称不能为空");
            return new Backend.Reply(Db.OK, "保存成功", null);
        });
        b.route("Me/saveCriteria", r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> req = me.get("require") instanceof Map ? Db.cast(me.get("require")) : row();
            for (String k : CRITERIA) {
                if (r.p.containsKey(k)) req.put(k, r.s(k));
            }
            me.put("require", req);
            if (r.p.containsKey("yaoqiu")) me.put("yaoqiu", r.s("yaoqiu"));
            return new Backend.Reply(Db.OK, "保存成功", null);
        });
        b.route("Me/albumUpload", r -> {
            Map<String, Object> me = r.me();
            String url = r.need("url_min", "请上传照片");
            if (db.all("albums", x -> s(x, "uid").equals(s(me, "uid"))).size() >= 20) throw new Backend.Fail("相册最多20张照片");
            db.add("albums", "uid", s(me, "uid"), "url_min", url, "url_max", r.s("url_max").isEmpty() ? url : r.s("url_max"), "status", 0L, "reason", "");
            return db.self(me);
        });
        b.route("Me/albumList", r -> db.album(r.me(), null, true));
        b.route("Me/albumDel", r -> {
            Map<String, Object> me = r.me();
            db.table("albums").remove(own(db, "albums", "id", r.s("id"), me, "照片不存在"));
            return db.self(me);
        });
        b.route("Me/honor", r -> {
            Map<String, Object> me = r.me();
            db.add("honors", "uid", s(me, "uid"), "name", r.need("name", "请输入荣誉名称"), "imgs", r.need("imgs", "请上传荣誉证书照片"), "status", 0L, "reason", "");
            return new Backend.Reply(Db.OK, "提交成功，请等待审核", null);
        });
        b.route("Me/honorDel", r -> {
            db.table("honors").remove(own(db, "honors", "id", r.s("id"), r.me(), "荣誉不存在"));
            return null;
        });
        b.route("Me/honorList", r -> Db.strip(db.all("honors", x -> s(x, "uid").equals(r.uid()))));
        b.route("Me/education", r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> e = r.s("id").isEmpty() ? db.add("educations", "uid", s(me, "uid"))
                    : own(db, "educations", "id", r.s("id"), me, "认证信息不存在");
            e.put("name", r.need("name", "请输入姓名"));
            e.put("edu", r.s("edu"));
            e.put("school", r.need("school", "请输入毕业院校"));
            e.put("number", r.need("number", "请输入证书编号"));
            e.put("img", r.need("img", "请上传证书照片"));
            e.put("status", "0");
            e.put("result", "");
            return new Backend.Reply(Db.OK, "提交成功，请等待审核", null);
        });
        b.route("Me/educationList", r -> Db.slice(Db.strip(Db.newest(db.all("educations", x -> s(x, "uid").equals(r.uid())))), r.page()));
        b.route("Me/AVAdd", r -> {
            Map<String, Object> me = r.me();
            String kind = r.n("type") == 2 ? "video" : "voice";
            me.put(kind, r.need("url", "请先上传文件"));
            me.put(kind + "_status", "1");
            me.put(kind + "_result", "");
            me.putIfAbsent(kind + "_show", "1");
            if (kind.equals("video")) me.put("video_img", r.s("video_img"));
            return new Backend.Reply(Db.OK, "上传成功，请等待审核", null);
        });
        b.route("Me/AVSet", r -> {
            Map<String, Object> me = r.me();
            me.put((r.n("type") == 2 ? "video" : "voice") + "_show", r.n("status") == 1 ? "1" : "0");
            return null;
        });
        b.route("Me/AVDetail", r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> m = row();
            for (String k : new String[]{"voice", "voice_status", "voice_result", "voice_show", "video", "video_status", "video_result", "video_show", "video_img"}) {
                // nothing recorded yet: status "0"
                m.put(k, k.endsWith("_status") && s(me, k).isEmpty() ? "0" : s(me, k));
            }
            return m;
        });

        // ------------------------------------------------------------ Me: what others did to me / what I did
        b.route("Me/lookMe", r -> seen(db, r, "views", "lookMe"));
        b.route("Me/meLook", r -> Db.paging(db.relRows("views", r.me(), true, r.page())));
        b.route("Me/likeMe", r -> seen(db, r, "likes", "likeMe"));
        b.route("Me/meLike", r -> Db.paging(db.relRows("likes", r.me(), true, r.page())));
        b.route("Me/focusList", r -> Db.paging(db.relRows("follows", r.me(), true, r.page())));
        b.route("Me/like", r -> {
            Map<String, Object> me = r.me();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : Db.newest(db.all("likes", x -> s(x, "uid").equals(r.uid())))) {
                Map<String, Object> back = db.rel("likes", s(row, "cuid"), r.uid());
                if (back != null && db.user(s(row, "cuid")) != null) {
                    Map<String, Object> c = db.cuser(db.user(s(row, "cuid")), row, me);
                    // l_time: since when the two like each other (the later of the two likes)
                    c.put("l_time", String.valueOf(Math.max(n(row, "c_time"), n(back, "c_time"))));
                    out.add(c);
                }
            }
            return Db.paging(Db.slice(out, r.page()));
        });
        b.route("Me/reviewList", r -> {
            List<Map<String, Object>> rows = db.relRows("reviews", r.me(), true, r.page());
            for (Map<String, Object> row : rows) {
                Map<String, Object> rv = db.rel("reviews", r.uid(), s(row, "uid"));
                row.put("label", rv == null ? new ArrayList<>() : rv.get("labels"));
            }
            return Db.paging(rows);
        });
        b.route("Me/myContact", r -> Db.paging(db.relRows("contacts", r.me(), true, r.page())));
        b.route("Me/applyContactMan", r -> seen(db, r, "contacts", "contact"));
        b.route("Me/applyContactWomen", r -> seen(db, r, "contacts", "contact"));
        b.route("Me/setContactStatus", r -> {
            Map<String, Object> c = db.byId("contacts", "id", r.s("id"), "申请不存在");
            if (!s(c, "cuid").equals(r.uid())) throw new Backend.Fail("申请不存在");
            long st = r.n("status");
            if (st < 1 || st > 3) throw new Backend.Fail("参数错误");
            c.put("contact_status", String.valueOf(st));
            if (st == 2) db.setRel("blocks", r.uid(), s(c, "uid"), true);
            return null;
        });
        b.route("Me/delContact", r -> {
            Map<String, Object> c = db.byId("contacts", "id", r.s("id"), "申请不存在");
            if (!s(c, "uid").equals(s(r.me(), "uid")) && !s(c, "cuid").equals(r.uid())) throw new Backend.Fail("申请不存在");
            db.table("contacts").remove(c);
            return null;
        });
        b.route("Me/match", r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> q = me.get("require") instanceof Map ? Db.cast(me.get("require")) : row();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : SocialApi.members(db, me, Db.opposite(me))) {
                if (matches(u, q)) out.add(db.card(u, me));
            }
            return Db.paging(Db.slice(out, r.page()));
        });
        b.route("Me/commentList", r -> {
            Map<String, Object> me = r.me();
            boolean onMe = r.n("type") != 2;
            List<Map<String, Object>> rows = Db.newest(db.all("comments", c -> n(c, "kind") == 1
                    && (onMe ? s(c, "_owner").equals(r.uid()) && !s(c, "uid").equals(r.uid()) : s(c, "uid").equals(r.uid()))));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : Db.slice(rows, r.page())) {
                Map<String, Object> post = db.first("posts", p -> s(p, "cid").equals(s(c, "cid")));
                Map<String, Object> who = db.user(s(c, "uid"));
                out.add(row("id", s(c, "id"), "uid", s(c, "uid"), "nickname", s(who, "nickname"), "photo_s", s(who, "photo_s"),
                        "cid", s(c, "cid"), "c_time", s(c, "c_time"), "comment_content", s(c, "content"), "is_read", n(c, "is_read"),
                        "circle_content", s(post, "content"), "imgs", s(post, "imgs")));
                if (onMe) c.put("is_read", 1L);
            }
            return Db.paging(out);
        });
        b.route("Me/blockUserList", r -> {
            Map<String, Object> me = r.me();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : Db.newest(db.all("blocks", x -> s(x, "uid").equals(r.uid())))) {
                Map<String, Object> u = db.user(s(x, "cuid"));
                if (u != null) out.add(db.card(u, me));
            }
            return Db.paging(Db.slice(out, r.page()));
        });
        b.route("Me/reportAndFeedback", r -> {
            Map<String, Object> me = r.me();
            String kind = r.n("type") == 2 ? "feedback" : "report";
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : Db.slice(Db.newest(db.all("reports", x -> s(x, "uid").equals(r.uid()) && s(x, "kind").equals(kind))), r.page())) {
                Map<String, Object> u = db.user(s(x, "cuid"));
                out.add(row("uid", s(x, "cuid"), "nickname", s(u, "nickname"), "photo_s", s(u, "photo_s"), "type", s(x, "type"),
                        "time_type", s(x, "time_type"), "status", s(x, "status"), "result", s(x, "result"), "c_time", n(x, "c_time"),
                        "content", s(x, "content"), "imgs", s(x, "imgs")));
                if (!s(x, "result").isEmpty()) x.put("_read", 1L);
            }
            return Db.paging(out);
        });

        // ------------------------------------------------------------ Me: account and contacts
        b.route("Me/checkPhone", r -> {
            Map<String, Object> me = r.me();
            String phone = phone(r);
            code(db, phone, r.s("code"));
            me.put("_tel2ok", phone);
            return new Backend.Reply(Db.OK, "验证成功", null);
        });
        b.route("Me/setPhone", r -> {
            Map<String, Object> me = r.me();
            String phone = phone(r);
            if (r.n("type") == 1) {
                if (!phone.equals(s(me, "phone"))) throw new Backend.Fail("请输入当前绑定的手机号");
                code(db, phone, r.s("code"));
                me.put("_phoneok", Db.now());
                return new Backend.Reply(Db.OK, "验证成功", null);
            }
            if (Db.now() - n(me, "_phoneok") > 1800) throw new Backend.Fail("请先验证当前手机号");
            Map<String, Object> owner = byPhone(db, phone);
            if (owner != null && owner != me) throw new Backend.Fail("该手机号已被使用");
            code(db, phone, r.s("code"));
            me.put("phone", phone);
            me.remove("_phoneok");
            return new Backend.Reply(Db.OK, "手机号修改成功", null);
        });
        b.route("Me/setPassword", r -> {
            Map<String, Object> me = r.me();
            if (!s(me, "_password").isEmpty() && !s(me, "_password").equals(r.s("password"))) throw new Backend.Fail("原密码错误");
            me.put("_password", password(r.s("newPassword")));
            return new Backend.Reply(Db.OK, "密码设置成功", null);
        });
        b.route("Me/setUsername", r -> {
            Map<String, Object> me = r.me();
            String name = r.s("username");
            if (!name.matches("[A-Za-z0-9_]{3,12}")) throw new Backend.Fail("用户名为3-12位字母、数字或下划线");
            Map<String, Object> owner = db.first("users", x -> name.equalsIgnoreCase(s(x, "username")) && x.get("_deleted") == null);
            if (owner != null && owner != me) throw new Backend.Fail("该用户名已被使用");
            me.put("username", name);
            return new Backend.Reply(Db.OK, "设置成功", null);
        });
        b.route("Me/saveContact", r -> {
            Map<String, Object> me = r.me();
            String tel2 = r.s("tel2");
            if (r.n("tel2_status") == 1 && !tel2.isEmpty() && !tel2.equals(s(me, "_tel2ok"))) throw new Backend.Fail("请先验证手机号2");
            if (!r.s("email").isEmpty() && !r.s("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Backend.Fail("邮箱格式不正确");
            for (String k : new String[]{"tel2", "weixin", "qq", "email"}) {
                if (r.p.containsKey(k)) me.put(k, r.s(k));
            }
            if (r.s("contact_way_status").matches("[01](,[01]){4}")) me.put("contact_way_status", r.s("contact_way_status"));
            return new Backend.Reply(Db.OK, "保存成功", null);
        });
        b.route("Me/getLoveStatus", r -> {
            Map<String, Object> me = r.me();
            return row("cuid", s(me, "_love_cuid").isEmpty() ? "0" : s(me, "_love_cuid"), "type", s(me, "_love_type"),
                    "meet", s(me, "_love_meet"), "parents", s(me, "_love_parents"));
        });
        b.route("Me/setLoveStatus", r -> {
            Map<String, Object> me = r.me();
            String cuid = r.s("cuid");
            if (!cuid.isEmpty() && !cuid.equals("0")) db.other(cuid);
            me.put("_love_cuid", cuid);
            me.put("_love_type", r.s("type"));
            me.put("_love_meet", r.s("meet"));
            me.put("_love_parents", r.s("parents"));
            return new Backend.Reply(Db.OK, "设置成功", null);
        });
        b.route("Me/feedback", r -> {
            db.add("opinions", "uid", r.me().get("uid"), "content", r.need("content", "请输入反馈内容"), "status", 0L, "result", "", "u_time", 0L);
            return new Backend.Reply(Db.OK, "提交成功", null);
        });
        b.route("Me/feedbackList", r -> Db.paging(Db.slice(Db.strip(Db.newest(db.all("opinions", x -> s(x, "uid").equals(r.me().get("uid"))))), r.page())));
        b.route("Me/gift", r -> {
            Map<String, Object> me = r.me();
            boolean received = !r.s("type").equals("2");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : Db.slice(Db.newest(db.all("giftlog", x -> s(x, received ? "cuid" : "uid").equals(r.uid()))), r.page())) {
                Map<String, Object> o = db.user(s(g, received ? "uid" : "cuid"));
                out.add(row("img", s(g, "img"), "name", s(g, "name"), "price", g.get("price"), "c_time", s(g, "c_time"), "count", "1",
                        "uid", s(g, received ? "uid" : "cuid"), "nickname", s(o, "nickname"), "photo_s", s(o, "photo_s")));
            }
            Map<String, Object> p = Db.paging(out);
            p.put("getCount", (long) db.all("giftlog", x -> s(x, "cuid").equals(s(me, "uid"))).size());
            p.put("sendCount", (long) db.all("giftlog", x -> s(x, "uid").equals(s(me, "uid"))).size());
            return p;
        });

        // ------------------------------------------------------------ Me: prices, tokens; Auth; payments
        b.route("Me/getPrice", r -> db.cfg("price"));
        b.route("Me/getToken", r -> {
            Map<String, Object> me = r.me();
            long type = r.n("type");
            if (type < 1 || type > 3) throw new Backend.Fail("参数错误");
            if (!Arrays.asList("6", "7", "8").contains(s(me, "grade"))) throw new Backend.Fail("本特权需先开通会员后才能购买并搭配使用");
            long cost = n(db.cfg("price"), type == 1 ? "tenTokenNew" : type == 2 ? "fiftyTokenNew" : "hundredTokenNew");
            spend(me, cost);
            me.put("token_num", String.valueOf(n(me, "token_num") + (type == 1 ? 1 : type == 2 ? 3 : 10)));
            return new Backend.Reply(Db.OK, "购买成功", null);
        });
        b.route("Me/getOpenid", r -> {
            String code = r.need("code", "授权失败");
            // Unlike WeChat's OAuth code exchange, which calls WeChat's servers and rejects
            // unknown or already used codes, this stub derives both tokens and the openid from the
            // code itself, so any non-empty code succeeds.
            return row("access_token", "at-" + Backend.md5(code.getBytes()).substring(0, 16), "expires_in", 7200L,
                    "refresh_token", "rt-" + Backend.md5(code.getBytes()).substring(16), "openid", "wx-" + code, "scope", "snsapi_userinfo", "unionid", "");
        });
        b.route("Auth/userAuthApp", r -> {
            Map<String, Object> me = r.me();
            String ticket = Backend.md5((s(me, "uid") + System.nanoTime()).getBytes());
            me.put("_ticket", ticket);
            return row("token", "rp-" + ticket.substring(0, 16), "ticketId", ticket);
        });
        b.route("Auth/saveStatusApp", r -> {
            Map<String, Object> me = r.me();
            if (s(me, "_ticket").isEmpty() || !s(me, "_ticket").equals(r.s("ticketId"))) throw new Backend.Fail("认证信息无效");
            me.put("card_status", 1L);
            me.put("status", "1");
            if (!r.s("name").isEmpty()) me.put("sfzname", r.s("name"));
            if (!r.s("idCard").isEmpty()) me.put("idcard", r.s("idCard"));
            return new Backend.Reply(Db.OK, "认证成功", null);
        });
        b.route("Alipay/pays", r -> {
            Map<String, Object> o = order(db, r, "alipay");
            // The order string has a fixed app_id and no sign or sign_type parameter, which a real
            // Alipay app order string needs before the Alipay SDK accepts it.
            return new Backend.Reply(Db.OK, "请求成功", "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + s(o, "no")
                    + "&total_amount=" + s(o, "amount") + "&subject=" + s(o, "subject"));
        });
        b.route("Wxpay/pays", r -> {
            Map<String, Object> o = order(db, r, "wxpay");
            String nonce = Backend.md5(s(o, "no").getBytes()).substring(0, 16);
            // WeChat Pay signs an APP payment over all the request parameters with the merchant
            // key; here appid and partnerid are fixed and sign is only the uppercase MD5 of the
            // order number plus the nonce.
            return row("appid", "wx-stand-in", "partnerid", "1000000001", "prepayid", s(o, "no"), "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", String.valueOf(Db.now()), "sign", Backend.md5((s(o, "no") + nonce).getBytes()).toUpperCase(), "extData", s(o, "no"));
        });
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> byPhone(Db db, String phone) {
        return db.first("users", u -> phone.equals(s(u, "phone")) && u.get("_deleted") == null);
    }

    private static Map<String, Object> byOpenid(Db db, String openid) {
        return db.first("users", u -> openid.equals(s(u, "_openid")) && u.get("_deleted") == null);
    }

    private static String phone(Backend.Req r) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) throw new Backend.Fail("请输入正确的手机号");
        return phone;
    }

    /** Checks and uses up the code sent to this phone (valid 10 minutes). */
    private static void code(Db db, String phone, String code) {
        Map<String, Object> c = db.codes.get(phone);
        if (c == null || !s(c, "code").equals(code) || Db.now() - n(c, "c_time") > 600) throw new Backend.Fail("验证码错误或已过期");
        db.codes.remove(phone);
    }

    private static String password(String pw) {
        if (pw.length() < 6 || pw.length() > 20) throw new Backend.Fail("密码为6-20位");
        return pw;
    }

    static void spend(Map<String, Object> me, long coins) {
        if (n(me, "loveb") < coins) throw new Backend.Fail("LOVE币余额不足，请先充值");
        me.put("loveb", String.valueOf(n(me, "loveb") - coins));
    }

    /** A row of the caller's own (key = id), or a failure. */
    private static Map<String, Object> own(Db db, String table, String key, String id, Map<String, Object> me, String msg) {
        Map<String, Object> x = db.byId(table, key, id, msg);
        if (!s(x, "uid").equals(s(me, "uid"))) throw new Backend.Fail(msg);
        return x;
    }

    /** List of people who did something to me; afterwards it counts as seen (badge). */
    private static Object seen(Db db, Backend.Req r, String table, String badge) {
        Map<String, Object> me = r.me();
        Map<String, Object> p = Db.paging(db.relRows(table, me, false, r.page()));
        if (r.page() == 1) db.markSeen(me, badge);
        return p;
    }

    /** Partner criteria (UserRequireEntity) against a member; empty criteria match all. */
    static boolean matches(Map<String, Object> u, Map<String, Object> q) {
        long born = Db.date(s(u, "birthday"));
        long b1 = Db.date(s(q, "birthday1")), b2 = Db.date(s(q, "birthday2"));
        if (b1 > 0 && born > 0 && born < b1) return false;
        if (b2 > 0 && born > 0 && born > b2) return false;
        if (n(q, "heigh1") > 0 && n(u, "heigh") < n(q, "heigh1")) return false;
        if (n(q, "heigh2") > 0 && n(u, "heigh") > n(q, "heigh2")) return false;
        if (n(q, "edu") > 0 && n(u, "edu") < n(q, "edu")) return false;
        if (n(q, "pay") > 0 && n(u, "pay") < n(q, "pay")) return false;
        if (!s(q, "love").isEmpty() && !s(q, "love").equals("0") && !Db.split(s(q, "love")).contains(s(u, "love"))) return false;
        return s(q, "area1").isEmpty() || s(u, "area1").contains(s(q, "area1")) || s(q, "area1").contains(s(u, "area1"));
    }

    /** Pay order: type 1/2/3 VIP tier (money = tier price), 6 LOVE coins (money = number of coins). */
    private static Map<String, Object> order(Db db, Backend.Req r, String way) {
        Map<String, Object> me = r.me();
        long type = r.n("type");
        double money = r.d("money");
        if (money <= 0) throw new Backend.Fail("请输入正确的金额");
        Map<String, Object> price = db.cfg("price");
        String no = "SO" + Db.now() + (1000 + db.table("orders").size());
        if (type == 6) {
            long coins = (long) money;
            double amount = Math.round(coins * ((Number) price.get("loveCoin")).doubleValue() * 100) / 100.0;
            return db.add("orders", "no", no, "uid", s(me, "uid"), "type", type, "coins", coins, "amount", String.valueOf(amount),
                    "subject", coins + "LOVE币", "way", way);
        }
        String[] tier = type == 1 ? new String[]{"diamondHalfYearPrice", "diamondOneYearPrice", "钻石会员"}
                : type == 2 ? new String[]{"platinumHalfYearPrice", "platinumOneYearPrice", "白金会员"}
                : type == 3 ? new String[]{"", "integrityOneYearPrice", "诚信会员"} : null;
        if (tier == null) throw new Backend.Fail("参数错误");
        long days;
        if (!tier[0].isEmpty() && Math.abs(((Number) price.get(tier[0])).doubleValue() - money) < 0.001) days = 183;
        else if (Math.abs(((Number) price.get(tier[1])).doubleValue() - money) < 0.001) days = 365;
        else throw new Backend.Fail("金额与价格不符");
        return db.add("orders", "no", no, "uid", s(me, "uid"), "type", type, "days", days, "amount", String.valueOf(money),
                "subject", tier[2], "way", way);
    }
}
