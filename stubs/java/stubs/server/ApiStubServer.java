// The stand-in for the app's backend servers, for local runs and tests: the API (paths as
// unnamed/ApiService.java declares them), the KF chat API under /imapi/ (http/KfApiService.java), the map web
// service under /map/ (stands for apis.map.qq.com), the WeChat API under /wechat/ (stands for api.weixin.qq.com),
// plus the images, uploads and H5 pages its own answers link to. Form-encoded (or multipart) in, JSON
// {code,msg,data} out, on in-memory state seeded from stub-seed.json; the chat service's WebSocket and chats are in
// ChatService. JDK HttpServer + Gson (+ Java-WebSocket there); it uses no app class.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static stubs.server.StubStore.obj;
import static stubs.server.StubStore.str;

public final class ApiStubServer {

    // Answer codes as the app's http/API.java defines them.
    static final int OK = 200, EMPTY_SIGN = 1000, BAD_SIGN = 1001, BAD_PARAMS = 1002, USER_NOT_EXIST = 1005,
            BAD_ACCOUNT_OR_PWD = 1006, CODE_EMPTY = 1008, CODE_ERROR = 1009, REQUIRE_LOGIN = 1012, BIND_MOBILE = 4012;

    /** Who may call a route: anyone, any holder of a valid sign, or a logged-in user. */
    enum Access { OPEN, SIGN, USER }

    /** One request: path, merged query/form/multipart fields, uploaded files, and the user the sign names. */
    static final class Req {
        final String path;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        JsonObject user;
        String authorization = "";
        byte[] body = new byte[0];

        Req(String path) { this.path = path; }

        String s(String k) { return p.getOrDefault(k, "").trim(); }

        int i(String k, int dflt) {
            try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return dflt; }
        }

