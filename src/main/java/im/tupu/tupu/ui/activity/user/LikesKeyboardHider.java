/*
 * Completion callback that asks the activity to hide its keyboard each time onComplete fires.
 */
package im.tupu.tupu.ui.activity.user;

import im.tupu.tupu.ui.widget.CompletionListener;

class LikesKeyboardHider implements CompletionListener {

    final LikesActivity activity;

    LikesKeyboardHider(LikesActivity likesActivity) {
        this.activity = likesActivity;
    }

    @Override
    public void onComplete() {
        this.activity.hideKeyboard();
    }

}
