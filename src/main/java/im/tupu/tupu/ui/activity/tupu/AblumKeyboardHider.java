/*
 * When the watched widget reports completion, the album screen hides its soft keyboard, and
 * nothing else happens.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.widget.CompletionListener;

class AblumKeyboardHider implements CompletionListener {
    final AblumActivity activity;

    AblumKeyboardHider(AblumActivity ablumActivity) {
        this.activity = ablumActivity;
    }

    @Override
    public void onComplete() {
        this.activity.hideKeyboard();
    }
}
