/*
 * Robolectric tests of the photo screens, covering the detail pager, captions, likes, comments,
 * saving, sharing, deleting, a person's page and the album cover. openAlbumPhoto seeds an album
 * with captioned posts through AppDriver.api, starts the app, opens the album in grid mode and
 * taps a photo, which leaves app.current on PhotoDetailActivity. The tests then find pages, rows
 * and dialog views by their text or id through page, row, dialogView and the recursive texts,
 * views and find helpers, and read the server's stored state with postOf. oneDeviceImage and
 * clipPickedCover also serve PersonalAlbumJobsTest for changing a cover.
 */
package im.tupu.tupu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import im.tupu.tupu.ui.activity.ClipImageActivity;
import im.tupu.tupu.ui.activity.tupu.AblumActivity;
import io.galvafen.library.AppManager;
import java.io.File;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import android.view.View;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;
import io.galvafen.library.core.event.EventHub;
import im.tupu.tupu.ui.activity.tupu.PhotoCommentActivity;
import im.tupu.tupu.ui.activity.tupu.PhotoDetailActivity;
import im.tupu.tupu.ui.activity.tupu.PhotoLikeListActivity;
import im.tupu.tupu.ui.activity.tupu.UserInfoActivity;
import im.tupu.tupu.ui.activity.tupu.UserPhotosActivity;
import im.tupu.tupu.ui.activity.login.ZoomImgActivity;
import java.awt.image.BufferedImage;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.imageio.ImageIO;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11-12: photo detail, comments, likes, zoom, cover clip, a person's page and photos. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {
    /**
     * Runs once for the class, before any test; the returned URL is dropped.
     */
    @BeforeClass
    public static void startServer() {
        AppDriver.SERVER.baseUrl();
    }

    /**
     * AppDriver.settle runs after each test, before the next one starts.
     */
    @After
    public void settle() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void detailPagerLikesCaptionsAndShowsWhoLiked() throws Exception {
        AppDriver app = new AppDriver().signIn();
        // The signed-in user's uuid is read from AppContext, so seeding through the API acts as
        // the same account the app shows.
        String me = AppContext.getInstance().getCurrentUser().getUuid();
        // The returned array holds the post ids in caption order, followed by the album id, so
        // posts[1] is "second caption".
        int[] posts = openAlbumPhoto(app, me, "first caption", "second caption");
        assertEquals(PhotoDetailActivity.class, app.current.getClass());
        // The pager holds several pages at once, so the page is picked by the caption it shows.
        View page = page(app, "second caption");

        page.findViewById(R.id.ib_like).performClick();
        app.run(1000);
        assertEquals(1, postOf(me, posts[1]).get("likesCount").getAsInt());
        // The page is looked up again rather than reusing "page", so the check reads whichever
        // pager child now shows that caption.
        assertEquals("1", ((TextView) page(app, "second caption").findViewById(R.id.tv_likes)).getText().toString());

        // iv_edit opens the caption input. Sending from et_message stores the caption on the
        // post's photo, and the new text then shows on the page.
        page.findViewById(R.id.iv_edit).performClick();
        app.run(300);
        ((TextView) app.current.findViewById(R.id.et_message)).setText("sunset at the pier");
        app.current.findViewById(R.id.tv_send).performClick();
        app.run(1000);
        assertEquals("sunset at the pier", postOf(me, posts[1]).getAsJsonObject("photo").get("caption").getAsString());
        app.waitFor("sunset at the pier");

        // ll_likes opens the list of users who liked the post, where the signed-in user's nickname
        // is expected.
        page(app, "sunset at the pier").findViewById(R.id.ll_likes).performClick();
        app.run(1000);
        assertEquals(PhotoLikeListActivity.class, app.current.getClass());
        app.waitFor("local-user");
    }

    @Test
    public void commentsListPostReplyReportAndDelete() throws Exception {
        AppDriver app = new AppDriver().signIn();
        String me = AppContext.getInstance().getCurrentUser().getUuid();
        int[] posts = openAlbumPhoto(app, me, "harbour");
        String bob = AppDriver.SERVER.addUser("bob-" + UUID.randomUUID(), "Bob");
        // Bob comments through the API before the comment screen opens, so the comment is there
        // when the screen first loads.
        AppDriver.api(bob, "POST", "/posts/" + posts[0] + "/comments/", "comment", "Nice view");

        page(app, "harbour").findViewById(R.id.ll_comment).performClick();
        // Comment rows read "nickname：comment", with a full-width colon.
        app.run(500).waitFor("Bob：Nice view");
        assertEquals(PhotoCommentActivity.class, app.current.getClass());

        TextView input = app.current.findViewById(R.id.et_message);
        input.setText("Thanks");
        app.current.findViewById(R.id.tv_send).performClick();
        app.run(800).waitFor("local-user：Thanks");

        // iv_more on Bob's row makes him the reply target, so the next send is stored with toUser
        // Bob and shown as "local-user回复Bob：…".
        row(app, "Nice view").findViewById(R.id.iv_more).performClick();
        input.setText("Which pier?");
        app.current.findViewById(R.id.tv_send).performClick();
        app.run(800).waitFor("local-user回复Bob：Which pier?");
        // The test expects the newest comment, the reply, first in the server's list.
        JsonArray stored = AppDriver.api(me, "GET", "/posts/" + posts[0] + "/comments/").getAsJsonArray("comments");
        JsonObject reply = stored.get(0).getAsJsonObject();
        assertEquals("Which pier?", reply.get("comment").getAsString());
        assertEquals("Bob", reply.getAsJsonObject("toUser").get("nickname").getAsString());

        // Tapping someone else's comment opens a dialog in which tv_delete_member_and_photos is
        // the report choice. The toast uses a custom view, so its text is read from that view's
        // TextViews.
        row(app, "Nice view").findViewById(R.id.rl_comment).performClick();
        dialogView(R.id.tv_delete_member_and_photos).performClick();
        dialogView(R.id.tv_confirm).performClick();
        app.run(1500);
        assertTrue(AppDriver.texts(ShadowToast.getLatestToast().getView()).contains("已经举报"));

        // On the user's own comment, tv_delete_member deletes it. Three comments become two (Bob's
        // and the reply), and the header shows 评论（2）.
        row(app, "Thanks").findViewById(R.id.rl_comment).performClick();
        dialogView(R.id.tv_delete_member).performClick();
        dialogView(R.id.tv_confirm).performClick();
        app.run(800);
        assertEquals(2, AppDriver.api(me, "GET", "/posts/" + posts[0] + "/comments/").getAsJsonArray("comments").size());
        assertTrue(!AppDriver.texts(app.current).contains("local-user：Thanks"));
        app.waitFor("评论（2）");
    }

    @Test
    public void detailSavesSharesAndDeletesThePhoto() throws Exception {
        AppDriver app = new AppDriver().signIn();
        String me = AppContext.getInstance().getCurrentUser().getUuid();
        int[] posts = openAlbumPhoto(app, me, "lighthouse", "boats", "pier");
        // A photo deleted elsewhere takes its own page down first, not the one on screen.
        List<String> removed = new ArrayList<>();
        ((ViewGroup) app.current.findViewById(R.id.vp_photos)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) { }
            public void onChildViewRemoved(View parent, View child) { removed.addAll(texts(child)); }
        });
        PostsInfo boats = new PostsInfo();
        boats.setId(posts[1]);
        // Posts the delete event another screen would send for "boats"; the album is null because
        // only the post id matters here.
        EventHub.post(new UpdataEvent((GroupInfo) null, boats, UpdataType.DELETE_PHOTO));
        app.run(500);
        // The failure message is the whole removal record; "boats" must be dropped before "pier",
        // the page on screen.
        assertTrue(removed.toString(), removed.indexOf("boats") < removed.indexOf("pier"));
        View page = page(app, "pier");

        // ib_more opens the photo's action dialog; iv_save_photo saves the image and shows a toast
        // beginning "图片已保存到".
        page.findViewById(R.id.ib_more).performClick();
        dialogView(R.id.iv_save_photo).performClick();
        app.run(1500);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("图片已保存到"));

        // The share count taken before the click marks where this test's share lands in the list.
        int shares = ShareSDK.shares().size();
        page.findViewById(R.id.ibtn_share).performClick();
        dialogView(R.id.tv_share_to_wechat).performClick();
        app.run(3000);
        assertEquals(shares + 1, ShareSDK.shares().size());
        assertEquals(Wechat.NAME, ShareSDK.shares().get(shares).platform);

        page.findViewById(R.id.ib_more).performClick();
        dialogView(R.id.iv_delete_photo).performClick();
        dialogView(R.id.tv_confirm).performClick();
        app.run(1500);
        // The photo on screen is "pier", posts[2]. postOf returns null once the server no longer
        // lists it, and the detail screen closes.
        assertEquals(null, postOf(me, posts[2]));
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void aPersonsPageZoomsTheirPictureAndListsTheirPhotosInTheAlbum() throws Exception {
        AppDriver app = new AppDriver().signIn();
        String me = AppContext.getInstance().getCurrentUser().getUuid();
        // Kim signs in through the WeChat login endpoint with no uuid, which creates a user with a
        // city and a 64 × 48 head image for the person page to show.
        String kim = AppDriver.api(null, "POST", "/auth/wechat/login/", "unionid", "kim-" + UUID.randomUUID(),
                "nickname", "Kim", "city", "Ningbo", "headimgurl", AppDriver.image(me, 64, 48)).getAsJsonObject("user").get("uuid").getAsString();
        int kimId = AppDriver.api(kim, "GET", "/users/self/").getAsJsonObject("user").get("id").getAsInt();
        // The seed runs after the own caption is posted. It adds Kim to the album by id and posts
        // Kim's photo, so both photos are in the pager.
        openAlbumPhoto(app, me, groupId -> {
            AppDriver.api(me, "POST", "/groups/" + groupId + "/users/" + kimId + "/");
            post(kim, groupId, "Kim's kite");
        }, "my kite");

        page(app, "Kim's kite").findViewById(R.id.ll_action_user_info).performClick();
        app.run(1500).waitFor("Kim");
        Activity info = app.current;
        // The album name comes from the "ablum_info" extra the person page was opened with, and is
        // checked again later in the photos header.
        String album = ((GroupInfo) info.getIntent().getSerializableExtra("ablum_info")).getName();
        assertEquals(UserInfoActivity.class, info.getClass());
        app.waitFor("Ningbo");

        info.findViewById(R.id.iv_head_img).performClick();
        app.run(1000);
        assertEquals(ZoomImgActivity.class, app.current.getClass());

        // Points back at the person page, since the zoom screen was the last one opened.
        app.current = info;
        info.findViewById(R.id.ll_group_info).performClick();
        app.run(1500);
        assertEquals(UserPhotosActivity.class, app.current.getClass());
        // The header counts Kim's one photo, and each photo names the album it was added to.
        app.waitFor("TA的照片(1)").waitFor("添加在「" + album + "」");
    }

    @Test
    public void theOwnerClipsAPickedImageAndItBecomesTheAlbumsCover() throws Exception {
        oneDeviceImage();
        AppDriver app = new AppDriver().signIn();
        String owner = AppContext.getInstance().getCurrentUser().getUuid();
        // With one caption, index 1 of the returned array is the album id.
        int groupId = openAlbumPhoto(app, owner, "pier")[1];
        // app.current is the detail screen, so the album screen is taken from AppManager's
        // activity stack to receive the cover results.
        Activity album = AppManager.getActivityStack().stream().filter(a -> a instanceof AblumActivity).findFirst().get();
        app.current = album;

        album.findViewById(R.id.iv_ablum_bg).performClick();
        dialogView(R.id.tv_share_to_wechat).performClick();
        clipPickedCover(app, album);

        JsonObject cover = AppDriver.api(owner, "GET", "/groups/" + groupId + "/posts/").getAsJsonObject("group").getAsJsonObject("cover");
        assertEquals(cover.get("width"), cover.get("height"));
        // The cover URL starts with a fixed image-host prefix; cutting it off and adding the rest
        // to the server's base URL fetches the stored file, and a 200 shows the upload reached the
        // server.
        HttpURLConnection stored = (HttpURLConnection) new URL(AppDriver.SERVER.baseUrl()
                + cover.get("url").getAsString().substring("https://images.example".length())).openConnection();
        assertEquals(200, stored.getResponseCode());
    }

    /** A view of the dialog shown last. */
    /** The device's one image, a 640x480 JPEG, as the image picker lists it. */
    static void oneDeviceImage() throws Exception {
        // A new file name each call keeps images from earlier tests from being reused.
        File image = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "cover-" + UUID.randomUUID() + ".jpg");
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", image);
        // The image list held by UploadJobsTest.Media is cleared first, so the picker shows only
        // this file; that class is then registered as the content provider for the "media"
        // authority.
        UploadJobsTest.Media.IMAGES.clear();
        UploadJobsTest.Media.IMAGES.add(image);
        Robolectric.setupContentProvider(UploadJobsTest.Media.class, "media");
    }

    /**
     * Once the album's cover dialog is answered: picks the device's image, saves the clip and hands
     * both results back to the album as the system does, then waits for the album's "已经修改".
     */
    static void clipPickedCover(AppDriver app, Activity album) {
        app.run(1000);
        Activity picker = app.current;
        ((GridView) picker.findViewById(me.nereo.multi_image_selector.R.id.grid)).getChildAt(0).performClick();
        // Robolectric does not deliver activity results on its own, so the album's pending request
        // gets the picker's result code and intent by hand.
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        shadowOf(album).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.run(1000);
        Activity clip = app.current;
        assertEquals(ClipImageActivity.class, clip.getClass());
        // tv_title_right saves the clip; its result goes to the album's next pending request the
        // same way.
        clip.findViewById(R.id.tv_title_right).performClick();
        app.run(1000);
        Intent request = shadowOf(album).getNextStartedActivityForResult().intent;
        shadowOf(album).receiveResult(request, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        app.current = album;
        // Polls for up to 100 × 100 ms (10 s) until the album's success toast appears.
        for (int i = 0; i < 100 && !"已经修改".equals(ShadowToast.getTextOfLatestToast()); i++) {
            app.run(100);
        }
        assertEquals("已经修改", ShadowToast.getTextOfLatestToast());
    }

    static View dialogView(int id) {
        // Returns null when the latest dialog has no view with this id.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The list row that shows this text. */
    static View row(AppDriver app, String text) {
        // Uses the first ListView inside lv_comment_list, which may be the list itself or a view
        // wrapping it.
        ListView list = find(app.current.findViewById(R.id.lv_comment_list), ListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row's visible texts are joined, so the text is found even when it sits inside a
            // longer line such as "Bob：Nice view".
            if (String.join("|", texts(list.getChildAt(i))).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** After sign-in: makes an album with these captioned photos, opens it in grid mode and taps the newest. */
    static int[] openAlbumPhoto(AppDriver app, String me, String... captions) throws Exception {
        // An empty seed adds nothing beyond the captioned photos.
        return openAlbumPhoto(app, me, groupId -> { }, captions);
    }

    interface Seed {
        void into(int groupId) throws Exception;
    }

    /** The same, with more seeded into the album (after the captioned photos) before it opens; the last entry is the album's id. */
    static int[] openAlbumPhoto(AppDriver app, String me, Seed seed, String... captions) throws Exception {
        // The six-character random suffix keeps this album's name unique among all the albums the
        // same user owns.
        String name = "Trip " + UUID.randomUUID().toString().substring(0, 6);
        // No type is sent, so this makes a plain album, unlike PersonalAlbumJobsTest's personal
        // ones.
        int groupId = AppDriver.api(me, "POST", "/groups/", "name", name).getAsJsonObject("group").get("id").getAsInt();
        int[] ids = new int[captions.length + 1];
        for (int i = 0; i < captions.length; i++) {
            // Posts go in caption order, so ids[i] is the post for captions[i].
            ids[i] = post(me, groupId, captions[i]);
        }
        ids[captions.length] = groupId;
        seed.into(groupId);
        // app.start opens the main screen; the 3500 ms run lets it load the albums before the name
        // is waited for.
        app.start().run(3500);
        app.waitFor(name);
        ListView list = find(app.current.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof GroupInfo && ((GroupInfo) item).getName().equals(name)) {
                // The click passes the position as the item id, together with whatever child sits
                // at that index.
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        app.run(2000);
        // iv_rectangle switches the album to grid mode, where each photo is its own clickable
        // iv_photo.
        app.current.findViewById(R.id.iv_rectangle).performClick();
        app.run(500);
        // Opens the first visible, clickable iv_photo in view order.
        views(app.current.getWindow().getDecorView(), R.id.iv_photo).get(0).performClick();
        app.run(1500);
        return ids;
    }

    /** The pager page that shows this text. */
    static View page(AppDriver app, String text) {
        ViewGroup pager = app.current.findViewById(R.id.vp_photos);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(text)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shows " + text);
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only each TextView's own visibility is checked; the search still goes through every
        // ViewGroup below, depth-first.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The visible, clickable views with this id. */
    static List<View> views(View view, int id) {
        List<View> out = new ArrayList<>();
        // A view counts only if it is visible and has a click listener, so plain images with the
        // same id are skipped.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE && view.hasOnClickListeners()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, including the starting view itself; returns null when nothing in the tree
        // is of the type.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The post as the server stored it (null once deleted). */
    static JsonObject postOf(String uuid, int postId) throws Exception {
        // Scans every post the user has across all albums; returns null once the id is gone.
        for (JsonElement post : AppDriver.api(uuid, "GET", "/users/self/posts/").getAsJsonArray("posts")) {
            if (post.getAsJsonObject().get("id").getAsInt() == postId) {
                return post.getAsJsonObject();
            }
        }
        return null;
    }

    /** Uploads a small JPEG the way the upload queue does, then posts it to the album with this caption. */
    static int post(String uuid, int groupId, String caption) throws Exception {
        // The posted width and height match the 64 × 48 image that AppDriver.image makes.
        return AppDriver.api(uuid, "POST", "/groups/" + groupId + "/posts/", "url", AppDriver.image(uuid, 64, 48),
                "width", "64", "height", "48", "caption", caption).getAsJsonObject("post").get("id").getAsInt();
    }
}
