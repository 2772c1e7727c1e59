/*
 * Posted one second after the heartbeat animation starts; it hides the icon and removes the
 * position's "like" entry from progressMap, so later binds of that position hide it too.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

class HideLikeIconTask implements Runnable {

    final PostPhotoHolder owner;
    final ImageView icon;

    HideLikeIconTask(PostPhotoHolder owner, ImageView icon) {
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public void run() {
        icon.setVisibility(View.GONE);
        owner.adapter.progressMap.remove(owner.position + "like");
    }
}
