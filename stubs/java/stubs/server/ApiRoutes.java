/*
 * Registers the app API's paths on ApiStubServer, each as a lambda that reads the request through
 * Req and reads or changes the shared StubStore, answering with ok, fail, a Reply or a bare JSON
 * object. register builds one instance and runs the seven route groups. A sign token is issued
 * only when sign matches the MD5 hex of appid plus secret; SMS login, registration and phone
 * binding check codes through the server, and logout or account removal move the user's session
 * tokens into the sign-token set. Lists filter, sort and page through StubStore.page, several
 * detail routes raise a view count and record the view, and the shared submission helper keeps
 * every sent field but the sign, with user and time.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubs.server.ApiStubServer.Reply;
import stubs.server.ApiStubServer.Req;

import static stubs.server.ApiStubServer.Access.OPEN;
import static stubs.server.ApiStubServer.Access.SIGN;
import static stubs.server.ApiStubServer.Access.USER;
import static stubs.server.ApiStubServer.BAD_ACCOUNT_OR_PWD;
import static stubs.server.ApiStubServer.BAD_PARAMS;
import static stubs.server.ApiStubServer.BIND_MOBILE;
import static stubs.server.ApiStubServer.USER_NOT_EXIST;
import static stubs.server.ApiStubServer.fail;
import static stubs.server.ApiStubServer.ok;
import static stubs.server.StubStore.FIND;
import static stubs.server.StubStore.T_ARTICLE;
import static stubs.server.StubStore.T_BRAND;
import static stubs.server.StubStore.T_FIND;
import static stubs.server.StubStore.T_PROJECT;
import static stubs.server.StubStore.T_TRANSFER;
import static stubs.server.StubStore.find;
import static stubs.server.StubStore.intOf;
import static stubs.server.StubStore.json;
import static stubs.server.StubStore.obj;
import static stubs.server.StubStore.str;

/** The app API's routes (paths as unnamed/ApiService.java declares them), each a small handler on StubStore. */
final class ApiRoutes {
    private final ApiStubServer srv;
    private final StubStore db;

    private ApiRoutes(ApiStubServer srv) { this.srv = srv; this.db = srv.store; }

    static void register(ApiStubServer srv) {
        ApiRoutes a = new ApiRoutes(srv);
        a.account(); a.home(); a.places(); a.shops(); a.mine(); a.brandsAndProjects(); a.articlesAndMessages();
    }

    // ------------------------------------------------------------------ helpers

    /** The sign the app sends with api/get_token.token: md5(appid + secret), lowercase hex. */
    static String md5(String s) throws java.security.NoSuchAlgorithmException {
        byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : d) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static boolean phoneOk(String phone) { return phone.matches("1\\d{10}"); }

    private static String masked(String phone) { return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone; }

    /** LoginBean: token, name, phone, user_id, actual_name, tips_msg, result. */
    private JsonObject loginBean(JsonObject user, String tips) {
        return obj("token", db.login(user), "name", str(user, "user_name"), "phone", masked(str(user, "phone")),
                "user_id", str(user, "user_id"), "actual_name", str(user, "user_name"), "tips_msg", tips, "result", "");
    }

    /** Ends the user's sessions; their tokens stay valid as plain sign tokens (the app keeps sending them as sign). */
    private void endSessions(JsonObject user) {
        db.sessions.entrySet().removeIf(e -> {
            if (e.getValue() != user) return false;
            db.signTokens.add(e.getKey());
            return true;
        });
    }

    private static JsonObject result(Object value) { return obj("result", value); }

    /** {result: rows, this_page, total_page} */
    private static JsonObject paged(List<JsonObject> rows, StubStore.Page p) {
        return obj("result", rows, "this_page", p.page, "total_page", p.total);
    }

    private static List<JsonObject> menus(String seedName, boolean withChildren, StubStore db) {
        return StubStore.menus(db.seedArray(seedName), withChildren);
    }

    private JsonObject own(List<JsonObject> table, Req r) {
        JsonObject o = find(table, "shopID", r.s("id"));
        return o != null && str(o, "create_id").equals(str(r.user, "user_id")) ? o : null;
    }

    private List<JsonObject> mine(JsonObject user, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (List<JsonObject> t : List.of(db.transfers, db.finds))
            for (JsonObject o : t) if (str(o, "create_id").equals(str(user, "user_id")) && keep.test(o)) out.add(o);
        out.sort(StubStore.NEWEST);
        return out;
    }

