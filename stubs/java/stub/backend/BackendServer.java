// Local stand-in for the app's backend server (HouseApi, api2/ApiService, the store host and the
// Apache-client calls). It is not the real service: it keeps everything in memory and serves on
// 127.0.0.1 only. This file: the HTTP server, request parsing, the RSA/AES envelope and helpers.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    /** One endpoint. Returns a JsonElement (sent as JSON) or a Raw answer. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A non-JSON answer (file download, upload PUT). */
    public static final class Raw {
        final int status;
        final byte[] body;
        final String type;

        Raw(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    /** An uploaded multipart file. */
    public static final class Upload {
        public final String name;
        public final String filename;
        public final byte[] data;

        Upload(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    /** Thrown by handlers to answer {"res":0,"msg":...}. */
    public static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** One parsed request: query, form, JSON body (opened if sealed) and multipart parts merged. */
    public final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        /** Every file part in order, also those sharing a name. */
        public final List<Upload> parts = new ArrayList<>();
        public JsonObject body = new JsonObject();
        public byte[] raw = new byte[0];
        public boolean sealed;
        final Map<String, List<String>> headers;
        Store.Member auth;
        Matcher match;

        Req(String method, String path, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.headers = headers;
        }

        /** A parameter as text, "" when absent or JSON null. */
        public String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int i(String key, int def) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public long l(String key) {
            try {
                return Long.parseLong(p(key).trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        /** A list parameter: a JSON array in the body, or a comma-separated text. */
        public List<String> list(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = body.get(key);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            } else {
                for (String s : p(key).split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
            }
            return out;
        }

        public String group(int n) {
            return match.group(n);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> h : headers.entrySet()) {
                if (h.getKey() != null && h.getKey().equalsIgnoreCase(name) && !h.getValue().isEmpty()) return h.getValue().get(0);
            }
            return "";
        }

        /** The member named by the auth headers (mseq sealed or plain, Authorization), or null. */
        public Store.Member auth() {
            return auth;
        }

        /** The caller: the auth headers first, else the mSeq parameter. */
        public Store.Member user() {
            if (auth != null) return auth;
            return store.member(p("mSeq"));
        }

        /** Like user(), but answers res 0 when nobody is logged in. */
        public Store.Member need() {
            Store.Member m = user();
            if (m == null) throw new Fail("로그인이 필요합니다.");
            return m;
        }
    }

    private HttpServer http;
    private ExecutorService pool;
    private int port = -1;
    private final KeyPair keyPair;
    public final Store store = new Store();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<Pattern, Handler> patterns = new LinkedHashMap<>();

    public BackendServer() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            keyPair = g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        MemberApi.register(this);
        ContentApi.register(this);
        ReplyApi.register(this);
        ScrapApi.register(this);
        MiscApi.register(this);
        VideoStoreApi.register(this);
        BeforeAfterApi.register(this);
    }

    void route(String path, Handler h) {
        routes.put(path, h);
    }

    void routes(Handler h, String... paths) {
        for (String p : paths) routes.put(p, h);
    }

    void pattern(String regex, Handler h) {
        patterns.put(Pattern.compile(regex), h);
    }

    /** Starts serving on 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::exchange);
        // Unbounded: after answering such a chunked GET the server waits (in the JDK's drain) until
        // the client closes the connection, which must not starve other requests.
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
        this.port = http.getAddress().getPort();
        store.base = getBaseUrl();
        return this.port;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    public int getPort() {
        return port;
    }

    /** http://127.0.0.1:port/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** The public key of this run, Base64 of its X.509 encoding (the app's house.api.pubkey). */
    public String getPublicKeyBase64() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /** The system properties that point the app at this server. */
    public Map<String, String> appSettings() {
        Map<String, String> s = new LinkedHashMap<>();
        s.put("house.api.base", getBaseUrl() + "v2/");
        s.put("house.api2.base", getBaseUrl() + "v2/");
        s.put("house.web.base", getBaseUrl());
        s.put("house.store.base", getBaseUrl());
        s.put("house.web.order", getBaseUrl() + "order/orderStart.do");
        s.put("house.video.upload", getBaseUrl() + "uploads");
        s.put("house.api.pubkey", getPublicKeyBase64());
        s.put("airbridge.api.base", getBaseUrl());
        return s;
    }

    /** Sets appSettings() as system properties of this JVM. */
    public void applySettings() {
        for (Map.Entry<String, String> e : appSettings().entrySet()) System.setProperty(e.getKey(), e.getValue());
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer();
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in serving on http://127.0.0.1:" + port + "/");
        for (Map.Entry<String, String> e : server.appSettings().entrySet()) {
            System.out.println("-D" + e.getKey() + "=" + e.getValue());
        }
    }

    // ------------------------------------------------------------------ exchange

    private void exchange(HttpExchange ex) throws IOException {
        Object answer;
        int status = 200;
        try {
            String path = ex.getRequestURI().getRawPath();
            path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
            while (path.startsWith("/")) path = path.substring(1);
            if (path.startsWith("v2/")) path = path.substring(3);
            Req r = new Req(ex.getRequestMethod(), path, ex.getRequestHeaders());
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            // A GET has no body, but some api2 calls send "Transfer-Encoding: chunked" on GETs
            // (fixed @Headers); reading would wait for chunks that never come.
            if (!"GET".equals(r.method) && !"HEAD".equals(r.method)) r.raw = readAll(ex.getRequestBody());
            parseBody(r, ex.getRequestHeaders().getFirst("Content-Type"));
            r.auth = resolveAuth(r);
            Handler h = routes.get(path);
            if (h == null) {
                for (Map.Entry<Pattern, Handler> e : patterns.entrySet()) {
                    Matcher m = e.getKey().matcher(path);
                    if (m.matches()) {
                        r.match = m;
                        h = e.getValue();
                        break;
                    }
                }
            }
            store.logRequest(r.method, path, r.params, r.auth);
            if (h == null) {
                status = 404;
                answer = J.fail("없는 경로입니다: " + path);
            } else {
                synchronized (store) {
                    answer = h.handle(r);
                }
            }
        } catch (Fail f) {
            answer = J.fail(f.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = J.fail("서버 오류: " + e);
        }
        byte[] out;
        String type;
        if (answer instanceof Raw) {
            Raw raw = (Raw) answer;
            status = raw.status;
            out = raw.body;
            type = raw.type;
        } else {
            out = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // One request a connection: after a chunked GET the JDK waits to drain a body that never
        // comes, and a client that reused the connection would lose its next request in that drain.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s; // a raw %, left as sent
        }
    }

    private void parseBody(Req r, String contentType) throws Exception {
        if (r.raw.length == 0) return;
        String ct = contentType == null ? "" : contentType.toLowerCase();
        String text = new String(r.raw, StandardCharsets.UTF_8).trim();
        if (ct.startsWith("multipart/form-data")) {
            parseMultipart(r, contentType);
        } else if (ct.contains("json") || (!ct.contains("x-www-form-urlencoded") && text.startsWith("{"))) {
            JsonElement e = new JsonParser().parse(text);
            if (!e.isJsonObject()) return;
            JsonObject o = e.getAsJsonObject();
            if (o.has("s") && o.has("b") && o.get("s").isJsonPrimitive() && o.get("b").isJsonPrimitive()) {
                JsonObject opened;
                try {
                    opened = open(o.get("s").getAsString(), o.get("b").getAsString());
                } catch (Fail f) {
                    throw f;
                } catch (Exception bad) {
                    throw new Fail("암호화된 요청을 열 수 없습니다.");
                }
                o.remove("s");
                o.remove("b");
                for (Map.Entry<String, JsonElement> x : opened.entrySet()) o.add(x.getKey(), x.getValue());
                r.sealed = true;
            }
            r.body = o;
            for (Map.Entry<String, JsonElement> x : o.entrySet()) {
                JsonElement v = x.getValue();
                if (v.isJsonPrimitive()) r.params.put(x.getKey(), v.getAsString());
                else if (v.isJsonNull()) r.params.put(x.getKey(), "");
                else r.params.put(x.getKey(), v.toString());
            }
        } else if (ct.contains("x-www-form-urlencoded") || text.contains("=")) {
            parseQuery(text, r.params);
        }
    }

    private static void parseMultipart(Req r, String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) return;
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = r.raw;
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= data.length && data[start] == '-' && data[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(data, delim, headEnd + 4);
            if (next < 0) break;
            byte[] part = Arrays.copyOfRange(data, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String n = name.find() ? name.group(1) : "";
            if (file.find()) {
                r.files.put(n, new Upload(n, file.group(1), part));
                r.parts.add(r.files.get(n));
            }
            else r.params.put(n, new String(part, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ crypto

    /** Opens {"s": RSA(svc+key), "b": AES-128-CBC(body)} as CryptoHelper seals it. */
    JsonObject open(String s, String b) throws Exception {
        String head = new String(rsaDecrypt(s), StandardCharsets.UTF_8);
        JsonObject sObj = new JsonParser().parse(head).getAsJsonObject();
        if (!"HOUSE_APP".equals(J.str(sObj, "svc"))) throw new Fail("알 수 없는 서비스입니다.");
        String sessionKey = J.str(sObj, "key");
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(sessionKey.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
        String plain = new String(c.doFinal(Base64.getMimeDecoder().decode(b)), StandardCharsets.UTF_8);
        JsonElement e = new JsonParser().parse(plain);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    byte[] rsaDecrypt(String base64) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        return c.doFinal(Base64.getMimeDecoder().decode(base64));
    }

    /** mseq header (RSA-sealed by the app, or plain), then Authorization ("Bearer x" or x). */
    private Store.Member resolveAuth(Req r) {
        String mseq = r.header("mseq");
        if (!mseq.isEmpty()) {
            String v = mseq;
            try {
                v = new String(rsaDecrypt(mseq), StandardCharsets.UTF_8);
            } catch (Exception notSealed) {
                // a plain value
            }
            Store.Member m = store.byIdOrToken(v.trim());
            if (m != null) return m;
        }
        String a = r.header("Authorization");
        if (a.regionMatches(true, 0, "Bearer ", 0, 7)) a = a.substring(7);
        return a.isEmpty() ? null : store.byIdOrToken(a.trim());
    }

    // ------------------------------------------------------------------ JSON helpers

    /** Small JSON builders shared by the endpoint files. */
    public static final class J {
        private J() {
        }

        public static JsonObject o(Object... kv) {
            JsonObject o = new JsonObject();
            for (int i = 0; i + 1 < kv.length; i += 2) o.add(String.valueOf(kv[i]), el(kv[i + 1]));
            return o;
        }

        public static JsonObject ok(Object... kv) {
            JsonObject o = o("res", 1, "msg", "성공");
            JsonObject more = o(kv);
            for (Map.Entry<String, JsonElement> e : more.entrySet()) o.add(e.getKey(), e.getValue());
            return o;
        }

        public static JsonObject fail(String msg) {
            return o("res", 0, "msg", msg);
        }

        @SuppressWarnings("unchecked")
        public static JsonElement el(Object v) {
            if (v == null) return JsonNull.INSTANCE;
            if (v instanceof JsonElement) return (JsonElement) v;
            if (v instanceof String) return new JsonPrimitive((String) v);
            if (v instanceof Number) return new JsonPrimitive((Number) v);
            if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
            if (v instanceof Collection) {
                JsonArray a = new JsonArray();
                for (Object x : (Collection<Object>) v) a.add(el(x));
                return a;
            }
            if (v instanceof Map) {
                JsonObject o = new JsonObject();
                for (Map.Entry<Object, Object> e : ((Map<Object, Object>) v).entrySet()) o.add(String.valueOf(e.getKey()), el(e.getValue()));
                return o;
            }
            return new JsonPrimitive(String.valueOf(v));
        }

        public static String str(JsonObject o, String k) {
            JsonElement e = o == null ? null : o.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public static String yn(boolean b) {
            return b ? "Y" : "N";
        }

        /** One page (p from 1, c items) of a list. */
        public static <T> List<T> page(List<T> all, int p, int c) {
            if (p < 1) p = 1;
            if (c < 1) c = 20;
            int from = (p - 1) * c;
            if (from >= all.size()) return Collections.emptyList();
            return all.subList(from, Math.min(all.size(), from + c));
        }
    }
}
