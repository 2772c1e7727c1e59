/*
 * Exercises the album screen's share paths under Robolectric: an invite link and a collage to
 * WeChat, card and poster images to Weibo, the picks page, the QR code screen, a running contest
 * and a user's own photos. Shares are read back from ShareSDK.shares(), which is not cleared here,
 * so each test records its size first and reads the entry at that index. The failure tests set
 * Platform.RESULT_PROPERTY to "error" before sharing and expect failure messages, and resetResult
 * clears the property after every test. Albums are seeded through the API under unique names
 * before the app is driven.
 */
package im.tupu.tupu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import com.google.gson.JsonObject;
import im.tupu.tupu.ui.activity.ShareEditActivity;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing from the album screen through the ShareSDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
    @BeforeClass
    public static void startServer() {
        // Runs once before any test seeds data through the shared server; the returned value is
        // discarded.
        AppDriver.SERVER.baseUrl();
    }

    @After
    public void resetResult() throws Exception {
        AppDriver.settle();
        // Cleared after each test, so a failure forced by one test does not carry into the next.
        System.clearProperty(Platform.RESULT_PROPERTY);
    }

    @Test
    public void invitingToAnAlbumSharesItsPageToWechat() throws Exception {
        String name = "Invite " + System.nanoTime();
        // Two photos, so the WeChat invite offers a collage as well as a link.
        JsonObject group = seedAlbum(name, 2);
        AppDriver app = openAlbum(name);
        // The index the share added by this test will take.
        int before = ShareSDK.shares().size();

        openShareDialog(app).findViewById(R.id.tv_share_to_wechat).performClick();
        // With two photos, the next dialog chooses a collage or the link on that channel.
        TextView joint = ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_to_wechat);
        TextView link = ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_to_moments);
        // The two option labels are joined with a space and compared as one string; the link
        // option is this dialog's tv_share_to_moments view.
        assertEquals("用拼图邀请 用链接邀请", joint.getText() + " " + link.getText());
        link.performClick();
        app.run(500);

        ShareSDK.Shared shared = ShareSDK.shares().get(before);
        assertEquals(Wechat.NAME, shared.platform);
        assertTrue(shared.params.getTitle(), shared.params.getTitle().contains(name));
        // The invite link must carry the album's uuid from the create response.
        assertTrue(shared.params.getUrl(), shared.params.getUrl().contains(group.get("uuid").getAsString()));
    }

    @Test
    public void sharingAPhotoToWeiboComposesACard() throws Exception {
        String name = "Card " + System.nanoTime();
        seedAlbum(name, 1);
        AppDriver app = openAlbum(name);
        int before = ShareSDK.shares().size();

        app.current.findViewById(R.id.iv_default).performClick();
        app.run(1000);
        // Found with the recursive find, which returns only a view whose own visibility is
        // VISIBLE.
        View share = find(app.current.getWindow().getDecorView(), R.id.ibtn_share);
        assertTrue(AppDriver.describe(app.current), share != null);
        share.performClick();
        // tv_ablum_qrcode composes the image and leads to the Weibo edit screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ablum_qrcode).performClick();
        sendWeiboEdit(app, before);

        ShareSDK.Shared shared = ShareSDK.shares().get(before);
        assertEquals(SinaWeibo.NAME, shared.platform);
        // seedAlbum captions run "seed caption 0", "seed caption 1", and so on, so the text starts
        // with the photo's caption.
        assertTrue(shared.text, shared.text.startsWith("seed caption"));
        // The bytes captured at share time must decode to an image with a positive height.
        assertTrue(shared.imagePath, image(shared).getHeight() > 0);
        // The file at imagePath is gone after the share, while the captured bytes remain.
        assertFalse(shared.imagePath, new java.io.File(shared.imagePath).exists());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current.isFinishing());
        // A successful Weibo share leaves a non-empty cached weibo_account value.
        assertTrue(im.tupu.tupu.util.AlbumUtils.getCachedString("weibo_account").length() > 0);
    }

    @Test
    public void sharingTheAlbumsPicksToWechatLinksThePicksPage() throws Exception {
        String name = "Picks " + System.nanoTime();
        JsonObject group = seedAlbum(name, 1);
        AppDriver app = openAlbum(name);
        int before = ShareSDK.shares().size();

        // Opens the title popup's choiceness entry, the picks screen.
        app.menu(R.id.ll_choiceness);
        app.run(1500);
        assertTrue(AppDriver.describe(app.current), app.current instanceof im.tupu.tupu.ui.activity.tupu.AblumChoicenessActivity);
        app.current.findViewById(R.id.tv_title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat).performClick();
        app.run(500);

        ShareSDK.Shared shared = ShareSDK.shares().get(before);
        assertEquals(Wechat.NAME, shared.platform);
        assertTrue(shared.params.getTitle(), shared.params.getTitle().contains(name));
        // The picks link ends in the album uuid followed by /picks/.
        assertTrue(shared.params.getUrl(), shared.params.getUrl().endsWith(group.get("uuid").getAsString() + "/picks/"));
    }

    @Test
    public void sharingSeveralPhotosToWeiboComposesAnAlbumPoster() throws Exception {
        String name = "Poster " + System.nanoTime();
        JsonObject group = seedAlbum(name, 2);
        AppDriver app = openAlbum(name);
        int before = ShareSDK.shares().size();

        openShareDialog(app).findViewById(R.id.tv_ablum_qrcode).performClick();
        sendWeiboEdit(app, before);

        ShareSDK.Shared shared = ShareSDK.shares().get(before);
        assertEquals(SinaWeibo.NAME, shared.platform);
        // The poster's text names the album and carries its uuid.
        assertTrue(shared.text, shared.text.contains(name) && shared.text.contains(group.get("uuid").getAsString()));
        assertTrue(shared.imagePath, image(shared).getHeight() > 0);
    }

    @Test
    public void aFailedWeiboShareKeepsTheEditScreenAndCancellingDropsTheImage() throws Exception {
        String name = "Weibo " + System.nanoTime();
        seedAlbum(name, 2);
        AppDriver app = openAlbum(name);
        // Set before sharing, so this share fails.
        System.setProperty(Platform.RESULT_PROPERTY, "error");

        openShareDialog(app).findViewById(R.id.tv_ablum_qrcode).performClick();
        waitForEdit(app);
        // The composed image's path reaches the edit screen as the photo_path extra and is kept to
        // check its deletion later.
        String image = ((ShareEditActivity) app.current).getIntent().getStringExtra("photo_path");
        app.current.findViewById(R.id.tv_title_right).performClick();
        app.run(500);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // After a failure the edit screen stays open.
        assertTrue(AppDriver.describe(app.current), app.current instanceof ShareEditActivity);

        app.run(1000);
        app.current.findViewById(R.id.tv_title_left).performClick();
        // Back asks for confirmation, and tv_confirm discards the edit.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        app.run(500);
        // Cancelling deletes the composed image file.
        assertFalse(image, new java.io.File(image).exists());
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void aCollageOfChosenPhotosIsSharedToWechatAndTheScreenSaysSo() throws Exception {
        String name = "Collage " + System.nanoTime();
        seedAlbum(name, 2);
        AppDriver app = openAlbum(name);
        int before = ShareSDK.shares().size();

        // Chooses two photos and shares their collage, waiting for the share entry at index
        // before.
        shareCollage(app, before);

        ShareSDK.Shared shared = ShareSDK.shares().get(before);
        assertEquals(Wechat.NAME, shared.platform);
        // The shared collage must be taller than it is wide.
        assertTrue(shared.imagePath, image(shared).getHeight() > image(shared).getWidth());
        app.run(500);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedCollageShareShowsTheErrorMessage() throws Exception {
        String name = "Failing " + System.nanoTime();
        seedAlbum(name, 2);
        AppDriver app = openAlbum(name);
        System.setProperty(Platform.RESULT_PROPERTY, "error");

        // Passing -1 makes shareCollage wait for a toast other than the sharing message instead of
        // a new share entry.
        shareCollage(app, -1);

        assertEquals("分享错误", ShadowToast.getTextOfLatestToast());
        // After the error the collage screen is still the current one.
        assertTrue(AppDriver.describe(app.current), app.current instanceof im.tupu.tupu.ui.activity.tupu.JointPhotoActivity);
        // Back asks first: 继续编辑 stays on the collage, 放弃 closes it.
        app.tap(R.id.tv_title_left);
        // The keep option is the tv_clear view of the back dialog.
        TextView keep = ShadowDialog.getLatestDialog().findViewById(R.id.tv_clear);
        assertEquals("继续编辑", keep.getText().toString());
        keep.performClick();
        // Keeping only closes the dialog; the collage screen is not finishing.
        assertFalse(app.current.isFinishing());
        app.tap(R.id.tv_title_left);
        TextView drop = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
        assertEquals("放弃", drop.getText().toString());
        drop.performClick();
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void theAlbumQrCodeScreenShowsTheCodeAndCopiesItsLink() throws Exception {
        String name = "Qr " + System.nanoTime();
        JsonObject group = seedAlbum(name, 2);
        AppDriver app = openAlbum(name);

        // tv_share_qrcode opens the album's QR code screen.
        openShareDialog(app).findViewById(R.id.tv_share_qrcode).performClick();
        app.run(500);
        View more = app.current.findViewById(R.id.tv_title_right);
        // Polls up to 100 times at 100 ms until the title's right button is enabled, before the
        // code image is checked.
        for (int i = 0; i < 100 && !more.isEnabled(); i++) {
            app.run(100);
        }
        android.graphics.drawable.Drawable code = ((android.widget.ImageView) app.current.findViewById(R.id.iv_qr_code)).getDrawable();
        // A BitmapDrawable in iv_qr_code means the code image was set.
        assertTrue(AppDriver.describe(app.current), code instanceof android.graphics.drawable.BitmapDrawable);
        more.performClick();
        // In the more dialog, tv_share_to_wechat copies the album link to the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_to_wechat).performClick();

        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.current.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link ends in groups/<uuid>/?from=qrcode.
        assertTrue(link, link.endsWith("groups/" + group.get("uuid").getAsString() + "/?from=qrcode"));
    }

    @Test
    public void sharingARunningContestToWechatLinksItsPage() throws Exception {
        String name = "Contest " + System.nanoTime();
        JsonObject group = seedAlbum(name, 1);
        // Starts a contest that ends two hours from now, created by the same user that owns the
        // seeded album.
        AppDriver.api(AppDriver.SERVER.addUser("local-unionid", "local-user"), "POST", "/groups/" + group.get("id").getAsInt() + "/championship/",
                "end_at", String.valueOf(System.currentTimeMillis() / 1000 + 7200));
        AppDriver app = openAlbum(name);
        int before = ShareSDK.shares().size();

        app.current.findViewById(R.id.rl_likes).performClick();
        app.run(1000);
        // rl_likes, then ll_best_countdown, reach the running contest's screen.
        app.current.findViewById(R.id.ll_best_countdown).performClick();
        app.run(1000);
        assertTrue(AppDriver.describe(app.current), app.current instanceof im.tupu.tupu.ui.activity.tupu.ContendBestActivity);
        app.current.findViewById(R.id.tv_title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_to_wechat).performClick();
        app.run(500);

        ShareSDK.Shared shared = ShareSDK.shares().get(before);
        assertEquals(Wechat.NAME, shared.platform);
        assertTrue(shared.params.getTitle(), shared.params.getTitle().contains(name));
        // The contest link ends in the album uuid followed by /championship/.
        assertTrue(shared.params.getUrl(), shared.params.getUrl().endsWith(group.get("uuid").getAsString() + "/championship/"));
    }

    @Test
    public void sharingMyPhotosInAnAlbumToWeiboComposesAPoster() throws Exception {
        String name = "Mine " + System.nanoTime();
        seedAlbum(name, 2);
        // The signed-in user's uuid, requested with the same unionid and nickname that seedAlbum
        // uses, so the poster link can be checked against it.
        String me = AppDriver.SERVER.addUser("local-unionid", "local-user");
        AppDriver app = openAlbum(name);
        int before = ShareSDK.shares().size();

        // The title popup's ll_photo entry opens this user's photos in the album.
        app.menu(R.id.ll_photo);
        app.run(1500);
        assertTrue(AppDriver.describe(app.current), app.current instanceof im.tupu.tupu.ui.activity.tupu.UserPhotosActivity);
        app.current.findViewById(R.id.tv_title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ablum_qrcode).performClick();
        sendWeiboEdit(app, before);

        ShareSDK.Shared shared = ShareSDK.shares().get(before);
        assertEquals(SinaWeibo.NAME, shared.platform);
        // The poster text names the album and links to /users/<uuid>/ of this user.
        assertTrue(shared.text, shared.text.contains(name) && shared.text.contains("/users/" + me + "/"));
        assertTrue(shared.imagePath, image(shared).getHeight() > 0);
    }

    // ------------------------------------------------------------------ helpers

    /** The album's share dialog, reached through the title's popup. */
    private static android.app.Dialog openShareDialog(AppDriver app) throws Exception {
        app.menu(R.id.ll_invite);
        return ShadowDialog.getLatestDialog();
    }

    /** Chooses the album's first two photos, lays them out and shares the collage to WeChat. */
    private static void shareCollage(AppDriver app, int before) throws Exception {
        // tv_choose_photo opens the photo chooser.
        openShareDialog(app).findViewById(R.id.tv_choose_photo).performClick();
        app.run(1500);
        // The chooser's three labels must be present before its checkmarks are searched.
        assertTrue(AppDriver.describe(app.current), AppDriver.texts(app.current).containsAll(java.util.List.of("返回", "下一步", "选择照片")));
        java.util.List<View> checks = new java.util.ArrayList<>();
        // Only checkmarks that are shown are collected, in depth-first layout order.
        findAll(app.current.getWindow().getDecorView(), R.id.checkmark, checks);
        assertTrue(AppDriver.describe(app.current), checks.size() >= 2);
        checks.get(0).performClick();
        checks.get(1).performClick();
        app.current.findViewById(R.id.tv_title_right).performClick();
        // The title button, then the dialog's WeChat option, move on to the layout step.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_to_wechat).performClick();
        app.run(1500);
        app.current.findViewById(R.id.tv_title_right).performClick();
        // The same pair of taps on the layout screen shares the finished collage.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_to_wechat).performClick();
        // A before of 0 or more waits for a new share entry. A negative before waits until a toast
        // exists that is not the sharing message, such as the error toast.
        if (before >= 0) {
            waitForShare(app, before);
        } else {
            String sharing = app.current.getString(R.string.sharing);
            // Stops once a toast exists and differs from the in-progress text, or after 100 rounds
            // of 100 ms.
            for (int i = 0; i < 100 && (ShadowToast.getTextOfLatestToast() == null || ShadowToast.getTextOfLatestToast().equals(sharing)); i++) {
                app.run(100);
            }
        }
    }

    /** Waits for the Weibo edit screen that a composed image opens. */
    private static void waitForEdit(AppDriver app) {
        // Up to 100 rounds of 100 ms, about 10 seconds of driven time.
        for (int i = 0; i < 100 && !(app.current instanceof ShareEditActivity); i++) {
            app.run(100);
        }
        assertTrue(AppDriver.describe(app.current), app.current instanceof ShareEditActivity);
    }

    /** Sends the text the Weibo edit screen was opened with. */
    private static void sendWeiboEdit(AppDriver app, int before) {
        waitForEdit(app);
        // The title's right button sends the prepared text and image.
        app.current.findViewById(R.id.tv_title_right).performClick();
        waitForShare(app, before);
        // Gives the screen time to react after the share is recorded, e.g. to show its toast and
        // finish.
        app.run(500);
    }

    private static void waitForShare(AppDriver app, int before) {
        // Waits until the share list grows past before, the size recorded before the share was
        // started.
        for (int i = 0; i < 100 && ShareSDK.shares().size() == before; i++) {
            app.run(100);
        }
        assertTrue(AppDriver.describe(app.current), ShareSDK.shares().size() > before);
    }

    /** The shared image file, as it was when shared. */
    private static java.awt.image.BufferedImage image(ShareSDK.Shared shared) throws Exception {
        // Decodes the bytes captured when the share was made, so the check still works after the
        // file itself has been deleted.
        assertTrue(shared.imagePath, shared.image != null);
        return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(shared.image));
    }

    private static void findAll(View view, int id, java.util.List<View> found) {
        // Depth-first: collects every view with this id that isShown, which requires it and its
        // ancestors to be visible. Children of a matching group are searched too.
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static AppDriver openAlbum(String name) {
        AppDriver app = new AppDriver();
        // Signs in and waits until the album name shows before searching the window for it.
        app.signIn().waitFor(name);
        // The first AdapterView in the window whose rows show the exact name.
        AdapterView<?> list = listShowing(app.current.getWindow().getDecorView(), name);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), name) != null) {
                // Child index plus the first visible position gives the adapter position, e.g.
                // child 2 with first visible 5 is position 7.
                int position = list.getFirstVisiblePosition() + i;
                // Passes the row view and its item id, the same arguments a real tap delivers to
                // the item listener.
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                // Stops at the first visible row that shows the name.
                break;
            }
        }
        app.run(1500);
        return app;
    }

    private static AdapterView<?> listShowing(View view, String text) {
        // Returns the outermost AdapterView, in depth-first order, that holds a VISIBLE TextView
        // whose text equals text; null when there is none.
        if (view instanceof AdapterView && find(view, text) != null) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = listShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // Checks only the view's own visibility, not its parents', and needs an exact text match;
        // the first match in depth-first order wins.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View view, int id) {
        // Unlike findViewById, skips a matching view that is not VISIBLE and keeps searching below
        // it; a hidden group's children are still searched.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An album of the signed-in user with the given number of photos (800x600 JPEGs in the bucket). */
    private static JsonObject seedAlbum(String name, int photos) throws Exception {
        // The same unionid and nickname as the signed-in user in both test classes, so the app's
        // user owns the album.
        String uuid = AppDriver.SERVER.addUser("local-unionid", "local-user");
        JsonObject group = AppDriver.api(uuid, "POST", "/groups/", "name", name).getAsJsonObject("group");
        for (int i = 0; i < photos; i++) {
            // One post per photo, 800 by 600, with the caption's index appended, which the card
            // test checks by prefix.
            AppDriver.api(uuid, "POST", "/groups/" + group.get("id").getAsInt() + "/posts/", "width", "800", "height", "600",
                    "caption", "seed caption " + i, "url", AppDriver.image(uuid, 800, 600));
        }
        // Returns the create response's group object, whose id and uuid the tests use in API paths
        // and link checks.
        return group;
    }
}
