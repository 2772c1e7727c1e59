/*
 * Handles two photo gestures delivered through ViewAttachListener: onViewAttached opens a zoomed
 * view of a loaded photo, and onViewDetached likes the post or shows a hint for a sticky post.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.ui.listener.ViewAttachListener;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.common.UIHelper;

class PostActionClickListener implements ViewAttachListener {

	final PostItemHolder holder;
	
	PostActionClickListener(PostItemHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onViewAttached(View v) {
		if (holder.active) {
			AlbumUtils.openZoomImage(holder.photo, holder.adapter.activity, AlbumUtils.buildPhotoUrl(holder.adapter.owner, holder.adapter.posts.get(holder.position).getPhoto()));
		}
	}
	
	@Override
	public void onViewDetached(View v) {
		if (holder.post.isSticky()) {
			UIHelper.toastMessage(holder.adapter.owner, holder.adapter.owner.getString(R.string.stickies_hint));
		} else if (false == holder.adapter.posts.get(holder.position).isLiked() && holder.active) {
			if (View.VISIBLE == holder.heartBroken.getVisibility()) {
				holder.heartBroken.setVisibility(View.GONE);
			}
			holder.heartButton.setSelected(true);
			holder.heartbeatIcon.setVisibility(View.VISIBLE);
			holder.adapter.hintMap.put(holder.position+"like", new Integer(1));
			holder.playHeartbeat(holder.heartbeatIcon);
			holder.adapter.postCallback.onItemClick(holder.position);
		}
	}

}
