/*
 * Handles the two callbacks that initViews registers on the photo area through
 * AlbumUtils.setOnClickAsync: one opens the zoom view for the current post's photo, and the other
 * likes the post.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import im.tupu.tupu.R;
import im.tupu.tupu.ui.listener.ViewAttachListener;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.common.UIHelper;

/**
 * 点击事件
 */
class PhotoActionListener implements ViewAttachListener{
    final PhotoDetailHolder holder;

    PhotoActionListener(PhotoDetailHolder photoDetailHolder) {
        this.holder = photoDetailHolder;
    }

    /** 放大图片 */
    @Override
    public void onViewAttached(View action) {
        View element = action.findViewById(R.id.iv_photo);
        // The zoom view opens only after PhotoLoadingListener has put this photo's URL into
        // loadedKeys, which happens once the image has finished loading; until then the tap does
        // nothing.
        if (holder.adapter.loadedKeys.contains(AlbumUtils.buildPhotoUrl(holder.adapter.activity, holder.adapter.posts.get(holder.position).getPhoto()))) {
            AlbumUtils.openZoomImage((ImageView)element, holder.adapter.activity,
                    AlbumUtils.buildPhotoUrl(holder.adapter.activity,
                            holder.adapter.posts.get(holder.position).getPhoto()));
        }
    }

    /** 点赞 */
    @Override
    public void onViewDetached(View gesture) {
        // Sticky posts cannot be liked here and show a hint toast instead; a post that is already
        // liked is left alone, so this path never unlikes.
        if (!holder.currentPost.isSticky()) {
            holder.brokenHeartImage.setVisibility(View.GONE);
            if (!holder.adapter.posts.get(holder.position).isLiked()) {
                holder.likePost(holder.position, holder.likeButton, holder.likesText, holder.heartbeatImage);
            }
        } else {
            UIHelper.toastMessage(holder.adapter.activity, 
                    holder.adapter.activity.getString(R.string.stickies_hint));
        }
    }
}
