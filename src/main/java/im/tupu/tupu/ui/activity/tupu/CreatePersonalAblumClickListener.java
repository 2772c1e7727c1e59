/*
 * Routes clicks on the personal-album create screen: the create row submits the album and the
 * cancel button empties the name field. Other ids are ignored.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class CreatePersonalAblumClickListener extends OnSingleClickListener {
	final CreatePersonalAblumActivity activity;

	CreatePersonalAblumClickListener(final CreatePersonalAblumActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
		case R.id.ll_create:
			activity.submitAblum();
			break;
		case R.id.ib_cancle:
			activity.nameInput.getText().clear();
			break;
		default:
			break;
		}
	}
}
