/*
 * Posted one second after the broken-heart animation starts; it hides the icon and removes the
 * position's "broken" entry from progressMap, so a later bind of that position hides the icon too.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

class HideBrokenIconTask implements Runnable {

    final PostPhotoHolder owner;
    final ImageView icon;

    HideBrokenIconTask(PostPhotoHolder owner, ImageView icon) {
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public void run() {
        icon.setVisibility(View.GONE);
        owner.adapter.progressMap.remove(owner.position + "broken");
    }
}
