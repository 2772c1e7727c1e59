/*
 * Checks Tasks' thread pool, serial queue and main-thread posting, and TimerUtil's repeating and
 * one-shot timers. Robolectric keeps the main looper paused, so main-thread work runs only when
 * the test idles it, and timer delays pass only as the test advances the clock.
 */
package io.galvafen.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TasksTest {

    @Test
    public void backgroundWorkPostsItsResultToTheMainLooper() throws Exception {
        final List<Thread> ranOn = Collections.synchronizedList(new ArrayList<Thread>());
        // Counts down once for each background task after it has posted its main-thread work.
        final CountDownLatch posted = new CountDownLatch(2);
        Tasks.runOnThreadPool(() -> {
            Tasks.handler().post(() -> ranOn.add(Thread.currentThread()));
            posted.countDown();
        });
        Tasks.runOnQueue(() -> {
            Tasks.runOnUiThread(() -> ranOn.add(Thread.currentThread()));
            posted.countDown();
        });
        // Both tasks have posted by now, yet nothing has run: runOnUiThread, called off the main
        // thread, queues its work instead of running it.
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertTrue(ranOn.isEmpty());
        // Idling the main looper runs both queued callbacks on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ranOn.size());
        assertSame(Looper.getMainLooper().getThread(), ranOn.get(0));
        assertSame(Looper.getMainLooper().getThread(), ranOn.get(1));

        // on the main thread runOnUiThread runs at once
        Tasks.runOnUiThread(() -> ranOn.add(Thread.currentThread()));
        assertEquals(3, ranOn.size());
    }

    @Test
    public void queueRunsTasksOneAfterAnotherInOrder() throws Exception {
        final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        final CountDownLatch done = new CountDownLatch(1);
        for (int i = 0; i < 5; i++) {
            final int n = i;
            Tasks.runOnQueue(() -> {
                try {
                    // Task n sleeps 5-n ms, so earlier tasks take longer. With parallel workers, 4
                    // would finish first; an in-order result shows that tasks run one at a time.
                    Thread.sleep(5 - n);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                order.add(n);
            });
        }
        // Queued last, so the latch opens only after all five tasks are done.
        Tasks.runOnQueue(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of(0, 1, 2, 3, 4), order);
    }

    @Test
    public void intervalRepeatsUntilKilledFromInsideAndTimeoutRunsOnce() {
        final int[] ticks = {0};
        final int[] timeouts = {0};
        // An anonymous class rather than a lambda, so that this refers to the Runnable that
        // killTimer has to match.
        Runnable check = new Runnable() {
            @Override
            public void run() {
                if (++ticks[0] == 3) {
                    TimerUtil.killTimer(this);
                }
            }
        };
        TimerUtil.setInterval(check, 1000L);
        TimerUtil.setTimeout(() -> timeouts[0]++, 2500L);
        // 999 ms is just short of the first 1000 ms tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(0, ticks[0]);
        // Ten seconds would give ten ticks, but the run at 3000 ms kills the timer, leaving 3. The
        // 2500 ms timeout fires exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(3, ticks[0]);
        assertEquals(1, timeouts[0]);
    }
}
