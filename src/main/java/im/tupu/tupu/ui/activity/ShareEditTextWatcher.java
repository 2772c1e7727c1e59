/*
 * Keeps the share text within a limit of 140 and resets the counter view when the box is empty.
 * onTextChanged records the text, and afterTextChanged passes it to AlbumUtils.truncateText
 * together with countView.
 */
package im.tupu.tupu.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import im.tupu.tupu.util.AlbumUtils;

class ShareEditTextWatcher implements TextWatcher {
    private String lastText;

    final ShareEditActivity activity;

    ShareEditTextWatcher(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(lastText)) {
            String text = AlbumUtils.truncateText(lastText, activity.countView, 140);
            // setText fires this watcher again, so it runs only when truncation changed the text;
            // setSelection then moves the cursor back to the end.
            if (!TextUtils.isEmpty(text) && !text.equals(lastText)) {
                activity.contentEdit.setText(text);
                activity.contentEdit.setSelection(text.length());
            }
        } else {
            activity.countView.setText("140");
        }
    }
}