        int page() { return Math.max(1, i("page", i("p", 1))); }
    }

    record Upload(String field, String name, byte[] bytes) { }

    /** An explicit answer; a handler may also return plain data (code 200) or null. */
    record Reply(int code, String msg, Object data) { }

    interface Handler { Object handle(Req r) throws Exception; }

    record Route(Access access, Handler handler) { }

    static Reply ok(String msg, Object data) { return new Reply(OK, msg, data); }

    static Reply fail(int code, String msg) { return new Reply(code, msg, null); }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final String url;
    final StubStore store;
    private final Map<String, Route> api = new HashMap<>(), kf = new HashMap<>();
    private final Random random = new Random();
    private final ChatService chat;

    private ApiStubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new StubStore(url);
        chat = new ChatService(store, kfTokens);
        ApiRoutes.register(this);
        kfRoutes();
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 = an ephemeral port). */
    public static ApiStubServer start(int port) {
        try {
            return new ApiStubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the API stand-in on port " + port, e);
        }
    }

    public String url() { return url; }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); chat.close(); }

    /** The newest app release: get_token answers newVersion 1 to apps whose "version" is older. */
    volatile JsonObject release = obj("version", 0, "newPackage", 0, "showVersion", "", "tipsMsg", "", "downloadUrl", "");

    /** Publishes a release (forced = the app must update) that older apps are told about. */
    public void publishRelease(int version, boolean forced, String showVersion, String tipsMsg, String downloadUrl) {
        release = obj("version", version, "newPackage", forced ? 1 : 0, "showVersion", showVersion, "tipsMsg", tipsMsg, "downloadUrl", downloadUrl);
    }

    /** The last SMS code the stand-in generated (and logged) for this phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) { return store.smsCodes.get(phone); }
    }

    /** The bids, appointments and messages left for this shop, as the service side reads them (copies). */
    public List<JsonObject> consultsFor(String shopId) {
        synchronized (store) { return store.consults.stream().filter(c -> str(c, "id").equals(shopId)).map(JsonObject::deepCopy).toList(); }
    }

    public static void main(String[] args) throws InterruptedException {
        ApiStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("API stand-in running at " + s.url() + " (imapi: " + s.url() + "imapi/, map: " + s.url()
                + "map/, wechat: " + s.url() + "wechat/); demo login 13800138000 / 123456");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ routing

    void route(String path, Access access, Handler h) { api.put(path.replaceAll("\\?$", ""), new Route(access, h)); }

    /** Sends an SMS code: a fresh 6-digit code, logged to stdout and kept for checks and lastSmsCode. */
    String sendSms(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.smsCodes.put(phone, code);
        System.out.println("[api-stub] SMS code for " + phone + " (" + type + "): " + code);
        return code;
    }

    /** Checks (and uses up) an SMS code; null when fine, else the failure answer. */
    Reply checkSms(String phone, String code) {
        if (code.isEmpty()) return fail(CODE_EMPTY, "请输入验证码");
        if (!code.equals(store.smsCodes.get(phone))) return fail(CODE_ERROR, "验证码错误");
        store.smsCodes.remove(phone);
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Req r = new Req(path);
            parseQuery(ex.getRequestURI().getRawQuery(), r.p);
            r.authorization = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            r.body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) parseQuery(new String(r.body, StandardCharsets.UTF_8), r.p);
            else if (type.startsWith("multipart/form-data")) parseMultipart(r, type);

            if (path.startsWith("img/") || path.startsWith("uploads/")) { image(ex, path); return; }
            if (path.equals("ws")) { chat.redirect(ex); return; }
            if (path.startsWith("h5/") || path.startsWith("imapp")) { page(ex, r); return; }
            if (path.startsWith("map/")) { send(ex, 200, "application/json", GSON.toJson(mapSearch(r)).getBytes(StandardCharsets.UTF_8)); return; }
            if (path.startsWith("wechat/")) { wechat(ex, r); return; }
            boolean isKf = path.startsWith("imapi/");
            Route route = isKf ? kf.get(path.substring(6)) : api.get(path);
            Object result;
            if (route == null) result = fail(404, "no such endpoint: " + path);
            else synchronized (store) { result = call(route, r); }
            Reply reply = result instanceof Reply rp ? rp : new Reply(isKf ? 0 : OK, "success", result);
            JsonObject out = obj("code", reply.code(), "msg", reply.msg(), "data", StubStore.json(reply.data()));
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            byte[] b = GSON.toJson(obj("code", 5000, "msg", "stand-in error: " + e, "data", null)).getBytes(StandardCharsets.UTF_8);
            try { send(ex, 200, "application/json", b); } catch (IOException ignored) { }
        }
    }

    /** Sign and user checks, then the handler. A valid sign is one the server issued, or a user token;
     *  the user is the one the sign, the Authorization header or a token param names. */
    private Object call(Route route, Req r) throws Exception {
        String sign = r.s("sign");
        r.user = store.sessions.get(sign);
        if (r.user == null) r.user = store.sessions.get(r.authorization);
        if (r.user == null && !r.s("token").isEmpty()) r.user = store.sessions.get(r.s("token"));
        if (r.user == null && !r.s("user_token").isEmpty()) r.user = store.sessions.get(r.s("user_token"));
        if (route.access() != Access.OPEN) {
            if (sign.isEmpty()) return fail(EMPTY_SIGN, "签名token为空");
            if (!store.signTokens.contains(sign) && !store.sessions.containsKey(sign)) return fail(BAD_SIGN, "签名token错误");
            if (route.access() == Access.USER && r.user == null) return fail(REQUIRE_LOGIN, "请重新登录");
        }
        return route.handler().handle(r);
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Multipart: text parts become fields (a JSON-quoted string is unquoted), file parts become uploads. */
    static void parseMultipart(Req r, String contentType) {
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = head.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                r.files.put(name, new Upload(name, head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"), bytes));
            } else {
                String v = new String(bytes, StandardCharsets.UTF_8);
                r.p.put(name, v.length() > 1 && v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v);
            }
        }
    }

    /** Stores the request's first uploaded file; answers the URL the stand-in serves it under, or null. */
    String storeUpload(Req r) {
        if (r.files.isEmpty()) return null;
        Upload u = r.files.values().iterator().next();
        String ext = u.name().contains(".") ? u.name().substring(u.name().lastIndexOf('.')) : ".png";
        String key = "uploads/" + store.nextId() + ext;
        store.uploads.put(key, u.bytes());
        return url + key;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    // ------------------------------------------------------------------ static answers: images, pages

    private void image(HttpExchange ex, String path) throws IOException {
        byte[] stored;
        synchronized (store) { stored = store.uploads.get(path); }
        if (path.startsWith("uploads/") && stored == null) { send(ex, 404, "text/plain", "not found".getBytes()); return; }
        send(ex, 200, stored != null ? "application/octet-stream" : "image/png",
                stored != null ? stored : png(64, 64, 0x808080 | (path.hashCode() & 0x7f7f7f)));
    }

    private void page(HttpExchange ex, Req r) throws IOException {
        String path = r.path, html;
        if (path.startsWith("imapp")) {
            html = chat.page(r);
        } else {
            JsonObject pages = store.seed.getAsJsonObject("pages");
            String name = path.substring(3);
            html = pages.has(name) ? pages.get(name).getAsString() : null;
        }
        if (html == null) { send(ex, 404, "text/plain", "not found".getBytes()); return; }
        send(ex, 200, "text/html;charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** A plain one-colour PNG made in code (no imaging library). */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) { raw.write(rgb >> 16 & 255); raw.write(rgb >> 8 & 255); raw.write(rgb & 255); }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray()); d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!d.finished()) z.write(buf, 0, d.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(t); out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t); crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    // ------------------------------------------------------------------ map web service (/map/ws/place/v1/...)

    /**
     * explore/search?boundary=nearby(lat,lng,radius)&keyword=&page_size=&page_index=: the seeded places within
     * the radius (metres), nearest first, filtered by keyword for search. Tencent's answer shape: status 0, data[].
     */
    private JsonObject mapSearch(Req r) {
        String b = r.s("boundary");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("nearby\\(([-\\d.]+),([-\\d.]+),(\\d+)").matcher(b);
        // No key parameter is checked here, unlike the Tencent map web service, which refuses a
        // request without a valid key.
        if (!r.path.matches("map/ws/place/v1/(explore|search)") || !m.find())
            return obj("status", 310, "message", "请求参数信息有误", "data", new JsonArray());
        double lat = Double.parseDouble(m.group(1)), lng = Double.parseDouble(m.group(2)), radius = Double.parseDouble(m.group(3));
        String keyword = r.path.endsWith("search") ? r.s("keyword") : "";
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : store.places) {
            double dist = metres(lat, lng, StubStore.num(str(p, "lat")), StubStore.num(str(p, "lng")));
            if (dist <= radius && (keyword.isEmpty() || str(p, "title").contains(keyword) || str(p, "address").contains(keyword))) {
                JsonObject o = obj("id", "p" + store.places.indexOf(p), "title", str(p, "title"), "address", str(p, "address"),
                        "location", obj("lat", StubStore.num(str(p, "lat")), "lng", StubStore.num(str(p, "lng"))),
                        "ad_info", obj("province", str(p, "province"), "city", str(p, "city"), "district", str(p, "district")),
                        "_distance", Math.round(dist));
                hits.add(o);
            }
        }
        hits.sort(java.util.Comparator.comparingLong(o -> o.get("_distance").getAsLong()));
        StubStore.Page pg = StubStore.page(hits, null, null, r.i("page_index", 1), r.i("page_size", 10));
        return obj("status", 0, "message", "query ok", "count", hits.size(), "data", pg.rows);
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ------------------------------------------------------------------ WeChat API (/wechat/...)

    private final Map<String, Long> wechatTokens = new HashMap<>();

    /** cgi-bin/token issues an access_token; wxa/getwxacode answers a placeholder PNG for a valid token. */
    private void wechat(HttpExchange ex, Req r) throws IOException {
        JsonObject out;
        synchronized (wechatTokens) {
            if (r.path.equals("wechat/cgi-bin/token")) {
                // Any non-empty appid and secret get a token here, unlike WeChat, which checks
                // them against a registered app and refuses a wrong secret.
                if (r.s("appid").isEmpty() || r.s("secret").isEmpty()) out = obj("errcode", 40013, "errmsg", "invalid appid");
                else {
                    String token = "wx" + Long.toHexString(random.nextLong());
                    wechatTokens.put(token, System.currentTimeMillis() + 7_200_000);
                    out = obj("access_token", token, "expires_in", 7200);
                }
            } else if (r.path.equals("wechat/wxa/getwxacode")) {
                Long until = wechatTokens.get(r.s("access_token"));
                if (until != null && until > System.currentTimeMillis()) {
                    int w = 430;
                    try { w = Math.max(64, Math.min(1280, JsonParserHolder.width(r.body))); } catch (RuntimeException ignored) { }
                    // Answers a plain one-colour square, unlike WeChat, which draws a scannable
                    // mini program code for the page the request names.
                    send(ex, 200, "image/png", png(w, w, 0x2e7d32));
                    return;
                }
                out = obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
            } else {
                out = obj("errcode", 404, "errmsg", "no such api");
            }
        }
        send(ex, 200, "application/json", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static final class JsonParserHolder {
        static int width(byte[] body) {
            JsonElement e = com.google.gson.JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.getAsJsonObject().has("width") ? e.getAsJsonObject().get("width").getAsInt() : 430;
        }
    }

    // ------------------------------------------------------------------ KF chat API (/imapi/api/pxs/...), code 0 = success

    private final Map<String, String> kfTokens = new HashMap<>();   // kf token -> mobile
    private final List<String> kfVisits = new ArrayList<>();

    private void kfRoutes() {
        kf.put("api/pxs/get_token", new Route(Access.OPEN, r -> {
            String token = "kf" + Long.toHexString(random.nextLong());
            kfTokens.put(token, r.s("mobile"));
            return token;
        }));
        kf.put("api/pxs/ws_bind_cry", new Route(Access.OPEN, r -> {
            if (r.s("client_id").isEmpty()) return fail(1, "client_id为空");
            chat.bind(r.s("client_id"), r.user);
            return new Reply(0, "绑定成功", null);
        }));
        kf.put("api/pxs/staff_list", new Route(Access.OPEN, r -> {
            StubStore.Page pg = StubStore.page(store.staff, null, null, r.page(), r.i("limit", 10));
            return obj("list", chat.rows(r.user, pg.rows), "count", store.staff.size());
        }));
        kf.put("staff/send", new Route(Access.OPEN, chat::staffSend));
        kf.put("api/pxs/add_user_log_cry", new Route(Access.OPEN, r -> {
            if (r.s("url").isEmpty()) return fail(1, "url为空");
            kfVisits.add(r.s("url"));
            return new Reply(0, "添加成功", null);
        }));
    }
}
