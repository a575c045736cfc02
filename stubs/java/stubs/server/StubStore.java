/*
 * Reads the seed text once, swaps every {base} for the server's base address before parsing, and
 * wraps each named seed array in a new list of the seed's own row objects. Transfer, find,
 * project, article and message rows get time = now − 86400·days_ago − 3600 seconds, so days_ago 2
 * is 49 hours back. page() keeps rows passing a predicate such as shopFilter, sorts them by a
 * comparator such as shopOrder or NEWEST and cuts one page; the shaping methods deep-copy or
 * rebuild a row before adding derived fields. Per-user state lives in plain maps keyed by token or
 * user id; only nextId is synchronized.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * In-memory state of the API server stand-in, seeded from stub-seed.json on the class path, with the
 * list/filter/page helper and the functions that shape stored records into the JSON the app's beans read.
 */
final class StubStore {
    static final String TRANSFER = "transfer_shop", FIND = "find_shop";
    /** Favorite/history types as the app sends them: 0 transfer, 1 find, 2 article, 3 project, 4 brand. */
    static final String T_TRANSFER = "0", T_FIND = "1", T_ARTICLE = "2", T_PROJECT = "3", T_BRAND = "4";

    final String base;
    final JsonObject seed;
    final List<JsonObject> transfers, finds, videos, projects, brands, articles, messages, banners, users, staff, places;
    final List<JsonObject> feedback = new ArrayList<>(), consults = new ArrayList<>(), joins = new ArrayList<>(),
            fastLeads = new ArrayList<>(), attestations = new ArrayList<>(), douyin = new ArrayList<>();
    final Set<String> signTokens = new LinkedHashSet<>();
    final Map<String, JsonObject> sessions = new HashMap<>();          // user token -> user
    final Map<String, String> smsCodes = new HashMap<>();              // phone -> last code sent
    final Map<String, String> smsIds = new HashMap<>();                // id of a send -> phone
    final Map<String, String> wechatPending = new HashMap<>();         // bind id -> wechat code
    final Map<String, Set<String>> favorites = new HashMap<>();        // user id -> "type:id"
    final Map<String, List<String>> history = new HashMap<>();         // user id -> "type:id", newest first
    final Map<String, List<String>> searches = new HashMap<>();        // user id -> keywords, newest first
    final Map<String, Set<String>> readMessages = new HashMap<>();     // user id -> message ids
    final Map<String, byte[]> uploads = new HashMap<>();
    private long seq = 9000;

