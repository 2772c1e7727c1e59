/*
 * Watches the album's message input. On each change, it uses the larger font when the input is
 * empty and the smaller one when it has text. When the input's height differs from the stored
 * inputHeight, it stores the new height and schedules the screen's scrollTask after 20 ms.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import im.tupu.tupu.R;

import io.galvafen.library.util.Tasks;

class CommentTextWatcher implements TextWatcher {
    final AblumActivity activity;

    CommentTextWatcher(AblumActivity ablumActivity) {
        this.activity = ablumActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // It reads messageEdit's current text, not the charSequence argument; size unit 0 is
        // pixels, matching getDimensionPixelSize.
        if (TextUtils.isEmpty(this.activity.messageEdit.getText().toString())) {
            this.activity.messageEdit.setTextSize(0, (float) this.activity.getResources().getDimensionPixelSize(R.dimen.font_18));
        } else {
            this.activity.messageEdit.setTextSize(0, (float) this.activity.getResources().getDimensionPixelSize(R.dimen.font_13));
        }
        if (this.activity.inputHeight != this.activity.messageEdit.getHeight()) {
            this.activity.inputHeight = this.activity.messageEdit.getHeight();
            Tasks.handler().postDelayed(this.activity.scrollTask, 20);
        }
    }
}
