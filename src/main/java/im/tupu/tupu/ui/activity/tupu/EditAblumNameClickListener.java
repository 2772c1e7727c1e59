/*
 * Routes clicks on the rename screen: the title-bar button saves the name, and the cancel button
 * clears the field only when it holds text. Other ids are ignored.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.text.TextUtils;
import android.view.View;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class EditAblumNameClickListener extends OnSingleClickListener {
	final EditAblumNameActivity activity;

	EditAblumNameClickListener(final EditAblumNameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_right:
			activity.saveName();
			break;
		case R.id.ib_cancle:
			if (!TextUtils.isEmpty(activity.nameInput.getText().toString()))
				activity.nameInput.getText().clear();
			break;
		default:
			break;
		}
	}
}
