/*
 * Completion callback that calls the activity's dismissInput once the watched widget reports it is
 * done.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.widget.CompletionListener;

 class PhotoDetailLoadListener implements CompletionListener {
    final PhotoDetailActivity activity;

    PhotoDetailLoadListener(PhotoDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onComplete() {
        activity.dismissInput();
    }
}
