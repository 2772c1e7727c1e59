// Stands in for the app's servers, which can't be had: the API (https://api.photo-groups.example,
// https://api.app.example), the Qiniu upload host and the image bucket (https://images.example),
// and WeChat's user-info call (https://api.weixin.qq.com/sns/userinfo). In memory, on a loopback
// port, every path kept as the code writes it; util.NetworkSetup points the app at baseUrl().
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server replacement: {@code new AlbumServer().start()}, then {@link #baseUrl()}; {@link #main}
 * starts one and prints its base URL. Errors answer {@code {"code": status, "message": ...}}, which
 * the app's DefaultErrorHttpInterceptor reads into its HttpError.
 */
public class AlbumServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String BUCKET = "albums";
    static final String IMAGE_DOMAIN = "https://images.example/";

    private final Albums albums = new Albums();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();
    private final byte[] secret = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    private HttpServer http;
    private int refusedUploads;

    public AlbumServer() {
        albums.routes(this);
        route("GET", "/api/v1/apps/qiniu/", c -> uploadToken());
        route("POST", "/", this::formUpload);
        route("POST", "/mkblk/(\\d+)", this::makeBlock);
        route("POST", "/bput/([0-9a-f]+)/(\\d+)", this::putChunk);
        route("POST", "/mkfile/(\\d+)((?:/[^/]+/[^/]*)*)", this::makeFile);
        route("GET", "/([^/]+)", this::image);
    }

    public static void main(String[] args) throws IOException {
        AlbumServer server = new AlbumServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    public AlbumServer start() throws IOException {
        return start(0);
    }

    public synchronized AlbumServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "album-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Creates the user a WeChat sign-in with this unionid would create; returns its uuid. */
    public synchronized String addUser(String unionid, String nickname) {
        return albums.signIn(unionid, unionid, nickname).uuid;
    }

    /** The profile /sns/userinfo gives for this openid (else one made from the openid). */
    public synchronized void addWechatAccount(String openid, String unionid, String nickname) {
        albums.wechat.put(openid, new String[]{unionid, nickname});
    }

    /** Makes the config call offer this version as an update to older versions. */
    public synchronized void publishRelease(String version, String note) {
        albums.release = new String[]{version, note};
    }

    /** The push registration id the user with this uuid last sent, or null. */
    public synchronized String registrationId(String uuid) {
        return albums.userByUuid(uuid).map(u -> u.registrationId).orElse(null);
    }

    // Routing

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    record Route(String method, Pattern path, Handler handler) {
    }

    void route(String methods, String path, Handler handler) {
        for (String method : methods.split("\\|")) {
            routes.add(new Route(method, Pattern.compile(path), handler));
        }
    }

    record Reply(int status, String type, byte[] body) {
    }

    static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** A refused call: the status, and a body with the code and message the app's listeners read. */
    static final class Fail extends RuntimeException {
        final Reply reply;

        Fail(int status, Object body) {
            super(String.valueOf(body));
            reply = json(status, body);
        }
    }

    static Fail fail(int status, String message) {
        return new Fail(status, Albums.map("code", status, "message", message));
    }

    /** Qiniu's error form: {"error": ...}, read by the upload SDK. */
    static Fail qiniuFail(int status, String error) {
        return new Fail(status, Albums.map("error", error));
    }

    /** One request: path groups, query and form parameters, body, and the signed-in caller. */
    static final class Call {
        final HttpExchange exchange;
        final Matcher path;
        final Map<String, String> params = new HashMap<>();
        final byte[] body;
        Albums.User user;

        Call(HttpExchange exchange, Matcher path, byte[] body) {
            this.exchange = exchange;
            this.path = path;
            this.body = body;
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String param(String name) {
            return params.get(name);
        }

        /** A required parameter: absent or empty answers 400. */
        String need(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw fail(400, "Missing parameter: " + name + ".");
            }
            return value;
        }

        int intParam(String name, int absent) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                return absent;
            }
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw fail(400, "Invalid parameter: " + name + ".");
            }
        }

        int page() {
            return Math.max(1, intParam("page", 1));
        }

        String path(int group) {
            return path.group(group);
        }

        int id(int group) {
            return Integer.parseInt(path.group(group));
        }

        /** The caller, from the Basic Authorization header; none answers 401. */
        Albums.User me() {
            if (user == null) {
                throw fail(401, "Authentication credentials were not provided.");
            }
            return user;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            Route found = null;
            Matcher matcher = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.path().matcher(path);
                if (m.matches()) {
                    pathKnown = true;
                    if (route.method().equals(exchange.getRequestMethod())) {
                        found = route;
                        matcher = m;
                        break;
                    }
                }
            }
            if (found == null) {
                throw pathKnown ? fail(405, "Method not allowed.") : fail(404, "Not found.");
            }
            Call call = new Call(exchange, matcher, body);
            synchronized (this) {
                call.user = albums.caller(call.header("Authorization"));
                albums.settleChampionships();
                Object result = found.handler().handle(call);
                reply = result instanceof Reply ? (Reply) result : json(200, result);
            }
        } catch (Fail e) {
            reply = e.reply;
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, Albums.map("code", 500, "message", String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        // The upload SDK takes a reply without a request id for one that is not from Qiniu.
        setExact(exchange.getResponseHeaders(), "X-Reqid", Long.toHexString(System.nanoTime()));
        exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    /**
     * Headers.set sends "X-reqid", but the upload SDK matches "X-Reqid" case and all: the name
     * goes into the headers' map as written (through Unsafe, as the map is not open to reflection).
     */
    private static void setExact(Headers headers, String name, String value) {
        try {
            Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            field.setAccessible(true);
            Object unsafe = field.get(null);
            long offset = (Long) unsafe.getClass().getMethod("objectFieldOffset", Field.class)
                    .invoke(unsafe, Headers.class.getDeclaredField("map"));
            @SuppressWarnings("unchecked")
            Map<String, List<String>> map = (Map<String, List<String>>) unsafe.getClass()
                    .getMethod("getObject", Object.class, long.class).invoke(unsafe, headers, offset);
            map.put(name, new ArrayList<>(List.of(value)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // Upload token, uploads (Qiniu's form upload and its block upload), and images

    private Object uploadToken() throws Exception {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = b64(GSON.toJson(Albums.map("scope", BUCKET, "deadline", deadline)).getBytes(StandardCharsets.UTF_8));
        String token = "album-access:" + b64(sign(policy)) + ":" + policy;
        return Albums.map("bucket", BUCKET, "token", token, "expiresAt", deadline,
                "httpsDomain", IMAGE_DOMAIN, "bucketUrl", IMAGE_DOMAIN);
    }

    private byte[] sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret, "HmacSHA1"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    /** Makes the next uploads answer 401, as Qiniu answers a token it does not take. */
    public synchronized void refuseUploads(int count) {
        refusedUploads = count;
    }

    /** A token this server signed and whose deadline has not passed, else 401 as Qiniu answers. */
    private void checkToken(String token) throws Exception {
        if (refusedUploads > 0) {
            refusedUploads--;
            throw qiniuFail(401, "bad token");
        }
        String[] parts = token == null ? new String[0] : token.split(":");
        // Only the signature over the policy and its deadline are checked: the part before the
        // first colon is never read, where Qiniu also requires it to be a known access key. The
        // policy's scope is never compared with the key being written either.
        if (parts.length != 3 || !MessageDigest.isEqual(parts[1].getBytes(StandardCharsets.UTF_8),
                b64(sign(parts[2])).getBytes(StandardCharsets.UTF_8))) {
            throw qiniuFail(401, "bad token");
        }
        Map<?, ?> policy = GSON.fromJson(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8), Map.class);
        if (((Number) policy.get("deadline")).longValue() < System.currentTimeMillis() / 1000) {
            throw qiniuFail(401, "expired token");
        }
    }

    private Object formUpload(Call c) throws Exception {
        Map<String, byte[]> parts = multipart(c);
        checkToken(text(parts.get("token")));
        byte[] file = parts.get("file");
        if (file == null) {
            throw qiniuFail(400, "file is empty");
        }
        if (parts.containsKey("crc32") && crc32(file) != Long.parseLong(text(parts.get("crc32")))) {
            throw qiniuFail(406, "crc32 not match");
        }
        return store(parts.containsKey("key") ? text(parts.get("key")) : null, file);
    }

    private Object makeBlock(Call c) throws Exception {
        // The block size in the mkblk path is never read, so a block of any length is accepted.
        // Qiniu's mkblk takes that number as the size the whole block is declared to have.
        checkToken(upToken(c));
        String ctx = UUID.randomUUID().toString().replace("-", "");
        blocks.put(ctx, new ByteArrayOutputStream());
        return chunk(ctx, c.body);
    }

    private Object putChunk(Call c) throws Exception {
        checkToken(upToken(c));
        ByteArrayOutputStream block = blocks.get(c.path(1));
        if (block == null || block.size() != c.id(2)) {
            throw qiniuFail(701, "invalid context or offset");
        }
        return chunk(c.path(1), c.body);
    }

    private Object chunk(String ctx, byte[] data) {
        ByteArrayOutputStream block = blocks.get(ctx);
        block.writeBytes(data);
        // checksum is always empty here, where Qiniu returns a checksum of the block with each
        // mkblk and bput reply.
        return Albums.map("ctx", ctx, "checksum", "", "crc32", crc32(data), "offset", block.size(),
                "expired_at", System.currentTimeMillis() / 1000 + 86400);
    }

    /** mkfile/{size}[/mimeType/..][/key/..][/x:var/..]: the blocks, in the order of the body's contexts. */
    private Object makeFile(Call c) throws Exception {
        checkToken(upToken(c));
        String key = null;
        String[] segments = c.path(2).isEmpty() ? new String[0] : c.path(2).substring(1).split("/", -1);
        // Only the key segment is used: a mimeType segment and any x: variables are read past and
        // dropped. Qiniu stores the given MIME type with the file and applies the variables.
        for (int i = 0; i + 1 < segments.length; i += 2) {
            if (segments[i].equals("key")) {
                key = new String(Base64.getUrlDecoder().decode(segments[i + 1]), StandardCharsets.UTF_8);
            }
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (String ctx : new String(c.body, StandardCharsets.UTF_8).split(",")) {
            ByteArrayOutputStream block = blocks.remove(ctx.trim());
            if (block == null) {
                throw qiniuFail(701, "invalid context");
            }
            block.writeTo(file);
        }
        if (file.size() != c.id(1)) {
            throw qiniuFail(400, "file size does not match");
        }
        return store(key, file.toByteArray());
    }

    private Object store(String key, byte[] file) throws Exception {
        // The hash is a plain URL-safe SHA-1 of the whole file, not Qiniu's etag. The put always
        // replaces what a key held before, whereas Qiniu, under a scope that names only the
        // bucket, refuses a key that already holds other content.
        String hash = b64(MessageDigest.getInstance("SHA-1").digest(file));
        files.put(key != null ? key : hash, file);
        return Albums.map("hash", hash, "key", key != null ? key : hash);
    }

    /** An uploaded file under the bucket URL; a query (Qiniu's imageView2 sizes) gets the original. */
    private Object image(Call c) {
        byte[] file = files.get(c.path(1));
        if (file == null) {
            throw qiniuFail(404, "Document not found");
        }
        String name = c.path(1).toLowerCase();
        // The type is guessed from the key's suffix, with JPEG for anything else. Qiniu serves the
        // type recorded when the file was uploaded.
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".webp") ? "image/webp" : "image/jpeg";
        return new Reply(200, type, file);
    }

    private static String upToken(Call c) {
        String auth = c.header("Authorization");
        return auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null;
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(Call c) {
        String type = String.valueOf(c.header("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!type.startsWith("multipart/form-data") || !boundary.find()) {
            throw qiniuFail(400, "multipart/form-data expected");
        }
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int at = indexOf(c.body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int headersEnd = indexOf(c.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headersEnd < 0 ? -1 : indexOf(c.body, delimiter, headersEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(c.body, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(c.body, headersEnd + 4, next - 2));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static long crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    private static String text(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }
}
