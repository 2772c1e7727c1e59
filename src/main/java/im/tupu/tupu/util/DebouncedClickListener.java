/*
 * Counts taps on the main thread and starts one background wait on the first tap of a burst. After
 * the wait, it posts back to the main thread to pick a callback and reset the count, so later taps
 * in the burst only raise the count.
 */
package im.tupu.tupu.util;

import android.view.View;

import im.tupu.tupu.ui.listener.ViewAttachListener;

import io.galvafen.library.util.Tasks;

/**
 * Tells a single tap from a double tap on a view: once 300 ms have passed since the first tap, one
 * tap goes to onViewAttached and two or more go to onViewDetached. The wait runs on
 * AlbumUtils.executor; the count and the callbacks stay on the main thread.
 */
final class DebouncedClickListener implements View.OnClickListener {
    static final long DOUBLE_CLICK_WINDOW = 300;

    final ViewAttachListener listener;
    /**
     * Read and written only on the main thread: in onClick and in the Runnable posted to
     * Tasks.handler().
     */
    int clicks = 0;

    DebouncedClickListener(ViewAttachListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        clicks++;
        // Only the first tap of a burst schedules a wait; the reset to 0 after the report opens
        // the next burst. Example: three taps within 300 ms make one WindowTask, which sees clicks
        // 3 and calls onViewDetached.
        if (clicks == 1) {
            AlbumUtils.executor.execute(new WindowTask(v));
        }
    }

    /** Waits out the double-tap window, then reports the taps counted in it. */
    private final class WindowTask implements Runnable {
        final View view;

        WindowTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(DOUBLE_CLICK_WINDOW);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the report is still posted, just sooner than 300
                // ms.
                Thread.currentThread().interrupt();
            }
            Tasks.handler().post(new Runnable() {
                @Override
                public void run() {
                    if (clicks > 1) {
                        listener.onViewDetached(view);
                    } else {
                        listener.onViewAttached(view);
                    }
                    clicks = 0;
                }
            });
        }
    }
}
