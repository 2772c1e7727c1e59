/*
 * Completion callback that hides the keyboard in UserPhotosActivity.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.widget.CompletionListener;

class KeyboardHideListener implements CompletionListener {

    final UserPhotosActivity activity;

    KeyboardHideListener(UserPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.hideKeyboard();
    }
}
