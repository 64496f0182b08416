// Stand-in for the app's server, which can't be had: it answers on the "local" environment of
// src/main/assets/address.txt (http://localhost:8080/...). Every answer is the envelope
// {"Code":0,"Message":"","Data":...,"ServerTime":...}; a refusal carries a non-zero Code and its Message; a route's
// Raw answer (a file, a reply that its caller reads plain) is written as it is.
// Accounts and records are kept in memory (the routes of each part, server.*Routes); what only the server
// writes is seeded from the data files stubs/server/data/*.json ("answers": path -> Data); any other path
// answers the empty form of the type that the app's Retrofit interfaces declare for it, and one that none declares
// answers no Data and is printed ("[server] unanswered: METHOD path"). Files uploaded are kept and served under
// images/; a seeded picture there (.png) that no upload holds, and a map's static picture, is a plain placeholder
// of one colour.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalServer {

    /** The app's Retrofit interfaces: the types they declare give the empty answers. */
    private static final String[] APIS = {
            "com.kakao.topbroker.http.apimanage.ActivityService", "com.kakao.topbroker.http.apimanage.BrokerServiceApi",
            "com.kakao.topbroker.http.apimanage.ContentService", "com.kakao.topbroker.http.apimanage.ICreditApi",
            "com.kakao.topbroker.http.apimanage.IMineApi", "com.kakao.topbroker.http.apimanage.ISassApi",
            "com.kakao.topbroker.http.apimanage.KberApi", "com.kakao.topbroker.http.apimanage.LinkApi",
            "com.kakao.topbroker.http.apimanage.UserApi", "com.kakao.topbroker.push.http.IPushApi",
            "com.common.http.OauthApiImpl", "com.kakao.club.util.ClubApiImpl", "com.kakao.club.util.ClubActivityApiImpl",
            "com.kakao.finance.http.FinanceApiImpl", "com.kakao.second.http.SecondApi"};

    /** What a route answers: the Data of the envelope (a JsonElement, or an object that Gson writes). */
    public interface Route {
        Object answer(Call call);
    }

    /** A refusal: the envelope carries {@code code} and {@code message}. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer written as it is, without the envelope: a file, or a reply that its caller reads plain. */
    public static class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A plain page: its title, and the title again as its heading. */
    static Raw plainPage(String title) {
        return new Raw("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** One request: its method, path, the values of its query and body, and the account of its token. */
    public static class Call {
        public final String method;
        public final String path;
        public final JsonObject query = new JsonObject();
        public JsonElement body = JsonNull.INSTANCE;
        /** The bytes of the files of a multipart body, by their file names (the body holds the names). */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The parts of the path that the route's {placeholders} matched, by name. */
        public final Map<String, String> vars = new LinkedHashMap<>();
        final String token;
        final LocalServer server;

        Call(LocalServer server, String method, String path, String token) {
            this.server = server;
            this.method = method;
            this.path = path;
            this.token = token;
        }

        /** A value of the query or of a form or JSON object body. */
        public String param(String name) {
            JsonElement v = query.get(name);
            if (v == null && body.isJsonObject()) {
                v = body.getAsJsonObject().get(name);
            }
            // else as the host binds names: whatever their case
            for (JsonObject o : new JsonObject[]{query, bodyObject()}) {
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    v = v == null && e.getKey().equalsIgnoreCase(name) ? e.getValue() : v;
                }
            }
            return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
        }

        public JsonObject bodyObject() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        /** The account of the caller's token; a token this server did not give out stands for the first account. */
        public JsonObject account() {
            return server.accountOf(token);
        }

        /** The id of the caller's broker. */
        public String brokerId() {
            return account().getAsJsonObject("broker").get("brokerId").getAsString();
        }
    }

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<Pattern, Type> declared = new LinkedHashMap<>();
    /** The data files merged: "answers" by path, the other arrays (accounts, records) appended. */
    public final JsonObject seed = new JsonObject();
    /** Records kept in memory, by kind. */
    private final Map<String, List<JsonObject>> records = new LinkedHashMap<>();
    final Map<String, JsonObject> tokens = new LinkedHashMap<>();
    /** The files uploaded, by their path under images/, served as they came. */
    private final Map<String, byte[]> images = new LinkedHashMap<>();
    /** Ids that the server gives out, above those of the seeds. */
    private int nextId = 100000;
    private HttpServer http;

    public LocalServer(File dataDir) throws IOException {
        seed.add("answers", new JsonObject());
        File[] files = dataDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File f : files) {
                JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                    if (e.getValue().isJsonArray()) {
                        if (!seed.has(e.getKey())) {
                            seed.add(e.getKey(), new JsonArray());
                        }
                        seed.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    } else if (e.getValue().isJsonObject() && seed.has(e.getKey())) {
                        for (Map.Entry<String, JsonElement> a : e.getValue().getAsJsonObject().entrySet()) {
                            seed.getAsJsonObject(e.getKey()).add(a.getKey(), a.getValue());
                        }
                    } else {
                        seed.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        for (String api : APIS) {
            try {
                for (Method m : Class.forName(api).getMethods()) {
                    String template = template(m);
                    // a method whose address is handed in (@Url with an empty template) declares no path
                    if (template != null && !template.isEmpty()) {
                        declared.put(pattern(verb(m) + " " + template), dataType(m.getGenericReturnType()));
                    }
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        Accounts.register(this);
        ExtrasRoutes.register(this);
        UpdateRoutes.register(this);
        WebCacheRoutes.register(this);
        BuildingRoutes.register(this);
        CustomerRoutes.register(this);
        ClubRoutes.register(this);
        ImRoutes.register(this);
        MineRoutes.register(this);
        FinanceRoutes.register(this);
        SecondRoutes.register(this);
        BrokerAppRoutes.register(this);
        BrokerAppCustomerRoutes.register(this);
    }

    /** Starts answering on {@code port}; false when the port is taken (a server runs there already). */
    public boolean start(int port) throws IOException {
        try {
            http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (java.net.BindException taken) {
            return false;
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return true;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /**
     * Routes {@code method} ("GET", "POST", ..., or "*") of paths that end with {@code template}; a {name}
     * in the template matches one segment.
     */
    public void on(String method, String template, Route route) {
        routes.put(method + " " + template, route);
    }

    /** The records of {@code kind} that belong to the caller. */
    public List<JsonObject> mine(String kind, Call call) {
        String id = call.brokerId();
        List<JsonObject> found = new ArrayList<>();
        synchronized (this) {
            for (JsonObject r : records(kind)) {
                if (r.has("brokerId") && id.equals(r.get("brokerId").getAsString())) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    public synchronized List<JsonObject> records(String kind) {
        return records.computeIfAbsent(kind, k -> {
            List<JsonObject> list = new ArrayList<>();
            JsonArray seeded = seed.getAsJsonArray(k);
            if (seeded != null) {
                for (JsonElement e : seeded) {
                    list.add(e.getAsJsonObject().deepCopy());
                }
            }
            return list;
        });
    }

    /** The record of {@code kind} whose {@code field} is {@code value}, or null. */
    public synchronized JsonObject find(String kind, String field, String value) {
        for (JsonObject r : records(kind)) {
            if (r.has(field) && !r.get(field).isJsonNull() && r.get(field).getAsString().equals(value)) {
                return r;
            }
        }
        return null;
    }

    /** This server's own address (the "local" environment's), ending with "/". */
    public String base() {
        return "http://localhost:" + (http != null ? http.getAddress().getPort() : 8080) + "/";
    }

    /** Keeps an uploaded file's bytes under images/{@code path}; its address on this server. */
    public String keep(String path, byte[] bytes) {
        synchronized (images) {
            images.put(path, bytes != null ? bytes : new byte[0]);
        }
        return base() + "images/" + path;
    }

    /**
     * A picture's address: one of a file this server keeps, under whatever image host the app put its path (the forms
     * put the paths answered under theirs), is given at this server's address; any other stays as it is.
     */
    public JsonElement own(JsonElement url) {
        String u = url != null && url.isJsonPrimitive() ? url.getAsString() : null;
        int at = u != null && u.contains("://") ? u.indexOf('/', u.indexOf("://") + 3) : -1;
        synchronized (images) {
            return at > 0 && images.containsKey(u.substring(at + 1)) ? new JsonPrimitive(base() + "images/" + u.substring(at + 1)) : url;
        }
    }

    public synchronized int newId() {
        return ++nextId;
    }

    /** The server's time, in its zone (China's, as the app reads the times it is given). */
    public static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date());
    }

    synchronized JsonObject accountOf(String token) {
        JsonObject account = token == null ? null : tokens.get(token);
        return account != null ? account : records("accounts").get(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawPath();
        Call call = new Call(this, exchange.getRequestMethod(), URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8"),
                exchange.getRequestHeaders().getFirst("Authorization"));
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null) {
            form(q, call.query);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = read(exchange.getRequestBody());
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            if (type != null && type.startsWith("multipart/")) {
                call.body = multipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), call.files);
            } else if (type != null && type.contains("json") || text.startsWith("{") || text.startsWith("[")) {
                call.body = JsonParser.parseString(text);
            } else {
                JsonObject fields = new JsonObject();
                form(text, fields);
                call.body = fields;
            }
        }
        JsonObject envelope = new JsonObject();
        try {
            Object data = answer(call);
            if (data instanceof Raw) {
                raw(exchange, (Raw) data);
                return;
            }
            envelope.addProperty("Code", 0);
            envelope.addProperty("Message", "");
            envelope.add("Data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        } catch (Refusal r) {
            envelope.addProperty("Code", r.code);
            envelope.addProperty("Message", r.getMessage());
            envelope.add("Data", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.addProperty("Code", 500);
            envelope.addProperty("Message", "服务器错误");
            envelope.add("Data", JsonNull.INSTANCE);
        }
        envelope.addProperty("ServerTime", now());
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(out);
        }
    }

    /** Writes a raw answer; a request for the range "bytes=N-" gets the bytes from N (206), as a file server does. */
    private static void raw(HttpExchange exchange, Raw raw) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Math.min(Integer.parseInt(range.replaceAll("\\D", "")), raw.bytes.length) : -1;
        byte[] out = from < 0 ? raw.bytes : java.util.Arrays.copyOfRange(raw.bytes, from, raw.bytes.length);
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        if (from >= 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (raw.bytes.length - 1) + "/" + raw.bytes.length);
        }
        exchange.sendResponseHeaders(from < 0 ? 200 : 206, out.length == 0 ? -1 : out.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(out);
        }
    }

    /** A 320 x 240 picture of one colour, the colour read from the picture's path, so pictures are told apart. */
    private static byte[] placeholder(String path) {
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = picture.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((path.hashCode() & 0xff) / 256f, 0.45f, 0.85f));
        g.fillRect(0, 0, 320, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(picture, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private Object answer(Call call) {
        int at = call.path.indexOf("/images/");
        byte[] kept;
        synchronized (images) {
            kept = "GET".equals(call.method) && at >= 0 ? images.get(call.path.substring(at + 8)) : null;
        }
        if (kept != null) {
            // an uploaded file
            String type = java.net.URLConnection.guessContentTypeFromName(call.path);
            return new Raw(type != null ? type : "application/octet-stream", kept);
        }
        if ("GET".equals(call.method) && at >= 0 && (call.path.endsWith(".png") || call.path.endsWith("/staticimage"))) {
            // a seeded picture (a building's, a banner's, a label's) or a map's static picture: a plain placeholder, one colour a picture
            return new Raw("image/png", placeholder(call.path.substring(at + 8)));
        }
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            if (matches(e.getKey(), call)) {
                return e.getValue().answer(call);
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("answers").entrySet()) {
            if (matches(e.getKey().contains(" ") ? e.getKey() : "* " + e.getKey(), call)) {
                return e.getValue();
            }
        }
        // of the declared paths that match, the one with the most fixed text (an older path with a {var} in place of
        // a newer one's segment loses)
        Map.Entry<Pattern, Type> best = null;
        for (Map.Entry<Pattern, Type> e : declared.entrySet()) {
            if (e.getKey().matcher(call.method + " " + call.path).find() && (best == null || fixed(e.getKey()) > fixed(best.getKey()))) {
                best = e;
            }
        }
        if (best == null) {
            // nothing covers the path: a call left out shows on the console
            System.out.println("[server] unanswered: " + call.method + " " + call.path);
            return JsonNull.INSTANCE;
        }
        return empty(best.getValue(), !"GET".equals(call.method), 0);
    }

    private static int fixed(Pattern p) {
        return p.pattern().replace("([^/]+)", "").length();
    }

    private static boolean matches(String key, Call call) {
        Matcher m = pattern(key).matcher(call.method + " " + call.path);
        if (!m.find()) {
            return false;
        }
        Matcher names = Pattern.compile("\\{(\\w+)\\}").matcher(key);
        for (int i = 1; names.find(); i++) {
            call.vars.put(names.group(1), m.group(i));
        }
        return true;
    }

    /** "METHOD template" as a pattern of "METHOD path" whose path ends with the template ("*" is any method). */
    private static Pattern pattern(String key) {
        int space = key.indexOf(' ');
        String method = key.substring(0, space);
        String template = key.substring(space + 1).replaceAll("^/+", "");
        int q = template.indexOf('?');
        if (q >= 0) {
            template = template.substring(0, q);
        }
        StringBuilder regex = new StringBuilder("*".equals(method) ? "^\\S+ " : "^" + method + " ").append(".*/");
        Matcher m = Pattern.compile("\\{\\w+\\}").matcher(template);
        int at = 0;
        while (m.find()) {
            regex.append(Pattern.quote(template.substring(at, m.start()))).append("([^/]+)");
            at = m.end();
        }
        return Pattern.compile(regex.append(Pattern.quote(template.substring(at))).append("/?$").toString());
    }

    private static String template(Method m) {
        for (java.lang.annotation.Annotation a : m.getAnnotations()) {
            String name = a.annotationType().getSimpleName();
            if (a.annotationType().getName().startsWith("retrofit2.http.") && name.matches("GET|POST|PUT|DELETE|PATCH")) {
                try {
                    return (String) a.annotationType().getMethod("value").invoke(a);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    private static String verb(Method m) {
        for (java.lang.annotation.Annotation a : m.getAnnotations()) {
            if (a.annotationType().getName().startsWith("retrofit2.http.")
                    && a.annotationType().getSimpleName().matches("GET|POST|PUT|DELETE|PATCH")) {
                return a.annotationType().getSimpleName();
            }
        }
        return "*";
    }

    /** The type of Data in Observable<Response<KKHttpResult<T>>> (or a subclass of KKHttpResult). */
    private static Type dataType(Type t) {
        while (true) {
            if (t instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) t;
                Class<?> raw = (Class<?>) p.getRawType();
                if (raw.getName().endsWith(".KKHttpResult")) {
                    return p.getActualTypeArguments()[0];
                }
                t = p.getActualTypeArguments()[0];
            } else if (t instanceof Class && ((Class<?>) t).getGenericSuperclass() != null && t != Object.class) {
                t = ((Class<?>) t).getGenericSuperclass();
            } else {
                return Object.class;
            }
        }
    }

    /** The empty form of {@code type}: [] for lists, a bean with empty lists, 0, "", and true for a write. */
    private JsonElement empty(Type type, boolean write, int depth) {
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : type instanceof GenericArrayType ? Object[].class : Object.class;
        if (raw.isArray() || Collection.class.isAssignableFrom(raw)) {
            return new JsonArray();
        }
        if (raw == Boolean.class || raw == boolean.class) {
            return new JsonPrimitive(write);
        }
        if (Number.class.isAssignableFrom(raw) || raw.isPrimitive()) {
            return new JsonPrimitive(0);
        }
        if (raw == String.class) {
            return new JsonPrimitive("");
        }
        JsonObject bean = new JsonObject();
        if (raw == Object.class || Map.class.isAssignableFrom(raw) || depth > 2) {
            return write && raw == Object.class ? JsonNull.INSTANCE : bean;
        }
        for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())
                        && (Collection.class.isAssignableFrom(f.getType()) || f.getType().isArray())) {
                    bean.add(f.getName(), new JsonArray());
                }
            }
        }
        return bean;
    }

    private static void form(String text, JsonObject into) throws IOException {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                add(into, URLDecoder.decode(pair.substring(0, eq), "UTF-8"), new JsonPrimitive(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")));
            }
        }
    }

    /** Adds a field; a name given more than once (ids=1&ids=3, several files) is a list. */
    private static void add(JsonObject into, String name, JsonPrimitive value) {
        JsonElement before = into.get(name);
        if (before == null) {
            into.add(name, value);
        } else {
            JsonArray list = before.isJsonArray() ? before.getAsJsonArray() : new JsonArray();
            if (!before.isJsonArray()) {
                list.add(before);
            }
            list.add(value);
            into.add(name, list);
        }
    }

    /**
     * The text fields of a multipart form (read byte for byte, as ISO-8859-1); a file part is kept as its file name,
     * and its bytes go to {@code files}.
     */
    private static JsonObject multipart(String text, String boundary, Map<String, byte[]> files) {
        JsonObject fields = new JsonObject();
        for (String part : text.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (head > 0 && name.find()) {
                String content = part.endsWith("\r\n") ? part.substring(head + 4, part.length() - 2) : part.substring(head + 4);
                String value = utf8(name.group(3) != null ? name.group(3) : content);
                if (name.group(3) != null) {
                    files.put(value, content.getBytes(StandardCharsets.ISO_8859_1));
                }
                add(fields, utf8(name.group(1)), new JsonPrimitive(value));
            }
        }
        return fields;
    }

    private static String utf8(String bytes) {
        return new String(bytes.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
