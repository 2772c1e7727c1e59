package stubs.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import im.tupu.tupu.util.NetworkSetup;
import io.galvafen.library.core.http.HttpFactory;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.request.HttpMethod;
import io.galvafen.library.core.http.request.HttpRequest;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.core.http.util.URLBuilder;
import io.galvafen.library.util.crypto.Base64;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Drives the server replacement through the app's HTTP layer, with URLs built as api/ builds them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TupuServerTest {
    private static final String API = "https://api.photo-groups.example/api/v1/";
    private TupuServer server;

    @Before
    public void startServer() throws IOException {
        server = new TupuServer().start();
        System.setProperty(NetworkSetup.SERVER_PROPERTY, server.baseUrl());
        NetworkSetup.init();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(NetworkSetup.SERVER_PROPERTY);
        NetworkSetup.init();
    }

    @Test
    public void signInAlbumPhotoCommentAndLikeAreStoredAndReadBack() throws Exception {
        server.addWechatAccount("o-ann", "u-ann", "Ann");
        JsonObject wechat = ok(HttpMethod.GET, "https://api.weixin.qq.com/sns/userinfo?access_token=t&openid=o-ann&lang=zh_CN");
        assertEquals("u-ann", wechat.get("unionid").getAsString());
        JsonObject ann = ok(HttpMethod.POST, API + "auth/wechat/login/", "unionid", "u-ann", "openid", "o-ann",
                "nickname", "Ann", "sex", "1", "city", "Hangzhou").getAsJsonObject("user");
        assertEquals("Hangzhou", ann.get("city").getAsString());
        signInAs(ann.get("uuid").getAsString());
        int groupId = ok(HttpMethod.POST, API + "groups/", "name", "Trip").getAsJsonObject("group").get("id").getAsInt();

        // the upload queue's way: token, upload into the bucket, then the photo becomes a post
        JsonObject token = ok(HttpMethod.GET, "https://api.app.example/api/v1/apps/qiniu/");
        byte[] photo = "jpeg bytes".getBytes(StandardCharsets.UTF_8);
        assertEquals(200, formUpload(token.get("token").getAsString(), "trip.jpg", photo));
        String url = token.get("httpsDomain").getAsString() + "trip.jpg";
        int postId = ok(HttpMethod.POST, API + "groups/" + groupId + "/posts/", "url", url, "width", "4", "height", "3")
                .getAsJsonObject("post").get("id").getAsInt();
        assertArrayEquals(photo, get(NetworkSetup.newURLBuilder(url + "?imageView2/2/w/1080").build()));

        signInAs(server.addUser("u-bob", "Bob"));
        ok(HttpMethod.POST, API + "posts/" + postId + "/comments/", "comment", "Nice view");
        ok(HttpMethod.POST, API + "posts/" + postId + "/likes/");

        signInAs(ann.get("uuid").getAsString());
        JsonObject page = ok(HttpMethod.GET, API + "groups/" + groupId + "/posts/", "page", "1");
        assertTrue(page.get("admin").getAsBoolean());
        JsonObject post = page.getAsJsonArray("posts").get(0).getAsJsonObject();
        assertEquals(url, post.getAsJsonObject("photo").get("url").getAsString());
        assertEquals(1, post.get("likesCount").getAsInt());
        assertFalse(post.get("liked").getAsBoolean());
        assertEquals(1, post.get("commentsCount").getAsInt());
        JsonObject comment = ok(HttpMethod.GET, API + "posts/" + postId + "/comments/", "page", "1")
                .getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("Nice view", comment.get("comment").getAsString());
        assertEquals("Bob", comment.getAsJsonObject("user").get("nickname").getAsString());
        assertEquals(List.of("like-got", "post-commented"), ok(HttpMethod.GET, API + "users/self/events/")
                .getAsJsonArray("events").asList().stream().map(e -> e.getAsJsonObject().get("type").getAsString()).toList());
    }

    @Test
    public void refusalsAndDoneActionsReachTheListenersAsTheyReadThem() throws Exception {
        signInAs("nobody");
        assertEquals(401, error(HttpMethod.POST, API + "groups/", "name", "Trip").getCode());

        signInAs(server.addUser("u-ann", "Ann"));
        HttpError missing = error(HttpMethod.POST, API + "groups/");
        assertEquals(400, missing.getCode());
        assertEquals("Missing parameter: name.", missing.getMessage());
        assertEquals("Post does not exist.", error(HttpMethod.POST, API + "posts/999/likes/").getMessage());

        int groupId = ok(HttpMethod.POST, API + "groups/", "name", "Trip").getAsJsonObject("group").get("id").getAsInt();
        int postId = ok(HttpMethod.POST, API + "groups/" + groupId + "/posts/", "url", "https://images.example/a.jpg")
                .getAsJsonObject("post").get("id").getAsInt();
        // sticking returns nothing: the app's listeners take code 100 on their failure path as done
        assertEquals(100, error(HttpMethod.POST, API + "groups/" + groupId + "/stickies/", "post_id", "" + postId).getCode());
        assertTrue(ok(HttpMethod.GET, API + "groups/" + groupId + "/posts/", "page", "1")
                .getAsJsonArray("posts").get(0).getAsJsonObject().get("sticky").getAsBoolean());

        String bob = server.addUser("u-bob", "Bob");
        signInAs(bob);
        int bobId = ok(HttpMethod.GET, API + "users/self/").getAsJsonObject("user").get("id").getAsInt();
        assertEquals(100, error(HttpMethod.POST, API + "groups/" + groupId + "/users/" + bobId + "/").getCode());
        assertEquals(403, error(HttpMethod.DELETE, API + "groups/" + groupId + "/").getCode());
        signInAs(server.addUser("u-ann", "Ann"));
        HttpError stillMembers = error(HttpMethod.DELETE, API + "groups/" + groupId + "/");
        assertEquals(100, stillMembers.getCode());
        assertEquals(100, error(HttpMethod.DELETE, API + "groups/" + groupId + "/users/" + bobId + "/", "with_posts", "false").getCode());
        ok(HttpMethod.DELETE, API + "groups/" + groupId + "/");
        assertEquals("Group does not exist.", error(HttpMethod.GET, API + "groups/" + groupId + "/posts/", "page", "1").getMessage());
    }

    @Test
    public void pagesAndContestScoresComeFromStoredPostsAndLikes() throws Exception {
        String ann = server.addUser("u-ann", "Ann");
        signInAs(ann);
        int groupId = ok(HttpMethod.POST, API + "groups/", "name", "Trip").getAsJsonObject("group").get("id").getAsInt();
        int first = 0;
        for (int i = 0; i < 21; i++) {
            int id = ok(HttpMethod.POST, API + "groups/" + groupId + "/posts/", "url", "https://images.example/" + i + ".jpg")
                    .getAsJsonObject("post").get("id").getAsInt();
            first = i == 0 ? id : first;
        }
        JsonObject page1 = ok(HttpMethod.GET, API + "users/self/posts/", "page", "1");
        assertEquals(20, page1.getAsJsonArray("posts").size());
        assertEquals("{\"has_next\":true,\"has_prev\":false,\"total\":21}", page1.get("pagination").toString());
        JsonObject page2 = ok(HttpMethod.GET, API + "users/self/posts/", "page", "2");
        assertEquals(first, page2.getAsJsonArray("posts").get(0).getAsJsonObject().get("id").getAsInt());
        assertTrue(page2.getAsJsonObject("pagination").get("has_prev").getAsBoolean());

        ok(HttpMethod.POST, API + "posts/" + first + "/likes/");   // before the contest: not counted
        long end = System.currentTimeMillis() / 1000 + 3600;
        ok(HttpMethod.POST, API + "groups/" + groupId + "/championship/", "end_at", "" + end);
        signInAs(server.addUser("u-bob", "Bob"));
        ok(HttpMethod.POST, API + "posts/" + first + "/likes/");
        ok(HttpMethod.POST, API + "posts/" + (first + 1) + "/likes/");
        JsonObject details = ok(HttpMethod.GET, API + "groups/" + groupId + "/championship/");
        JsonObject top = details.getAsJsonArray("topScores").get(0).getAsJsonObject();
        assertEquals("Ann", top.getAsJsonObject("user").get("nickname").getAsString());
        assertEquals(2, top.get("score").getAsInt());
        assertEquals(0, details.getAsJsonObject("userScore").get("score").getAsInt());
    }

    @Test
    public void blockUploadIsJoinedAndStaleTokensAreRefused() throws Exception {
        String token = ok(HttpMethod.GET, "https://api.app.example/api/v1/apps/qiniu/").get("token").getAsString();
        assertEquals(401, formUpload(token.replace(':', 'x') + ":a:b", "x.jpg", new byte[]{1}));

        byte[] a = {1, 2, 3}, b = {4, 5};
        JsonObject block = JsonParser.parseString(new String(post("/mkblk/5", token, a), StandardCharsets.UTF_8)).getAsJsonObject();
        CRC32 crc = new CRC32();
        crc.update(a);
        assertEquals(crc.getValue(), block.get("crc32").getAsLong());
        String ctx = block.get("ctx").getAsString();
        post("/bput/" + ctx + "/3", token, b);
        String key = java.util.Base64.getUrlEncoder().encodeToString("big.jpg".getBytes(StandardCharsets.UTF_8));
        post("/mkfile/5/key/" + key, token, ctx.getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, get(server.baseUrl() + "/big.jpg"));
    }

    // The app's way: NetworkSetup's URL, the first commit's HttpRequest, the shared HttpService.

    private void signInAs(String uuid) {
        HttpFactory.getHttpService().addHeader("Authorization",
                "Basic " + Base64.encode((uuid + ":<api-secret>").getBytes(StandardCharsets.UTF_8)));
    }

    private Object send(HttpMethod method, String url, String... params) throws InterruptedException {
        URLBuilder builder = NetworkSetup.newURLBuilder(url);
        for (int i = 0; i < params.length; i += 2) {
            builder.append(params[i], params[i + 1]);
        }
        Object[] result = new Object[1];
        HttpFactory.getHttpService().sendRequest(new HttpRequest(builder, method), new HttpResponseListener() {
            @Override
            public void onSuccess(Object response) {
                result[0] = response;
            }

            @Override
            public void onFailure(HttpError e) {
                result[0] = e;
            }
        });
        for (long end = System.currentTimeMillis() + 10000; result[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return result[0];
    }

    private JsonObject ok(HttpMethod method, String url, String... params) throws InterruptedException {
        Object result = send(method, url, params);
        assertTrue(String.valueOf(result), result instanceof HttpResponse);
        return JsonParser.parseString(((HttpResponse) result).getResponse()).getAsJsonObject();
    }

    private HttpError error(HttpMethod method, String url, String... params) throws InterruptedException {
        Object result = send(method, url, params);
        assertTrue(String.valueOf(result), result instanceof HttpError);
        return (HttpError) result;
    }

    // Qiniu's upload protocol and image fetches, as the upload SDK and the image loaders send them.

    private int formUpload(String token, String key, byte[] file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=BOUNDARY");
        try (OutputStream out = connection.getOutputStream()) {
            for (String[] field : new String[][]{{"token", token}, {"key", key}}) {
                out.write(("--BOUNDARY\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n"
                        + field[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--BOUNDARY\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + key
                    + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(file);
            out.write("\r\n--BOUNDARY--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        return connection.getResponseCode();
    }

    private byte[] post(String path, String token, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", "UpToken " + token);
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        assertEquals(200, connection.getResponseCode());
        return read(connection.getInputStream());
    }

    private static byte[] get(String url) throws IOException {
        return read(new URL(url).openStream());
    }

    private static byte[] read(InputStream in) throws IOException {
        try (in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
