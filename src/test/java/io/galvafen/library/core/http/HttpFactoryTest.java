/*
 * Starts a loopback HttpServer for each test, points NetworkSetup at it through a system property,
 * and sends requests through HttpFactory's shared service. The server answers group 7 with a
 * member list and group 8 with a 400 error body. Any other path gets a JSON echo of its method,
 * decoded query and Authorization header. The request URLs name a public host, so the echo
 * assertions rely on newURLBuilder redirecting them to the configured server. Listeners are called
 * back through the main looper, which Robolectric does not run on its own, so await pumps it while
 * polling.
 */
package io.galvafen.library.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import im.tupu.tupu.http.BaseResponseListener;
import im.tupu.tupu.util.NetworkSetup;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.request.HttpMethod;
import io.galvafen.library.core.http.request.HttpRequest;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.core.http.util.URLBuilder;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Requests built the way AuthApi / GroupApi build them, sent to a loopback server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpFactoryTest {
    /**
     * Created in startServer and stopped in stopServer, so every test gets a fresh server on a new
     * port.
     */
    private HttpServer server;

    /**
     * Mirrors the echo JSON; the field names must match the keys method, query and auth for
     * convert to fill them.
     */
    static class Echo {
        String method;
        String query;
        String auth;
    }

    /**
     * Matches the objects in the group 7 reply.
     */
    static class Member {
        int id;
        String name;
    }

    /** Records the callbacks in order, each with whether it ran on the main thread. */
    static class Recorder extends HttpResponseListener {
        final List<String> calls = new ArrayList<>();
        HttpResponse response;
        HttpError error;

        private void record(String name) {
            // A worker thread with no looper gets null from myLooper, which is tagged "@other".
            calls.add(name + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
        }

        @Override public void onStart() { record("start"); }
        @Override public void onSuccess(Object obj) { response = (HttpResponse) obj; record("success"); }
        /**
         * The failure is recorded before super.onFailure runs, so the base class's own handling
         * still takes place.
         */
        @Override public void onFailure(HttpError e) { error = e; record("failure"); super.onFailure(e); }
        @Override public void onFinish() { record("finish"); }
    }

    /**
     * The list type is generic, so the base listener has to parse a JSON array into Member
     * objects; the group 7 case checks that.
     */
    static class MembersListener extends BaseResponseListener<List<Member>> {
        List<Member> members;
        HttpError error;
        boolean finished;

        /**
         * The base listener takes a Context; the Robolectric application is used.
         */
        MembersListener() { super(RuntimeEnvironment.getApplication()); }

        @Override public void onResponse(List<Member> response) { members = response; }
        /**
         * Keeps the base class's error handling after recording the error.
         */
        @Override public void onError(HttpError e) { error = e; super.onError(e); }
        /**
         * Set on both success and failure, which is why await polls this flag rather than members
         * or error.
         */
        @Override public void onFinish() { finished = true; }
    }

    /**
     * The declared length counts UTF-8 bytes, not characters, because echoed bodies may carry
     * non-ASCII text such as the nickname. Closing the body stream completes the exchange.
     */
    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context catches every path under /api/v1/, and the handler dispatches on the path.
        server.createContext("/api/v1/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only a POST to group 7 gets the list; group 8 returns 400 for any method.
            if (path.equals("/api/v1/groups/7/users/") && exchange.getRequestMethod().equals("POST")) {
                reply(exchange, 200, "[{\"id\":3,\"name\":\"Ann\"},{\"id\":4,\"name\":\"Bo\"}]");
            } else if (path.equals("/api/v1/groups/8/users/")) {
                reply(exchange, 400, "{\"code\":400,\"message\":\"Group does not exist.\"}");
            } else {
                // The raw query is decoded here, so the echo holds the plain text that was sent,
                // including spaces, '&' and non-ASCII.
                String query = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                reply(exchange, 200, "{\"method\":\"" + exchange.getRequestMethod() + "\",\"query\":\""
                        + query + "\",\"auth\":\"" + auth + "\"}");
            }
        });
        server.start();
        // The trailing slash is part of the base address; init is called after the property is set
        // so that it reads the new value.
        System.setProperty(NetworkSetup.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        NetworkSetup.init();
    }

    @After
    public void stopServer() {
        // Stops without a grace period, then clears the property and calls init again so that
        // later tests see the default setup.
        server.stop(0);
        System.clearProperty(NetworkSetup.SERVER_PROPERTY);
        NetworkSetup.init();
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // A ten-second deadline; each round runs pending main-looper callbacks, then sleeps 10 ms
        // to let the worker threads progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Rechecks the condition so that a timeout fails with a message instead of passing
        // silently.
        assertTrue("listener not called back in time", done.getAsBoolean());
    }

    @Test
    public void getAndPostReachTheServerAndComeBackParsedOnTheMainThread() throws Exception {
        // Both calls use the same header name. The server reads only the first value, and the test
        // expects "Basic abc", so the second call must replace the first.
        HttpFactory.getHttpService().addHeader("Authorization", "Basic old");
        HttpFactory.getHttpService().addHeader("Authorization", "Basic abc");

        // as AuthApi.getAppConfig
        URLBuilder builder = NetworkSetup.newURLBuilder("https://api.photo-groups.example/api/v1/apps/config/");
        builder.append("platform", "android");
        builder.append("version", "1.0");
        Recorder get = new Recorder();
        // All three requests go out before any waiting, so they are in flight together.
        HttpFactory.getHttpService().sendRequest(new HttpRequest(builder, HttpMethod.GET), get);

        // as AuthApi.loginWechat
        builder = NetworkSetup.newURLBuilder("https://api.photo-groups.example/api/v1/auth/wechat/login/");
        builder.append("openid", "o-1");
        // A space, an ampersand and non-ASCII text must survive URL encoding and come back intact
        // in the echo.
        builder.append("nickname", "小明 & co");
        Recorder post = new Recorder();
        HttpFactory.getHttpService().sendRequest(new HttpRequest(builder, HttpMethod.POST), post);

        // as GroupApi with a BaseResponseListener of a generic list
        MembersListener members = new MembersListener();
        HttpFactory.getHttpService().sendRequest(new HttpRequest(NetworkSetup.newURLBuilder(
                "https://api.photo-groups.example/api/v1/groups/7/users/"), HttpMethod.POST), members);

        // Each Recorder expects exactly three calls: start, then success or failure, then finish.
        await(() -> get.calls.size() == 3 && post.calls.size() == 3 && members.finished);

        assertEquals(List.of("start@main", "success@main", "finish@main"), get.calls);
        Echo echo = get.response.convert(Echo.class);
        assertEquals("GET", echo.method);
        assertEquals("platform=android&version=1.0", echo.query);
        assertEquals("Basic abc", echo.auth);

        assertEquals(List.of("start@main", "success@main", "finish@main"), post.calls);
        echo = post.response.convert(Echo.class);
        assertEquals("POST", echo.method);
        // A POST built this way still carries its parameters in the URL query, as the echo shows.
        assertEquals("openid=o-1&nickname=小明 & co", echo.query);

        assertEquals(2, members.members.size());
        assertEquals("Bo", members.members.get(1).name);
    }

    @Test
    public void errorStatusAndUnreachableServerComeBackAsHttpError() throws Exception {
        Recorder refused = new Recorder();
        MembersListener missing = new MembersListener();
        HttpFactory.getHttpService().sendRequest(new HttpRequest(NetworkSetup.newURLBuilder(
                "https://api.photo-groups.example/api/v1/groups/8/users/"), HttpMethod.GET), missing);

        // Binding port 0 and closing the socket right away leaves a port that nothing listens on,
        // so the connection is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Given as a plain string instead of through newURLBuilder, so it targets the closed port
        // directly.
        HttpFactory.getHttpService().sendRequest(
                new HttpRequest("http://127.0.0.1:" + closedPort + "/api/v1/apps/config/", HttpMethod.GET), refused);

        await(() -> missing.finished && refused.calls.size() == 3);

        // the default error interceptor takes code and message from the body
        assertEquals(400, missing.error.getCode());
        assertEquals("Group does not exist.", missing.error.getMessage());

        assertEquals(List.of("start@main", "failure@main", "finish@main"), refused.calls);
        // A refused connection maps to the library's NETWORK_ERROR code, not to an HTTP status.
        assertEquals(HttpConstants.Error.NETWORK_ERROR.getCode(), refused.error.getCode());
    }
}
