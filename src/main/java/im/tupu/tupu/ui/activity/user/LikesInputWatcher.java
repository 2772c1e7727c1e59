/*
 * Watches the activity's message input on every change. It shows the hint at the larger font when
 * the box is empty and uses the smaller font otherwise. When the input's height has changed, it
 * records the new height and schedules the activity's keyboard task.
 */
package im.tupu.tupu.ui.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import im.tupu.tupu.R;

import io.galvafen.library.util.Tasks;

class LikesInputWatcher implements TextWatcher {
    final LikesActivity activity;

    LikesInputWatcher(LikesActivity likesActivity) {
        this.activity = likesActivity;
    }

    /**
     * Only onTextChanged does work; the other two callbacks exist because TextWatcher requires
     * them.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (TextUtils.isEmpty(this.activity.messageInput.getText().toString())) {
            this.activity.messageInput.setHint("填写照片说明");
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension size is applied as raw
            // pixels.
            this.activity.messageInput.setTextSize(0, (float) this.activity.getResources().getDimensionPixelSize(R.dimen.font_18));
        } else {
            this.activity.messageInput.setTextSize(0, (float) this.activity.getResources().getDimensionPixelSize(R.dimen.font_13));
        }
        // firstIndex holds the last seen height. If the box grows by a line, the height differs,
        // and showKeyboardTask is posted after 20 ms.
        if (this.activity.firstIndex != this.activity.messageInput.getHeight()) {
            this.activity.firstIndex = this.activity.messageInput.getHeight();
            Tasks.handler().postDelayed(this.activity.showKeyboardTask, 20);
        }
    }
}
