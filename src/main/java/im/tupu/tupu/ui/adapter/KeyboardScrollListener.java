/*
 * Forwards onPrevious and onNext from the holder's KeyBoardScrollView, where initViews registers
 * this listener, to the adapter's activity as showPrevious and showNext.
 */
package im.tupu.tupu.ui.adapter;

import im.tupu.tupu.ui.widget.PageNavigationListener;

class KeyboardScrollListener implements PageNavigationListener {
    final PhotoDetailHolder holder;

    KeyboardScrollListener(PhotoDetailHolder photoDetailHolder) {
        this.holder = photoDetailHolder;
    }

    @Override
    public void onPrevious() {
        holder.adapter.activity.showPrevious();
    }

    @Override
    public void onNext() {
           holder.adapter.activity.showNext();
    }
}
