/*
 * Checks what the app does with the config it fetches at start and with push sign-in. A published
 * release above the app's version opens an update dialog on the login screen. Accepting it queues
 * a download and registers for the completion broadcast. The test finishes that download itself
 * and expects an install intent. A lower version stores the config but shows no dialog. Push
 * registration must reach the server at sign-in, stop at sign-out and resume on the next sign-in.
 * The badge test seeds a pick message through TabsJobsTest's helpers, and opening that message
 * must reset the launcher badge to zero.
 */
package im.tupu.tupu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import im.tupu.tupu.ui.fragment.MessageFragment;
import java.util.List;
import cn.jpush.android.api.JPushInterface;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.QiniuManager;
import io.galvafen.library.Config;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The app config fetched at the start and the update prompt it opens, with the download
 * handed to the installer; push registration and the push switch at sign-in and sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigPushJobsTest {

    @BeforeClass
    public static void startServer() {
        // Touching SERVER initializes AppDriver, which starts the server and sets the app's server
        // property.
        AppDriver.SERVER.baseUrl();
    }

    private static void until(AppDriver app, BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // run(50) still idles three 100 ms steps, so each of the 100 rounds is 300 ms of
            // looper time; on failure no screen description is given.
            app.run(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @After
    public void settle() throws Exception {
        // Drains background tasks so their answers don't reach the next test.
        AppDriver.settle();
    }

    @Test
    public void aNewerReleaseIsOfferedDownloadedAndOpenedForInstall() throws Exception {
        // The test relies on 99.0.0 comparing newer than the running build, so the config reports
        // an update.
        AppDriver.SERVER.publishRelease("99.0.0", "Faster uploads");
        AppDriver app = new AppDriver().start();
        until(app, () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not on the splash, which the next screen covers: on the login screen that follows it.
        assertEquals("LoginActivity", app.current.getClass().getSimpleName());
        // The dialog's context wraps the login activity, which shows it was attached to that
        // screen and not the splash.
        assertEquals(app.current, ((android.content.ContextWrapper) dialog.getContext()).getBaseContext());
        assertEquals("Faster uploads", ((TextView) dialog.findViewById(R.id.umeng_update_content)).getText().toString());

        dialog.findViewById(R.id.umeng_update_id_ok).performClick();
        Application context = RuntimeEnvironment.getApplication();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Accepting registers a receiver for the completion broadcast; waiting for it means the
        // download was queued first.
        until(app, () -> !shadowOf(context).getReceiversForIntent(complete).isEmpty());
        long id = 0;
        // The download id is not returned to the test, so ids are scanned from 0 up to the first
        // one with a request.
        while (downloads.getRequest(id) == null) {
            id++;
        }
        File apk = new File(AlbumUtils.getApkPath());
        assertEquals("https://api.app.example/download/app-99.0.0.apk",
                shadowOf(downloads.getRequest(id)).getUri().toString());
        assertEquals(Uri.fromFile(apk), shadowOf(downloads.getRequest(id)).getDestination());

        // The system's download service finishing: the file in place, then its broadcast.
        apk.getParentFile().mkdirs();
        // Any bytes do: only the file's location reaches the install intent.
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        context.sendBroadcast(complete.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling delivers the broadcast, and the receiver then starts the install activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file://" + apk.getPath(), install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void noPromptWhenTheReleaseIsNotNewer() {
        AppDriver.SERVER.publishRelease("0.9", "Old build");
        AppDriver app = new AppDriver().start();
        // The config is stored under this key once fetched; from then on the update flag and the
        // absent dialog can be checked.
        until(app, () -> Config.getString("tupu_cofig") != null);
        assertFalse(QiniuManager.getConfig().isHasUpdate());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signInRegistersForPushAndSignOutStopsIt() {
        // A value unique to this run, set as the property the push interface reads, so an earlier
        // test's id can't satisfy the check.
        String registrationId = "reg-" + System.nanoTime();
        System.setProperty(JPushInterface.REGISTRATION_ID_PROPERTY, registrationId);
        Application context = RuntimeEnvironment.getApplication();
        AppDriver app = new AppDriver().signIn();
        String uuid = AppContext.getInstance().getCurrentUser().getUuid();
        // The app sends its registration id to the server after sign-in, so the test polls the
        // server's record for this user.
        until(app, () -> registrationId.equals(AppDriver.SERVER.registrationId(uuid)));

        app.current.findViewById(R.id.tv_tab_user).performClick();
        app.current.findViewById(R.id.rl_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        app.run(300);
        assertTrue(JPushInterface.isPushStopped(context));

        // Sign-out leaves the login screen current; signing in again must turn push back on.
        app.current.findViewById(R.id.fl_action).performClick();
        until(app, () -> app.current.getClass().getSimpleName().equals("MainActivity"));
        assertFalse(JPushInterface.isPushStopped(context));
    }

    /**
     * No first-commit line counts pushes into the badge (no push receiver): the test counts two
     * as one would; opening the message they announce clears the launcher's badge.
     */
    @Test
    public void theBadgeCountsUpAndOpeningAPickMessageClearsIt() throws Exception {
        JsonObject me = TabsJobsTest.me();
        JsonObject curator = TabsJobsTest.user(TabsJobsTest.unique("curator"), TabsJobsTest.unique("Curator"));
        String albumName = TabsJobsTest.unique("picks");
        int album = TabsJobsTest.newAlbum(curator, albumName, "group");
        // The curator adds the signed-in user, whose post it then picks, so a pick message reaches
        // that user.
        AppDriver.api(TabsJobsTest.uuid(curator), "POST", "/groups/" + album + "/users/" + me.get("id").getAsInt() + "/");
        int post = TabsJobsTest.newPost(me, album, TabsJobsTest.unique("picked"));
        AppDriver.api(TabsJobsTest.uuid(curator), "POST", "/groups/" + album + "/picks/", "post_id", String.valueOf(post));
        AppDriver app = new AppDriver().signIn().run(2500);
        Application context = RuntimeEnvironment.getApplication();
        AppContext.getInstance().increaseBadge();
        AppContext.getInstance().increaseBadge();
        List<Intent> badges = shadowOf(context).getBroadcastIntents();
        // Two increments from zero give a count of 2 in the latest badge broadcast.
        assertEquals(2, badges.get(badges.size() - 1).getIntExtra("badge_count", -1));
        assertEquals(context.getPackageName(), badges.get(badges.size() - 1).getStringExtra("badge_count_package_name"));

        app.current.findViewById(R.id.tv_tab_message).performClick();
        app.run(300);
        ListView list = ((PullToRefreshListView) TabsJobsTest.tab(app, MessageFragment.class)
                .findViewById(R.id.lv_message_list)).getRefreshableView();
        // The row is found by the message text built from the album's name, and its content view
        // is clicked.
        TabsJobsTest.row(list, "你的照片入选了「" + albumName + "」相册精选").findViewById(R.id.tv_content).performClick();
        badges = shadowOf(context).getBroadcastIntents();
        // Opening the message sends a badge broadcast with count 0.
        assertEquals(0, badges.get(badges.size() - 1).getIntExtra("badge_count", -1));
        app.waitFor(albumName);
    }
}
