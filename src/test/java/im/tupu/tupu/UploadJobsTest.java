/*
 * Tests the album upload flow under Robolectric. Before each test, a fake media provider is filled
 * with two JPEGs written to the app's external files; each test then sets the network type, opens
 * a fresh album, picks images and waits for texts on the album screen. Results between the album,
 * picker and preview are handed back by hand with shadowOf(...).receiveResult, and app.current is
 * then pointed back at the album, because waitFor and textStartingWith read only the album's
 * texts. The server replacement can be told to refuse uploads, which drives the failure and retry
 * cases.
 */
package im.tupu.tupu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.ui.activity.tupu.AblumActivity;
import im.tupu.tupu.ui.activity.tupu.PersonalAblumActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import me.nereo.multi_image_selector.ui.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.ui.PreviewPhotoActivity;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job 10: choosing photos for an album, the upload queue, failure and retry, the Wi-Fi rule. */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {
    /**
     * Set by openNewAlbum together with album and albumId; every helper below assumes that it has
     * already run.
     */
    private AppDriver app;
    private Activity album;
    private int albumId;

    @BeforeClass
    public static void startServer() {
        AppDriver.SERVER.baseUrl();
    }

    @Before
    public void deviceImages() throws Exception {
        // The list is static and shared with the provider, so it is cleared before adding beach, a
        // 640x480 landscape, and hill, a 480x640 portrait.
        Media.IMAGES.clear();
        Media.IMAGES.add(jpeg("beach.jpg", 640, 480));
        Media.IMAGES.add(jpeg("hill.jpg", 480, 640));
        // Registers Media under the authority media so that the picker's image query reaches it.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    @After
    public void settle() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void twoPickedImagesAreQueuedUploadedPostedAndShownInTheAlbum() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        openNewAlbum(false);
        pick(2);
        waitFor("相册照片(2)");

        // Both posts must exist on the server, and each photo URL must answer 200 once its
        // placeholder host is swapped for the server's base URL, which shows the file was stored.
        JsonArray posts = api("GET", "/groups/" + albumId + "/posts/").getAsJsonArray("posts");
        assertEquals(2, posts.size());
        for (JsonElement post : posts) {
            String url = post.getAsJsonObject().getAsJsonObject("photo").get("url").getAsString();
            HttpURLConnection image = (HttpURLConnection) new URL(AppDriver.SERVER.baseUrl()
                    + url.substring("https://images.example".length())).openConnection();
            assertEquals(200, image.getResponseCode());
        }
    }

    @Test
    public void anUploadRefusedShowsAsFailedAndGoesThroughOnRetry() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        openNewAlbum(false);
        AppDriver.SERVER.refuseUploads(100); // the queue also retries when it is started again
        pick(1);
        waitFor("上传失败");
        // The album's count still reads zero, because the refused upload never reached the server.
        assertEquals("相册照片(0)", textStartingWith("相册照片"));

        AppDriver.SERVER.refuseUploads(0);
        // With refusals set back to 0, the restart button retries the failed item.
        album.findViewById(R.id.btn_restart).performClick();
        waitFor("相册照片(1)");
    }

    @Test
    public void aPersonalAlbumShowsItsUploadsFailingToo() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        openNewAlbum(true);
        AppDriver.SERVER.refuseUploads(100);
        pick(1);
        waitFor("上传失败");
        // Refusals are set back to 0 so that the setting does not reach later tests.
        AppDriver.SERVER.refuseUploads(0);
    }

    @Test
    public void onAMobileNetworkImagesWaitForWifiUntilTheUserContinues() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        openNewAlbum(false);
        pick(1);
        // On a mobile network a dialog asks before uploading; choosing pause leaves the image
        // waiting, and 1000 later the count is still 0.
        click(latestDialog("继续上传"), "暂停上传");
        waitFor("等待Wi-Fi上传");
        run(1000);
        assertEquals("相册照片(0)", textStartingWith("相册照片"));

        // Restart brings up the same dialog, and this time continue lets the upload through.
        album.findViewById(R.id.btn_restart).performClick();
        click(latestDialog("继续上传"), "继续上传");
        waitFor("相册照片(1)");
    }

    @Test
    public void picksMadeInThePreviewShowInTheGridAndAreUploaded() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        openNewAlbum(false);
        album.findViewById(R.id.tv_title_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_add_pic).performClick();
        app.run(1000);
        Activity picker = app.current;
        GridView grid = picker.findViewById(me.nereo.multi_image_selector.R.id.grid);
        // The second cell is opened in the preview, whose mark switches the grid checkmark on, off
        // and on again before commit; the final assertion expects this cell to be the portrait
        // hill.jpg.
        grid.getChildAt(1).performClick();
        app.run(1000);
        Activity preview = app.current;
        assertEquals(PreviewPhotoActivity.class, preview.getClass());
        View mark = preview.findViewById(me.nereo.multi_image_selector.R.id.tv_text_num);
        mark.performClick();
        app.run(300);
        assertTrue(grid.getChildAt(1).findViewById(me.nereo.multi_image_selector.R.id.checkmark).isSelected());
        mark.performClick();
        app.run(300);
        assertTrue(!grid.getChildAt(1).findViewById(me.nereo.multi_image_selector.R.id.checkmark).isSelected());

        mark.performClick();
        preview.findViewById(me.nereo.multi_image_selector.R.id.commit).performClick();
        // Results are passed back by hand and in order: first the preview's to the picker, then
        // the picker's to the album.
        Intent previewRequest = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(previewRequest, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        Intent request = shadowOf(album).getNextStartedActivityForResult().intent;
        shadowOf(album).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.current = album;
        waitFor("相册照片(1)");
        JsonObject photo = api("GET", "/groups/" + albumId + "/posts/").getAsJsonArray("posts").get(0).getAsJsonObject().getAsJsonObject("photo");
        // A height greater than the width shows that the portrait image, picked in the preview, is
        // the one that was uploaded.
        assertTrue("the portrait hill.jpg", photo.get("height").getAsInt() > photo.get("width").getAsInt());
    }

    /** Signs in, makes a shared or personal album on the server, and opens it from the albums tab. */
    private void openNewAlbum(boolean personal) throws Exception {
        app = new AppDriver();
        // services is switched on before signIn in every upload test.
        app.services = true;
        app.signIn();
        // nanoTime keeps the name apart from albums that other tests made on the shared server.
        String name = "Upload " + System.nanoTime();
        albumId = api("POST", "/groups/", "name", name, "type", personal ? "personal" : "group")
                .getAsJsonObject("group").get("id").getAsInt();
        // A fresh start reloads the albums list, and waitFor holds until the new name shows.
        app.start().run(3500).waitFor(name);
        ListView albums = ((PullToRefreshListView) app.current.findViewById(R.id.lv_album_list)).getRefreshableView();
        // Each matching adapter item is clicked by position with a null view; if nothing matches,
        // no album opens and the class assertion below fails.
        for (int i = 0; i < albums.getCount(); i++) {
            Object item = albums.getItemAtPosition(i);
            if (item instanceof GroupInfo && name.equals(((GroupInfo) item).getName())) {
                albums.performItemClick(null, i, 0);
            }
        }
        app.run(1000);
        album = app.current;
        assertEquals(personal ? PersonalAblumActivity.class : AblumActivity.class, album.getClass());
    }

    /** Opens the picker from the album's add menu, marks the first images and confirms. */
    private void pick(int count) {
        // The add entry sits in a popup that opens from the title's right button.
        album.findViewById(R.id.tv_title_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_add_pic).performClick();
        app.run(1000);
        Activity picker = app.current;
        assertEquals(MultiImageSelectorActivity.class, picker.getClass());
        // The folder list opens from the category button and closes on a second tap.
        View category = picker.findViewById(me.nereo.multi_image_selector.R.id.category_btn);
        category.performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        category.performClick();
        GridView grid = picker.findViewById(me.nereo.multi_image_selector.R.id.grid);
        // Marks the first count cells by their checkmarks, so count must not exceed the number of
        // cells shown, two here.
        for (int i = 0; i < count; i++) {
            grid.getChildAt(i).findViewById(me.nereo.multi_image_selector.R.id.checkmark).performClick();
        }
        picker.findViewById(me.nereo.multi_image_selector.R.id.commit).performClick();
        // The album's pending request is answered with the picker's result, and then app.current
        // is pointed back at the album.
        Intent request = shadowOf(album).getNextStartedActivityForResult().intent;
        shadowOf(album).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.current = album;
    }

    private void run(long millis) {
        app.run(millis);
    }

    private void waitFor(String text) {
        // Polls up to 100 times, running 100 each time, about 10 seconds of app time, then asserts
        // with a description of the album.
        for (int i = 0; i < 100 && textStartingWith(text) == null; i++) {
            run(100);
        }
        assertTrue("\"" + text + "\" not shown on " + AppDriver.describe(album), textStartingWith(text) != null);
    }

    /**
     * Returns the first shown album text that begins with the given text, or null if none does; so
     * "相册照片" matches the count text whatever its number.
     */
    private String textStartingWith(String text) {
        for (String shown : AppDriver.texts(album)) {
            if (shown.startsWith(text)) {
                return shown;
            }
        }
        return null;
    }

    private Dialog latestDialog(String text) {
        // Waits up to 50 steps of 100 for a dialog to be showing; if none ever appears, dialog
        // below is null and the next line throws.
        for (int i = 0; i < 50 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            run(100);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If the latest dialog lacks the wanted text but has a confirm button, that button is
        // tapped and the next dialog is taken instead.
        if (!AppDriver.texts(dialog.getWindow().getDecorView()).toString().contains(text)
                && click(dialog.getWindow().getDecorView(), "确定")) {
            // The first upload's reminder comes first.
            run(500);
            dialog = ShadowDialog.getLatestDialog();
        }
        // The wanted text must equal a shown text once trimmed, and the failure message lists all
        // of the dialog's texts.
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).toString(),
                AppDriver.texts(dialog.getWindow().getDecorView()).stream().anyMatch(t -> t.trim().equals(text)));
        return dialog;
    }

    private void click(Dialog dialog, String text) {
        assertTrue(click(dialog.getWindow().getDecorView(), text));
        run(300);
    }

    /**
     * Searches depth first for the first TextView whose trimmed text equals text and returns the
     * result of performClick, so a match with no click listener counts as not clicked.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void network(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected network of the given type, such as TYPE_WIFI or TYPE_MOBILE.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Calls the server replacement's API as the signed-in user. */
    private static JsonObject api(String method, String path, String... form) {
        // Uses the uuid of the current user, so it can only be called after signIn.
        return AppDriver.api(AppContext.getInstance().getCurrentUser().getUuid(), method, path, form);
    }

    private static File jpeg(String name, int width, int height) throws Exception {
        // The images go under DCIM/Camera in the app's external files directory, which is created
        // if it is missing.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        // Writes a blank RGB image of the given size as a JPEG, so only the width and height tell
        // the files apart.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** The device's images, as MediaStore answers the picker's query. */
    public static class Media extends ContentProvider {
        /**
         * Static, so that the test can fill it before the provider is created; the provider reads
         * it on every query.
         */
        static final List<File> IMAGES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from whatever projection the caller passes, but each
            // row holds four values: path, name, a value counting down from 1000, and an id
            // counting up from 1; so beach gives 1000 and 1, and hill gives 999 and 2.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < IMAGES.size(); i++) {
                cursor.addRow(new Object[]{IMAGES.get(i).getPath(), IMAGES.get(i).getName(), 1000L - i, i + 1L});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is typed image/jpeg; insert, delete and update change nothing.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
