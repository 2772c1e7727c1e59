/*
 * Drives the app under Robolectric through album picks, setting a contest's end, liking a contest
 * entry, opening a won contest's prize page, the long-press action sheet and the picks share page.
 * Each step is checked on screen and through the server's API. Each test seeds its own album
 * through AppDriver.api, with a name made unique by System.nanoTime, then starts a fresh
 * AppDriver, signs in and taps its way forward. The until helper advances the driver's clock in 50
 * ms steps until a condition holds, and settle runs after every test.
 */
package im.tupu.tupu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.ui.dialog.ChoicenessDialog;
import java.util.Calendar;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Picks and photo contests, each from the app's start against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class PicksContestJobsTest {
    @BeforeClass
    public static void startServer() {
        // Runs once before any test seeds data through the shared server; the returned value is
        // discarded.
        AppDriver.SERVER.baseUrl();
    }

    /**
     * Reads the numeric id nested under key, e.g. {"group":{"id":7}} with key "group" gives 7; a
     * missing key ends in a NullPointerException because getAsJsonObject returns null.
     */
    static int id(JsonObject answer, String key) {
        return answer.getAsJsonObject(key).get("id").getAsInt();
    }

    /**
     * Every call passes the same unionid and nickname that ShareJobsTest.seedAlbum uses, and the
     * tests treat the result as the signed-in user's uuid.
     */
    static String me() {
        return AppDriver.SERVER.addUser("local-unionid", "local-user");
    }

    /** An album of the signed-in user, with a member (nickname) who joined it; returns {album id, member uuid}. */
    static Object[] album(String name, String member) throws Exception {
        // The album is created by the signed-in user. The member then gets an account, and the
        // owner adds that member's user id to the group.
        int gid = id(AppDriver.api(me(), "POST", "/groups/", "name", name), "group");
        String uuid = AppDriver.SERVER.addUser(member + "-union", member);
        int uid = id(AppDriver.api(uuid, "GET", "/users/self/"), "user");
        AppDriver.api(me(), "POST", "/groups/" + gid + "/users/" + uid + "/");
        // Callers cast element 0 to int, unboxing the Integer, and element 1 to the member's uuid
        // String.
        return new Object[]{gid, uuid};
    }

    static int post(String uuid, int gid, String caption) throws Exception {
        // The image URL is built from caption.hashCode(), so one caption always gives the same
        // URL; the share page test rebuilds it the same way to check the preview. Width and height
        // go to the server as strings.
        return id(AppDriver.api(uuid, "POST", "/groups/" + gid + "/posts/", "url", "https://images.example/" + caption.hashCode() + ".jpg",
                "caption", caption, "width", "800", "height", "600"), "post");
    }

    static void until(AppDriver app, String what, BooleanSupplier done) {
        // At most 200 rounds of 50 ms, about 10 seconds of driven time, stopping early once done
        // holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            app.run(50);
        }
        // done is evaluated once more, so a condition that became true in the last round still
        // passes; the message names the current screen.
        assertTrue(what + " on " + AppDriver.describe(app.current), done.getAsBoolean());
    }

    /**
     * True when any collected text contains part as a substring, not only when a text equals it.
     */
    static boolean shows(Activity activity, String part) {
        return AppDriver.texts(activity).stream().anyMatch(t -> t.contains(part));
    }

    /** Signs in and opens the album named name from the albums tab. */
    static Activity openAlbum(AppDriver app, String name) {
        app.signIn().run(500);
        // The albums tab holds a pull-to-refresh wrapper; the inner ListView is the one whose
        // items are GroupInfo objects.
        ListView albums = ((com.handmark.pulltorefresh.library.PullToRefreshListView) app.current.findViewById(R.id.lv_album_list)).getRefreshableView();
        // Waits until the name is on screen before scanning, because the list may still be empty
        // right after sign-in.
        until(app, name + " listed", () -> shows(app.current, name));
        // Matches on the GroupInfo name rather than row text, skipping positions whose item is not
        // a GroupInfo; every matching position is clicked, not only the first.
        for (int i = 0; i < albums.getCount(); i++) {
            Object item = albums.getItemAtPosition(i);
            if (item instanceof GroupInfo && name.equals(((GroupInfo) item).getName())) {
                // A null view is passed, so the list's item listener gets only the position.
                albums.performItemClick(null, i, 0);
            }
        }
        // Gives the album screen 1500 ms of driven time to open before returning the current
        // activity.
        app.run(1500);
        return app.current;
    }

    static void click(View view) {
        // Fails the test if the view is missing or if performClick reports that no click listener
        // ran.
        assertTrue(view != null && view.performClick());
    }

    /** Opens the contest screen's date picker and picks this day; returns the picker. */
    static DatePickerDialog pickDate(AppDriver app, Activity set, Calendar day) {
        click(set.findViewById(R.id.ll_date));
        app.run(500);
        // The picker is read as the latest dialog, so nothing else may open a dialog between the
        // click and this read.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as DatePicker.updateDate also expects, so it passes
        // through unchanged.
        date.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button hands the date to the screen. The dialog is returned so a caller can
        // still press its other buttons.
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        return date;
    }

    @After
    public void settle() throws Exception {
        AppDriver.settle();
    }

    @Test
    public void picksAddedInTheAlbumShowOnThePicksScreenAndAreRemovedThere() throws Exception {
        // nanoTime keeps the album name unique among albums left on the shared server by other
        // tests.
        String name = "Picks " + System.nanoTime();
        Object[] album = album(name, "Picky");
        int gid = (int) album[0];
        // Exactly one post, so the pick counts below go from 1 to 0.
        post(me(), gid, "sunset over the bay");
        AppDriver app = new AppDriver();
        Activity ablum = openAlbum(app, name);
        // iv_default opens the post view; rl_photo appearing marks the post as loaded.
        click(ablum.findViewById(R.id.iv_default));
        until(app, "post shown", () -> ablum.findViewById(R.id.rl_photo) != null);

        click(ablum.findViewById(R.id.ibtn_more));
        // The more button's dialog offers the choiceness icon, which adds the open post to the
        // picks.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_choiceness));
        // Checked through the API, so the pick is known to be stored on the server and not only
        // shown.
        until(app, "pick stored", () -> AppDriver.api(me(), "GET", "/groups/" + gid + "/picks/").getAsJsonArray("picks").size() == 1);

        click(ablum.findViewById(R.id.tv_title_right));
        // The title's right button opens a popup window, read from the application's shadow, whose
        // choiceness row opens the picks screen.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_choiceness));
        app.run(500);
        Activity picks = app.current;
        assertEquals("AblumChoicenessActivity", picks.getClass().getSimpleName());
        // The count label for one pick, formatted from the app's own string resource so the check
        // follows the app's wording.
        String one = picks.getString(R.string.ablum_choiceness_count, 1);
        until(app, "pick shown", () -> shows(picks, one) && picks.findViewById(R.id.rl_photo) != null);

        click(picks.findViewById(R.id.ibtn_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_choiceness));
        // On the picks screen the same icon removes the pick, but only after a confirm dialog;
        // each getLatestDialog call reads the newest dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The server's list and the on-screen count must both reach zero.
        until(app, "pick removed", () -> AppDriver.api(me(), "GET", "/groups/" + gid + "/picks/").getAsJsonArray("picks").isEmpty()
                    && shows(picks, picks.getString(R.string.ablum_choiceness_count, 0)));
    }

    @Test
    public void contestEndSetWithThePickersIsStoredAndCountedDown() throws Exception {
        String name = "Contest " + System.nanoTime();
        Object[] album = album(name, "Setter");
        int gid = (int) album[0];
        post(me(), gid, "entry one");
        AppDriver app = new AppDriver();
        Activity ablum = openAlbum(app, name);
        click(ablum.findViewById(R.id.rl_likes));
        app.run(1000);
        // rl_likes, then ll_set_time, lead to the screen that sets the contest end.
        click(ablum.findViewById(R.id.ll_set_time));
        app.run(500);
        Activity set = app.current;
        assertEquals("SetBestActivity", set.getClass().getSimpleName());

        Calendar end = Calendar.getInstance();
        // Two days ahead lies inside the window the screen accepts.
        end.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(app, set, end);
        app.run(500);
        // Confirming the date opens a time picker, again read as the latest dialog.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(18, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        app.run(300);
        // MONTH is zero-based, so adding 1 gives the month as displayed, e.g. a zero-based 2 shows
        // as 3.
        String day = String.format("%d年%d月%d日", end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH));
        assertTrue(AppDriver.describe(set), shows(set, day) && shows(set, "18:30"));
        // A date the screen refuses (before today, or over 14 days ahead) leaves the chosen end as it was.
        Calendar refused = Calendar.getInstance();
        // Day 1 of this month, or day 28 when today is the 1st: the first is before today, the
        // second is 27 days ahead, and both are refused.
        refused.set(Calendar.DAY_OF_MONTH, refused.get(Calendar.DAY_OF_MONTH) > 1 ? 1 : 28);
        DatePickerDialog again = pickDate(app, set, refused);
        app.run(300);
        assertEquals("选择错误，请重新选择", ShadowToast.getTextOfLatestToast());
        // The refused picker is then cancelled through its negative button.
        click(again.getButton(DialogInterface.BUTTON_NEGATIVE));
        app.run(500);

        click(set.findViewById(R.id.tv_title_right));
        // The title's right button saves the end; isFinishing shows the screen closed.
        until(app, "screen closed", set::isFinishing);
        String endAt = AppDriver.api(me(), "GET", "/groups/" + gid + "/championship/").getAsJsonObject("championship").get("endAt").getAsString();
        // Compared by prefix in the form YYYY-MM-DDT18:30:00, so any suffix after the seconds is
        // ignored; %1$t reuses the one Calendar argument for year, month and day.
        assertTrue(endAt, endAt.startsWith(String.format("%1$tY-%1$tm-%1$tdT18:30:00", end)));

        // The driver's current activity is pointed back at the album screen, so failure messages
        // describe it.
        app.current = ablum;
        // The countdown view must both exist and be shown.
        until(app, "countdown shown", () -> ablum.findViewById(R.id.ll_best_countdown) != null
                && ablum.findViewById(R.id.ll_best_countdown).isShown());
    }

    @Test
    public void aLikeDuringTheContestCountsOnTheEntriesScreen() throws Exception {
        String name = "Entries " + System.nanoTime();
        Object[] album = album(name, "Rival");
        int gid = (int) album[0];
        // The entry belongs to the member, whose nickname the entries screen must show.
        post((String) album[1], gid, "rival entry");
        // end_at is in seconds since the epoch, 7200 s (two hours) from now, so the contest is
        // still running throughout the test.
        AppDriver.api(me(), "POST", "/groups/" + gid + "/championship/", "end_at", String.valueOf(System.currentTimeMillis() / 1000 + 7200));
        AppDriver app = new AppDriver();
        Activity ablum = openAlbum(app, name);
        click(ablum.findViewById(R.id.iv_default));
        until(app, "post shown", () -> ablum.findViewById(R.id.rl_photo) != null);
        // The red heart likes the open post as the signed-in user.
        click(ablum.findViewById(R.id.ibtn_heart_red));
        until(app, "like stored", () -> {
            JsonArray scores = AppDriver.api(me(), "GET", "/groups/" + gid + "/championship/").getAsJsonArray("topScores");
            // topScores must be non-empty and its first score exactly 1, the single like.
            return !scores.isEmpty() && scores.get(0).getAsJsonObject().get("score").getAsInt() == 1;
        });

        click(ablum.findViewById(R.id.rl_likes));
        app.run(1000);
        // During a contest the countdown opens the entries screen.
        click(ablum.findViewById(R.id.ll_best_countdown));
        app.run(500);
        Activity contend = app.current;
        assertEquals("ContendBestActivity", contend.getClass().getSimpleName());
        until(app, "entry shown", () -> shows(contend, "Rival") && shows(contend, "1个赞"));
    }

    @Test
    public void aWonContestIsListedAndOpensItsPrizePage() throws Exception {
        String name = "Won " + System.nanoTime();
        Object[] album = album(name, "Fan");
        int gid = (int) album[0];
        int pid = post(me(), gid, "winning shot");
        // The contest ends two seconds after it is created.
        AppDriver.api(me(), "POST", "/groups/" + gid + "/championship/", "end_at", String.valueOf(System.currentTimeMillis() / 1000 + 2));
        // The member likes the owner's post before the end, so the owner's entry has a score.
        AppDriver.api((String) album[1], "POST", "/posts/" + pid + "/likes/");
        // A real 3-second sleep, longer than the 2-second window, so the contest is over before
        // the app starts.
        Thread.sleep(3000);
        AppDriver app = new AppDriver();
        app.signIn().run(500);
        Activity main = app.current;
        // rl_best_likes on the main screen opens the list of contests.
        click(main.findViewById(R.id.rl_best_likes));
        app.run(1000);
        Activity list = app.current;
        assertEquals("ChampionShipsActivity", list.getClass().getSimpleName());
        until(app, "contest listed", () -> shows(list, name));
        click(list.findViewById(R.id.crown));
        app.run(500);
        Activity prize = app.current;
        assertEquals("BestPrizeActivity", prize.getClass().getSimpleName());
        // The prize page must show the winner's nickname, the one passed in me(), and the album
        // name.
        assertTrue(shows(prize, "local-user") && shows(prize, name));
        // Cleared first so the size check counts only the share made here.
        cn.sharesdk.framework.ShareSDK.shares().clear();
        click(prize.findViewById(R.id.ll_wechat));
        app.run(1000);
        assertEquals(1, cn.sharesdk.framework.ShareSDK.shares().size());
        assertTrue(cn.sharesdk.framework.ShareSDK.shares().get(0).params.getTitle().contains(name));
    }

    @Test
    public void longPressOnAPostPicksAndSticksItThroughTheActionSheet() throws Exception {
        String name = "Sheet " + System.nanoTime();
        Object[] album = album(name, "Sticky");
        int gid = (int) album[0];
        // A photo in the bucket, so the row's image loads and the row takes a long press.
        AppDriver.api(me(), "POST", "/groups/" + gid + "/posts/", "url", AppDriver.image(me(), 64, 48), "caption", "long pressed",
                "width", "64", "height", "48");
        AppDriver app = new AppDriver();
        Activity ablum = openAlbum(app, name);
        click(ablum.findViewById(R.id.iv_default));
        until(app, "post shown", () -> ablum.findViewById(R.id.rl_photo) != null);

        // The long press itself is the condition, so it is retried with driven time in between
        // until a listener handles it and performLongClick returns true.
        until(app, "post long-pressed", () -> ablum.findViewById(R.id.rl_photo).performLongClick());
        ChoicenessDialog sheet = (ChoicenessDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.getChoicenessLayout().isShown());
        // For a post that is not yet picked, the sheet offers the add-pick string.
        assertEquals(ablum.getString(R.string.add_choiceness), ((TextView) sheet.findViewById(R.id.tv_choiceness)).getText().toString());
        click(sheet.getChoicenessLayout());
        until(app, "pick stored", () -> AppDriver.api(me(), "GET", "/groups/" + gid + "/picks/").getAsJsonArray("picks").size() == 1);

        // A second long press on the same row now offers removal, showing that the sheet reflects
        // the stored pick.
        assertTrue(ablum.findViewById(R.id.rl_photo).performLongClick());
        sheet = (ChoicenessDialog) ShadowDialog.getLatestDialog();
        assertEquals(ablum.getString(R.string.remove_choiceness), ((TextView) sheet.findViewById(R.id.tv_choiceness)).getText().toString());
        assertEquals("置顶照片", ((TextView) sheet.findViewById(R.id.tv_stickies)).getText().toString());
        click(sheet.findViewById(R.id.ll_stickies));
        until(app, "sticky stored", () -> {
            // Reads the first post from the API; sticky is compared by its JSON text, so a missing
            // field is handled by the null check.
            JsonElement sticky = AppDriver.api(me(), "GET", "/groups/" + gid + "/posts/").getAsJsonArray("posts").get(0).getAsJsonObject().get("sticky");
            return sticky != null && sticky.toString().equals("true");
        });
        String stuck = ablum.getString(R.string.ablum_add_stickiet);
        // The screen confirms the sticky with its own resource string as a toast.
        until(app, "sticky reported", () -> stuck.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Lets work that follows the toast run before settle.
        app.run(300);
    }

    @Test
    public void theAdminMakesASharePageFromThePicksAndCopiesItsLink() throws Exception {
        String name = "Page " + System.nanoTime();
        Object[] album = album(name, "Reader");
        int gid = (int) album[0];
        int pid = post(me(), gid, "page hero");
        // The pick is made through the API, so the picks screen opens with one item.
        AppDriver.api(me(), "POST", "/groups/" + gid + "/picks/", "post_id", String.valueOf(pid));
        AppDriver app = new AppDriver();
        Activity ablum = openAlbum(app, name);
        click(ablum.findViewById(R.id.tv_title_right));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_choiceness));
        app.run(500);
        Activity picks = app.current;
        until(app, "pick shown", () -> shows(picks, picks.getString(R.string.ablum_choiceness_count, 1)));

        click(picks.findViewById(R.id.tv_title_right));
        // On the picks screen, tv_qrcode in the title button's dialog opens the share page editor.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_qrcode));
        app.run(500);
        Activity share = app.current;
        assertEquals("GroupShareActivity", share.getClass().getSimpleName());
        ((TextView) share.findViewById(R.id.et_share_content)).setText("our best shots");
        click(share.findViewById(R.id.tv_title_right));
        // Submitting the text opens the preview, which is waited for by class name.
        until(app, "preview open", () -> app.current.getClass().getSimpleName().equals("AblumChoicenessPreviewActivity"));
        Activity preview = app.current;
        assertTrue(shows(preview, preview.getString(R.string.ablum_choiceness_count, 1)));
        // The same URL that post() built from the caption's hashCode.
        String photo = "https://images.example/" + "page hero".hashCode() + ".jpg";
        // The preview's WebView must last have loaded the picked photo's URL.
        assertEquals(photo, shadowOf((android.webkit.WebView) preview.findViewById(R.id.wv_html)).getLastLoadedUrl());

        click(preview.findViewById(R.id.tv_title_right));
        // On the preview, the same tv_qrcode entry copies the page link.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_qrcode));
        android.content.ClipboardManager clip = (android.content.ClipboardManager) preview.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied link must end in /hits/, then a number, then a slash.
        assertTrue(clip.getText().toString(), clip.getText().toString().matches(".*/hits/\\d+/"));
    }
}
