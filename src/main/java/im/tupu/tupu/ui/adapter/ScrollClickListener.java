/*
 * Click listener that initViews puts on the topbar. Every click goes to
 * AlbumUtils.handleDoubleClick with a new DoubleClickScrollListener, which scrolls scrollLayout to
 * the top when that call reports a double click.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.ui.widget.KeyBoardScrollView;
import im.tupu.tupu.util.AlbumUtils;

class ScrollClickListener implements View.OnClickListener {
    final PhotoDetailHolder holder;
    final KeyBoardScrollView scrollLayout;

    ScrollClickListener(PhotoDetailHolder photoDetailHolder,
                               KeyBoardScrollView scrollLayout) {
        this.holder = photoDetailHolder;
        this.scrollLayout = scrollLayout;
    }

    @Override
    public void onClick(View v) {
        AlbumUtils.handleDoubleClick(v,
                new DoubleClickScrollListener(this));
    }
}
