/*
 * Watches the caption edit box in PhotoDetailActivity. It uses the font_18 size while the box is
 * empty and font_13 once it holds text, and reposts showInputRunnable after 20 ms whenever the box
 * height differs from the stored pendingPosition.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import im.tupu.tupu.R;

import io.galvafen.library.util.Tasks;

class PhotoDetailInputWatcher implements TextWatcher {
    final PhotoDetailActivity activity;

    PhotoDetailInputWatcher(PhotoDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int j, int k) {
        if (TextUtils.isEmpty(activity.messageEdit.getText().toString())) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel size read from the
            // dimension resource.
            activity.messageEdit.setTextSize(0, activity.getResources().getDimensionPixelSize(R.dimen.font_18));
        } else {
            activity.messageEdit.setTextSize(0, activity.getResources().getDimensionPixelSize(R.dimen.font_13));
        }

        // Comparing heights queues the runnable only when the box's height changes, not on every
        // keystroke.
        if (activity.pendingPosition != activity.messageEdit.getHeight()) {
            activity.pendingPosition = activity.messageEdit.getHeight();
            Tasks.handler().postDelayed(activity.showInputRunnable, 20);
        }
    }
}
