/*
 * Single-click handler shared by the row's buttons in PostPhotoHolder. It dispatches on the
 * clicked view's id: most clicks are forwarded to the adapter's actionCallback with the holder's
 * position, the heart button toggles the like locally, and the reload icon retries the photo load.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class ItemClickListener extends OnSingleClickListener {

    final PostPhotoHolder owner;

    ItemClickListener(PostPhotoHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onSingleClick(View v) {
        // owner.position is read at click time, so a recycled holder reports the position it is
        // bound to now rather than the one it had when the listener was created.
        switch (v.getId()) {
            case R.id.ibtn_more:
                owner.adapter.actionCallback.onItemViewLongClick(owner.photoLayout, owner.position);
                break;
            case R.id.ibtn_heart_red:
                owner.toggleLike();
                break;
            case R.id.ll_album_name:
                owner.adapter.actionCallback.onItemLongClick(owner.position);
                break;
            case R.id.ibtn_share:
                owner.adapter.actionCallback.onItemSelect(owner.position);
                break;
            case R.id.ll_likes:
                owner.adapter.actionCallback.onFooterClick(owner.position);
                break;
            case R.id.ll_comment:
                owner.adapter.actionCallback.onItemDelete(owner.position);
                break;
            case R.id.iv_reload:
                AlbumUtils.hideView(owner.reloadIcon);
                // Clears the tag stored under g_image_loader_uri on the photo, then retries
                // through loadPhoto, which shows the memory-cached bitmap if there is one and
                // otherwise starts a new load.
                owner.photo.setTag(R.string.g_image_loader_uri, "");
                owner.loadPhoto(owner.post.getPhoto(), owner.position);
                break;
            case R.id.action_user_info:
                owner.adapter.actionCallback.onHeaderClick(owner.position);
                break;
        }
    }
}
