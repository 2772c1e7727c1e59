/*
 * When tapped, passes the post bound at creation time to the adapter's selectListener, and does
 * nothing if no listener has been set.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.entity.PostsInfo;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class PhotoDeleteClickListener extends OnSingleClickListener {

	final PhotoGroupHolder holder;
	final PostsInfo info;

	PhotoDeleteClickListener(PhotoGroupHolder holder, PostsInfo info) {
		this.holder = holder;
		this.info = info;
	}

	@Override
	public void onSingleClick(View v) {
		if (holder.adapter.selectListener != null) {
			holder.adapter.selectListener.onPhotoClick(info);
		}
	}

}
