/*
 * On a completion event, passes the window to AlbumUtils.runWhenWindowReady if the keyboard is
 * showing, and otherwise opens the cancel dialog.
 */
package im.tupu.tupu.ui.activity;

import im.tupu.tupu.ui.widget.CompletionListener;
import im.tupu.tupu.util.AlbumUtils;

class ShareEditKeyboardListener implements CompletionListener {
    final ShareEditActivity activity;

    ShareEditKeyboardListener(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        if (activity.keyboardShown) {
            AlbumUtils.runWhenWindowReady(activity.getWindow());
        } else {
            activity.showCancelDialog();
        }
    }
}
