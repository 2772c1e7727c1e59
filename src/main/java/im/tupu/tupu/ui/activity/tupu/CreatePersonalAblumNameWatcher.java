/*
 * Limits the personal album name to 20 through AlbumUtils.truncateText, with the counter view
 * passed along. The cancel button is visible only while text exists. onTextChanged stores the
 * newest text, which afterTextChanged then inspects.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import im.tupu.tupu.util.AlbumUtils;

class CreatePersonalAblumNameWatcher implements TextWatcher {
	final CreatePersonalAblumActivity activity;
	private String text;

	CreatePersonalAblumNameWatcher(final CreatePersonalAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(text)) {
			String newText = AlbumUtils.truncateText(text,
					activity.lengthText, 20);
			// Rewriting the field triggers this watcher again with the shortened text. It stops
			// once truncateText returns the text unchanged. The selection is put at the end so
			// typing continues after the cut.
			if (!TextUtils.isEmpty(newText) && !newText.equals(text)) {
				activity.nameInput.setText(newText);
				activity.nameInput.setSelection(newText.length());
			}
			AlbumUtils.showView(activity.cancelButton);
		} else {
			// When the field is empty, the counter shows 20 again and the clear button is hidden.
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
