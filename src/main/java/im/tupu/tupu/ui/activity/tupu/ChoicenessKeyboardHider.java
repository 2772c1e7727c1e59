/*
 * When the watched widget reports completion, the choiceness screen hides its soft keyboard; the
 * class holds only that screen reference.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.widget.CompletionListener;

class ChoicenessKeyboardHider implements CompletionListener {
    final AblumChoicenessActivity activity;

    ChoicenessKeyboardHider(AblumChoicenessActivity ablumChoicenessActivity) {
        this.activity = ablumChoicenessActivity;
    }

    @Override
    public void onComplete() {
        this.activity.hideKeyboard();
    }
}
