/*
 * Routes single clicks on the create-album screen; ids not listed are ignored.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class CreateAblumClickListener extends OnSingleClickListener {
	final CreateAblumActivity activity;

	CreateAblumClickListener(final CreateAblumActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
		// Both share rows save the album with the share flag set and pass along the clicked view
		// id. The title-bar button saves without sharing, and the cancel button only empties the
		// name field.
		case R.id.ll_wechat:
		case R.id.ll_moments:
			activity.saveAblum(v.getId(), true);
			break;
		case R.id.ib_cancle:
			activity.nameInput.getText().clear();
			break;
		case R.id.tv_title_right:
			activity.saveAblum(v.getId(), false);
			break;
		default:
			break;
		}
	}
}
