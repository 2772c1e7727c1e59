/*
 * Double-click callback created by ScrollClickListener; it scrolls that listener's scroll view
 * back to its top with fullScroll(View.FOCUS_UP).
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.ui.listener.DoubleClickListener;

class DoubleClickScrollListener implements DoubleClickListener {
    final ScrollClickListener parent;

    DoubleClickScrollListener(ScrollClickListener scrollClickListener) {
        this.parent = scrollClickListener;
    }

    @Override
    public void onDoubleClick(View v) {
        parent.scrollLayout.fullScroll(View.FOCUS_UP);
    }
}
