/*
 * Routes single taps on a post row's controls by view id to the adapter's postCallback with the
 * row position; the heart, reload and choiceness icons act directly instead.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class PostSingleClickListener extends OnSingleClickListener {

	final PostItemHolder holder;
	
	PostSingleClickListener(PostItemHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
		case R.id.action_user_info:
			holder.adapter.postCallback.onHeaderClick(holder.position);
			return;
		case R.id.iv_edit:
			holder.adapter.postCallback.onItemViewClick(holder.photoLayout,holder.position);
			return;
		case R.id.ll_likes:
			holder.adapter.postCallback.onFooterClick(holder.position);
			return;
		case R.id.ibtn_share:
			holder.adapter.postCallback.onItemSelect(holder.position);
			return;
		case R.id.ibtn_heart_red:
			holder.toggleLike();
			return;
		case R.id.ibtn_more:
			holder.adapter.postCallback.onItemViewLongClick(holder.photoLayout,holder.position);
			return;
		case R.id.ll_comment:
			holder.adapter.postCallback.onItemDelete(holder.position);
			return;
		// Retry for a failed load, whose icon ImageLoadListener shows on failure; the loader uri
		// tag is reset before the photo is loaded again.
		case R.id.iv_reload:
			AlbumUtils.hideView(holder.reloadIcon);
			holder.photo.setTag(R.string.g_image_loader_uri, "");
			holder.loadPhoto(holder.adapter.posts.get(holder.position).getPhoto(), holder.position);
			return;
		// Follows the post's first group, so the post must have at least one group.
		case R.id.iv_choiceness:
			AlbumUtils.followAblumWithFlag(holder.adapter.posts.get(holder.position).getGroups().get(0), holder.adapter.activity, holder.adapter.pickerEnabled);
			return;
		default:
			break;
		}
	}
}
