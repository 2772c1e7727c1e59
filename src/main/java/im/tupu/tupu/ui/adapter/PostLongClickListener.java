/*
 * On a long press of a loaded photo, passes the post to the adapter's change callback and consumes
 * the event; otherwise it returns false so default handling goes on.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

class PostLongClickListener implements View.OnLongClickListener {
	
	final PostItemHolder holder;
	
	PostLongClickListener(PostItemHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public boolean onLongClick(View view) {
		boolean handled = false;
		if (holder.adapter.callback!=null && holder.active) {
			holder.adapter.callback.onPostsChanged(holder.adapter.posts.get(holder.position));
			handled = true;
		}
		return handled;
	}
}
