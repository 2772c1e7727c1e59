/*
 * Keeps the share text within a limit of 150 and toggles the clear button. onTextChanged records
 * the new text, and afterTextChanged passes it to AlbumUtils.truncateText, which also receives the
 * count view.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import im.tupu.tupu.util.AlbumUtils;

class GroupShareTextWatcher implements TextWatcher {
    final GroupShareActivity activity;

    GroupShareTextWatcher(GroupShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Holds the latest text captured in onTextChanged for afterTextChanged to read; it is null
     * until the first change.
     */
    private String text;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        text = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(text)) {
            String cropTxt = AlbumUtils
                    .truncateText(text, activity.textCountView, 150);

            // The text is written back only when truncation changed it. The setText call re-enters
            // this watcher, and the second pass sees equal text, so the loop stops there.
            if (!TextUtils.isEmpty(cropTxt) && !cropTxt.equals(text)) {
                activity.shareContentEdit.setText(cropTxt);
                // The cursor is moved to the end of the shortened text after the replacement.
                activity.shareContentEdit.setSelection(cropTxt.length());
            }
            AlbumUtils.showView(activity.clearButton);
        } else {
            // Empty text resets the counter to the full 150 and hides the clear button.
            activity.textCountView.setText("150");
            AlbumUtils.hideView(activity.clearButton);
        }
    }
}
