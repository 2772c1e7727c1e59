/*
 * Prints a walk through the app instead of asserting anything. It publishes a newer release so the
 * update prompt shows, then signs in with printing on. Finally it starts again on the same driver
 * to show a signed-in launch.
 */
package im.tupu.tupu;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start command (README): the server replacement, then the launcher under Robolectric,
 * printing each screen the app reaches, with its toasts and dialogs (the update prompt of a newer
 * release, on the screen after the splash). Signs in on the login screen, then starts again, signed in.
 * Not part of the test run (its name is no test's): run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @BeforeClass
    public static void startServer() {
        AppDriver.SERVER.baseUrl();
    }

    @Test
    public void start() {
        AppDriver.SERVER.publishRelease("99.0.0", "A newer release");
        AppDriver app = new AppDriver();
        app.print = true;
        System.out.println("-- start, then sign in with WeChat");
        app.signIn().run(2000);
        System.out.println("-- start again");
        // start resets the screens and statics, but the app keeps its stored sign-in.
        app.start().run(3500);
    }
}
