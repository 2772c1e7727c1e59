/*
 * Adjusts UserPhotosActivity's message box as its text changes. The font_18 size is used while the
 * box is empty and font_13 otherwise. Each time the box's height changes, showKeyboardTask is
 * posted after 20 ms.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;

import im.tupu.tupu.R;

import io.galvafen.library.util.Tasks;

class TitleTextWatcher3 implements TextWatcher {

    final UserPhotosActivity activity;

    TitleTextWatcher3(UserPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The field's own text is read rather than s, so the size follows what the box currently
        // holds.
        if (TextUtils.isEmpty(activity.messageEdit.getText().toString())) {
            activity.messageEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                    .getDimensionPixelSize(R.dimen.font_18));
        } else {
            activity.messageEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                    .getDimensionPixelSize(R.dimen.font_13));
        }
        // lastHeight keeps the last seen height, so the task is posted only when the height
        // differs, not on every keystroke.
        if (activity.lastHeight != activity.messageEdit.getHeight()) {
            activity.lastHeight = activity.messageEdit.getHeight();
            Tasks.handler().postDelayed(activity.showKeyboardTask, 20);
        }
    }
}
