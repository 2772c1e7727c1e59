/*
 * Robolectric tests drive the app through AppDriver against the shared AppDriver.SERVER, covering
 * personal albums: opening them, live on and off, unsubscribing and subscribing, deleting, the
 * blacklist, sharing, the caption bar and the cover. Each test seeds users, albums, memberships
 * and photos through AppDriver.api, signs in, taps through the screens and then checks both the
 * text on screen and what the server stored. AppDriver's waits and clicks act on app.current, so a
 * test points it back at an earlier screen once a screen opened from there has finished. A screen
 * launched by a click is brought up with openParceled from the intent the application recorded.
 * clickRow and findList find the album row in whichever list is showing.
 */
package im.tupu.tupu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.google.gson.JsonObject;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.ui.dialog.TwoButtonDialog;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Personal albums from the app's start: open (albums tab, me tab), live on and off, unsubscribe and subscribe, blacklist. */
@RunWith(RobolectricTestRunner.class)
public class PersonalAlbumJobsTest {
    /**
     * Runs once for the class, before any test; only the call itself matters, and the returned URL
     * is dropped.
     */
    @BeforeClass
    public static void startServer() {
        AppDriver.SERVER.baseUrl();
    }

    /**
     * Runs after every test, so each test begins from the state AppDriver.settle leaves behind.
     */
    @After
    public void settle() throws Exception {
        AppDriver.settle();
    }

