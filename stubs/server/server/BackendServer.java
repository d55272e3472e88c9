// Stand-in for the mall's backend (shop, buyer, seller, manager, system hosts) and the SZT recharge web service, on loopback.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Holds the data in memory (seeded from stubs/server/seed.json), dispatches every path to its route and
 * answers in the app's envelope: code 200 = success, 501 = bad token, HTTP status always 200.
 * Start alone: java -cp gson.jar:test-classes server.BackendServer 18080 [gatewayPort]
 */
public class BackendServer {

    /** Registers one route under each of the paths. */
    static void on(Route route, String... paths) {
        for (String path : paths) {
            ROUTES.put(path, route);
        }
    }

    /** A route: takes the request, returns the whole reply body. */
    public interface Route {
        JsonObject handle(Req r) throws Exception;
    }

    /** Thrown where a buyer call has no valid session. */
    static class NeedLogin extends RuntimeException {
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final Map<String, Route> ROUTES = new HashMap<>();
    static final Random RANDOM = new Random();
    static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis() % 100000000L * 100);

    /** The whole state: the seed file's tables plus what the routes add (sessions, carts, orders, ...). */
    static JsonObject db;
    static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private static HttpServer http;
    private static SztGateway gateway;

    static {
        AccountApi.register();
        ShopApi.register();
        OrderApi.register();
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) with fresh seed data; returns the port. */
    public static synchronized int start(int port) throws Exception {
        stop();
        // seed.json is not copied to the class path by the build: it is read where it stands (setting bonus.server.seed)
        InputStream in = BackendServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            in = new FileInputStream(System.getProperty("bonus.server.seed", "stubs/server/seed.json"));
        }
        try (Reader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(rd).getAsJsonObject();
        }
        for (String t : new String[]{"sessions", "carts", "addresses", "orders", "afterSales", "pointTrades", "sztOrders", "comments"}) {
            if (!db.has(t)) {
                db.add(t, new JsonArray());
            }
        }
        smsCodes.clear();
        files.clear();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", BackendServer::serve);
        http.start();
        return http.getAddress().getPort();
    }

    /** Starts the SZT card gateway stand-in (raw TCP) on loopback; returns its port. */
    public static synchronized int startGateway(int port) throws Exception {
        if (gateway == null) {
            gateway = new SztGateway(port);
        }
        return gateway.port();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (gateway != null) {
            gateway.close();
            gateway = null;
        }
    }

    /** The SMS code last sent to this mobile (the stand-in's "phone"), or null. */
    public static String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        int gw = startGateway(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("backend on 127.0.0.1:" + port + ", SZT gateway on 127.0.0.1:" + gw);
        System.out.println("app settings: -Dbonus.api.host=127.0.0.1:" + port + " -Dbonus.szt.gateway=127.0.0.1:" + gw);
    }

    // ---------------------------------------------------------------- HTTP

    private static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().trim();
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (path.startsWith("/system/v1/jfs_image/")) {
                String key = path.substring("/system/v1/jfs_image/".length());
                byte[] img = files.containsKey(key) ? files.get(key) : placeholder(key);
                reply(ex, img, "image/png");
                return;
            }
            Req r = new Req(path, parseParams(ex.getRequestURI().getRawQuery(), body, type));
            r.host = ex.getRequestHeaders().getFirst("Host");
            if (type != null && type.startsWith("multipart/")) {
                r.upload = multipartFile(body, type);
            }
            if (path.equals(OrderApi.CASHIER)) {
                synchronized (BackendServer.class) {
                    reply(ex, OrderApi.cashier(r).getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
                }
                return;
            }
            Route route = ROUTES.get(path);
            JsonObject res;
            if (route == null) {
                res = fail(404, "no such path: " + path);
            } else {
                synchronized (BackendServer.class) {
                    try {
                        res = route.handle(r);
                    } catch (NeedLogin e) {
                        res = fail(501, "您的账号已在其他设备登录，请重新登录");
                    }
                }
            }
            reply(ex, res.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reply(ex, fail(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
            } catch (Exception ignored) {
            }
        }
    }

    private static void reply(HttpExchange ex, byte[] out, String type) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            bo.write(b, 0, n);
        }
        return bo.toByteArray();
    }

    /** Query string, form or JSON body merged into one object; multipart text fields too. */
    static JsonObject parseParams(String query, byte[] body, String type) throws Exception {
        JsonObject p = new JsonObject();
        form(query, p);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(boundary)) {
                int nameAt = part.indexOf("name=\"");
                int head = part.indexOf("\r\n\r\n");
                if (nameAt < 0 || head < 0 || part.substring(0, head).contains("filename=")) {
                    continue;
                }
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                String value = part.substring(head + 4).replaceAll("\r\n$", "");
                p.addProperty(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                p.add(e.getKey(), e.getValue());
            }
        } else if (!text.isEmpty()) {
            form(text, p);
        }
        return p;
    }

    private static void form(String s, JsonObject p) throws Exception {
        if (s == null) {
            return;
        }
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                p.addProperty(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** The file part of a multipart body: its bytes. */
    private static byte[] multipartFile(byte[] body, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("filename=")) {
                String data = part.substring(head + 4).replaceAll("\r\n$", "");
                return data.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /** A small PNG drawn from the key, for image keys that no upload has filled. */
    static byte[] placeholder(String key) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(key.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        g.setColor(Color.WHITE);
        g.drawString(key.length() > 8 ? key.substring(0, 8) : key, 4, 36);
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }

    // ---------------------------------------------------------------- request

    /** One request: its path, its merged parameters, and its session if it carries one. */
    public static class Req {
        final String path;
        final JsonObject p;
        String host;
        byte[] upload;

        Req(String path, JsonObject p) {
            this.path = path;
            this.p = p;
        }

        /** A parameter as text; absent, JSON null and the text "null" (GetParamsBuilder's filler) are null. */
        String s(String key) {
            JsonElement e = p.get(key);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return v.equals("null") || v.isEmpty() ? null : v;
        }

        int i(String key, int def) {
            String v = s(key);
            try {
                return v == null ? def : new BigDecimal(v).intValue();
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonArray a(String key) {
            JsonElement e = p.get(key);
            if (e != null && e.isJsonPrimitive()) {
                e = JsonParser.parseString(e.getAsString());
            }
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        JsonObject o(String key) {
            JsonElement e = p.get(key);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** The user of a live session (userId + token), or null. */
        JsonObject userOrNull() {
            String token = s("token");
            int uid = i("userId", 0);
            if (token == null) {
                return null;
            }
            for (JsonElement e : db.getAsJsonArray("sessions")) {
                JsonObject ses = e.getAsJsonObject();
                if (ses.get("token").getAsString().equals(token) && (uid == 0 || ses.get("userId").getAsInt() == uid)) {
                    return find("users", "userId", ses.get("userId").getAsString());
                }
            }
            return null;
        }

        /** The user of a live session; without one the reply becomes code 501. */
        JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) {
                throw new NeedLogin();
            }
            return u;
        }
    }

    // ---------------------------------------------------------------- helpers for the routes

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("desc", "成功");
        o.addProperty("msg", "成功");
        return o;
    }

    static JsonObject fail(int code, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("desc", desc);
        o.addProperty("msg", desc);
        return o;
    }

    static JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The first row of a table whose field equals the value (compared as text), or null. */
    static JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    static JsonArray filter(String table, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        String v = str(o, key);
        return v == null || v.isEmpty() ? 0 : new BigDecimal(v).intValue();
    }

    /** Puts one page of the rows under the key, with page{pageCount,totalCount,pageNumCount} and pageObj{pages}. */
    static JsonObject page(JsonObject res, String key, JsonArray rows, int curPage, int perCount) {
        if (perCount <= 0) {
            perCount = 10;
        }
        curPage = Math.max(curPage, 1);
        JsonArray out = new JsonArray();
        for (int k = (curPage - 1) * perCount; k < rows.size() && k < curPage * perCount; k++) {
            out.add(rows.get(k));
        }
        int pages = (rows.size() + perCount - 1) / perCount;
        JsonObject page = new JsonObject();
        page.addProperty("pageCount", pages);
        page.addProperty("totalCount", rows.size());
        page.addProperty("pageNumCount", perCount);
        JsonObject pageObj = new JsonObject();
        pageObj.addProperty("pages", pages);
        res.add(key, out);
        res.add("page", page);
        res.add("pageObj", pageObj);
        return res;
    }

    /** Yuan from a price text ("12.50"), in fen. */
    static long fen(String yuan) {
        return yuan == null ? 0 : new BigDecimal(yuan).movePointRight(2).longValue();
    }

    /** Fen as the app's price text, always two decimals. */
    static String yuan(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String newId() {
        return String.valueOf(IDS.incrementAndGet());
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Adds a points trade row and moves the user's balance (inOrOut 1 = in, 2 = out). */
    static void points(JsonObject user, int amount, int type, int inOrOut, String orderId) {
        user.addProperty("points", num(user, "points") + (inOrOut == 1 ? amount : -amount));
        JsonObject t = new JsonObject();
        t.addProperty("userId", num(user, "userId"));
        t.addProperty("amount", amount);
        t.addProperty("type", type);
        t.addProperty("inOrOut", inOrOut);
        t.addProperty("tradeTime", now());
        t.addProperty("orderId", orderId);
        table("pointTrades").add(t);
    }

    /** Stores a message for the user (msgType 1 = order message). */
    static void message(JsonObject user, int msgType, String title, String content, String orderId) {
        JsonObject m = new JsonObject();
        m.addProperty("id", table("messages").size() + 1);
        m.addProperty("msgType", msgType);
        m.addProperty("userId", num(user, "userId"));
        m.addProperty("status", 0);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("orderId", orderId);
        m.addProperty("createTime", now());
        m.addProperty("beginDate", now());
        m.addProperty("endDate", time(System.currentTimeMillis() + 30L * 86400000));
        table("messages").add(m);
    }
}
