/*
 * Reports a removal request through the adapter's listener for the grid position captured when
 * this listener was created.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class UserRemoveClickListener extends OnSingleClickListener {

	final UserGridHolder holder;
	final int position;

	UserRemoveClickListener(UserGridHolder holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onSingleClick(View v) {
		holder.adapter.listener.onItemRemove(position);
	}

}