    /** The signed-in user's own personal album, opened from the albums tab; the first-open hint turns live on. */
    @Test
    public void opensOwnAlbumFromAlbumsTabAndTurnsLiveOn() {
        // Every test uses the same unionid and nickname for the signed-in account, so the album
        // names get a System.nanoTime() suffix; that keeps the name each test searches for from
        // matching an album an earlier test made.
        String me = AppDriver.SERVER.addUser("local-unionid", "local-user");
        String name = "pa-" + System.nanoTime();
        int id = createPersonal(me, name);
        AppDriver app = new AppDriver().signIn();
        app.waitFor(name);
        clickRow(app, name);
        // Gives the started album screen time to come up before its class is checked.
        app.run(500);
        assertEquals("PersonalAblumActivity", app.current.getClass().getSimpleName());
        // The number in brackets is the album's photo count: 0 here, and 1 or 2 in the tests that
        // add photos first.
        app.waitFor("我的相册(0)");
        assertTrue(AppDriver.texts(app.current).contains(name));

        // At this point the latest dialog is the first-open hint. Tapping tv_open_live sends the
        // live request, and the 1500 ms run lets it reach the server before the album is read back
        // and "live" is expected to be "enabled".
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.tv_open_live).performClick();
        app.run(1500);
        assertEquals("enabled", album(me, id).get("live").getAsString());
    }

    /** Me tab, personal albums: the grid lists the server's albums with their count and opens one. */
    @Test
    public void opensAlbumFromMeTab() {
        String me = AppDriver.SERVER.addUser("local-unionid", "local-user");
        String name = "pm-" + System.nanoTime();
        createPersonal(me, name);
        // The expected header count is read from the server rather than fixed at 1, because the
        // signed-in user may already own albums made by earlier tests.
        int count = AppDriver.api(me, "GET", "/users/self/").getAsJsonObject("user").get("personalGroupsCount").getAsInt();
        AppDriver app = new AppDriver().signIn();
        // tv_tab_user switches the main screen to the me tab, where rl_personal_ablum opens the
        // grid of personal albums.
        app.current.findViewById(R.id.tv_tab_user).performClick();
        app.run(1000);
        app.current.findViewById(R.id.rl_personal_ablum).performClick();
        app.run(500);
        assertEquals("UserPersonalAblumActivity", app.current.getClass().getSimpleName());
        // waitFor returns the driver, so the name and the header wait one after the other on the
        // same screen.
        app.waitFor(name).waitFor("个人相册(" + count + ")");
        clickRow(app, name);
        app.run(500);
        assertEquals("PersonalAblumActivity", app.current.getClass().getSimpleName());
        app.waitFor(name);
    }

    /** A subscriber unsubscribes in the album's settings, then subscribes again from the album's top bar. */
    @Test
    public void unsubscribesAndSubscribesAgain() {
        String me = AppDriver.SERVER.addUser("local-unionid", "local-user");
        String owner = AppDriver.SERVER.addUser("owner-" + System.nanoTime(), "owner");
        String name = "ps-" + System.nanoTime();
        int id = createPersonal(owner, name);
        // The membership endpoint is keyed by the numeric user id, not the uuid. Posting it as
        // "me" subscribes the signed-in user to the owner's album, so the album has two
        // subscribers (owner and me), which "2人订阅" expects.
        int myId = userId(me);
        AppDriver.api(me, "POST", "/groups/" + id + "/users/" + myId + "/");
        AppDriver app = new AppDriver().signIn();
        app.waitFor(name);
        clickRow(app, name);
        app.run(500);
        // "TA的相册" rather than "我的相册" shows the album as someone else's, the case in which the top
        // bar offers subscribing.
        app.waitFor(name).waitFor("TA的相册(0)");
        assertTrue(AppDriver.texts(app.current).contains("2人订阅"));

        // Kept so app.current can be pointed back at the album once the settings screen opened
        // from it finishes.
        Activity album = app.current;
        // tv_member_count opens the album's settings; the click only records the intent, and
        // openParceled brings up the screen from it.
        album.findViewById(R.id.tv_member_count).performClick();
        openParceled(app);
        app.run(1000);
        assertEquals("GroupActivity", app.current.getClass().getSimpleName());
        app.waitFor("取消订阅");
        // ll_quit asks for confirmation first; the request goes out only after tv_confirm in that
        // dialog is tapped.
        app.current.findViewById(R.id.ll_quit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        app.run(1500);
        // Leaving drops membersCount from 2 to 1, the owner alone; the settings screen closes
        // itself once it is done.
        assertEquals(1, album(owner, id).get("membersCount").getAsInt());
        assertTrue(app.current.isFinishing());
        app.current = album;
        app.waitFor("1人订阅");

        // On someone else's album, tv_title_right subscribes again; the count goes back to 2 and a
        // toast confirms it.
        album.findViewById(R.id.tv_title_right).performClick();
        app.run(1500);
        assertEquals(2, album(owner, id).get("membersCount").getAsInt());
        app.waitFor("2人订阅");
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
    }

    /** The owner turns live off in the album's settings; the server stores it and the settings show it back. */
    @Test
    public void turnsLiveOffInSettings() {
        String me = AppDriver.SERVER.addUser("local-unionid", "local-user");
        String name = "pl-" + System.nanoTime();
        int id = createPersonal(me, name);
        // Live is switched on at the server before sign-in, so the albums tab shows the live mark
        // from its first load and iv_live is visible on the album.
        AppDriver.api(me, "POST", "/groups/" + id + "/live/");
        AppDriver app = new AppDriver().signIn();
        app.waitFor(name + "a"); // the live mark: an image span over an "a"
        clickRow(app, name);
        app.run(500);
        app.waitFor("我的相册(0)");
        Activity album = app.current;
        assertEquals(View.VISIBLE, album.findViewById(R.id.iv_live).getVisibility());

        album.findViewById(R.id.tv_member_count).performClick();
        openParceled(app);
        app.run(1000);
        // sbtn_prompt is the live switch in the settings; it starts checked because the server has
        // live enabled, and one click sends "disabled".
        CompoundButton live = app.current.findViewById(R.id.sbtn_prompt);
        assertTrue(live.isChecked());
        live.performClick();
        app.run(1500);
        assertEquals("disabled", album(me, id).get("live").getAsString());

        // A new settings screen is opened from the album, so the switch shows the state that
        // screen reads when it starts, not the state the earlier click left behind.
        app.current = album;
        album.findViewById(R.id.tv_member_count).performClick();
        openParceled(app);
        app.run(1000);
        assertFalse(((CompoundButton) app.current.findViewById(R.id.sbtn_prompt)).isChecked());
    }

    /**
     * The owner's settings have no quit row; deleting asks in the words of a personal album (注销),
     * closes the album's screens and drops it from the albums tab.
     */
    @Test
    public void deletesOwnAlbumInSettings() {
        String me = AppDriver.SERVER.addUser("local-unionid", "local-user");
        String name = "pd-" + System.nanoTime();
        createPersonal(me, name);
        AppDriver app = new AppDriver().signIn();
        // The main screen is kept so that, once both album screens close, the albums tab can be
        // checked for the deleted name.
        Activity main = app.current;
        openOwn(app, name, "我的相册(0)");
        Activity album = app.current;
        album.findViewById(R.id.tv_member_count).performClick();
        openParceled(app);
        app.run(1000);
        Activity settings = app.current;
        app.waitFor("注销相册");
        // The owner's settings offer deleting (注销相册) and never the quit row that subscribers get.
        assertFalse(AppDriver.texts(settings).contains("退出相册"));
        AlbumJobsTest.tilesShowTheirImages(app, settings);

        // ll_delete opens a confirmation dialog whose title and confirm button use the personal
        // album's wording; only tv_confirm sends the delete.
        settings.findViewById(R.id.ll_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("注销相册", ((TextView) dialog.findViewById(R.id.tv_reminder_title)).getText().toString());
        assertEquals("注销", ((TextView) dialog.findViewById(R.id.tv_confirm)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        app.run(1500);
        assertEquals("已经注销", ShadowToast.getTextOfLatestToast());
        // A successful delete finishes both the settings screen and the album screen under it.
        assertTrue(settings.isFinishing() && album.isFinishing());
        // The extra run after pointing back at the main screen gives the albums tab time to reload
        // without the deleted album.
        app.current = main;
        app.run(1500);
        assertFalse(AppDriver.texts(main).contains(name));
    }

    /** A subscriber the owner removed is on the album's blacklist; the owner unblocks them there. */
    @Test
    public void unblocksFromBlacklist() {
        String me = AppDriver.SERVER.addUser("local-unionid", "local-user");
        String nick = "blocked-" + System.nanoTime();
        String other = AppDriver.SERVER.addUser("bl-" + System.nanoTime(), nick);
        String name = "pb-" + System.nanoTime();
        int id = createPersonal(me, name);
        int otherId = userId(other);
        // The other user subscribes themselves, and then the owner removes them. That removal is
        // what puts them on the album's blacklist.
        AppDriver.api(other, "POST", "/groups/" + id + "/users/" + otherId + "/");
        AppDriver.api(me, "DELETE", "/groups/" + id + "/users/" + otherId + "/");
        AppDriver app = new AppDriver().signIn();
        openOwn(app, name, "我的相册(0)");
        app.current.findViewById(R.id.tv_member_count).performClick();
        openParceled(app);
        app.run(1000);
        // isShown is true only when the row and all its parents are visible, which the owner's
        // settings should give.
        View blacklistRow = app.current.findViewById(R.id.ll_blacklist);
        assertTrue(blacklistRow.isShown());
        blacklistRow.performClick();
        openParceled(app);
        app.run(1000);
        assertEquals("PersonalAblumBlacklistActivity", app.current.getClass().getSimpleName());
        app.waitFor(nick);

        // Only rows the list has laid out are children, so the blocked user's row must be among
        // those on screen. Its iv_delete opens the unblock dialog.
        ListView list = ((PullToRefreshListView) app.current.findViewById(R.id.lv_user_info)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView rowName = row.findViewById(R.id.tv_user_name);
            if (rowName != null && nick.equals(rowName.getText().toString())) {
                row.findViewById(R.id.iv_delete).performClick();
            }
        }
        // The cast to TwoButtonDialog gives access to its confirm button, so the unblock wording
        // can be checked before it is tapped.
        TwoButtonDialog dialog = (TwoButtonDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定解禁", dialog.getConfirmText().getText().toString());
        dialog.getConfirmText().performClick();
        app.run(1500);
        // The server's blacklist is empty after the unblock, and the screen shows its empty-list
        // text in place of the row.
        assertEquals(0, AppDriver.api(me, "GET", "/groups/" + id + "/users/blacklist/").getAsJsonArray("blacklist").size());
        app.waitFor("黑名单里还没有人");
        assertFalse(AppDriver.texts(app.current).contains(nick));
    }

    /** The owner shares the album (under two photos: its page) from the top bar's menu to WeChat; the stand-in records it. */
    @Test
    public void sharesAlbumToWechat() throws Exception {
        String me = AppDriver.SERVER.addUser("local-unionid", "local-user");
        String name = "psh-" + System.nanoTime();
        // The album's uuid is read from the server so the shared link can be checked to carry it.
        String uuid = album(me, createPersonal(me, name)).get("uuid").getAsString();
        AppDriver app = new AppDriver().signIn();
        openOwn(app, name, "我的相册(0)");
        // ShareSDK.shares() is a growing list of the shares made, so the entry at index "before"
        // is the first one this test caused.
        int before = cn.sharesdk.framework.ShareSDK.shares().size();
        app.menu(R.id.ll_popwindow_share);
        // With no photos, the WeChat option shares the album's page at once; with two or more, the
        // same button opens a second choice dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_to_wechat).performClick();
        app.run(500);
        cn.sharesdk.framework.ShareSDK.Shared shared = cn.sharesdk.framework.ShareSDK.shares().get(before);
        assertEquals(cn.sharesdk.wechat.friends.Wechat.NAME, shared.platform);
        // The title is built from the owner's nickname, "local-user", plus the personal-album
        // suffix.
        assertEquals("local-user的个人相册", shared.params.getTitle());
        assertTrue(shared.params.getUrl(), shared.params.getUrl().contains(uuid));
    }

    /** With two photos or more, WeChat offers the joint image: the album's photos go out as one picture. */
    @Test
    public void sharesPhotosAsJointImageToWechat() throws Exception {
        String me = AppDriver.SERVER.addUser("local-unionid", "local-user");
        String name = "pj-" + System.nanoTime();
        int id = createPersonal(me, name);
        addPhoto(me, id);
        addPhoto(me, id);
        AppDriver app = new AppDriver().signIn();
        openOwn(app, name, "我的相册(2)");
        int before = cn.sharesdk.framework.ShareSDK.shares().size();
        app.menu(R.id.ll_popwindow_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_to_wechat).performClick();
        // The second dialog reuses the first dialog's ids: tv_share_to_wechat now offers the joint
        // image (分享拼图) and tv_share_to_moments the album link.
        TextView joint = ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_to_wechat);
        TextView link = ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_to_moments);
        assertEquals("分享拼图 分享相册链接", joint.getText() + " " + link.getText());
        joint.performClick();
        // Polls for up to 100 × 100 ms (10 s) until a new share is recorded, because it is not
        // there right after the click.
        for (int i = 0; i < 100 && cn.sharesdk.framework.ShareSDK.shares().size() == before; i++) {
            app.run(100);
        }
        cn.sharesdk.framework.ShareSDK.Shared shared = cn.sharesdk.framework.ShareSDK.shares().get(before);
        assertEquals(cn.sharesdk.wechat.friends.Wechat.NAME, shared.platform);
        // The image path is the failure message; the share must carry non-empty image bytes.
        assertTrue(shared.imagePath, shared.image != null && shared.image.length > 0);
    }

    /** A photo's caption bar, closed when the album screen pauses, opens again once it resumes. */
    @Test
    public void captionBarOpensAgainAfterAPause() throws Exception {
        String me = AppDriver.SERVER.addUser("local-unionid", "local-user");
        String name = "pk-" + System.nanoTime();
        // One photo gives the "(1)" header and a post row for postRow to build.
        addPhoto(me, createPersonal(me, name));
        AppDriver app = new AppDriver().signIn();
        openOwn(app, name, "我的相册(1)");
        Activity album = app.current;
        View bar = album.findViewById(R.id.rl_foot_bar);
        app.tap(R.id.iv_default).run(500);
        // postRow builds a fresh row through the adapter, so this iv_edit belongs to a row that is
        // not in the list; its click listener still reaches the album screen's caption bar.
        View edit = postRow(album).findViewById(R.id.iv_edit);
        edit.performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The pause and resume are called straight through the instrumentation, so only the
        // activity's own onPause and onResume code runs. The bar must close on the pause.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(album);
        assertEquals(View.GONE, bar.getVisibility());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(album);
        // Waits 1100 ms after the resume before tapping again; the same edit view must then open
        // the bar once more.
        app.run(1100);
        edit.performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    /** The owner taps the cover, picks a device image and saves the clip; the server stores the new cover. */
    @Test
    public void changesCover() throws Exception {
        // Gives the image picker exactly one device image to offer.
        PhotoJobsTest.oneDeviceImage();
        String owner = AppDriver.SERVER.addUser("local-unionid", "local-user");
        String name = "pc-" + System.nanoTime();
        int id = createPersonal(owner, name);
        AppDriver app = new AppDriver().signIn();
        openOwn(app, name, "我的相册(0)");
        Activity album = app.current;

        // Tapping the cover opens a dialog whose first option reuses the tv_share_to_wechat id but
        // reads "更改相册封面".
        album.findViewById(R.id.iv_ablum_bg).performClick();
        TextView change = ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_to_wechat);
        assertEquals("更改相册封面", change.getText().toString());
        change.performClick();
        PhotoJobsTest.clipPickedCover(app, album);
        JsonObject cover = album(owner, id).getAsJsonObject("cover");
        // The clip is saved square, so the stored cover's width equals its height.
        assertEquals(cover.get("width"), cover.get("height"));
    }

    // Helpers: seeding through the server replacement's HTTP API, and list clicks.

    static int createPersonal(String uuid, String name) {
        // The "personal" type makes it a personal album; the albums PhotoJobsTest makes go without
        // a type.
        return AppDriver.api(uuid, "POST", "/groups/", "name", name, "type", "personal")
                .getAsJsonObject("group").get("id").getAsInt();
    }

    static int userId(String uuid) {
        return AppDriver.api(uuid, "GET", "/users/self/").getAsJsonObject("user").get("id").getAsInt();
    }

    static JsonObject album(String uuid, int id) {
        // The posts endpoint returns the album's own fields, such as live, membersCount, uuid and
        // cover, under "group".
        return AppDriver.api(uuid, "GET", "/groups/" + id + "/posts/").getAsJsonObject("group");
    }

    /** Puts a small image in the bucket and posts it to the album. */
    static void addPhoto(String uuid, int id) throws Exception {
        // The posted width and height match the 400 × 300 image that AppDriver.image makes.
        AppDriver.api(uuid, "POST", "/groups/" + id + "/posts/", "width", "400", "height", "300",
                "url", AppDriver.image(uuid, 400, 300));
    }

    /**
     * Brings up the activity just started from a parceled copy of its intent, as a device hands
     * it over: the new screen gets its own copy of the extras, not the caller's objects.
     */
    static void openParceled(AppDriver app) {
        // Robolectric records started activities without launching them, so the intent comes from
        // the application's record of started activities.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        // Reading starts from the position writing left at the end, so it must be rewound to 0
        // before the copy is created.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel goes back to the pool once the copy exists; the copy holds its own unparceled
        // extras.
        parcel.recycle();
        try {
            // The screen class is looked up by name from the copied intent's component and must be
            // an Activity subclass.
            Class<? extends Activity> type = Class.forName(copy.getComponent().getClassName()).asSubclass(Activity.class);
            app.current = AppDriver.open(type, copy);
        } catch (ClassNotFoundException e) {
            // A class that cannot be found fails the test as an assertion, with the lookup error
            // as its cause.
            throw new AssertionError(e);
        }
    }

    /** Opens the named album from the albums tab, once its page shows this header. */
    static void openOwn(AppDriver app, String name, String header) {
        app.waitFor(name);
        clickRow(app, name);
        app.run(500);
        app.waitFor(header);
    }

    /** Clicks the row of the current screen's album list that holds the named album. */
    static void clickRow(AppDriver app, String name) {
        // findList returns the first shown list that has items, searching depth-first from the
        // decor view. If there is none it returns null, and the getCount call that follows throws.
        AbsListView list = findList(app.current.getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof GroupInfo && name.equals(((GroupInfo) item).getName())) {
                // A null view is passed: the item click listener gets only the position and the
                // adapter's id for it.
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        // The list is checked by item, not by text on screen, so an album that is loaded but
        // scrolled away still matches.
        throw new AssertionError(name + " not in the list");
    }

    /** The row the album's list makes for its first post. */
    private static View postRow(Activity album) {
        // getView with a null convertView builds a new row for each position, including rows off
        // screen. Positions whose row has no iv_edit, such as headers, are skipped.
        ListView list = ((PullToZoomListViewEx) album.findViewById(R.id.lv_album_list)).getRefreshListView();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.iv_edit) != null) {
                return row;
            }
        }
        throw new AssertionError("no post in the list");
    }

    private static AbsListView findList(android.view.View view) {
        // Hidden lists and lists without items are passed over, so the search goes on to a list
        // that is showing content.
        if (view instanceof AbsListView && view.isShown() && ((AbsListView) view).getCount() > 0) {
            return (AbsListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                AbsListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
