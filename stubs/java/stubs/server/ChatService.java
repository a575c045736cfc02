// The stand-in for the chat service's live side, part of ApiStubServer: a WebSocket server (Java-WebSocket) on
// a port of its own that the API server's /ws path redirects to, the chats between users and staff, the staff's
// side of a chat (imapi/staff/send) and the chat page under imapp/. It uses no app class.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.StubStore.find;
import static stubs.server.StubStore.obj;
import static stubs.server.StubStore.str;

final class ChatService extends WebSocketServer {

    /** One chat of a user with a staff member: its messages (from "staff" or "user") and the staff messages unread. */
    private static final class Chat {
        final List<JsonObject> messages = new ArrayList<>();
        int unread;
    }

    private static final Gson GSON = new Gson();

    private final StubStore store;
    private final Map<String, String> kfTokens;                                 // kf token -> mobile
    private final Map<String, String> bound = new ConcurrentHashMap<>();        // client id -> user phone
    private final Map<String, Chat> chats = new HashMap<>();                    // phone + "/" + staff_no -> chat
    private final AtomicLong ids = new AtomicLong();
    private final CountDownLatch started = new CountDownLatch(1);

    /** Starts the WebSocket server on 127.0.0.1 on an ephemeral port. */
    ChatService(StubStore store, Map<String, String> kfTokens) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.store = store;
        this.kfTokens = kfTokens;
        setReuseAddr(true);
        setDaemon(true);
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("the chat WebSocket server did not start");
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    void close() {
        try { stop(1000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    /** The API server's /ws: the WebSocket server's own address (the app's HTTP client follows it). */
    void redirect(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Location", "http://127.0.0.1:" + getPort() + "/ws");
        ex.sendResponseHeaders(307, -1);
    }

    @Override public void onStart() { started.countDown(); }

    /** A new connection gets its client id (init); ws_bind_cry then ties it to the signed-in user. */
    @Override public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String clientId = "c" + ids.incrementAndGet() + Long.toHexString(System.nanoTime());
        conn.setAttachment(clientId);
        conn.send(GSON.toJson(obj("type", "init", "client_id", clientId)));
    }

    @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String clientId = conn.getAttachment();
        if (clientId != null) bound.remove(clientId);
    }

    @Override public void onMessage(WebSocket conn, String message) { }

    @Override public void onError(WebSocket conn, Exception ex) {
        if (conn == null) ex.printStackTrace();
    }

    /** ws_bind_cry: ties a client id to the user the request names (no user: nothing to tie). */
    void bind(String clientId, JsonObject user) {
        if (user != null) bound.put(clientId, str(user, "phone"));
    }

    private static String time() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** A user's chat with a staff row, opened with the row's greeting and unread count as the seed gives them. */
    private Chat chat(String phone, JsonObject staff) {
        return chats.computeIfAbsent(phone + "/" + str(staff, "staff_no"), k -> {
            Chat c = new Chat();
            c.messages.add(obj("from", "staff", "info", str(staff, "last_info"), "time", str(staff, "update_time")));
            c.unread = (int) StubStore.intOf(staff, "count_log");
            return c;
        });
    }

    /** staff_list rows as this user sees them: a chat's last message, time and unread count. */
    List<JsonObject> rows(JsonObject user, List<JsonObject> staffRows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : staffRows) {
            Chat c = user == null ? null : chats.get(str(user, "phone") + "/" + str(row, "staff_no"));
            JsonObject r = row.deepCopy();
            if (c != null) {
                JsonObject last = c.messages.get(c.messages.size() - 1);
                r.addProperty("last_info", str(last, "info"));
                r.addProperty("update_time", str(last, "time"));
                r.addProperty("count_log", c.unread);
            }
            out.add(r);
        }
        return out;
    }

    /**
     * imapi/staff/send (phone, job_number, info): the staff member's message into that user's chat, pushed to
     * the user's bound connections as "send" (the message list row) and "send_app" (the floating window).
     */
    Object staffSend(ApiStubServer.Req r) {
        JsonObject user = find(store.users, "phone", r.s("phone")), staff = find(store.staff, "staff_no", r.s("job_number"));
        if (user == null) return ApiStubServer.fail(1, "用户不存在");
        if (staff == null) return ApiStubServer.fail(1, "客服不存在");
        if (r.s("info").isEmpty()) return ApiStubServer.fail(1, "消息为空");
        Chat c = chat(r.s("phone"), staff);
        String now = time();
        c.messages.add(obj("from", "staff", "info", r.s("info"), "time", now));
        c.unread++;
        int chatId = (int) StubStore.intOf(staff, "chat_id");
        String send = GSON.toJson(obj("type", "send", "chat_id", chatId, "info", r.s("info")));
        String sendApp = GSON.toJson(obj("type", "send_app", "chat_id", chatId, "info", r.s("info"), "send_time", now,
                "user_icon", str(staff, "staff_icon"), "user_name", str(staff, "staff_name")));
        int pushed = 0;
        for (WebSocket conn : getConnections()) {
            String clientId = conn.getAttachment();
            if (clientId != null && r.s("phone").equals(bound.get(clientId)) && conn.isOpen()) {
                conn.send(send);
                conn.send(sendApp);
                pushed++;
            }
        }
        return new ApiStubServer.Reply(0, "发送成功", obj("chat_id", chatId, "pushed", pushed));
    }

    /**
     * The chat page (imapp/?job_number=&token=...): the staff member and the chat's messages; the user is the one
     * the kf token was issued to. Opening it reads the chat; its form posts the user's message into the same chat.
     */
    String page(ApiStubServer.Req r) {
        synchronized (store) {
            String phone = kfTokens.get(r.s("token"));
            JsonObject staff = find(store.staff, "staff_no", r.s("job_number"));
            if (phone == null || staff == null) return "<h3>在线客服</h3><p>找不到这个会话。</p>";
            Chat c = chat(phone, staff);
            if (r.body.length > 0 && !r.s("info").isEmpty()) c.messages.add(obj("from", "user", "info", r.s("info"), "time", time()));
            c.unread = 0;
            StringBuilder html = new StringBuilder("<h3>在线客服 · ").append(esc(str(staff, "staff_name")))
                    .append("</h3><img src=\"").append(esc(str(staff, "staff_icon"))).append("\" width=\"48\"><ul>");
            for (JsonObject m : c.messages) {
                String who = str(m, "from").equals("staff") ? str(staff, "staff_name") : "我";
                html.append("<li class=\"").append(str(m, "from")).append("\"><b>").append(esc(who)).append("</b> ")
                        .append(esc(str(m, "time"))).append("<br>").append(esc(str(m, "info"))).append("</li>");
            }
            return html.append("</ul><form method=\"post\"><input name=\"info\"><button type=\"submit\">发送</button></form>").toString();
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
