package im.tupu.tupu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import im.tupu.tupu.ui.activity.login.StartActivity;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.NetworkSetup;
import io.galvafen.library.AppManager;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.util.Tasks;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import javax.imageio.ImageIO;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.server.AlbumServer;

/**
 * Runs the app as a person would: the server replacement on loopback, the WeChat client present,
 * the launcher activity started, and each screen the app opens next brought up in turn.
 */
public class AppDriver {
    public static final AlbumServer SERVER = startServer();
    /** The services the app started and the driver brought up, as the system would. */
    private static final Map<Class<?>, Service> RUNNING = new HashMap<>();
    /** Every screen the driver opened, finished ones too: they stay registered until they are destroyed. */
    private static final List<Activity> OPENED = new ArrayList<>();
    public Activity current;
    public boolean print;
    /** Whether the services the app starts are brought up and handed each start. */
    public boolean services;
    private String toast;
    private Dialog dialog;

    private static AlbumServer startServer() {
        try {
            AlbumServer server = new AlbumServer().start();
            System.setProperty(NetworkSetup.SERVER_PROPERTY, server.baseUrl());
            server.addWechatAccount("local-openid", "local-unionid", "local-user");
            return server;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Installs the WeChat client the login screen looks for, then starts the launcher. */
    public AppDriver start() {
        for (Activity opened : OPENED) { // paused and unregistered: their countdowns and events end with the old process
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(opened);
            quietlyUnregister(opened);
            if (opened instanceof FragmentActivity) {
                ((FragmentActivity) opened).getSupportFragmentManager().getFragments().forEach(AppDriver::quietlyUnregister);
            }
        }
        OPENED.clear();
        AppManager.getActivityStack().clear(); // a new process starts with no screens open
        RUNNING.values().forEach(Service::onDestroy);
        RUNNING.clear();
        AlbumUtils.setInAblumMode(false);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        show(open(StartActivity.class, launcher));
        return this;
    }

    /** Starts the app and signs in with the WeChat stand-in's account, up to the main screen. */
    public AppDriver signIn() {
        start().run(3200);
        current.findViewById(R.id.fl_action).performClick();
        for (int i = 0; i < 100 && !current.getClass().getSimpleName().equals("MainActivity"); i++) {
            run(100);
        }
        return this;
    }

    /** After a test: its background work ends and the answers run here, not in the next test's start (up to 5 s). */
    public static void settle() throws Exception {
        Field poolField = Tasks.class.getDeclaredField("THREAD_POOL");
        Field queueField = Tasks.class.getDeclaredField("QUEUE");
        poolField.setAccessible(true);
        queueField.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) poolField.get(null);
        Future<?> queued = ((ExecutorService) queueField.get(null)).submit(() -> { });
        for (int i = 0; i < 100 && (pool.getActiveCount() > 0 || !queued.isDone()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app run for the given time (at least 300 ms): timers fire, server answers arrive. */
    public AppDriver run(long millis) {
        for (long i = Math.max(millis / 100, 3); i > 0; i--) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
            String latest = ShadowToast.getTextOfLatestToast();
            if (print && latest != null && !latest.equals(toast)) {
                System.out.println("  (toast) " + latest);
            }
            toast = latest;
            Dialog shown = ShadowDialog.getLatestDialog();
            if (print && shown != null && shown != dialog && shown.isShowing()) {
                System.out.println("  (dialog) " + String.join(" | ", texts(shown.getWindow().getDecorView())));
            }
            dialog = shown;
            sleep(30);
        }
        return this;
    }

    /** Waits (up to 10 s) until the screen shows the given text. */
    public AppDriver waitFor(String text) {
        for (int i = 0; i < 200 && !texts(current).contains(text); i++) {
            run(50);
        }
        if (!texts(current).contains(text)) {
            throw new AssertionError("\"" + text + "\" not shown on " + describe(current));
        }
        return this;
    }

    /** Brings up the activity the current one started, if any, and hands on the services' starts. */
    public void follow() {
        Intent start;
        while (services && (start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(start.getComponent().getClassName()).asSubclass(Service.class);
                if (!RUNNING.containsKey(type)) {
                    RUNNING.put(type, Robolectric.buildService(type, start).create().get());
                }
                RUNNING.get(type).onStartCommand(start, 0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null) {
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                show(open(type, next));
            } catch (ClassNotFoundException | NullPointerException e) {
                if (print) {
                    System.out.println("[outside the app] " + next);
                }
            }
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    static Activity open(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        OPENED.add(activity);
        return activity;
    }

    private static void quietlyUnregister(Object screen) {
        try {
            EventHub.unregister(screen);
        } catch (IllegalArgumentException notRegistered) {
            // never registered, or already gone
        }
    }

    /** Clicks a view of the current screen once the app's repeat-click guard (1 s) has passed. */
    public AppDriver tap(int id) {
        run(1100);
        current.findViewById(id).performClick();
        return this;
    }

    /** Opens the title bar's menu of the current screen and taps its item with this id. */
    public void menu(int item) {
        current.findViewById(R.id.tv_title_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    private void show(Activity activity) {
        current = activity;
        if (print) {
            System.out.println(describe(activity));
        }
    }

    public static String describe(Activity activity) {
        return "[" + activity.getClass().getSimpleName() + "] " + String.join(" | ", texts(activity));
    }

    /** The texts a person sees on the screen. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Calls the server replacement's API (path under /api/v1) as the user with this uuid (as no one
     * when null), the form's name/value pairs as the urlencoded body; the call must succeed, with
     * 200 or code 100 (done, nothing to return). Returns the answer.
     */
    public static JsonObject api(String uuid, String method, String path, String... form) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(body.length() > 0 ? "&" : "").append(form[i]).append('=')
                    .append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(SERVER.baseUrl() + "/api/v1" + path).openConnection();
            http.setRequestMethod(method);
            if (uuid != null) {
                http.setRequestProperty("Authorization", "Basic "
                        + Base64.getEncoder().encodeToString((uuid + ":").getBytes(StandardCharsets.UTF_8)));
            }
            if (method.equals("POST")) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = http.getResponseCode();
            try (InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream()) {
                String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(method + " " + path + ": " + status + " " + answer, status == 200 || answer.contains("\"code\":100"));
                return JsonParser.parseString(answer).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Puts a JPEG of this size in the bucket as the user with this uuid; returns its URL. */
    public static String image(String uuid, int width, int height) throws IOException {
        String token = api(uuid, "GET", "/apps/qiniu/").get("token").getAsString();
        String key = UUID.randomUUID() + ".jpg";
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        HttpURLConnection upload = (HttpURLConnection) new URL(SERVER.baseUrl() + "/").openConnection();
        upload.setDoOutput(true);
        upload.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
        try (OutputStream out = upload.getOutputStream()) {
            out.write(("--B\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token + "\r\n--B\r\n"
                    + "Content-Disposition: form-data; name=\"key\"\r\n\r\n" + key + "\r\n--B\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + key
                    + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(jpeg.toByteArray());
            out.write("\r\n--B--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, upload.getResponseCode());
        return "https://images.example/" + key;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
