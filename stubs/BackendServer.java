package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's HTTP backend (the API that GoodsApi calls) and, for sign-in, for the WeChat login
 * service behind it. It serves the endpoints from its own data, on loopback:
 * POST user/wechat_login (code, channel): signs in, a WeChat auth code is taken as the user "wx_" + code;
 * GET member/authority (token header): the user's memberships, signed MD5(uid + "|" + "{type,seconds}"...) as the
 * app checks it; nobody is a member unless a test calls grantMembership;
 * GET goods/list, goods/detail?code=: the goods on sale; GET app/version: the latest version, and
 * GET download/doodle-<version>.apk: its package;
 * POST feedback/submit (content, contact): stores the feedback;
 * POST order/create (goods_id, token header): an order of the goods for the user, answered with its WeChat Pay
 * prepay fields; the order stays unpaid and makes nobody a member (a test grants membership by its own call).
 * Start: java stubs/BackendServer.java [port] (default 8000), then run the app with -Ddoodle.api.base=http://127.0.0.1:port/
 */
public class BackendServer {
    /** A membership: its type and its end (server time, ms). */
    static final class Membership {
        final String type;
        final long end;

        Membership(String type, long end) {
            this.type = type;
            this.end = end;
        }
    }

    private final HttpServer server;
    private final Map<String, String> userByToken = new ConcurrentHashMap<>();
    private final Map<String, List<Membership>> membersByUser = new ConcurrentHashMap<>();
    public final List<String> feedback = Collections.synchronizedList(new ArrayList<>());
    /** Orders made, by prepay id: the user and the goods id. None is ever paid here. */
    public final Map<String, String> orders = new ConcurrentHashMap<>();
    /** Paths of the requests received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public int latestVersion = 1;
    /** For tests: the version check is refused with this error, as a failing backend would answer. */
    public volatile String versionError;
    /** For tests: membership seconds are altered after signing, as a tampered answer would be. */
    public volatile boolean tamperMembers;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Makes a user a member for the given seconds from now; only a test's own call does this. */
    public void grantMembership(String uid, String type, long seconds) {
        membersByUser.computeIfAbsent(uid, k -> new ArrayList<>())
                .add(new Membership(type, System.currentTimeMillis() + seconds * 1000));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        requests.add(path);
        if (path.equals("/download/doodle-" + latestVersion + ".apk")) {
            // The update package of the latest version (a stand-in file; the app only stores and hands it on).
            byte[] apk = ("stand-in package, version " + latestVersion).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
            return;
        }
        String uid = userByToken.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
        String answer;
        switch (path) {
            case "/user/wechat_login":
                answer = login(params.get("code"));
                break;
            case "/member/authority":
                answer = uid == null ? fail("未登录") : ok(authority(uid));
                break;
            case "/goods/list":
                answer = ok("[" + goods("vip_month") + "," + goods("vip_year") + "]");
                break;
            case "/goods/detail":
                String item = goods(String.valueOf(params.get("code")));
                answer = item == null ? fail("商品不存在") : ok(item);
                break;
            case "/order/create":
                String goodsId = String.valueOf(params.get("goods_id"));
                answer = uid == null ? fail("未登录") : goods(goodsId) == null ? fail("商品不存在") : ok(order(uid, goodsId));
                break;
            case "/app/version":
                answer = versionError != null ? fail(versionError) : ok("{\"version\":" + latestVersion + ",\"min_version\":1,\"file\":\"/download/doodle-"
                        + latestVersion + ".apk\",\"enabled\":true,\"update\":\"\",\"describe\":\"\",\"forceUpdate\":false}");
                break;
            case "/feedback/submit":
                String content = params.get("content");
                if (content == null || content.trim().isEmpty()) {
                    answer = fail("反馈内容为空");
                } else {
                    feedback.add(content + " | " + params.get("contact"));
                    answer = ok("null");
                }
                break;
            default:
                byte[] none = "not found".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(404, none.length);
                exchange.getResponseBody().write(none);
                exchange.close();
                return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String login(String code) {
        if (code == null || code.isEmpty()) {
            return fail("授权码为空");
        }
        String uid = "wx_" + code;
        String token = UUID.randomUUID().toString();
        userByToken.put(token, uid);
        return ok("{\"token\":\"" + token + "\",\"name\":\"" + uid + "\",\"nick\":\"微信用户\",\"headimg\":\"\",\"sex\":0}");
    }

    /** A new unpaid order and its prepay fields, signed over the fields the app hands to the WeChat app. */
    private String order(String uid, String goodsId) {
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        orders.put(prepayId, uid + "|" + goodsId);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = md5("appid=YOUR_WECHAT_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid="
                + prepayId + "&timestamp=" + timestamp).toUpperCase();
        return "{\"appid\":\"YOUR_WECHAT_APP_ID\",\"partnerid\":\"1900000000\",\"prepayid\":\"" + prepayId + "\",\"noncestr\":\""
                + nonce + "\",\"timestamp\":\"" + timestamp + "\",\"sign\":\"" + sign + "\"}";
    }

    /** The user's memberships still running, with their seconds left, signed as the app checks them. */
    private String authority(String uid) {
        long now = System.currentTimeMillis();
        StringBuilder origin = new StringBuilder(uid).append("|");
        StringBuilder members = new StringBuilder();
        for (Membership m : membersByUser.getOrDefault(uid, new ArrayList<>())) {
            if (m.end <= now) continue;
            long seconds = (m.end - now) / 1000;
            origin.append("{").append(m.type).append(",").append(seconds).append("}");
            if (members.length() > 0) members.append(",");
            members.append("{\"type\":\"").append(m.type).append("\",\"seconds\":").append(tamperMembers ? seconds * 10 : seconds)
                    .append(",\"end\":").append(m.end / 1000).append("}");
        }
        return "{\"sign\":\"" + md5(origin.toString()) + "\",\"members\":[" + members + "]}";
    }

    private static String goods(String code) {
        switch (code) {
            case "vip_month":
                return "{\"id\":\"vip_month\",\"type\":\"vip\",\"name\":\"月度会员\",\"notes\":\"\",\"amount\":1800,"
                        + "\"display\":\"{\\\"label\\\":\\\"\\\",\\\"price\\\":3000,\\\"notes\\\":\\\"\\\"}\",\"originPrice\":3000,\"isdefault\":false}";
            case "vip_year":
                return "{\"id\":\"vip_year\",\"type\":\"vip\",\"name\":\"年度会员\",\"notes\":\"\",\"amount\":12800,"
                        + "\"display\":\"{\\\"label\\\":\\\"推荐\\\",\\\"price\\\":36000,\\\"notes\\\":\\\"\\\"}\",\"originPrice\":36000,\"isdefault\":true}";
            default:
                return null;
        }
    }

    private static String ok(String result) {
        return "{\"isSuccess\":true,\"result\":" + result + ",\"time\":" + System.currentTimeMillis() + ",\"error\":null}";
    }

    private static String fail(String error) {
        return "{\"isSuccess\":false,\"result\":null,\"time\":" + System.currentTimeMillis() + ",\"error\":\"" + error + "\"}";
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        System.out.println("Backend stand-in on " + server.baseUrl());
    }
}
