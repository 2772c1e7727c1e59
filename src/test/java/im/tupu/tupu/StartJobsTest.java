/*
 * Drives the app from launch under Robolectric against the server touched in the class setup,
 * checking the splash, the sign-in with its failure toasts, and the main screen's tabs. Each test
 * builds a fresh AppDriver, starts it, advances it by fixed amounts and then reads app.current.
 * The system property sharesdk.result is set by the second test to choose the sign-in outcome, and
 * it is cleared after every test alongside AppDriver.settle().
 */
package im.tupu.tupu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import im.tupu.tupu.ui.activity.MainActivity;
import im.tupu.tupu.ui.activity.login.LoginActivity;
import im.tupu.tupu.ui.activity.login.StartActivity;
import im.tupu.tupu.ui.activity.login.SurpriseActivity;
import im.tupu.tupu.ui.activity.user.TermServiceActivity;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-3: the start, WeChat sign-in with its failure paths, and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @BeforeClass
    public static void startServer() {
        // The only class setup is calling baseUrl() on the shared server, and its returned value
        // is discarded.
        AppDriver.SERVER.baseUrl();
    }

    @After
    public void clearSettings() throws Exception {
        AppDriver.settle();
        // Without this, an error or cancel result set by one test would carry over into the next
        // test's sign-in click.
        System.clearProperty("sharesdk.result");
    }

    @Test
    public void splashThenLoginThenMainWithTheUsersAlbumsAndASecondStartGoesStraightToMain() throws Exception {
        // The splash is checked after 1000 and the login screen after a further 2500, so the
        // handoff must fall between those two points.
        AppDriver app = new AppDriver().start().run(1000);
        assertEquals(StartActivity.class, app.current.getClass());
        Drawable splash = app.current.getWindow().getDecorView().getBackground();
        // The background is cast to ColorDrawable, so a splash drawn any other way fails with
        // ClassCastException rather than with an assertion.
        assertEquals(app.current.getColor(R.color.blue), ((ColorDrawable) splash).getColor());
        app.run(2500);
        assertEquals(LoginActivity.class, app.current.getClass());

        app.current.findViewById(R.id.fl_action).performClick();
        app.run(1500);
        assertEquals(MainActivity.class, app.current.getClass());
        String uuid = AppContext.getInstance().getCurrentUser().getUuid();
        assertTrue(AppContext.getInstance().buildAuthorizationInfo().startsWith("Basic "));

        // The album is made straight on the server after sign-in, so it shows only if the second
        // start loads the user's albums afresh; the first six characters of the uuid keep the name
        // apart from earlier runs.
        AppDriver.api(uuid, "POST", "/groups/", "name", "海边之旅 " + uuid.substring(0, 6));
        // The signed-in user is kept, so the second start is expected to skip login and land on
        // MainActivity.
        app.start().run(3500);
        assertEquals(MainActivity.class, app.current.getClass());
        app.waitFor("海边之旅 " + uuid.substring(0, 6));

        app.current.findViewById(R.id.tv_tab_user).performClick();
        app.run(500).waitFor("local-user");
    }

    @Test
    public void signInFailureCancelNoClientAndNoNetworkStayOnTheLoginScreen() {
        AppDriver app = new AppDriver().start().run(3500);
        View login = app.current.findViewById(R.id.fl_action);

        // The property picks the outcome before each click, and the toast is read after 1200 so
        // that the result has time to arrive.
        System.setProperty("sharesdk.result", "error");
        login.performClick();
        app.run(1200);
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());

        System.setProperty("sharesdk.result", "cancel");
        login.performClick();
        app.run(1200);
        assertEquals("取消微信授权", ShadowToast.getTextOfLatestToast());

        // With the client package removed, the click shows the install toast at once and starts a
        // VIEW intent, which is read here from the application's queue of started activities.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.tencent.mm");
        login.performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        app.run(1200);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the no-connection case; this toast has a custom view, so its
        // text is gathered from that view.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login.performClick();
        assertTrue(AppDriver.texts(ShadowToast.getLatestToast().getView()).contains("网络未连接"));
        assertEquals(LoginActivity.class, app.current.getClass());
    }

    @Test
    public void logoOpensTheSurpriseAndTheMeTabOpensTheTerms() {
        AppDriver app = new AppDriver().start().run(3500);
        app.current.findViewById(R.id.iv_logo).performClick();
        app.run(300);
        assertEquals(SurpriseActivity.class, app.current.getClass());

        // signIn() is used here instead of the login button, and then two taps lead to the me tab
        // and its terms row.
        app.signIn();
        app.current.findViewById(R.id.tv_tab_user).performClick();
        app.current.findViewById(R.id.ll_term_service).performClick();
        app.run(300);
        assertEquals(TermServiceActivity.class, app.current.getClass());
    }
}
