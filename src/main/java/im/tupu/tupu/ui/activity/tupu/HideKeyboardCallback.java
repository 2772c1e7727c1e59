/*
 * Holds PersonalAblumActivity and turns the input's completion signal into a call to the
 * activity's hideKeyboard; nothing else reacts to completion here.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.widget.CompletionListener;

/**
 * PersonalAblumActivity协助类
 *
 * 输入完成后隐藏输入法
 */
class HideKeyboardCallback implements CompletionListener {

    final PersonalAblumActivity activity;

    HideKeyboardCallback(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.hideKeyboard();
    }
}
