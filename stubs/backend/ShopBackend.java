// Stand-in for the shop's back end, which can't be had here: a small working server on 127.0.0.1 for the paths in
// MyApi, on the JDK's HTTP server. HOST is host(), e.g. http://127.0.0.1:PORT/app-api.
// Run on its own: java -cp <classes and gson> backend.ShopBackend [port]
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Routes every request under BASE through one synchronized handler, so the in-memory maps are used
 * by one request at a time: /article/<category>-<index> gives an HTML page, the other known paths
 * give JSON built by result() as {code, msg, data}, unknown paths give 404, and a RuntimeException
 * from bad input gives HTTP 200 carrying code 400. A six-digit SMS code is printed to standard
 * output and is valid for five minutes; smsLogin removes it whether it was still valid or not, so
 * each code works at most once. login() numbers accounts from 1 in order of first login, and
 * enjoyFirst is true only on a user id's first login since start.
 */
public class ShopBackend {
    static final String BASE = "/app-api";
    private static final long CODE_LIFETIME = TimeUnit.MINUTES.toMillis(5);
    private static final long TOKEN_LIFETIME = TimeUnit.DAYS.toMillis(30);
    // category 5: the login protocols; each article: title, text
    private static final Map<Integer, String[][]> ARTICLES = Map.of(5, new String[][]{
            {"用户协议", "欢迎使用本商城。注册或登录即表示您同意遵守本协议。"},
            {"隐私政策", "我们仅为提供服务收集必要的信息，并依法保护您的个人信息。"}});

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Long> smsCodes = new HashMap<>();
    private final Map<String, Long> users = new HashMap<>();
    private final Set<Long> loggedIn = new HashSet<>();
    /** The tracking events received, in order. */
    public final List<JsonObject> events = new ArrayList<>();

    private ShopBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE, this::handle);
        server.start();
    }

    public static ShopBackend start(int port) throws IOException {
        return new ShopBackend(port);
    }

    public static void main(String[] args) throws IOException {
        ShopBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("shop back end at " + backend.host());
    }

    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        String query = exchange.getRequestURI().getQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (path.startsWith("/article/")) {
                String[] article = article(path.substring("/article/".length()));
                if (article == null) {
                    send(exchange, 404, "text/plain", "not found");
                } else {
                    send(exchange, 200, "text/html", "<html><head><meta charset=\"utf-8\"><title>" + article[0]
                            + "</title></head><body><h1>" + article[0] + "</h1><p>" + article[1] + "</p></body></html>");
                }
                return;
            }
            JsonObject answer;
            switch (path) {
                case "/promotion/article/listByCategoryId":
                    answer = articles(query);
                    break;
                case "/infra/track/event":
                    answer = trackEvent(json(body));
                    break;
                case "/member/auth/send-sms-code-new":
                    answer = sendSmsCode(json(body));
                    break;
                case "/member/auth/sms-login":
                    answer = smsLogin(json(body));
                    break;
                case "/member/auth/aurora-login":
                    answer = auroraLogin(json(body));
                    break;
                default:
                    send(exchange, 404, "text/plain", "not found");
                    return;
            }
            send(exchange, 200, "application/json", answer.toString());
        } catch (RuntimeException e) {
            send(exchange, 200, "application/json", result(400, "请求参数不正确", null).toString());
        }
    }

    private JsonObject articles(String query) {
        int category = query != null && query.startsWith("categoryId=") ? Integer.parseInt(query.substring(11)) : -1;
        JsonArray list = new JsonArray();
        String[][] articles = ARTICLES.getOrDefault(category, new String[0][]);
        for (int i = 0; i < articles.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("title", articles[i][0]);
            item.addProperty("artUrl", host() + "/article/" + category + "-" + i);
            list.add(item);
        }
        return result(0, "", list);
    }

    private String[] article(String id) {
        String[] parts = id.split("-");
        String[][] articles = parts.length == 2 ? ARTICLES.get(Integer.valueOf(parts[0])) : null;
        int index = articles == null ? -1 : Integer.parseInt(parts[1]);
        return index >= 0 && index < articles.length ? articles[index] : null;
    }

    private JsonObject trackEvent(JsonObject event) {
        if (!event.has("code") || event.get("code").getAsString().isEmpty()) {
            return result(400, "埋点编码不能为空", null);
        }
        events.add(event);
        return result(0, "", null);
    }

    // The RSA private key for the app's public key is not in the project, so the body can only be checked for form.
    private JsonObject sendSmsCode(JsonObject request) {
        byte[] aesKey;
        byte[] data;
        try {
            aesKey = Base64.getDecoder().decode(request.get("encryptAesKey").getAsString());
            data = Base64.getDecoder().decode(request.get("encryptData").getAsString());
        } catch (RuntimeException e) {
            return result(400, "加密参数格式不正确", null);
        }
        if (aesKey.length != 128 || data.length == 0 || data.length % 16 != 0) {
            return result(400, "加密参数格式不正确", null);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(code, System.currentTimeMillis() + CODE_LIFETIME);
        System.out.println("SMS code: " + code);
        return result(0, "", null);
    }

    private JsonObject smsLogin(JsonObject request) {
        String mobile = request.has("mobile") ? request.get("mobile").getAsString() : "";
        String code = request.has("code") ? request.get("code").getAsString() : "";
        if (!mobile.matches("\\d{11}")) {
            return result(400, "手机号不正确", null);
        }
        Long expiry = smsCodes.remove(code);
        if (expiry == null || expiry < System.currentTimeMillis()) {
            return result(1002, "验证码不正确", null);
        }
        return login("mobile:" + mobile);
    }

    private JsonObject auroraLogin(JsonObject request) {
        String token = request.has("auroraToken") ? request.get("auroraToken").getAsString() : "";
        if (token.isEmpty()) {
            return result(400, "一键登录令牌不能为空", null);
        }
        return login("aurora:" + token);
    }

    private JsonObject login(String account) {
        long userId = users.computeIfAbsent(account, key -> (long) users.size() + 1);
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        data.addProperty("accessToken", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("refreshToken", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("expiresTime", System.currentTimeMillis() + TOKEN_LIFETIME);
        data.addProperty("enjoyFirst", loggedIn.add(userId));
        return result(0, "", data);
    }

    private static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        if (data != null) {
            result.add("data", data);
        }
        return result;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
