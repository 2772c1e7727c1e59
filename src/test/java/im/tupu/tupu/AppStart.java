package im.tupu.tupu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start command (README): the server replacement, then the launcher under Robolectric,
 * printing each screen the app reaches. Signs in on the login screen, then starts again, signed in.
 * Not part of the test run (its name is no test's): run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        AppDriver app = new AppDriver();
        app.print = true;
        app.start().run(3500);
        System.out.println("-- sign in with WeChat");
        app.current.findViewById(R.id.fl_action).performClick();
        app.run(3000);
        System.out.println("-- start again");
        app.start().run(3500);
    }
}
