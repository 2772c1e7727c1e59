/*
 * Runnable that hides the heartbeat icon; playAndHideDelayed posts it one second after starting
 * the icon's frame animation.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

class HideImageDelayedTask implements Runnable {
    final PhotoDetailHolder holder;
    final ImageView icon;

    HideImageDelayedTask(PhotoDetailHolder holder, ImageView icon) {
        this.holder = holder;
        this.icon = icon;
    }

    @Override
    public void run() {
        icon.setVisibility(View.GONE);
    }
}
