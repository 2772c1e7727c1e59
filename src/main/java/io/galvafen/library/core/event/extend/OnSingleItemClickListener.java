/*
 * Throttles item clicks per listener instance, not per item, so tapping two different rows within
 * a second passes only the first.
 */
package io.galvafen.library.core.event.extend;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener that ignores an item click coming within MIN_CLICK_INTERVAL ms of the
 * last one it passed on.
 */
public abstract class OnSingleItemClickListener implements AdapterView.OnItemClickListener {

    public static final long MIN_CLICK_INTERVAL = 1000;

    /**
     * Starting at minus the interval lets the first click pass, even right after boot when uptime
     * is near 0.
     */
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // uptimeMillis is monotonic, so changing the wall clock can neither block nor release
        // clicks.
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onSingleItemClick(parent, view, position, id);
        }
    }

    public abstract void onSingleItemClick(AdapterView<?> parent, View view, int position, long id);
}
