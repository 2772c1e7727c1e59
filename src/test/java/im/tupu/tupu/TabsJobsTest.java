/*
 * Exercises the photos, messages and me tabs end to end. Each test first seeds the server through
 * AppDriver.api with users, albums, memberships, posts and likes. It then signs in, checks that
 * the screens show and act on that data, and often reads the server back to confirm. The static
 * helpers either build this data (user, newAlbum, newPost, me, unique) or find things on screen:
 * tab returns a fragment's view, row and collect find a list row by its text, positionOf finds an
 * adapter position, and pull fakes a drag gesture.
 */
package im.tupu.tupu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.fragment.MessageFragment;
import im.tupu.tupu.ui.fragment.PhotosFragment;
import im.tupu.tupu.ui.fragment.UserFragment;
import im.tupu.tupu.util.AlbumUtils;
import java.util.ArrayList;
import java.util.List;
import android.widget.ListView;
import com.google.gson.JsonObject;
import java.util.UUID;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The photo feed, messages and me tabs, each job from the app's start against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class TabsJobsTest {

    @BeforeClass
    public static void startServer() {
        // Only touches the shared server before the tests run; the returned URL is unused.
        AppDriver.SERVER.baseUrl();
    }

    @After
    public void settle() throws Exception {
        AppDriver.settle();
    }

    /** A user as a WeChat sign-in makes it: {id, uuid}. */
    static JsonObject user(String unionid, String nickname) throws Exception {
        // Called with a null uuid, the login endpoint creates or fetches the user by unionid, and
        // the user object is taken from the response.
        return AppDriver.api(null, "POST", "/auth/wechat/login/", "unionid", unionid, "nickname", nickname).getAsJsonObject("user");
    }

    static String uuid(JsonObject user) {
        return user.get("uuid").getAsString();
    }

    static int newAlbum(JsonObject owner, String name, String type) throws Exception {
        // type is sent through as the album kind, and these tests use group and personal; the new
        // album's id is read from the returned group object.
        return AppDriver.api(uuid(owner), "POST", "/groups/", "name", name, "type", type).getAsJsonObject("group").get("id").getAsInt();
    }

    static int newPost(JsonObject poster, int album, String caption) throws Exception {
        // Each post gets a fresh random image URL on a placeholder host and a fixed 600 by 400
        // size, so only the caption tells posts apart; the new post's id is returned.
        return AppDriver.api(uuid(poster), "POST", "/groups/" + album + "/posts/", "url", "https://images.example/" + UUID.randomUUID() + ".jpg",
                "width", "600", "height", "400", "caption", caption).getAsJsonObject("post").get("id").getAsInt();
    }

    static JsonObject me() throws Exception {
        // The same unionid is used on every call, so this always returns one account, the one
        // shown as local-user in the start test.
        return user("local-unionid", "local-user");
    }

    static String unique(String prefix) {
        // Appends six characters of a random UUID, so unique("feed") gives something like
        // feed-3f9a1c; names from earlier tests on the same server then never match.
        return prefix + "-" + UUID.randomUUID().toString().substring(0, 6);
    }

    /** The view of a tab's fragment, by the fragment's class. */
    static View tab(AppDriver app, Class<?> type) {
        // Checks each fragment held by the activity's support manager and returns the view of the
        // first one of the given class; it fails if no such fragment is attached yet.
        for (Fragment fragment : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The shown row of a list that holds this text. */
    static View row(ListView list, String text) {
        // Only children that are laid out are searched, so a row scrolled off screen is not found;
        // the texts are gathered fresh for each row so that one row's match never counts for
        // another.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Walks depth first: a TextView's own text is added, then each child of a ViewGroup is visited
     * in order.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A finger pulls the list down from its top (or up from its end) and lets go. */
    static void pull(PullToRefreshBase<?> view, boolean down) {
        // A pull down starts 10 px from the top and ends 10 px from the bottom, and a pull up is
        // the reverse; for a view 600 px high, a pull down drags from 10 to 590.
        float x = view.getWidth() / 2f, from = down ? 10 : view.getHeight() - 10, to = down ? view.getHeight() - 10 : 10;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // Sends ten moves 10 ms apart, each a tenth of the way, then the release at 120 ms; from
        // 10 to 590 the moves land at 68, 126 and so on up to 590.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** Where the feed holds the post with this caption, loaded or not yet shown; -1 for nowhere. */
    static int positionOf(ListView list, String caption) {
        // Walks the adapter rather than the shown children, so posts below the visible rows also
        // count; items that are not PostsInfo are skipped.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof PostsInfo && caption.equals(((PostsInfo) item).getPhoto().getCaption())) {
                return i;
            }
        }
        return -1;
    }

    static String text(View view, int id) {
        // The id must name a TextView in the view; a missing or different view fails with an
        // exception rather than an assertion.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The feed: first page, pull to refresh, the next page, like and the inline caption, all kept by the server. */
    @Test
    public void photoFeedPagesRefreshesLikesAndCaptions() throws Exception {
        // Posts go in oldest first: oldest, then 20 fillers, then earlier, then mine. The paging
        // check below relies on the feed's first page stopping before oldest.
        JsonObject me = me();
        JsonObject friend = user(unique("friend"), "Friend");
        int album = newAlbum(me, unique("feed"), "group");
        // The friend is added to the album, so the friend's posts land in the same album as mine.
        AppDriver.api(uuid(me), "POST", "/groups/" + album + "/users/" + friend.get("id").getAsInt() + "/");
        String oldest = unique("oldest");
        newPost(friend, album, oldest);
        for (int i = 0; i < 20; i++) {
            newPost(friend, album, unique("filler"));
        }
        String earlier = unique("earlier");
        newPost(me, album, earlier);
        String mine = unique("mine");
        int minePost = newPost(me, album, mine);
        AppDriver app = new AppDriver().signIn();
        app.current.findViewById(R.id.tv_tab_photos).performClick();
        // The newest post, mine, is the one awaited after opening the photos tab.
        app.waitFor(mine);
        Activity main = app.current;
        PullToRefreshListView feed = tab(app, PhotosFragment.class).findViewById(R.id.lv_album_list);
        ListView list = feed.getRefreshableView();

        // The heart tap must reach the server: exactly one like must be recorded there, and the
        // row's counter must then read 1.
        row(list, mine).findViewById(R.id.ibtn_heart_red).performClick();
        app.run(1000);
        assertEquals(1, AppDriver.api(uuid(me), "GET", "/posts/" + minePost + "/likes/").getAsJsonArray("likes").size());
        assertEquals("1", text(row(list, mine), R.id.tv_likes));

        // A row recycled from my earlier post edits the post it shows now.
        View recycled = list.getAdapter().getView(positionOf(list, earlier), null, list);
        // getView receives the earlier post's row as convertView, the way ListView recycles rows;
        // the edit tap on the returned view must act on mine, which the server check below
        // confirms.
        list.getAdapter().getView(positionOf(list, mine), recycled, list).findViewById(R.id.iv_edit).performClick();
        app.run(300);
        ((EditText) main.findViewById(R.id.et_message)).setText("my caption");
        main.findViewById(R.id.tv_send).performClick();
        app.waitFor("my caption");
        // Reads the post back through a helper from another test class to confirm the stored
        // caption.
        assertEquals("my caption", PhotoJobsTest.postOf(uuid(me), minePost).getAsJsonObject("photo").get("caption").getAsString());

        String fresh = unique("fresh");
        newPost(friend, album, fresh);
        // The fresh post exists only on the server until the pull from the top reloads the feed.
        pull(feed, true);
        app.waitFor(fresh);

        // Before paging, oldest must not be among the loaded items.
        assertEquals(-1, positionOf(list, oldest));
        // The list is moved to its last item first, so that the upward pull starts from the end of
        // the list.
        list.setSelection(list.getCount() - 1);
        app.run(300);
        pull(feed, false);
        app.run(1000);
        // Once the next page has loaded, selecting oldest brings its row into view for waitFor; if
        // the page did not load, positionOf returns -1.
        list.setSelection(positionOf(list, oldest));
        app.waitFor(oldest);
    }

    /** The messages tab: the server's events, the red dot, and each event opening the photo or album it names. */
    @Test
    public void messagesShowEventsAndOpenWhatTheyName() throws Exception {
        JsonObject me = me();
        String fan = unique("Fan");
        JsonObject friend = user(unique("fan"), fan);
        String albumName = unique("msg"), caption = unique("liked");
        int album = newAlbum(me, albumName, "group");
        int post = newPost(me, album, caption);
        // The friend joins my album and likes my post, which gives me two events from the fan; the
        // app runs 2500 after sign-in before the dot is checked.
        AppDriver.api(uuid(friend), "POST", "/groups/" + album + "/users/" + friend.get("id").getAsInt() + "/");
        AppDriver.api(uuid(friend), "POST", "/posts/" + post + "/likes/");
        AppDriver app = new AppDriver().signIn().run(2500);
        Activity main = app.current;
        // The dot must show before the messages tab is opened and be gone once it is.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_message_dot).getVisibility());
        main.findViewById(R.id.tv_tab_message).performClick();
        app.run(300);
        assertEquals(View.GONE, main.findViewById(R.id.tv_message_dot).getVisibility());
        ListView list = ((PullToRefreshListView) tab(app, MessageFragment.class).findViewById(R.id.lv_message_list)).getRefreshableView();

        // Broadcasts are cleared so that the last one after the tap comes from opening the event.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        // The row is found by the fan's nickname followed by the like phrase; a tap on its action
        // area must open the detail screen for caption.
        row(list, fan + "赞了你的照片").findViewById(R.id.ll_action).performClick();
        app.waitFor(caption);
        assertEquals("PhotoDetailActivity", app.current.getClass().getSimpleName());
        List<Intent> badges = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast must carry badge_count 0; the default of -1 would mean the extra was
        // missing.
        assertEquals(0, badges.get(badges.size() - 1).getIntExtra("badge_count", -1));

        // Finishing the detail screen and setting app.current back by hand returns the driver to
        // the main screen.
        app.current.finish();
        app.current = main;
        // The subscription event names the album, and tapping its content must open the personal
        // album screen listing albumName.
        row(list, fan + "订阅了你的相册「" + albumName + "」").findViewById(R.id.tv_content).performClick();
        app.waitFor("我的相册(1)");
        assertEquals("PersonalAblumActivity", app.current.getClass().getSimpleName());
        assertTrue(AppDriver.texts(app.current).contains(albumName));
    }

    /** The me tab: the server's counts, each list screen, terms, the Weibo switch, and signing out for good. */
    @Test
    public void meTabShowsProfileListsTermsWeiboAndSignsOut() throws Exception {
        JsonObject me = me();
        JsonObject friend = user(unique("rival"), unique("Rival"));
        String personal = unique("solo");
        int personalAlbum = newAlbum(me, personal, "personal");
        String contest = unique("contest");
        int album = newAlbum(me, contest, "group");
        AppDriver.api(uuid(me), "POST", "/groups/" + album + "/users/" + friend.get("id").getAsInt() + "/");
        String mine = unique("mypic"), theirs = unique("theirpic");
        int post = newPost(me, album, mine);
        String solo = unique("solopic");
        newPost(me, personalAlbum, solo);
        int liked = newPost(friend, album, theirs);
        AppDriver.api(uuid(me), "POST", "/posts/" + liked + "/likes/");
        AppDriver.api(uuid(me), "POST", "/groups/" + album + "/championship/", "end_at", String.valueOf(System.currentTimeMillis() / 1000 + 2));
        AppDriver.api(uuid(friend), "POST", "/posts/" + post + "/likes/");
        // The 2500 ms sleep lets the championship end before the counts are read.
        Thread.sleep(2500);
        // The expected counts come from the server's own view of me, so no number is written into
        // the test.
        JsonObject counts = AppDriver.api(uuid(me), "GET", "/users/self/").getAsJsonObject("user");
        // A Weibo share earlier bound the account (the share screen keeps its token under this key).
        AlbumUtils.cacheString("weibo_account", "weibo-token");
        AppDriver app = new AppDriver().signIn();
        Activity main = app.current;
        main.findViewById(R.id.tv_tab_user).performClick();
        app.run(1000);
        View profile = tab(app, UserFragment.class);
        assertEquals(counts.get("postsCount").getAsString(), text(profile, R.id.tv_posts_count));
        assertEquals(counts.get("likedPostsCount").getAsString(), text(profile, R.id.tv_likes_count));
        assertEquals(counts.get("championshipsCount").getAsString(), text(profile, R.id.tv_champion_count));
        assertEquals(counts.get("personalGroupsCount").getAsString(), text(profile, R.id.tv_personal_ablum_count));

        // Each pair holds the name of a row id and a text that its screen must show; ids are
        // looked up by name at run time with getIdentifier.
        String[][] screens = {{"rl_posts", solo}, {"rl_likes", theirs}, {"rl_best_likes", "你赢得了相册「" + contest + "」的最赞！"},
                {"rl_personal_ablum", personal}};
        for (String[] screen : screens) {
            main.findViewById(main.getResources().getIdentifier(screen[0], "id", main.getPackageName())).performClick();
            app.run(1000);
            // Screens that have a list-mode button are switched to it before the text is awaited;
            // on screens without one, findViewById returns null and nothing is tapped.
            View listMode = app.current.findViewById(R.id.ib_list);
            if (listMode != null) {
                listMode.performClick();
            }
            app.waitFor(screen[1]);
            app.current.finish();
            app.current = main;
        }
        main.findViewById(R.id.ll_term_service).performClick();
        app.run(500);
        // The terms screen is checked only by the ending of the URL it loaded.
        assertTrue(shadowOf((WebView) app.current.findViewById(R.id.wv_html)).getLastLoadedUrl().endsWith("/agreement/"));
        app.current.finish();
        app.current = main;

        CompoundButton weibo = main.findViewById(R.id.sbtn_off);
        // The switch starts on because of the cached token. The dialog's clear button leaves it
        // on, while confirm turns it off and empties the cached token to "".
        assertTrue(weibo.isChecked());
        weibo.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_clear).performClick();
        assertTrue(weibo.isChecked());
        weibo.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(!weibo.isChecked());
        assertEquals("", AlbumUtils.getCachedString("weibo_account"));

        app.run(1000);
        // Sign-out is confirmed in a dialog, and the fresh start after it must still land on
        // login, so the sign-in is not kept.
        main.findViewById(R.id.rl_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        app.run(500);
        assertEquals("LoginActivity", app.current.getClass().getSimpleName());
        app.start().run(3500);
        assertEquals("LoginActivity", app.current.getClass().getSimpleName());
    }
}
