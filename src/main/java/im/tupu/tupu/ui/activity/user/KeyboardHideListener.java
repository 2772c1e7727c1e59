/*
 * CompletionListener that hides AllPhotoActivity's keyboard whenever the widget it is set on
 * reports completion.
 */
package im.tupu.tupu.ui.activity.user;

import im.tupu.tupu.ui.widget.CompletionListener;

class KeyboardHideListener implements CompletionListener {
    final AllPhotoActivity activity;

    KeyboardHideListener(AllPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        this.activity.hideKeyboard();
    }
}
