/*
 * Watches edits to messageEdit on AblumChoicenessActivity. On each change the text size becomes
 * the font_18 dimension when the field is empty and font_13 otherwise. When the field's height
 * differs from savedTop, the new height is stored and focusRunnable is posted 20 ms later. The
 * other two callbacks are empty.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;

import im.tupu.tupu.R;

import io.galvafen.library.util.Tasks;

class TitleTextWatcher implements TextWatcher {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AblumChoicenessActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    TitleTextWatcher(AblumChoicenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Emptiness is read from the field itself, not from the s argument.
        if (TextUtils.isEmpty(activity.messageEdit.getText().toString())) {
            // getDimensionPixelSize returns pixels, so the size is set with COMPLEX_UNIT_PX.
            activity.messageEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.font_18));
        } else {
            activity.messageEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.font_13));
        }
        // Only a height change posts the runnable: a change from 40 to 80 px stores 80 and posts
        // it, while typing that keeps 80 posts nothing.
        if (activity.savedTop != activity.messageEdit.getHeight()) {
            activity.savedTop = activity.messageEdit.getHeight();
            Tasks.handler().postDelayed(activity.focusRunnable, 20);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
