/*
 * Throttles clicks per listener instance. Dropped clicks do not move lastClickTime, so the window
 * counts from the last click passed on.
 */
package io.galvafen.library.core.event.extend;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a click coming within MIN_CLICK_INTERVAL ms of the last one it
 * passed on, so a double tap opens a screen or sends a request only once.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_INTERVAL = 1000;

    /**
     * Starts at minus the interval so the first click always passes: at uptime 0, 0 - (-1000) =
     * 1000.
     */
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    protected abstract void onSingleClick(View v);
}
