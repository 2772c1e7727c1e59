/*
 * Caps the edited album name at 20 with AlbumUtils.truncateText, which is also given the counter
 * view, and toggles the clear button by whether text exists. The text seen in onTextChanged is
 * what afterTextChanged works on.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import im.tupu.tupu.util.AlbumUtils;

class EditAblumNameWatcher implements TextWatcher {
	final EditAblumNameActivity activity;
	private String text;

	EditAblumNameWatcher(final EditAblumNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(text)) {
			String newText = AlbumUtils.truncateText(text,
					activity.lengthText, 20);
			// The nested setText call runs this watcher again on the trimmed text. No further
			// write happens once truncateText leaves it unchanged, and the cursor goes to the end.
			if (!TextUtils.isEmpty(newText) && !newText.equals(text)) {
				activity.nameInput.setText(newText);
				activity.nameInput.setSelection(newText.length());
			}
			AlbumUtils.showView(activity.cancelButton);
		} else {
			// With no text, the counter returns to 20 and the clear button hides.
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
