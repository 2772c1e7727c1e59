/*
 * Drives the library's UI base classes in Robolectric: the BaseActivity template order, event
 * delivery and registration with AppManager, the swipe-back gesture, the repeat-click guard,
 * ReminderDialog, and the UIHelper loading dialogs. Main-thread work and time advance only when
 * the test idles the main looper.
 */
package io.galvafen.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.FrameLayout;
import com.squareup.otto.Subscribe;
import io.galvafen.library.AppManager;
import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.Event;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.ui.dialog.ReminderDialog;
import io.galvafen.library.ui.extend.BaseActivity;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import me.imid.swipebacklayout.lib.SwipeBackLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseUiTest {

    /**
     * An empty event type; Otto matches subscribers by the type of their method parameter.
     */
    static class Ping implements Event {
    }

    /**
     * Records each template hook as it runs and counts the Ping events it receives.
     */
    public static class ScreenActivity extends BaseActivity {
        final List<String> calls = new ArrayList<>();
        int pings;

        @Override
        protected void beforeInitView() {
            calls.add("beforeInitView");
            // A bare FrameLayout gives the screen a content view without any layout resource.
            setContentView(new FrameLayout(this));
        }

        @Override
        protected void initView() {
            calls.add("initView");
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }

        @Override
        protected void initListener() {
            calls.add("initListener");
        }

        @Subscribe
        public void onPing(Ping ping) {
            pings++;
        }
    }

    @Test
    public void activityRunsTemplatesInOrderAndReceivesEventsWhileAlive() {
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity activity = controller.get();
        assertEquals(List.of("beforeInitView", "initView", "initData", "initListener"), activity.calls);
        // The activity is registered with AppManager during setup.
        assertSame(activity, AppManager.getInstance().currentActivity());

        EventHub.post(new Ping());
        // A post from the main thread is delivered synchronously.
        assertEquals(1, activity.pings);
        // A post from another thread is delivered on the main thread.
        Thread poster = new Thread(() -> EventHub.post(new Ping()));
        poster.start();
        try {
            poster.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // After join the count is still 1: the post was queued on the main looper, not delivered
        // on the poster thread.
        assertEquals(1, activity.pings);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.pings);

        // After destroy the activity no longer receives events and has left AppManager's stack.
        controller.pause().stop().destroy();
        EventHub.post(new Ping());
        assertEquals(2, activity.pings);
        assertFalse(AppManager.getActivityStack().contains(activity));
    }

    /**
     * All the hooks are empty; it only needs a content view so the swipe-back layout has something
     * to wrap.
     */
    public static class SwipeActivity extends BaseSwipeBackActivity {
        @Override
        protected void beforeInitView() {
            setContentView(new FrameLayout(this));
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initListener() {
        }
    }

    @Test
    public void swipeFromLeftEdgeFinishesTheScreen() {
        SwipeActivity activity = Robolectric.buildActivity(SwipeActivity.class).setup().get();
        SwipeBackLayout layout = activity.getSwipeBackLayout();
        int width = layout.getWidth();
        long t = SystemClock.uptimeMillis();
        // The gesture starts at x=2, right at the left edge, then drags to a quarter and then
        // two-thirds of the width before release.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, width / 4, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, width * 2 / 3, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, width * 2 / 3, 100, 0));
        // Advances the clock by 500 ms so the release animation can settle and the screen can
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void repeatClickWithinGuardIntervalIsSwallowed() {
        // A one-element array lets the anonymous listener change the counter.
        int[] clicks = {0};
        OnSingleClickListener listener = new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                clicks[0]++;
            }
        };
        // The view is not needed for the guard, so null is passed. The second immediate click is
        // dropped.
        listener.onClick(null);
        listener.onClick(null);
        assertEquals(1, clicks[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OnSingleClickListener.MIN_CLICK_INTERVAL - 1));
        listener.onClick(null);
        assertEquals(1, clicks[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        listener.onClick(null);
        assertEquals(2, clicks[0]);
    }

    /**
     * Depth-first search of the view tree that returns the first TextView whose text equals the
     * given string; contentEquals also accepts styled text.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void reminderShowsItsTextAndConfirmCallsTheListener() {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        int[] sure = {0};
        ReminderDialog dialog = new ReminderDialog(activity, "first", () -> sure[0]++);
        dialog.show();
        // The text changes after show, so the dialog must update its visible view and not only the
        // text it was built with.
        dialog.setReaderText("second");
        View root = dialog.getWindow().getDecorView();
        assertTrue(findText(root, "second") != null);
        // Finds the confirm button by its label and clicks it; this must call the listener once
        // and dismiss the dialog.
        findText(root, "确定").performClick();
        assertEquals(1, sure[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogShowsAndHides() {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        // showLoading and hideLoading pass no dialog handle, so UIHelper keeps the current dialog
        // itself; the test reaches it through ShadowDialog.
        UIHelper.showLoading(activity, "loading");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        UIHelper.hideLoading();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        UIHelper.showMaterLoading(activity, "saving");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        UIHelper.hideMaterLoading();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
