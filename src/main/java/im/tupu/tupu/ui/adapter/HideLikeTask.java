/*
 * Runs after the like animation ends. It removes this row's "like" mark from the adapter's hintMap
 * and hides the animated heart icon.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

class HideLikeTask implements Runnable {

    final PostItemHolder holder;
    final ImageView icon;

    HideLikeTask(PostItemHolder holder, ImageView icon) {
        this.holder = holder;
        this.icon = icon;
    }

    @Override
    public void run() {
        holder.adapter.hintMap.remove(holder.position + "like");
        icon.setVisibility(View.GONE);
    }
}
