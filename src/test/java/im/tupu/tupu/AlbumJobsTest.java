/*
 * Drives the signed-in app through album jobs under Robolectric. Each test seeds albums and
 * members with AppDriver.api calls to the shared test server, clicks through the screens, and
 * checks both the texts shown and the server's state. The driver only moves forward: it makes each
 * newly started activity current. When a screen finishes, the test points app.current back at the
 * earlier activity it kept. Waiting goes through until, which pumps the app in rounds and then
 * fails with a description of the current screen. Names get a random suffix so albums left by
 * earlier tests on the same server never match.
 */
package im.tupu.tupu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import im.tupu.tupu.entity.GroupInfo;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared and personal albums from the app's start: create, rename, open, members, settings, QR code. */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {
    @BeforeClass
    public static void startServer() {
        // Reading SERVER forces AppDriver's class to initialize, which starts the server and sets
        // its address property before any test builds the app.
        AppDriver.SERVER.baseUrl();
    }

    @After
    public void settle() throws Exception {
        // Lets background tasks and their main-thread answers finish here, so they don't land in
        // the next test's app.
        AppDriver.settle();
    }

    /**
     * The event bus, the activity stack and the album-mode flag are static and outlive a test's
     * app: this test's screens leave them as they would on being destroyed, so the next test's
     * app doesn't act on them.
     */
    @Test
    public void createsSharedAlbumAndRenamesItInSettings() {
        AppDriver app = new AppDriver().signIn();
        String name = unique("Trip");
        // The click only records a started activity; app.run calls follow, which builds that
        // screen and makes it current.
        app.current.findViewById(R.id.ll_create_ablum).performClick();
        app.run(300);
        assertEquals("CreateAblumActivity", app.current.getClass().getSimpleName());
        ((EditText) app.current.findViewById(R.id.et_ablum_name)).setText(name);
        app.current.findViewById(R.id.tv_title_right).performClick();
        // Saving creates the album on the server and opens its screen once the answer arrives, so
        // the test polls instead of running a fixed time.
        until(app, () -> app.current.getClass().getSimpleName().equals("AblumActivity"));
        app.waitFor(name).waitFor("1位成员");
        // Kept because the settings and rename screens become current next, and finishing them
        // does not hand current back.
        Activity album = app.current;
        album.findViewById(R.id.tv_member_count).performClick();
        app.run(300);
        // local-user is the nickname localUuid registers for the signed-in account, so the member
        // list must show it.
        app.waitFor("修改相册名称").waitFor("local-user");
        app.current.findViewById(R.id.ll_inform).performClick();
        app.run(300);
        String renamed = unique("Renamed");
        EditText input = app.current.findViewById(R.id.et_ablum_name);
        // The rename screen starts with the album's current name filled in.
        assertEquals(name, input.getText().toString());
        input.setText(renamed);
        app.current.findViewById(R.id.tv_title_right).performClick();
        // Captured before waiting: the edit screen finishing leaves app.current on it, so the
        // album screen is restored by hand afterwards.
        Activity edit = app.current;
        until(app, edit::isFinishing);
        app.current = album;
        app.waitFor(renamed);
        // The group id comes from the album screen's intent extra, and the server's copy must
        // carry the new name.
        assertEquals(renamed, AppDriver.api(localUuid(), "GET", "/groups/" + groupOf(album).getId() + "/users/")
                .getAsJsonObject("group").get("name").getAsString());
    }

    @Test
    public void createsPersonalAlbumFromTheAlbumsTab() {
        AppDriver app = new AppDriver().signIn();
        String name = unique("Diary");
        Activity main = app.current;
        main.findViewById(R.id.ll_create_personal_ablum).performClick();
        app.run(300);
        ((EditText) app.current.findViewById(R.id.et_ablum_name)).setText(name);
        // Creating a personal album opens its screen, so 1500 ms covers the server round trip and
        // the start of that activity.
        app.current.findViewById(R.id.ll_create).performClick();
        app.run(1500);
        assertEquals("PersonalAblumActivity", app.current.getClass().getSimpleName());
        app.waitFor(name);
        // The albums tab on the main screen must list the new album too.
        app.current = main;
        app.waitFor(name);
    }

    @Test
    public void adminRemovesAMemberFromTheSettingsGrid() throws Exception {
        String name = unique("Party");
        // Album and member are made through the API before sign-in, so the albums tab loads them
        // with its first list.
        int groupId = createAlbum(localUuid(), name);
        String friend = unique("Fri");
        join(friendUuid(friend), groupId);
        AppDriver app = new AppDriver().signIn();
        openFromAlbumsTab(app, name);
        app.waitFor("2位成员");
        Activity album = app.current;
        album.findViewById(R.id.tv_member_count).performClick();
        app.run(300);
        app.waitFor(friend);
        Activity settings = app.current;
        GridView grid = settings.findViewById(R.id.gv_user_img);
        // Waiting for the tiles also lays the grid out; before that it has no child views, and
        // getChildAt would return null.
        tilesShowTheirImages(app, settings);
        // The last tile turns edit mode on; the friend's tile then shows its remove button.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        // A second layout pass rebinds the tiles for edit mode, so the remove buttons become
        // visible.
        layout(settings);
        // Tile order depends on the server's member order, so the friend's tile is found by its
        // text rather than assumed.
        int friendTile = texts(grid.getChildAt(0)).contains(friend) ? 0 : 1;
        View remove = grid.getChildAt(friendTile).findViewById(R.id.ibtn_delete);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        // Removing asks twice: a choice dialog, then a confirmation, each read as the latest
        // dialog.
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.tv_delete_member).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        until(app, settings::isFinishing);
        app.current = album;
        app.waitFor("1位成员");
        // The server must list only the admin after the removal.
        assertEquals(1, AppDriver.api(localUuid(), "GET", "/groups/" + groupId + "/users/")
                .getAsJsonArray("users").size());
    }

    @Test
    public void memberMutesReportsAndQuitsAnAlbum() throws Exception {
        // Roles are reversed here: another user owns the album and the signed-in user only joins
        // it.
        String owner = unique("Own");
        String ownerUuid = friendUuid(owner);
        String name = unique("Club");
        int groupId = createAlbum(ownerUuid, name);
        join(localUuid(), groupId);
        AppDriver app = new AppDriver().signIn();
        Activity main = app.current;
        openFromAlbumsTab(app, name);
        app.waitFor("2位成员");
        Activity album = app.current;
        album.findViewById(R.id.tv_member_count).performClick();
        app.run(300);
        app.waitFor(owner);
        Activity settings = app.current;
        com.kyleduo.switchbutton.SwitchButton mute = settings.findViewById(R.id.sbtn_prompt);
        assertFalse(mute.isChecked());
        mute.performClick();
        // The switch's change goes to the server, so the test polls the group's muted flag as the
        // local user.
        until(app, () -> AppDriver.api(localUuid(), "GET", "/groups/" + groupId + "/users/").get("muted").getAsBoolean());
        // Report: a member's name row reports the album after a confirmation.
        settings.findViewById(R.id.ll_inform).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        until(app, settings::isFinishing);
        // Quit from a new settings screen, which reads the mute back from the server.
        tap(album.findViewById(R.id.tv_member_count));
        app.run(300);
        app.waitFor(owner);
        Activity second = app.current;
        // The new settings screen loads the mute state from the server, so the switch turns
        // checked only after that answer.
        until(app, () -> ((com.kyleduo.switchbutton.SwitchButton) second.findViewById(R.id.sbtn_prompt)).isChecked());
        settings = second;
        settings.findViewById(R.id.ll_quit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Quitting finishes the album screen as well as settings; the albums tab must then drop
        // the album.
        until(app, album::isFinishing);
        app.current = main;
        until(app, () -> !AppDriver.texts(main).contains(name));
    }

    @Test
    public void adminDeletesAnAlbumOnlyOnceItsMembersAreGone() throws Exception {
        String name = unique("Gone");
        int groupId = createAlbum(localUuid(), name);
        String friendUuid = friendUuid(unique("Fri"));
        join(friendUuid, groupId);
        AppDriver app = new AppDriver().signIn();
        Activity main = app.current;
        openFromAlbumsTab(app, name);
        Activity album = app.current;
        album.findViewById(R.id.tv_member_count).performClick();
        app.run(300);
        app.waitFor("修改相册名称");
        Activity settings = app.current;
        settings.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // 1500 ms lets the refused delete come back from the server and its dialog show.
        app.run(1500);
        // The server refuses while another member is in: the "can't dissolve" dialog shows.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(settings.getString(R.string.group_not_dissolve)));
        // After the refusal, settings stays open.
        assertFalse(settings.isFinishing());
        // The friend leaves as itself, which leaves the admin as the only member so the second
        // delete goes through.
        AppDriver.api(friendUuid, "DELETE", "/groups/" + groupId + "/users/self/");
        tap(settings.findViewById(R.id.ll_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // A dissolved album closes both its settings and its own screen.
        until(app, () -> settings.isFinishing() && album.isFinishing());
        assertEquals("已经解散", ShadowToast.getTextOfLatestToast());
        app.current = main;
        until(app, () -> !AppDriver.texts(main).contains(name));
    }

    @Test
    public void showsAllMembersAndTheAlbumQrCode() throws Exception {
        String name = unique("Crew");
        int groupId = createAlbum(localUuid(), name);
        String friend = unique("Fri");
        join(friendUuid(friend), groupId);
        AppDriver app = new AppDriver().signIn();
        openFromAlbumsTab(app, name);
        app.current.findViewById(R.id.tv_member_count).performClick();
        app.run(300);
        app.waitFor(friend);
        Activity settings = app.current;
        settings.findViewById(R.id.ll_all_user).performClick();
        app.run(300);
        assertEquals("AllGroupUserActivity", app.current.getClass().getSimpleName());
        // The all-members screen must show its count header and the friend.
        app.waitFor("群成员（2）").waitFor(friend);
        // Back on settings by hand, since the members screen stays current otherwise.
        app.current = settings;
        tap(settings.findViewById(R.id.ll_qrcode));
        app.run(1500);
        assertEquals("AlbumQrCodeActivity", app.current.getClass().getSimpleName());
        app.waitFor(name);
    }

    // Helpers

    /** Waits until each tile of the settings' members grid shows a loaded image (an avatar, or an asset of the app). */
    static void tilesShowTheirImages(AppDriver app, Activity settings) {
        // A tile passes only once its ImageView holds a BitmapDrawable; any other drawable counts
        // as still loading.
        GridView grid = settings.findViewById(R.id.gv_user_img);
        until(app, () -> {
            // Laid out on every poll, so tiles the adapter adds or rebinds after a server answer
            // get checked too.
            layout(settings);
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (!(((ImageView) grid.getChildAt(i).findViewById(R.id.iv_user_img)).getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
            }
            // Requiring at least one child keeps an empty or unlaid grid from passing as all
            // loaded.
            return grid.getChildCount() > 0;
        });
    }

    private static void openFromAlbumsTab(AppDriver app, String name) {
        app.waitFor(name);
        // The list's adapter may hold items other than GroupInfo; those are skipped, and albums
        // are matched by exact name.
        ListView list = ((PullToRefreshListView) app.current.findViewById(R.id.lv_album_list)).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof GroupInfo && name.equals(((GroupInfo) item).getName())) {
                // The row view is built fresh from the adapter, since the matching row may not be
                // attached to the list.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                app.run(500);
                assertEquals("AblumActivity", app.current.getClass().getSimpleName());
                app.waitFor(name);
                return;
            }
        }
        // Reached only when no album in the adapter has that name.
        throw new AssertionError(name + " not in the albums tab");
    }

    /** Clicks a view a second after the last click, as the app's single-click guard wants. */
    private static void tap(View view) {
        // 1100 ms is just over the app's one-second click guard; this idles only the looper, so
        // started activities are not followed here.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        view.performClick();
    }

    private static GroupInfo groupOf(Activity album) {
        // The album screen carries its GroupInfo as the serializable extra under this key.
        return (GroupInfo) album.getIntent().getSerializableExtra("ablum_info");
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A fixed exact 1080×1920 measure and layout, so adapter views create and bind their
        // children before the test reads them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Unlike AppDriver.texts, this walk keeps hidden and empty TextViews, so the text of a view
     * hidden at the time still counts.
     */
    private static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void until(AppDriver app, BooleanSupplier done) {
        // Up to 100 rounds; each run(100) idles three 100 ms steps, because run works in at least
        // three steps, so one round is 300 ms of looper time.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            app.run(100);
        }
        assertTrue(AppDriver.describe(app.current), done.getAsBoolean());
    }

    private static String unique(String prefix) {
        // Four hex characters of a random UUID, e.g. Trip plus 3f9a; 65536 possible suffixes.
        return prefix + UUID.randomUUID().toString().substring(0, 4);
    }

    /** The signed-in WeChat account's user (the server keeps the one sign-in made). */
    private static String localUuid() {
        return AppDriver.SERVER.addUser("local-unionid", "local-user");
    }

    private static String friendUuid(String nickname) {
        // The union id comes from the nickname, so each distinct nickname makes its own user.
        return AppDriver.SERVER.addUser("union-" + nickname, nickname);
    }

    private static int createAlbum(String uuid, String name) throws Exception {
        // The name goes as a urlencoded form field; the answer's group object carries the new id.
        return AppDriver.api(uuid, "POST", "/groups/", "name", name)
                .getAsJsonObject("group").get("id").getAsInt();
    }

    private static void join(String uuid, int groupId) throws Exception {
        // Joining needs the numeric user id in the path, so it is looked up first as that user,
        // who then adds itself.
        int userId = AppDriver.api(uuid, "GET", "/users/self/").getAsJsonObject("user").get("id").getAsInt();
        AppDriver.api(uuid, "POST", "/groups/" + groupId + "/users/" + userId + "/");
    }
}