    StubStore(String base) {
        this.base = base;
        try (InputStream in = StubStore.class.getResourceAsStream("/stub-seed.json")) {
            if (in == null) throw new IllegalStateException("stub-seed.json not on the class path");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            seed = JsonParser.parseString(text).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        transfers = table("transfers"); finds = table("finds"); videos = table("videos"); projects = table("projects");
        brands = table("brands"); articles = table("articles"); messages = table("messages"); banners = table("banners");
        users = table("users"); staff = table("staff"); places = table("places");
        long now = now();
        for (List<JsonObject> t : List.of(transfers, finds, projects, articles, messages)) {
            for (JsonObject r : t) r.addProperty("time", now - 86400L * intOf(r, "days_ago") - 3600);
        }
    }

    private List<JsonObject> table(String name) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(name)) for (JsonElement e : seed.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    JsonArray seedArray(String name) { return seed.getAsJsonArray(name); }

    String config(String name) {
        JsonObject c = seed.getAsJsonObject("config");
        return c.has(name) ? c.get(name).getAsString() : null;
    }

    synchronized String nextId() { return String.valueOf(++seq); }

    static long now() { return System.currentTimeMillis() / 1000; }

    // ---------------------------------------------------------------- small JSON helpers

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long intOf(JsonObject o, String k) {
        try { return (long) Double.parseDouble(str(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    static double num(String s) {
        try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return -1; }
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) if (str(o, key).equals(value)) return o;
        return null;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return com.google.gson.JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) a.add(json(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static String date(long epochSec) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(epochSec * 1000)); }

    static String ago(long epochSec) {
        long days = (now() - epochSec) / 86400;
        return days <= 0 ? "今天" : days + "天前";
    }

    // ---------------------------------------------------------------- list / filter / page

    /** One page of a filtered, sorted list: this_page/total_page plus the rows. */
    static final class Page {
        final List<JsonObject> rows; final int page, total;
        Page(List<JsonObject> rows, int page, int total) { this.rows = rows; this.page = page; this.total = total; }
    }

    static Page page(List<JsonObject> all, Predicate<JsonObject> keep, Comparator<JsonObject> order, int page, int limit) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : all) if (keep == null || keep.test(o)) hits.add(o);
        if (order != null) hits.sort(order);
        page = Math.max(page, 1); limit = limit <= 0 ? 10 : limit;
        int from = Math.min((page - 1) * limit, hits.size()), to = Math.min(from + limit, hits.size());
        return new Page(new ArrayList<>(hits.subList(from, to)), page, (hits.size() + limit - 1) / limit);
    }

    static final Comparator<JsonObject> NEWEST = Comparator.comparingLong((JsonObject o) -> intOf(o, "time")).reversed();

    /**
     * The shop list filters as the list screens send them: city, title, industry_path ("top,sub" or "top,"),
     * area (district id), rent and acreage (range ids of the filter dialogs), list_type (1 picked = hot,
     * 2 newest), hot, and only published rows.
     */
    Predicate<JsonObject> shopFilter(Map<String, String> p, boolean find) {
        String city = p.getOrDefault("city", ""), title = p.getOrDefault("title", "").trim();
        String ind = p.getOrDefault("industry_path", ""), area = p.getOrDefault("area", "");
        String rent = p.getOrDefault("rent", ""), acreage = p.getOrDefault("acreage", "");
        String listType = p.getOrDefault("list_type", ""), hot = p.getOrDefault("hot", "");
        return o -> intOf(o, "status") == 1
                && (city.isEmpty() || city.equals(str(o, "city_id")))
                && (title.isEmpty() || str(o, "title").contains(title))
                && industryMatches(str(o, "industry_path"), ind)
                && (area.isEmpty() || (find ? List.of(str(o, "area_multiple").split(",")).contains(area) : area.equals(str(o, "area_id"))))
                && rangeMatches(o, rent, "rents", find ? "rent_id" : "rent", find)
                && rangeMatches(o, acreage, "acreages", find ? "acreage_id" : "acreage", find)
                && (!listType.equals("1") && !hot.equals("1") || str(o, "isHot").equals("1"));
    }

    static boolean industryMatches(String path, String wanted) {
        String[] w = wanted.split(",");
        if (wanted.isEmpty() || w.length == 0 || w[0].isEmpty() || w[0].equals("0")) return true;
        String[] have = path.split(",");
        if (!have[0].equals(w[0])) return false;
        return w.length < 2 || w[1].isEmpty() || w[1].equals("-1") || (have.length > 1 && have[1].equals(w[1]));
    }

    private boolean rangeMatches(JsonObject o, String rangeId, String ranges, String field, boolean byId) {
        if (rangeId.isEmpty() || rangeId.equals("-1") || rangeId.equals("0")) return true;
        if (byId) return rangeId.equals(str(o, field));
        JsonObject r = find(table(ranges), "id", rangeId);
        if (r == null) return true;
        double v = num(str(o, field));
        return v >= intOf(r, "min") && v < intOf(r, "max");
    }

    static Comparator<JsonObject> shopOrder(Map<String, String> p) {
        String f = p.getOrDefault("sort_field", ""), dir = p.getOrDefault("sort", "");
        Comparator<JsonObject> c = switch (f) {
            case "rent" -> Comparator.comparingDouble(o -> num(str(o, "rent")));
            case "acreage" -> Comparator.comparingDouble(o -> num(str(o, "acreage")));
            case "time" -> Comparator.comparingLong(o -> intOf(o, "time"));
            default -> null;
        };
        if (c == null) return NEWEST;
        return dir.equals("desc") ? c.reversed() : c;
    }

    // ---------------------------------------------------------------- places, industries, ranges

    JsonObject city(String id) { return find(table("cities"), "id", id); }

    /** The district with this id, plus its "city_id". */
    JsonObject district(String id) {
        for (JsonObject c : table("cities"))
            for (JsonElement d : c.getAsJsonArray("districts"))
                if (str(d.getAsJsonObject(), "id").equals(id)) {
                    JsonObject o = d.getAsJsonObject().deepCopy();
                    o.addProperty("city_id", str(c, "id"));
                    return o;
                }
        return null;
    }

    /** A LocationNode: nodeID, pId, level, text, areaName, first_name, selected, selected_count, children. */
    static JsonObject node(String id, String pid, int level, String text, String first, List<JsonObject> children) {
        return obj("nodeID", Long.parseLong(id), "pId", Long.parseLong(pid), "level", level, "text", text, "areaName", text,
                "first_name", first, "selected", false, "selected_count", 0, "children", children);
    }

    JsonObject cityNode(JsonObject c, boolean withDistricts) {
        List<JsonObject> kids = null;
        if (withDistricts) {
            kids = new ArrayList<>();
            for (JsonElement d : c.getAsJsonArray("districts"))
                kids.add(node(str(d.getAsJsonObject(), "id"), str(c, "id"), 3, str(d.getAsJsonObject(), "name"), "", null));
        }
        return node(str(c, "id"), str(c, "pid"), 2, str(c, "name"), str(c, "first_name"), kids);
    }

    /** A MenuItem: id, text, jump_type, jump_param, icon_enable, icon, selected, children. */
    static JsonObject menu(String id, String text, List<JsonObject> children) {
        return obj("id", (long) num(id), "text", text, "jump_type", 0, "jump_param", "", "icon_enable", "", "icon", "",
                "selected", false, "children", children);
    }

    static List<JsonObject> menus(JsonArray rows, boolean withChildren) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            out.add(menu(str(r, "id"), str(r, "text"), withChildren && r.has("children") ? menus(r.getAsJsonArray("children"), false) : null));
        }
        return out;
    }

    /** Names along an industry path "1,101": ["餐饮美食", "中餐"]. */
    List<String> industryNames(String path) {
        List<String> names = new ArrayList<>();
        JsonArray level = seedArray("industries");
        for (String id : path.split(",")) {
            JsonObject hit = null;
            if (level != null) for (JsonElement e : level) if (str(e.getAsJsonObject(), "id").equals(id)) hit = e.getAsJsonObject();
            if (hit == null) break;
            names.add(str(hit, "text"));
            level = hit.has("children") ? hit.getAsJsonArray("children") : null;
        }
        return names;
    }

    String rangeText(String ranges, String id) {
        JsonObject r = find(table(ranges), "id", id);
        return r == null ? "" : str(r, "text");
    }

    // ---------------------------------------------------------------- users, favorites, history

    JsonObject userById(String id) { return find(users, "user_id", id); }

    JsonObject userByPhone(String phone) { return find(users, "phone", phone); }

    String login(JsonObject user) {
        String token = "ut" + java.util.UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return token;
    }

    JsonObject newUser(String phone) {
        JsonObject u = obj("user_id", nextId(), "phone", phone, "password", "", "user_name", "用户" + phone.substring(Math.max(0, phone.length() - 4)),
                "icon", base + "img/user.png");
        u.addProperty("nickName", str(u, "user_name"));
        users.add(u);
        return u;
    }

    boolean isFavorite(JsonObject user, String type, String id) {
        return user != null && favorites.getOrDefault(str(user, "user_id"), Set.of()).contains(type + ":" + id);
    }

    /** collect: "1" add, "0" remove, "" toggle. Answers whether it is a favorite now. */
    boolean setFavorite(JsonObject user, String type, String id, String collect) {
        Set<String> set = favorites.computeIfAbsent(str(user, "user_id"), k -> new LinkedHashSet<>());
        String key = type + ":" + id;
        boolean want = collect.equals("1") || (!collect.equals("0") && !set.contains(key));
        if (want) set.add(key); else set.remove(key);
        return want;
    }

    void viewed(JsonObject user, String type, String id) {
        if (user == null) return;
        List<String> h = history.computeIfAbsent(str(user, "user_id"), k -> new ArrayList<>());
        h.remove(type + ":" + id);
        h.add(0, type + ":" + id);
    }

    /** The ids of a user's favorites (newest first) or history of one type. */
    List<String> ids(Map<String, ? extends java.util.Collection<String>> by, JsonObject user, String type) {
        List<String> out = new ArrayList<>();
        java.util.Collection<String> all = by.get(str(user, "user_id"));
        if (all != null) for (String k : all)
            if (k.startsWith(type + ":")) out.add(k.substring(type.length() + 1));
        if (by == favorites) java.util.Collections.reverse(out);
        return out;
    }

    static List<JsonObject> byIds(List<JsonObject> table, String key, List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) { JsonObject o = find(table, key, id); if (o != null) out.add(o); }
        return out;
    }

    void searched(JsonObject user, String type, String keyword) {
        if (user == null || keyword == null || keyword.isBlank()) return;
        List<String> s = searches.computeIfAbsent(str(user, "user_id") + ":" + type, k -> new ArrayList<>());
        s.remove(keyword);
        s.add(0, keyword.trim());
    }

    // ---------------------------------------------------------------- shaping records into bean JSON

    private JsonObject admin(JsonObject shop) {
        JsonObject a = find(table("admins"), "id", str(shop, "admin_id"));
        return a == null ? table("admins").get(0) : a;
    }

    /** An OrderDetailObject for a transfer (转店) or find-shop (找店) record. */
    JsonObject order(JsonObject r, JsonObject user) {
        boolean find = finds.contains(r);
        String id = str(r, "shopID");
        JsonObject o = r.deepCopy();
        List<String> ind = industryNames(str(r, "industry_path"));
        String industry = ind.isEmpty() ? "" : ind.get(ind.size() - 1);
        JsonObject c = city(str(r, "city_id"));
        String cityName = str(c, "name");
        List<String> areaNames = new ArrayList<>();
        List<JsonObject> nodes = new ArrayList<>();
        if (c != null) nodes.add(node(str(c, "id"), str(c, "pid"), 2, cityName, str(c, "first_name"), null));
        for (String a : (find ? str(r, "area_multiple") : str(r, "area_id")).split(",")) {
            JsonObject d = district(a);
            if (d == null) continue;
            areaNames.add(str(d, "name"));
            nodes.add(node(str(d, "id"), str(d, "city_id"), 3, str(d, "name"), "", null));
        }
        String areas = String.join(",", areaNames);
        long time = intOf(r, "time");
        o.addProperty("id", id);
        o.addProperty("data_type", find ? FIND : TRANSFER);
        o.addProperty("day_time", ago(time));
        o.addProperty("date", date(time));
        o.addProperty("pageViews", intOf(r, "page_views"));
        o.addProperty("favorite", isFavorite(user, find ? T_FIND : T_TRANSFER, id) ? 1 : 0);
        o.addProperty("industry", str(r, "industry_path"));   // the id path; categoryStr carries the names
        o.addProperty("categoryStr", String.join("-", ind));
        o.addProperty("area_point_str", cityName + (areas.isEmpty() ? "" : "-" + areas));
        o.addProperty("show_area", areas);
        o.addProperty("newAreaStr", areas);
        o.addProperty("info_url", base + "h5/shop.html?id=" + id);
        o.addProperty("jump_type", "1");
        o.addProperty("jump_param", id);
        o.addProperty("icon_enable", "");
        o.addProperty("shopLabel", str(find(table("labels"), "id", str(r, "label_id")), "name"));
        o.addProperty("largeOrderImg", "1".equals(str(r, "isLargeOrder")) ? base + "img/large_order.png" : "");
        boolean mine = user != null && str(user, "user_id").equals(str(r, "create_id"));
        o.addProperty("delete_button_visible", mine ? 1 : 0);
        o.addProperty("edit_button_visible", mine ? 1 : 0);
        String img = r.has("images") && r.getAsJsonArray("images").size() > 0 ? r.getAsJsonArray("images").get(0).getAsString()
                : base + "img/shop" + id + ".png";
        o.addProperty("image", img);
        if (!r.has("images")) o.add("images", json(List.of(img)));
        JsonObject addr = obj("location_nodes", nodes, "address", str(r, "address_detail"), "post_code", 0,
                "coordinates", obj("latitude", num(str(r, "lat")), "longitude", num(str(r, "lng"))));
        o.add("address", addr);
        o.add("area_multiple_arr", json(areaNames));   // the names, index by index with area_multiple's ids
        if (!find) o.addProperty("area_multiple", str(r, "area_id"));
        JsonObject a = admin(r);
        o.add("admin_user", obj("name", str(a, "name"), "phone", str(a, "phone"), "images", str(a, "images")));
        o.addProperty("kf_name", str(a, "name"));
        o.addProperty("kf_sex_img", str(a, "sex_img"));
        o.addProperty("kf_job_number", str(a, "job_number"));
        o.addProperty("serviceAgentPhone", str(a, "phone"));
        o.addProperty("shopOwnerName", str(r, "contact_name"));
        o.addProperty("shopOwnerPhoneNumbr", str(r, "contact_phone"));
        if (find) {
            String rent = rangeText("rents", str(r, "rent_id")), size = rangeText("acreages", str(r, "acreage_id")).replace("㎡", "");
            o.addProperty("rent", rent); o.addProperty("rentName", "");
            o.addProperty("acreage", size);
            o.addProperty("view_rent_un_prefix", ""); o.addProperty("view_acreage_un_prefix", "");
            o.addProperty("categoryAcreage", industry + " | " + size + "㎡");
            o.addProperty("description", str(r, "content"));
            o.addProperty("floor", str(r, "floor"));
            o.addProperty("isSuccess", "0"); o.addProperty("isLargeOrder", "0");
        } else {
            String rent = fmtNum(str(r, "rent")), size = fmtNum(str(r, "acreage"));
            o.addProperty("rent", rent); o.addProperty("rentName", "元/月");
            o.addProperty("rentUnitId", "1");
            o.addProperty("acreage", size);
            o.addProperty("view_rent_un_prefix", "元/月"); o.addProperty("view_acreage_un_prefix", "㎡");
            o.addProperty("categoryAcreage", industry + " | " + size + "㎡");
            o.addProperty("transferFee", num(str(r, "transfer_fee")) > 0 ? fmtNum(str(r, "transfer_fee")) : "");
            o.addProperty("floor", str(r, "floor_begin"));
            o.addProperty("viewOpening", "1".equals(str(r, "opening")) ? "营业中" : "已停业");
            o.addProperty("viewCanEmpty", "1".equals(str(r, "can_empty")) ? "是" : "否");
            List<JsonObject> fac = new ArrayList<>();
            if (r.has("facilities")) for (JsonElement f : r.getAsJsonArray("facilities"))
                fac.add(menu(f.getAsString(), rangeText("properties", f.getAsString()), null));
            o.add("facilities", json(fac));
        }
        return o;
    }

    static String lastOf(String csv) { return csv.substring(csv.lastIndexOf(',') + 1); }

    static String fmtNum(String s) {
        double d = num(s);
        return d < 0 ? s : d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** HttpRespOrders' result: {data, this_page, total_page}. */
    JsonObject orders(Page p, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : p.rows) rows.add(order(r, user));
        return obj("data", rows, "this_page", p.page, "total_page", p.total);
    }

    /** A HomeShopListBean for the home page's shop cards. */
    JsonObject homeShop(JsonObject r) {
        JsonObject o = order(r, null);
        JsonObject s = obj("id", str(o, "shopID"), "title", str(o, "title"), "thum_img", str(o, "image"),
                "area_point_str", str(o, "area_point_str"), "day_time", str(o, "day_time"), "view_acreage", str(o, "acreage"),
                "rent", str(o, "rent"), "rent_name", str(o, "rentName"), "data_type", str(o, "data_type"), "is_face", 0,
                "isHot", str(o, "isHot"), "category_end", lastOf(str(o, "categoryStr").replace('-', ',')),
                "view_acreage_un_prefix", str(o, "view_acreage_un_prefix"), "view_rent_un_prefix", str(o, "view_rent_un_prefix"),
                "is_activity_selected", str(r, "label_id"));
        return s;
    }

    /** A ProjectDetailObject, with is_collect (Int) for this user. */
    JsonObject project(JsonObject r, JsonObject user) {
        JsonObject o = r.deepCopy();
        String id = str(r, "shopID");
        o.addProperty("id", Long.parseLong(id));
        o.addProperty("is_collect", isFavorite(user, T_PROJECT, id) ? 1 : 0);
        o.addProperty("update_time", date(intOf(r, "time")));
        o.addProperty("shop_icon", base + "img/project" + id + ".png");
        o.addProperty("theme_img", base + "img/project" + id + "_theme.png");
        if (!o.has("img_ids")) o.add("img_ids", json(List.of(base + "img/project" + id + "_1.png", base + "img/project" + id + "_2.png")));
        o.addProperty("is_attestation", user != null && find(attestations, "key", str(user, "user_id") + ":" + id) != null ? 1 : intOf(r, "is_attestation"));
        return o;
    }

    /** A brand row for BrandJoinedListBean / BusinessBean / BrandJoinedDetailsBean (one JSON serves all three). */
    JsonObject brand(JsonObject r, JsonObject user) {
        JsonObject o = r.deepCopy();
        String id = str(r, "id");
        o.addProperty("shopID", id);
        if (!r.has("thumb_img")) o.addProperty("thumb_img", base + "img/brand" + id + ".png");
        if (!r.has("large_img") || str(r, "large_img").isEmpty()) o.addProperty("large_img", base + "img/brand" + id + "_large.png");
        o.addProperty("thumb_img_alt", str(r, "name")); o.addProperty("thumb_img_title", str(r, "name"));
        o.addProperty("jump_type", 0); o.addProperty("jump_view", ""); o.addProperty("jump_param", id);
        o.addProperty("is_check", "1");
        boolean fav = isFavorite(user, T_BRAND, id);
        o.addProperty("is_collect", fav ? "1" : "0");
        o.addProperty("is_zan", fav ? "1" : "0");
        long favs = 0;
        for (Set<String> s : favorites.values()) if (s.contains(T_BRAND + ":" + id)) favs++;
        o.addProperty("collect_num", String.valueOf(favs));
        o.addProperty("content_url", base + "h5/about.html?brand=" + id);
        if (!o.has("img_ids") || o.get("img_ids").isJsonPrimitive()) {
            List<JsonObject> imgs = new ArrayList<>();
            for (String u : str(r, "img_ids").isEmpty() ? List.of(base + "img/brand" + id + "_1.png") : List.of(str(r, "img_ids").split(",")))
                imgs.add(obj("url", u));
            o.add("img_ids", json(imgs));
        }
        for (String k : List.of("promotion_channel", "help_ids", "keywords")) if (!o.has(k)) o.add(k, new JsonArray());
        for (String k : List.of("view_count", "like_num", "join_region", "products", "condition", "process", "average_money", "is_auth", "is_hot", "cate_name"))
            if (!o.has(k)) o.addProperty(k, "");
        return o;
    }

    /** An InfoItem (article row): id, title, micro, update_time, view_count, thumb_img, jump_param. */
    JsonObject info(JsonObject a) {
        String id = str(a, "id");
        return obj("id", id, "title", str(a, "title"), "micro", str(a, "micro"), "update_time", date(intOf(a, "time")),
                "view_count", intOf(a, "view_count"), "thumb_img", base + "img/article" + id + ".png", "jump_param", id);
    }

    /** A MessageItem: id, title, content, view_time, read_log_id (0 unread, 1 read). */
    JsonObject message(JsonObject m, JsonObject user) {
        String id = str(m, "id");
        boolean read = user != null && readMessages.getOrDefault(str(user, "user_id"), Set.of()).contains(id);
        return obj("id", id, "title", str(m, "title"), "content", str(m, "content"),
                "view_time", date(intOf(m, "time")), "read_log_id", read ? 1 : 0);
    }

    /** The success-video beans: SuccessVideoBean / HomeVideoListBean {id,title,images}, VideoShopDetail adds detail/video/url. */
    static JsonObject video(JsonObject v, boolean detail) {
        JsonObject o = obj("id", str(v, "id"), "title", str(v, "title"), "images", str(v, "images"));
        if (detail) {
            o.addProperty("detail", str(v, "detail")); o.addProperty("video", str(v, "video"));
            o.addProperty("url", str(v, "video")); o.addProperty("shop_id", str(v, "shop_id"));
        }
        return o;
    }
}
