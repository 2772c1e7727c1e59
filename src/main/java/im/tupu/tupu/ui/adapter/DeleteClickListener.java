/*
 * Forwards a tap on the iv_delete view to the adapter's listener as a removal request for the
 * holder's currently bound position; taps on any other view id are ignored.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class DeleteClickListener extends OnSingleClickListener {

	final UserHeadHolder holder;

	DeleteClickListener(UserHeadHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onSingleClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_delete:
			holder.adapter.listener.onItemRemove(holder.position);
		}
	}
}
