package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game's server behind KYAPI, which is not rebuilt here: a small HTTP server on
 * 127.0.0.1 that answers from the posted form. index/login issues a session for a non-empty
 * account, index/{payField} makes an order for a session it issued, index/updategame and
 * index/updateRole answer a result.
 */
public class GameServer {

    /** The paths asked for, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final AtomicInteger ids = new AtomicInteger(10000);
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    public GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/index/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/index/".length());
        requests.add("index/" + path);
        Map<String, String> form = form(exchange.getRequestBody());
        Map<String, Object> answer = new HashMap<>();
        switch (path) {
            case "login":
                login(form, answer);
                break;
            case "updategame":
            case "updateRole":
                answer.put("result", 0);
                break;
            default:
                pay(form, answer);
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void login(Map<String, String> form, Map<String, Object> answer) {
        String account = form.getOrDefault("account", "");
        if (account.isEmpty()) {
            answer.put("code", 1);
            answer.put("error", "账号为空");
            return;
        }
        String userId = String.valueOf(ids.incrementAndGet());
        String token = UUID.randomUUID().toString();
        sessions.put(form.get("isid") + "/" + userId, token);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        data.put("userName", account);
        data.put("accessToken", token);
        answer.put("code", 0);
        answer.put("data", data);
    }

    private void pay(Map<String, String> form, Map<String, Object> answer) {
        String token = sessions.get(form.get("isid") + "/" + form.get("userid"));
        if (token == null || !token.equals(form.get("sessionid"))) {
            answer.put("result", 1);
            answer.put("error", "会话无效");
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("tradeSn", "T" + ids.incrementAndGet());
        data.put("notifyurl", url() + "index/notify");
        data.put("accessKey", UUID.randomUUID().toString());
        data.put("orderToken", UUID.randomUUID().toString());
        data.put("isUserId", form.get("userid"));
        answer.put("result", 0);
        answer.put("data", data);
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
