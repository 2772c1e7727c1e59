/*
 * On a double-click, jumps AblumChoicenessActivity's list to the top and resets the list's stored
 * index and scroll offset to 0, so they match the top position.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.ui.listener.DoubleClickListener;

class ScrollToTopClickListener implements DoubleClickListener {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AblumChoicenessActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    ScrollToTopClickListener(AblumChoicenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoubleClick(View v) {
        activity.listView.scrollTo(0, 0);
        activity.listView.setSelection(0);
        // The stored index and scroll offset are zeroed together with the visible position.
        activity.listView.setIndex(0);
        activity.listView.setScrolledY(0);
    }
}
