/*
 * Runnable that sets an icon to GONE; playAndHide posts it one second after making the icon
 * visible and starting its animation.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

class HideImageTask implements Runnable {
    final PhotoDetailHolder holder;
    final ImageView icon;

    HideImageTask(PhotoDetailHolder holder, ImageView icon) {
        this.holder = holder;
        this.icon = icon;
    }

    @Override
    public void run() {
        icon.setVisibility(View.GONE);
    }
}
