/*
 * Single-click handler shared by the ten views that initViews wires. It dispatches on view id,
 * mostly forwarding holder.position to adapter.actionListener callbacks, and handles reload and
 * like itself.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class PhotoSingleClickListener extends OnSingleClickListener {
    final PhotoDetailHolder holder;

    PhotoSingleClickListener(PhotoDetailHolder photoDetailHolder) {
        this.holder = photoDetailHolder;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reload:
                // The reload icon is hidden, the view tag stored under g_image_loader_uri is reset
                // to empty, and loadPhoto runs again for the current position, so the bitmap cache
                // check and the download repeat.
                AlbumUtils.hideView(holder.reloadImage);
                holder.photoImage.setTag(R.string.g_image_loader_uri, "");
                holder.loadPhoto(holder.position, holder.loadingBar);
                break;
            case R.id.ll_comment:
                // actionListener is called without a null check, so it must be set; photoListener
                // and detailListener below are optional and checked.
                holder.adapter.actionListener.onItemDelete(holder.position);
                break;
            case R.id.iv_choiceness:
                if (holder.adapter.photoListener != null) {
                    holder.adapter.photoListener.onPostsClicked(holder.currentPost);
                }
                break;
            case R.id.iv_edit:
                holder.adapter.actionListener.onItemViewClick(holder.scrollView,holder.position);
                break;
            case R.id.ll_likes:
                holder.adapter.actionListener.onFooterClick(holder.position);
                break;
            case R.id.ibtn_share:
                holder.adapter.actionListener.onItemSelect(holder.position);
                break;
            case R.id.ll_album_name:
                holder.adapter.actionListener.onItemLongClick(holder.position);
                break;
            case R.id.ll_action_user_info:
                if (holder.adapter.detailListener != null) {
                    holder.adapter.detailListener.onIndexChanged(holder.position);
                }
                break;
            case R.id.ib_like:
                // The liked flag decides the direction: for a liked post, the heartbeat icon is
                // hidden and the broken heart goes to likePost; for an unliked post, the broken
                // heart is hidden and the heartbeat goes instead. Either way, LikeResponseListener
                // receives the icon.
                if (holder.adapter.posts.get(holder.position).isLiked()) {
                    holder.heartbeatImage.setVisibility(View.GONE);
                    holder.likePost(holder.position, holder.likeButton, holder.likesText,
                            holder.brokenHeartImage);
                } else {
                    holder.brokenHeartImage.setVisibility(View.GONE);
                    holder.likePost(holder.position, holder.likeButton, holder.likesText,
                            holder.heartbeatImage);
                }
                break;
            case R.id.ib_more:
                holder.adapter.actionListener.onItemViewLongClick(holder.scrollView, holder.position);
                break;
        }
    }
}