    private List<JsonObject> orderRows(List<JsonObject> recs, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : recs) out.add(db.order(o, user));
        return out;
    }

    /** A stored submission: every field sent (but the sign), the user, the time. */
    private JsonObject submission(Req r, String kind) {
        JsonObject o = new JsonObject();
        r.p.forEach((k, v) -> { if (!k.equals("sign")) o.addProperty(k, v); });
        o.addProperty("kind", kind);
        if (str(o, "id").isEmpty()) o.addProperty("id", db.nextId());   // a form's id names what it is about (a shop, a brand)
        o.addProperty("user_id", str(r.user, "user_id"));
        o.addProperty("time", StubStore.now());
        return o;
    }

    // ------------------------------------------------------------------ sign token, login, register, SMS, password

    private void account() {
        srv.route("api/get_token.token", OPEN, r -> {
            if (r.s("appid").isEmpty() || r.s("sign").isEmpty()) return fail(ApiStubServer.EMPTY_SIGN, "缺少appid或签名参数");
            if (!r.s("sign").equalsIgnoreCase(md5(r.s("appid") + r.s("secret")))) return fail(ApiStubServer.BAD_SIGN, "签名错误");
            String token = "st" + java.util.UUID.randomUUID().toString().replace("-", "");
            db.signTokens.add(token);
            JsonObject pkg = srv.release.deepCopy();
            pkg.addProperty("newVersion", r.i("version", 0) < intOf(pkg, "version") ? 1 : 0);
            pkg.remove("version");
            return obj("token", token, "newPackage", pkg);
        });
        srv.route("api/send_sms.html", SIGN, r -> {
            if (!phoneOk(r.s("phone"))) return fail(BAD_PARAMS, "请输入正确的手机号");
            srv.sendSms(r.s("phone"), r.s("type"));
            String smsId = db.nextId();
            db.smsIds.put(smsId, r.s("phone"));
            return ok("验证码已发送", obj("id", smsId));
        });
        srv.route("api/check_sms_code.html", SIGN, r -> {
            Reply bad = srv.checkSms(r.s("phone"), r.s("code"));
            return bad != null ? bad : ok("验证成功", null);
        });
        srv.route("api/douyin/submit_info.html", SIGN, r -> {
            if (r.s("dy_name").isEmpty()) return fail(BAD_PARAMS, "请填写抖音昵称");
            if (!phoneOk(r.s("dy_phone"))) return fail(BAD_PARAMS, "请输入正确的手机号");
            db.douyin.add(submission(r, "douyin_info"));
            return ok("提交成功", null);
        });
        srv.route("api/douyin/verify_code.html", SIGN, r -> {
            if (!r.s("id").isEmpty() && !r.s("phone").equals(db.smsIds.get(r.s("id")))) return fail(ApiStubServer.CODE_ERROR, "验证码错误");
            Reply bad = srv.checkSms(r.s("phone"), r.s("code"));
            if (bad != null) return bad;
            db.douyin.add(submission(r, "douyin_verified"));
            return ok("验证成功", null);
        });
        srv.route("api/user_login.html", SIGN, r -> {
            JsonObject u = db.userByPhone(r.s("name"));
            if (u == null || str(u, "password").isEmpty() || !str(u, "password").equals(r.s("password")))
                return fail(BAD_ACCOUNT_OR_PWD, "账号或密码错误");
            return ok("登录成功", loginBean(u, ""));
        });
        srv.route("api/sms_login.html", SIGN, r -> {
            if (!phoneOk(r.s("name"))) return fail(BAD_PARAMS, "请输入正确的手机号");
            Reply bad = srv.checkSms(r.s("name"), r.s("code"));
            if (bad != null) return bad;
            JsonObject u = db.userByPhone(r.s("name"));
            return ok("登录成功", loginBean(u != null ? u : db.newUser(r.s("name")), ""));
        });
        srv.route("api/register.html", SIGN, r -> {
            if (!phoneOk(r.s("name"))) return fail(BAD_PARAMS, "请输入正确的手机号");
            if (db.userByPhone(r.s("name")) != null) return fail(BAD_PARAMS, "该手机号已注册，请直接登录");
            Reply bad = srv.checkSms(r.s("name"), r.s("code"));
            if (bad != null) return bad;
            JsonObject u = db.newUser(r.s("name"));
            if (!r.s("password").isEmpty()) u.addProperty("password", r.s("password"));
            return ok("注册成功", loginBean(u, "注册成功！可在设置中设置登录密码"));
        });
        srv.route("api/wechat_login.html", SIGN, r -> {
            if (r.s("wechat_code").isEmpty()) return fail(BAD_PARAMS, "微信授权失败");
            JsonObject u = find(db.users, "wechat", r.s("wechat_code"));
            if (u != null) return ok("登录成功", loginBean(u, ""));
            String bindId = db.nextId();
            db.wechatPending.put(bindId, r.s("wechat_code"));
            return new Reply(BIND_MOBILE, "请绑定手机号", obj("result", bindId));
        });
        srv.route("api/auth/bind_phone.html", SIGN, r -> {
            if (!phoneOk(r.s("phone"))) return fail(BAD_PARAMS, "请输入正确的手机号");
            if (!db.wechatPending.containsKey(r.s("id"))) return fail(BAD_PARAMS, "绑定信息已失效，请重新登录");
            Reply bad = srv.checkSms(r.s("phone"), r.s("code"));
            if (bad != null) return bad;
            JsonObject u = db.userByPhone(r.s("phone"));
            if (u == null) u = db.newUser(r.s("phone"));
            u.addProperty("wechat", db.wechatPending.remove(r.s("id")));
            return ok("绑定成功", loginBean(u, ""));
        });
        srv.route("api/user_change_pwd.html", SIGN, r -> {
            JsonObject u = db.userByPhone(r.s("name"));
            if (u == null) return fail(USER_NOT_EXIST, "该手机号未注册");
            if (r.s("password").length() < 6) return fail(BAD_PARAMS, "密码至少6位");
            if (!r.s("password").equals(r.s("new_password"))) return fail(BAD_PARAMS, "两次输入的密码不一致");
            Reply bad = srv.checkSms(r.s("name"), r.s("code"));
            if (bad != null) return bad;
            u.addProperty("password", r.s("password"));
            return ok("密码设置成功", null);
        });
        srv.route("api/user_change/edit_pwd.html", USER, r -> {
            String old = str(r.user, "password");
            if (!old.isEmpty() && !old.equals(r.s("password"))) return fail(BAD_ACCOUNT_OR_PWD, "原密码错误");
            if (r.s("new_password").length() < 6) return fail(BAD_PARAMS, "新密码至少6位");
            if (!r.s("new_password").equals(r.s("new_password2"))) return fail(BAD_PARAMS, "两次输入的新密码不一致");
            r.user.addProperty("password", r.s("new_password"));
            return ok("密码修改成功", null);
        });
        srv.route("api/login_out.html", USER, r -> {
            endSessions(r.user);
            return ok("已退出登录", null);
        });
        srv.route("api/user/log_off.html", USER, r -> {
            endSessions(r.user);
            db.users.remove(r.user);
            return ok("账号已注销", null);
        });
        // user info: one answer serves HttpUserInfo (User) and UserInforBean (header_img, user_phone)
        srv.route("api/get_userinfo.html", USER, r -> result(obj("user_id", str(r.user, "user_id"),
                "user_name", str(r.user, "user_name"), "nickName", str(r.user, "nickName"),
                // what the user may still publish today (the quick-release screen refuses at "0")
                "my_issue_count", String.valueOf(Math.max(0, 10 - mine(r.user, o -> intOf(o, "time") >= StubStore.now() - StubStore.now() % 86400).size())),
                "userPhoneNumber", str(r.user, "phone"), "user_phone", masked(str(r.user, "phone")),
                "icon", str(r.user, "icon"), "header_img", str(r.user, "icon"))));
        srv.route("api/user_edit_save.html", USER, r -> {
            for (String k : List.of("user_name", "nickName", "icon"))
                if (!r.s(k).isEmpty()) r.user.addProperty(k, r.s(k));
            if (!r.s("nickName").isEmpty()) r.user.addProperty("user_name", r.s("nickName"));   // the one name the user info shows
            if (!r.s("header_img").isEmpty()) r.user.addProperty("icon", r.s("header_img"));
            return ok("保存成功", null);
        });
        for (String path : List.of("api/upload/header_img.html", "api/join_pinpai_upload_api.html", "api/upload/transfer_img.html")) {
            srv.route(path, USER, r -> {
                String url = srv.storeUpload(r);
                if (url == null) return fail(BAD_PARAMS, "请选择图片");
                if (path.contains("header_img")) r.user.addProperty("icon", url);
                return ok("上传成功", obj("img_url", url));
            });
        }
    }

    // ------------------------------------------------------------------ home page, config, banners

    private void home() {
        srv.route("api/get_images.html", SIGN, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : db.banners) if (r.s("position").isEmpty() || str(b, "position").equals(r.s("position"))) rows.add(b);
            return result(rows);
        });
        srv.route("api/config.html", SIGN, r -> {
            String v = db.config(r.s("name"));
            return v == null ? fail(BAD_PARAMS, "配置项不存在: " + r.s("name")) : result(v);
        });
        srv.route("api/get/nav_list.html", SIGN, r -> result(db.seedArray("nav")));
        srv.route("api/get/home_menu.html", SIGN, r -> {   // the navigation items as BannerImage rows
            List<JsonObject> rows = new ArrayList<>();
            int i = 0;
            for (JsonElement e : db.seedArray("nav")) {
                JsonObject n = e.getAsJsonObject();
                rows.add(obj("id", String.valueOf(++i), "img", str(n, "img"), "url", "", "title", str(n, "title"),
                        "jump_type", intOf(n, "api_jump_type"), "jump_view", str(n, "api_jump_view"), "jump_param", str(n, "api_jump_param"),
                        "api_jump_type", intOf(n, "api_jump_type"), "api_jump_view", str(n, "api_jump_view"), "api_jump_param", str(n, "api_jump_param")));
            }
            return result(rows);
        });
        srv.route("api/get/headline.html", SIGN, r -> {   // headlines: the newest articles of the city (param id = city)
            StubStore.Page p = StubStore.page(db.articles, o -> r.s("id").isEmpty() || r.s("id").equals(str(o, "city_id")),
                    StubStore.NEWEST, r.page(), 5);
            List<JsonObject> rows = p.rows.stream().map(a -> obj("id", str(a, "id"), "title", str(a, "title"))).toList();
            return result(obj("recommend_one", rows.isEmpty() ? null : rows.get(0), "recommend_two", rows,
                    "this_page", p.page, "total_page", p.total));
        });
        srv.route("api/map/shop_list.html", SIGN, r -> result(mapShops(db.shopFilter(Map.of("city", r.s("city")), false))));
        srv.route("api/map/town_shop_list.html", SIGN, r -> {   // shops within 3 km of the point
            double lat = StubStore.num(r.s("lat")), lng = StubStore.num(r.s("lng"));
            return result(mapShops(db.shopFilter(Map.of(), false).and(o ->
                    ApiStubServer.metres(lat, lng, StubStore.num(str(o, "lat")), StubStore.num(str(o, "lng"))) <= 3000)));
        });
        srv.route("api/transfer/get_activity_label.html", SIGN, r -> result(db.seedArray("labels")));
        srv.route("api/transfer/get_new_activity.html", SIGN, r -> {
            String type = r.s("type_id");
            Predicate<JsonObject> f = db.shopFilter(Map.of("city", r.s("city")), false);
            StubStore.Page p = StubStore.page(db.transfers, f.and(o -> type.isEmpty() || type.equals("0") || type.equals(str(o, "label_id"))),
                    StubStore.NEWEST, r.page(), r.i("limit", 10));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : p.rows) rows.add(db.homeShop(o));
            return result(rows);
        });
        srv.route("api/get/recommend_transfer.html", SIGN, r -> {
            StubStore.Page p = StubStore.page(db.transfers, db.shopFilter(Map.of("city", r.s("city"), "hot", "1"), false),
                    StubStore.NEWEST, r.page(), 5);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : p.rows)
                rows.add(obj("title", str(o, "title"), "jump_type", "4", "jump_view", StubStore.TRANSFER, "jump_param", str(o, "shopID"), "id", str(o, "shopID")));
            return result(obj("recommend_two", rows));
        });
        srv.route("api/transfer/get_user_like.html", SIGN, r -> {
            JsonObject self = find(db.transfers, "shopID", r.s("id"));
            String top = self == null ? "" : str(self, "industry_path").split(",")[0];
            Comparator<JsonObject> sameTrade = Comparator.comparing(o -> !str(o, "industry_path").startsWith(top + ","));
            StubStore.Page p = StubStore.page(db.transfers, db.shopFilter(Map.of("city", r.s("city_id")), false)
                    .and(o -> !str(o, "shopID").equals(r.s("id"))), sameTrade.thenComparing(StubStore.NEWEST), r.page(), 10);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rec : p.rows) {
                JsonObject o = db.order(rec, r.user);
                rows.add(obj("id", str(o, "id"), "title", str(o, "title"), "area_category", str(o, "area_point_str") + " | " + StubStore.lastOf(str(o, "categoryStr").replace('-', ',')),
                        "icon", str(o, "image"), "view_rent", str(o, "rent") + str(o, "rentName"), "view_count_str", str(o, "pageViews") + "人看过",
                        "view_acreage", str(o, "acreage") + "㎡"));
            }
            return paged(rows, p);
        });
        srv.route("api/get/recommend_success_video.html", SIGN, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : db.videos) rows.add(StubStore.video(v, false));
            return result(rows);
        });
        srv.route("api/fast/transfer_find_shop_count.html", SIGN, r -> {
            long dayStart = StubStore.now() - StubStore.now() % 86400;
            JsonObject counts = new JsonObject();
            for (String kind : List.of("transfer", "find_shop")) {
                List<JsonObject> t = kind.equals("transfer") ? db.transfers : db.finds;
                long all = t.size(), today = t.stream().filter(o -> intOf(o, "time") >= dayStart).count();
                for (JsonObject l : db.fastLeads) if (str(l, "kind").startsWith(kind)) { all++; if (intOf(l, "time") >= dayStart) today++; }
                counts.add(kind + "_count", obj("count", String.valueOf(all), "count_day", String.valueOf(today)));
            }
            return result(counts);
        });
        srv.route("api/transfer/hot/search.html", SIGN, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : db.seedArray("hot_search")) rows.add(obj("name", e.getAsString(), "keyword", e.getAsString()));
            return result(rows);
        });
        srv.route("api/history_search.html", SIGN, r -> {
            List<JsonObject> rows = new ArrayList<>();
            if (r.user != null) for (String k : db.searches.getOrDefault(str(r.user, "user_id") + ":" + r.s("type"), List.of()))
                rows.add(obj("name", k, "keyword", k));
            return result(rows);
        });
        srv.route("api/history/search/del.html", USER, r -> {
            db.searches.keySet().removeIf(k -> k.startsWith(str(r.user, "user_id") + ":"));
            return ok("已清空搜索记录", null);
        });
    }

    // ------------------------------------------------------------------ cities, districts, industries, filter ranges

    private void places() {
        List<JsonObject> cities = db.seedArray("cities").asList().stream().map(JsonElement::getAsJsonObject).toList();
        srv.route("api/area/new_get_open.html", SIGN, r -> {
            List<JsonObject> open = new ArrayList<>(), hot = new ArrayList<>();
            for (JsonObject c : cities) {
                open.add(db.cityNode(c, false));
                if (intOf(c, "hot") == 1) hot.add(db.cityNode(c, false));
            }
            return obj("result", open, "host_city", hot);
        });
        srv.route("api/area/list.html", SIGN, r -> {
            JsonObject c = db.city(r.s("parent_id"));
            if (c == null) return result(cities.stream().map(x -> db.cityNode(x, false)).toList());
            return result(db.cityNode(c, true).get("children"));
        });
        srv.route("api/many_new/area_list.html", SIGN, r -> result(cities.stream().map(c -> db.cityNode(c, true)).toList()));
        srv.route("api/get/region_city.html", SIGN, r -> result(cities.stream().map(c -> cityMenu(c, true)).toList()));
        srv.route("api/new_area/list.html", SIGN, r -> {
            JsonObject c = db.city(r.s("id"));
            if (c == null) return result(cities.stream().map(x -> cityMenu(x, r.s("tree").equals("1"))).toList());
            return result(cityMenu(c, true).get("children"));
        });
        srv.route("api/area/lngLat.html", SIGN, r -> {
            JsonObject best = db.city(r.s("id"));
            if (best == null && !r.s("lat").isEmpty()) {
                double lat = StubStore.num(r.s("lat")), lng = StubStore.num(r.s("lng")), dist = Double.MAX_VALUE;
                for (JsonObject c : cities) {
                    double d = ApiStubServer.metres(lat, lng, StubStore.num(str(c, "lat")), StubStore.num(str(c, "lng")));
                    if (d < dist) { dist = d; best = c; }
                }
            }
            if (best == null) return fail(BAD_PARAMS, "未找到该城市");
            return result(obj("id", str(best, "id"), "name", str(best, "name"), "full_name", str(best, "full_name"),
                    "pid", str(best, "pid"), "lat", str(best, "lat"), "lng", str(best, "lng")));
        });
        srv.route("api/shop/get_industry.html", SIGN, r -> {
            if (r.s("tree").equals("1")) return result(menus("industries", true, db));
            String id = r.s("id");
            if (id.isEmpty() || id.equals("0")) return result(menus("industries", false, db));
            for (JsonElement e : db.seedArray("industries"))
                if (str(e.getAsJsonObject(), "id").equals(id)) return result(StubStore.menus(e.getAsJsonObject().getAsJsonArray("children"), false));
            return result(new JsonArray());
        });
        srv.route("api/shop/get_property.html", SIGN, r -> result(menus("properties", false, db)));
        srv.route("api/shop/get_rent.html", SIGN, r -> result(menus("rents", false, db)));
        srv.route("api/shop/get_acreage.html", SIGN, r -> result(menus("acreages", false, db)));
        srv.route("api/get_feedback_cate.html", SIGN, r -> result(menus("feedback_cates", false, db)));
        srv.route("api/join/cate_arr.html", SIGN, r -> menus("join_cates", false, db));
    }

    private JsonObject cityMenu(JsonObject c, boolean withDistricts) {
        List<JsonObject> kids = null;
        if (withDistricts) {
            kids = new ArrayList<>();
            for (JsonElement d : c.getAsJsonArray("districts")) kids.add(StubStore.menu(str(d.getAsJsonObject(), "id"), str(d.getAsJsonObject(), "name"), null));
        }
        JsonObject m = StubStore.menu(str(c, "id"), str(c, "name"), kids);
        m.addProperty("jump_type", intOf(c, "id"));
        return m;
    }

    // ------------------------------------------------------------------ transfer (转店) and find-shop (找店) lists, detail, submit

    private void shops() {
        srv.route("api/transfer/get_list.html", SIGN, r -> {
            db.searched(r.user, "1", r.s("title"));
            int limit = r.i("transfer_api_page_num", r.i("limit", 10));
            return result(db.orders(StubStore.page(db.transfers, db.shopFilter(r.p, false), StubStore.shopOrder(r.p), r.page(), limit), r.user));
        });
        srv.route("api/transfer/get_success.html", SIGN, r -> result(db.orders(StubStore.page(db.transfers,
                db.shopFilter(r.p, false).and(o -> str(o, "isSuccess").equals("1")), StubStore.shopOrder(r.p), r.page(), r.i("limit", 10)), r.user)));
        srv.route("api/find/get_list.html", SIGN, r -> {
            db.searched(r.user, "2", r.s("title"));
            return result(db.orders(StubStore.page(db.finds, db.shopFilter(r.p, true), StubStore.shopOrder(r.p), r.page(), r.i("limit", 10)), r.user));
        });
        srv.route("api/find/get_new_recommend.html", SIGN, r -> result(db.orders(StubStore.page(db.finds,
                db.shopFilter(Map.of("city", r.s("city")), true), StubStore.NEWEST, r.page(), r.i("limit", 10)), r.user)));
        srv.route("api/transfer_shop/info.html", SIGN, r -> detail(db.transfers, T_TRANSFER, r));
        srv.route("api/find_shop/info.html", SIGN, r -> detail(db.finds, T_FIND, r));
        srv.route("api/transfer_shop/edit_echo.html", USER, r -> {
            JsonObject o = own(db.transfers, r);
            return o == null ? fail(BAD_PARAMS, "店铺不存在或无权编辑") : result(db.order(o, r.user));
        });
        srv.route("api/find_shop/edit_echo.html", USER, r -> {
            JsonObject o = own(db.finds, r);
            if (o == null) return fail(BAD_PARAMS, "找店信息不存在或无权编辑");
            JsonObject echo = db.order(o, r.user);   // the edit form reads the stored ids here, the labels from the formatted fields
            echo.addProperty("rentUnitId", str(o, "rent_id"));
            echo.addProperty("acreage", str(o, "acreage_id"));
            echo.addProperty("formattedSize", echo.get("categoryAcreage").getAsString().replaceFirst("^.* \\| ", ""));
            return result(echo);
        });
        srv.route("api/transfer/shop_submit.html", USER, this::submitTransfer);
        srv.route("api/find/shop_submit.html", USER, this::submitFind);
        for (String path : List.of("api/transfer/fast_transfer.html", "api/find/fast_find.html")) {
            srv.route(path, SIGN, r -> {
                if (!phoneOk(r.s("phone"))) return fail(BAD_PARAMS, "请输入正确的手机号");
                Reply bad = srv.checkSms(r.s("phone"), r.s("code"));
                if (bad != null) return bad;
                db.fastLeads.add(submission(r, path.contains("fast_transfer") ? "transfer" : "find_shop"));
                return ok("提交成功，客服将尽快与您联系", null);
            });
        }
        srv.route("api/transfer_shop/appoint_see_store.html", SIGN, r -> consult(r, "appoint", "预约成功，客服将尽快与您联系"));
        srv.route("api/transfer_shop/bid_inquiry.html", SIGN, r -> consult(r, "bid", "出价已提交"));
        srv.route("api/send_msg.html", SIGN, r -> consult(r, "message", "留言成功"));
        srv.route("api/set_collect.html", USER, r -> {
            String type = r.s("type"), id = r.s("id");
            if (collectTarget(type, id) == null) return fail(BAD_PARAMS, "收藏的内容不存在");
            boolean now = db.setFavorite(r.user, type, id, r.s("collect_type"));
            return ok(now ? "收藏成功" : "已取消收藏", obj("result", now ? "1" : "0"));
        });
    }

    /** ShopResourceListBean rows (id, lat, lng, title, view_str) of the transfers that pass the filter. */
    private List<JsonObject> mapShops(Predicate<JsonObject> keep) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : db.transfers)
            if (keep.test(o) && !str(o, "lat").isEmpty()) {
                JsonObject d = db.order(o, null);
                rows.add(obj("id", str(o, "shopID"), "lat", StubStore.num(str(o, "lat")), "lng", StubStore.num(str(o, "lng")),
                        "title", str(o, "title"), "view_str", str(d, "rent") + str(d, "rentName") + " | " + str(d, "acreage") + "㎡"));
            }
        return rows;
    }

    private Object detail(List<JsonObject> table, String type, Req r) {
        JsonObject o = find(table, "shopID", r.s("id"));
        if (o == null || intOf(o, "status") < 0) return fail(BAD_PARAMS, "信息不存在或已下架");
        o.addProperty("page_views", intOf(o, "page_views") + 1);
        db.viewed(r.user, type, r.s("id"));
        return result(db.order(o, r.user));
    }

    private Object consult(Req r, String kind, String msg) {
        if (!r.s("phone").isEmpty() && !phoneOk(r.s("phone"))) return fail(BAD_PARAMS, "请输入正确的手机号");
        db.consults.add(submission(r, kind));
        return ok(msg, null);
    }

    private JsonObject collectTarget(String type, String id) {
        return switch (type) {
            case T_TRANSFER -> find(db.transfers, "shopID", id);
            case T_FIND -> find(db.finds, "shopID", id);
            case T_ARTICLE -> find(db.articles, "id", id);
            case T_PROJECT -> find(db.projects, "shopID", id);
            case T_BRAND -> find(db.brands, "id", id);
            default -> null;
        };
    }

    /** Existing own record for an edit (id given), or a new one; null when the id is not the user's. */
    private JsonObject editable(List<JsonObject> table, Req r) {
        if (!r.s("id").isEmpty()) return own(table, r);
        JsonObject o = obj("shopID", db.nextId(), "create_id", str(r.user, "user_id"), "status", 1, "isHot", "0",
                "isLargeOrder", "0", "isSuccess", "0", "page_views", 0, "admin_id", "1", "label_id", "0");
        table.add(o);
        return o;
    }

    private static String first(Req r, String... keys) {
        for (String k : keys) if (!r.s(k).isEmpty()) return r.s(k);
        return "";
    }

    private Object submitTransfer(Req r) {
        if (r.s("title").isEmpty()) return fail(BAD_PARAMS, "请填写店铺名称");
        String area = first(r, "area_id", "area", "area_code");
        JsonObject district = db.district(area);
        if (district == null) return fail(BAD_PARAMS, "请选择店铺所在区域");
        JsonObject o = editable(db.transfers, r);
        if (o == null) return fail(BAD_PARAMS, "店铺不存在或无权编辑");
        r.p.forEach((k, v) -> { if (!k.equals("sign") && !k.equals("id")) o.addProperty(k, v); });
        o.addProperty("area_id", area);
        o.addProperty("city_id", str(district, "city_id"));
        o.addProperty("industry_path", first(r, "category_path_id", "industry_path", "industry"));
        o.addProperty("address_detail", first(r, "address", "address_detail"));
        o.addProperty("description", first(r, "description", "content", "remark"));
        o.addProperty("floor_begin", first(r, "floor_begin", "floor"));
        o.addProperty("contact_name", first(r, "contact_name", "contact"));
        o.addProperty("contact_phone", first(r, "contact_phone", "phone"));
        o.addProperty("opening", first(r, "opening", "status").equals("0") ? "0" : "1");
        o.addProperty("status", 1);
        JsonArray imgs = new JsonArray();
        for (String u : r.s("img_ids").split(",")) if (!u.isBlank()) imgs.add(u.trim());
        if (imgs.size() > 0) o.add("images", imgs); else o.remove("images");
        JsonArray fac = new JsonArray();
        for (String f : first(r, "facilities", "property_ids").split(",")) if (!f.isBlank()) fac.add(f.trim());
        o.add("facilities", fac);
        o.addProperty("time", StubStore.now());
        return ok(r.s("id").isEmpty() ? "发布成功" : "修改成功", null);
    }

    private Object submitFind(Req r) {
        if (r.s("title").isEmpty()) return fail(BAD_PARAMS, "请填写找店标题");
        if (!r.s("contact_phone").isEmpty() && !phoneOk(r.s("contact_phone"))) return fail(BAD_PARAMS, "请输入正确的联系电话");
        JsonObject district = db.district(r.s("area_multiple").split(",")[0]);
        if (district == null) return fail(BAD_PARAMS, "请选择意向区域");
        JsonObject o = editable(db.finds, r);
        if (o == null) return fail(BAD_PARAMS, "找店信息不存在或无权编辑");
        for (String k : List.of("title", "area_multiple", "rent_id", "acreage_id", "contact_name", "contact_phone", "content")) o.addProperty(k, r.s(k));
        o.addProperty("industry_path", r.s("category_path_id"));
        o.addProperty("city_id", str(district, "city_id"));
        o.addProperty("status", 1);
        o.addProperty("time", StubStore.now());
        return ok(r.s("id").isEmpty() ? "发布成功" : "修改成功", null);
    }

    // ------------------------------------------------------------------ my releases, favorites, history

    private void mine() {
        srv.route("api/user/get_release_shop.html", USER, r -> result(orderRows(mine(r.user, o -> intOf(o, "status") == 1), r.user)));
        srv.route("api/user/get_verify_shop.html", USER, r -> result(orderRows(mine(r.user, o -> intOf(o, "status") == 0), r.user)));
        srv.route("api/user/get_stop_shop.html", USER, r -> result(orderRows(mine(r.user, o -> intOf(o, "status") == 2), r.user)));
        srv.route("api/user/release/count.html", USER, r -> result(obj("issue", mine(r.user, o -> intOf(o, "status") == 1).size(),
                "finish", mine(r.user, o -> intOf(o, "status") == 2).size(), "dispose", mine(r.user, o -> intOf(o, "status") == 0).size())));
        srv.route("api/user/get_transfer_issue.html", USER, r -> result(db.orders(StubStore.page(db.transfers,
                o -> str(o, "create_id").equals(str(r.user, "user_id")), StubStore.NEWEST, r.page(), 10), r.user)));
        srv.route("api/user/get_find_shop_issue.html", USER, r -> result(db.orders(StubStore.page(db.finds,
                o -> str(o, "create_id").equals(str(r.user, "user_id")), StubStore.NEWEST, r.page(), 10), r.user)));
        srv.route("api/user/update_shop_time.html", USER, r -> {
            JsonObject o = own(r.s("data_type").equals(FIND) ? db.finds : db.transfers, r);
            if (o == null) return fail(BAD_PARAMS, "信息不存在或无权操作");
            o.addProperty("time", StubStore.now());
            return ok("刷新成功", null);
        });
        srv.route("api/user/del_transfer.html", USER, r -> delete(db.transfers, r));
        srv.route("api/user/del_find.html", USER, r -> delete(db.finds, r));

        srv.route("api/user/collect_log.html", USER, r -> ordersOf(db.favorites, r));
        srv.route("api/user/view_log.html", USER, r -> ordersOf(db.history, r));
        srv.route("api/user/collect_null.html", USER, r -> {
            java.util.Set<String> set = db.favorites.getOrDefault(str(r.user, "user_id"), new java.util.HashSet<>());
            if (r.s("id").isEmpty()) set.removeIf(k -> k.startsWith(r.s("type") + ":"));
            else for (String id : r.s("id").split(",")) set.remove(r.s("type") + ":" + id.trim());
            return ok("已取消收藏", null);
        });
        srv.route("api/new/clear_view_log.html", USER, r -> {
            db.history.getOrDefault(str(r.user, "user_id"), new ArrayList<>()).removeIf(k -> k.startsWith(r.s("type") + ":"));
            return ok("已清空浏览记录", null);
        });
        srv.route("api/article/get_collect_list.html", USER, r -> infoPage(db.favorites, r));
        srv.route("api/article/get_view_list", USER, r -> infoPage(db.history, r));
        srv.route("api/demand/get_collect_list.html", USER, r -> projectsOf(db.favorites, r));
        srv.route("api/demand/get_view_list.html", USER, r -> projectsOf(db.history, r));
        srv.route("api/join/get_collect_list.html", USER, r -> {
            StubStore.Page p = StubStore.page(StubStore.byIds(db.brands, "id", db.ids(db.favorites, r.user, T_BRAND)), null, null, r.page(), 10);
            return result(obj("data", p.rows.stream().map(b -> db.brand(b, r.user)).toList()));
        });
    }

    private Object delete(List<JsonObject> table, Req r) {
        JsonObject o = own(table, r);
        if (o == null) return fail(BAD_PARAMS, "信息不存在或无权删除");
        table.remove(o);
        return ok("删除成功", null);
    }

    private Object ordersOf(Map<String, ? extends java.util.Collection<String>> by, Req r) {
        boolean find = r.s("type").equals(T_FIND);
        List<JsonObject> recs = StubStore.byIds(find ? db.finds : db.transfers, "shopID", db.ids(by, r.user, find ? T_FIND : T_TRANSFER));
        return result(db.orders(StubStore.page(recs, null, null, r.page(), 10), r.user));
    }

    private Object infoPage(Map<String, ? extends java.util.Collection<String>> by, Req r) {
        StubStore.Page p = StubStore.page(StubStore.byIds(db.articles, "id", db.ids(by, r.user, T_ARTICLE)), null, null, r.page(), 10);
        return obj("result", obj("data", p.rows.stream().map(db::info).toList()), "this_page", p.page, "total_page", p.total);
    }

    private Object projectsOf(Map<String, ? extends java.util.Collection<String>> by, Req r) {
        StubStore.Page p = StubStore.page(StubStore.byIds(db.projects, "shopID", db.ids(by, r.user, T_PROJECT)), null, null, r.page(), 10);
        return result(obj("data", p.rows.stream().map(o -> db.project(o, r.user)).toList(), "this_page", p.page, "total_page", p.total));
    }

    // ------------------------------------------------------------------ brands (品牌加盟), projects (优质项目), feedback

    private void brandsAndProjects() {
        srv.route("api/join/get_list.html", SIGN, r -> {
            StubStore.Page p = StubStore.page(db.brands, o -> str(o, "name").contains(r.s("title")) || str(o, "trades").contains(r.s("title")),
                    null, r.page(), r.i("limit", 10));
            return obj("data", p.rows.stream().map(b -> db.brand(b, r.user)).toList());
        });
        srv.route("api/join/get_my_list.html", USER, r -> {
            StubStore.Page p = StubStore.page(db.brands, o -> str(o, "create_id").equals(str(r.user, "user_id")), null, r.page(), 10);
            return obj("data", p.rows.stream().map(b -> db.brand(b, r.user)).toList());
        });
        ApiStubServer.Handler brandInfo = r -> {
            JsonObject b = find(db.brands, "id", r.s("id"));
            if (b == null) return fail(BAD_PARAMS, "品牌不存在");
            b.addProperty("view_count", String.valueOf(intOf(b, "view_count") + 1));
            return db.brand(b, r.user);
        };
        srv.route("api/join/get_info.html", SIGN, brandInfo);
        srv.route("api/get_info.html", SIGN, brandInfo);
        srv.route("api/join/join_img.html", SIGN, r -> db.banners.stream().filter(b -> str(b, "position").equals("join")).toList());
        srv.route("api/join/join_submit.html", USER, r -> {
            if (r.s("name").isEmpty()) return fail(BAD_PARAMS, "请填写品牌名称");
            if (!phoneOk(r.s("contact_phone"))) return fail(BAD_PARAMS, "请输入正确的联系电话");
            JsonObject cate = find(db.seedArray("join_cates").asList().stream().map(JsonElement::getAsJsonObject).toList(), "id", r.s("cate_id"));
            JsonObject b = submission(r, "brand");
            b.addProperty("create_id", str(r.user, "user_id"));
            b.addProperty("cate_name", str(cate, "text"));
            b.addProperty("trades", str(cate, "text"));
            b.addProperty("is_auth", "0"); b.addProperty("is_hot", "0");
            b.addProperty("view_count", "0"); b.addProperty("like_num", "0");
            db.brands.add(b);
            return ok("提交成功，等待审核", obj("name", r.s("name")));
        });
        srv.route("api/join/submit.html", SIGN, r -> {
            if (find(db.brands, "id", r.s("id")) == null) return fail(BAD_PARAMS, "品牌不存在");
            if (r.s("name").isEmpty()) return fail(BAD_PARAMS, "请填写姓名");
            if (!phoneOk(r.s("phone"))) return fail(BAD_PARAMS, "请输入正确的手机号");
            db.joins.add(submission(r, "join"));
            return ok("提交成功，品牌方将尽快与您联系", null);
        });

        srv.route("api/get/demand_list.html", SIGN, r -> {
            Comparator<JsonObject> order = r.s("view_count").isEmpty() ? StubStore.NEWEST
                    : Comparator.comparingLong((JsonObject o) -> intOf(o, "view_count"));
            if (r.s("view_count").equals("desc") || r.s("view_count").equals("1")) order = order.reversed();
            StubStore.Page p = StubStore.page(db.projects, o -> (r.s("city").isEmpty() || r.s("city").equals(str(o, "city_id")))
                    && (r.s("area").isEmpty() || r.s("area").equals(str(o, "area_id")))
                    && StubStore.industryMatches(str(o, "industry_path"), r.s("industry_path")), order, r.page(), 10);
            return result(p.rows.stream().map(o -> db.project(o, r.user)).toList());
        });
        srv.route("api/get/demand_info.html", SIGN, r -> {
            JsonObject o = find(db.projects, "shopID", r.s("id"));
            if (o == null) return fail(BAD_PARAMS, "项目不存在");
            o.addProperty("view_count", intOf(o, "view_count") + 1);
            db.viewed(r.user, T_PROJECT, r.s("id"));
            return result(db.project(o, r.user));
        });
        srv.route("api/demand/submit_attestation.html", SIGN, r -> {
            if (find(db.projects, "shopID", r.s("id")) == null) return fail(BAD_PARAMS, "项目不存在");
            if (r.s("name").isEmpty()) return fail(BAD_PARAMS, "请填写姓名");
            if (!phoneOk(r.s("phone"))) return fail(BAD_PARAMS, "请输入正确的手机号");
            JsonObject s = submission(r, "attestation");
            s.addProperty("key", str(r.user, "user_id") + ":" + r.s("id"));
            db.attestations.add(s);
            return ok("提交成功", null);
        });

        srv.route("api/get_problems.html", SIGN, r -> result(db.seedArray("problems")));
        srv.route("api/my_feedback.html", USER, r -> result(db.feedback.stream().filter(f -> str(f, "user_id").equals(str(r.user, "user_id"))).toList()));
        srv.route("api/feedback_submit.html", USER, r -> {
            if (r.s("content").isEmpty()) return fail(BAD_PARAMS, "请填写反馈内容");
            JsonObject f = submission(r, "feedback");
            JsonObject cate = find(StubStore.menus(db.seedArray("feedback_cates"), false), "id", r.s("cate"));
            f.addProperty("title", cate == null ? "意见反馈" : str(cate, "text"));
            f.addProperty("reply", "");
            f.addProperty("update_time", StubStore.date(StubStore.now()));
            db.feedback.add(f);
            return ok("感谢您的反馈", null);
        });
    }

    // ------------------------------------------------------------------ articles (资讯), success videos, messages

    private void articlesAndMessages() {
        srv.route("api/article/get_cate_new.html", SIGN, r -> result(db.seedArray("article_cates")));
        srv.route("api/article/get_list.html", SIGN, r -> {
            db.searched(r.user, "3", r.s("title"));
            StubStore.Page p = StubStore.page(db.articles, o -> (r.s("cate").isEmpty() || r.s("cate").equals(str(o, "cate")))
                    && (r.s("city").isEmpty() || r.s("city").equals(str(o, "city_id"))) && str(o, "title").contains(r.s("title")),
                    StubStore.NEWEST, r.page(), r.i("limit", 10));
            return obj("result", obj("article_list", p.rows.stream().map(db::info).toList()), "this_page", p.page, "total_page", p.total);
        });
        srv.route("api/article/new_details.html", SIGN, r -> {
            JsonObject a = find(db.articles, "id", r.s("id"));
            if (a == null) return fail(BAD_PARAMS, "文章不存在");
            a.addProperty("view_count", intOf(a, "view_count") + 1);
            db.viewed(r.user, T_ARTICLE, r.s("id"));
            List<JsonObject> same = db.articles.stream().filter(o -> str(o, "cate").equals(str(a, "cate"))).sorted(StubStore.NEWEST).toList();
            int at = same.indexOf(a);
            JsonObject body = obj("id", str(a, "id"), "title", str(a, "title"), "content", str(a, "content"),
                    "update_time", StubStore.date(intOf(a, "time")), "view_count", str(a, "view_count"),
                    "is_collect", db.isFavorite(r.user, T_ARTICLE, str(a, "id")) ? "1" : "0",
                    "share_url", srv.url() + "h5/about.html?article=" + str(a, "id"), "serve", db.config("service_phone"));
            return obj("result", body, "top_article", neighbour(same, at - 1), "desc_article", neighbour(same, at + 1));
        });
        srv.route("api/transfer/success_video.html", SIGN, r -> {   // industry/area/rent/acreage filters apply to the video's shop
            Map<String, String> shopParams = new java.util.HashMap<>(r.p);
            shopParams.remove("title");
            Predicate<JsonObject> shop = db.shopFilter(shopParams, false);
            StubStore.Page p = StubStore.page(db.videos, o -> {
                JsonObject s = find(db.transfers, "shopID", str(o, "shop_id"));
                return str(o, "title").contains(r.s("title")) && (s == null || shop.test(s));
            }, Comparator.comparing((JsonObject o) -> find(db.transfers, "shopID", str(o, "shop_id")),
                    Comparator.nullsLast(StubStore.shopOrder(r.p))), r.page(), 10);   // in the order of their shops
            return obj("result", obj("data", p.rows.stream().map(v -> StubStore.video(v, false)).toList()), "this_page", p.page, "total_page", p.total);
        });
        srv.route("api/transfer/success_video_details.html", SIGN, r -> {
            JsonObject v = find(db.videos, "id", r.s("id"));
            return v == null ? fail(BAD_PARAMS, "视频不存在") : result(StubStore.video(v, true));
        });
        srv.route("api/transfer/success_video_recommend.html", SIGN, r -> result(db.videos.stream()
                .filter(v -> !str(v, "id").equals(r.s("id"))).map(v -> StubStore.video(v, false)).toList()));

        srv.route("api/notice/get_msg_and_chat_count.html", SIGN, r -> result(unread(r.user, "")));
        srv.route("api/notice/get_cate_and_chat_list.html", SIGN, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : db.seedArray("message_cates")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("count", unread(r.user, str(c, "id")));
                db.messages.stream().filter(m -> str(m, "cate").equals(str(c, "id"))).max(Comparator.comparingLong(m -> intOf(m, "time")))
                        .ifPresent(m -> { c.addProperty("title", str(m, "title")); c.addProperty("time", StubStore.date(intOf(m, "time"))); });
                rows.add(c);
            }
            return result(rows);
        });
        srv.route("api/notice/get_new_msg_list.html", SIGN, r -> {
            StubStore.Page p = StubStore.page(db.messages, m -> r.s("cate").isEmpty() || r.s("cate").equals(str(m, "cate")),
                    StubStore.NEWEST, r.page(), 10);
            return paged(p.rows.stream().map(m -> db.message(m, r.user)).toList(), p);
        });
        srv.route("api/notice/get_info.html", SIGN, r -> {
            JsonObject m = find(db.messages, "id", r.s("id"));
            if (m == null) return fail(BAD_PARAMS, "消息不存在");
            if (r.user != null) db.readMessages.computeIfAbsent(str(r.user, "user_id"), k -> new java.util.HashSet<>()).add(r.s("id"));
            return result(db.message(m, r.user));
        });
    }

    private static JsonObject neighbour(List<JsonObject> list, int i) {
        if (i < 0 || i >= list.size()) return obj("title", "", "id", "", "city_id", "");
        JsonObject a = list.get(i);
        return obj("title", str(a, "title"), "id", str(a, "id"), "city_id", str(a, "city_id"));
    }

    private int unread(JsonObject user, String cate) {
        if (user == null) return 0;
        java.util.Set<String> read = db.readMessages.getOrDefault(str(user, "user_id"), java.util.Set.of());
        return (int) db.messages.stream().filter(m -> (cate.isEmpty() || cate.equals(str(m, "cate"))) && !read.contains(str(m, "id"))).count();
    }
}
