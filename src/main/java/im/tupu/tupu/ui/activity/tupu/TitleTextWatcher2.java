/*
 * Watches the caption box of PersonalAblumActivity. It switches the font size on every change and,
 * through inputHeight shared with the activity, reposts scrollToInput when the box height changes.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;

import im.tupu.tupu.R;

import io.galvafen.library.util.Tasks;

/**
 * PersonalAblumActivity协助类
 *
 * 图说输入框: an empty box uses font_18 and typed text font_13; when the box changes height the
 * input is scrolled back into view 20 ms later.
 */
class TitleTextWatcher2 implements TextWatcher {

    final PersonalAblumActivity activity;

    TitleTextWatcher2(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the box's current text rather than s, and sets the size in pixels from the
        // dimension resources so they are not scaled again.
        if (TextUtils.isEmpty(activity.messageEdit.getText().toString())) {
            activity.messageEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.getResources().getDimensionPixelSize(R.dimen.font_18));
        } else {
            activity.messageEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.getResources().getDimensionPixelSize(R.dimen.font_13));
        }
        // Only a height change posts the scroll. For example, if inputHeight is 40 and the box now
        // measures 80, inputHeight becomes 80 and one scroll is posted; a second read of 80 posts
        // nothing.
        if (activity.inputHeight != activity.messageEdit.getHeight()) {
            activity.inputHeight = activity.messageEdit.getHeight();
            Tasks.handler().postDelayed(activity.scrollToInput, 20);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
