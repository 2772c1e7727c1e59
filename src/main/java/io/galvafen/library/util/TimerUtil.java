/*
 * Runs timers on the main-thread handler from Tasks. intervals maps each task to the repeater that
 * currently reschedules it, and killTimer removes both the mapping and any pending posts.
 */
package io.galvafen.library.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * setTimeout / setInterval on the main thread.
 */
public class TimerUtil {

    private static final Map<Runnable, Runnable> intervals = new ConcurrentHashMap<Runnable, Runnable>();

    private TimerUtil() {
    }

    /**
     * Runs the task once on the main thread after the delay (ms).
     */
    public static void setTimeout(Runnable task, long delay) {
        Tasks.handler().postDelayed(task, delay);
    }

    /**
     * Runs the task on the main thread every period (ms), first after one period, until killTimer.
     */
    public static void setInterval(final Runnable task, final long period) {
        Runnable repeater = new Runnable() {
            @Override
            public void run() {
                task.run();
                // A repeater reposts only while it is still the task's mapped one. Once killTimer
                // removes the mapping, even a run in progress does not repost. A repeater replaced
                // by a later setInterval for the same task runs once more and then stops.
                if (intervals.get(task) == this) {
                    Tasks.handler().postDelayed(this, period);
                }
            }
        };
        intervals.put(task, repeater);
        Tasks.handler().postDelayed(repeater, period);
    }

    /**
     * Stops the task's interval, and its timeout if one is pending.
     */
    public static void killTimer(Runnable task) {
        Runnable repeater = intervals.remove(task);
        if (repeater != null) {
            Tasks.handler().removeCallbacks(repeater);
        }
        Tasks.handler().removeCallbacks(task);
    }
}
