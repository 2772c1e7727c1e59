/*
 * Hides the given image view and removes the "<position>broken" key, for example "3broken", from
 * the extras reached through owner.owner.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

class HideBrokenTask implements Runnable {
    final ImageView view;
    final PhotoItemHolder owner;

    HideBrokenTask(PhotoItemHolder owner, ImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
        owner.owner.extras.remove(owner.position + "broken");
    }
}
