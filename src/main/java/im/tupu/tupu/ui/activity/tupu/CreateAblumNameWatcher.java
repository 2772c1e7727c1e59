/*
 * Keeps the album name within the limit of 20 through AlbumUtils.truncateText, which also receives
 * the counter view. The clear button shows only while there is text; onTextChanged records the
 * latest text for afterTextChanged to check.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import im.tupu.tupu.util.AlbumUtils;

class CreateAblumNameWatcher implements TextWatcher {
	final CreateAblumActivity activity;
	private String text;

	CreateAblumNameWatcher(final CreateAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(text)) {
			String newText = AlbumUtils.truncateText(text,
					activity.lengthText, 20);
			// setText re-enters this watcher. The nested pass sees the shortened text and stops
			// rewriting once truncateText returns it unchanged. The cursor is moved to the end of
			// the new text.
			if (!TextUtils.isEmpty(newText) && !newText.equals(text)) {
				activity.nameInput.setText(newText);
				activity.nameInput.setSelection(newText.length());
			}
			AlbumUtils.showView(activity.cancelButton);
		} else {
			// Empty input resets the counter to 20 and hides the clear button.
			activity.lengthText.setText("20");
			AlbumUtils.hideView(activity.cancelButton);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		text = s.toString();
	}
}
