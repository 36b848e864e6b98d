// Part of the stand-in for the app's own server: maps request paths to handlers and writes the
// {"code","msg","data"} replies.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Router implements HttpHandler {

    /** One endpoint: returns the whole reply object (see ok/fail). */
    public interface Handler {
        JsonObject handle(Request req);
    }

    /** Thrown by a handler to answer at once with a reply (e.g. 403 when not logged in). */
    public static class Halt extends RuntimeException {
        final JsonObject reply;

        public Halt(JsonObject reply) {
            super(String.valueOf(reply));
            this.reply = reply;
        }
    }

    /** A parsed request: path without the leading "/", query and form parameters, token header. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final String token;
        public final String baseUrl;
        public final Store store;

        Request(String path, Map<String, String> params, String token, String baseUrl, Store store) {
            this.path = path;
            this.params = params;
            this.token = token;
            this.baseUrl = baseUrl;
            this.store = store;
        }

        public String param(String key, String def) {
            String v = params.get(key);
            return v == null ? def : v;
        }

        public int intParam(String key, int def) {
            try {
                return Integer.parseInt(params.get(key).trim());
            } catch (Exception e) {
                return def;
            }
        }

        /**
         * The logged-in user of the token header, or null; answers 412 on a call that needs a
         * phone when the user has bound none.
         */
        public JsonObject user() {
            JsonObject user = store.userByToken(token);
            if (user != null && NEEDS_PHONE.contains(path) && user.has("mobile") && user.get("mobile").getAsString().isEmpty()) {
                throw new Halt(fail(412, "请先绑定手机号"));
            }
            return user;
        }

        /** The logged-in user; answers 403 when the token is missing or unknown. */
        public JsonObject requireUser() {
            JsonObject user = user();
            if (user == null) {
                throw new Halt(fail(403, "请先登录"));
            }
            return user;
        }
    }

    private static final Gson GSON = new Gson();
    /** Collecting, sharing and cashing out need a bound phone. */
    private static final List<String> NEEDS_PHONE = Arrays.asList(StandInServer.API + "goods/collect",
            StandInServer.API + "goods/get-tb-goods-share", StandInServer.API + "user/withdraw");
    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store;

    Router(Store store) {
        this.store = store;
    }

    public Store store() {
        return store;
    }

    /** Registers a path as the app sends it, e.g. "api/459/amoy_v2/config/get-app-config". */
    public void add(String path, Handler handler) {
        routes.put(strip(path), handler);
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "success");
        reply.add("data", data);
        return reply;
    }

    public static JsonObject ok(String data) {
        return ok(GSON.toJsonTree(data));
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            String path = strip(ex.getRequestURI().getPath());
            Map<String, String> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            String host = ex.getRequestHeaders().getFirst("Host");
            Request req = new Request(path, params, ex.getRequestHeaders().getFirst("token"),
                    "http://" + (host == null ? "127.0.0.1" : host), store);
            Handler handler = routes.get(path);
            if (handler == null) {
                status = 404;
                reply = fail(404, "no such path: " + path);
            } else {
                synchronized (store) {
                    reply = handler.handle(req);
                }
            }
        } catch (Halt h) {
            reply = h.reply;
        } catch (RuntimeException e) {
            status = 500;
            reply = fail(500, String.valueOf(e));
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String strip(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    private static void parse(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
