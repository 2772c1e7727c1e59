/*
 * Handles the two callbacks the photo area receives through AlbumUtils.setOnClickAsync:
 * onViewAttached opens the zoomed photo and onViewDetached likes the post. Both use the static
 * PostsAdapter2.enabled flag as a throttle. The first accepted callback clears it and submits the
 * holder's resetTask to the adapter's executor, which sets it back after a delay, and callbacks
 * that arrive while it is false are ignored.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.listener.ViewAttachListener;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.common.UIHelper;

class PhotoGestureListener implements ViewAttachListener {

    final PostPhotoHolder owner;
    final PostsInfo post;
    final int position;

    PhotoGestureListener(PostPhotoHolder owner, PostsInfo post, int position) {
        this.owner = owner;
        this.post = post;
        this.position = position;
    }

    @Override
    public void onViewAttached(View hello) {
        if (PostsAdapter2.enabled) {
            PostsAdapter2.enabled = false;
            // The zoom view opens only after ImageLoadListener3 has marked the photo as loaded,
            // but the throttle is taken and reset either way.
            if (owner.imageLoaded) {
                AlbumUtils.openZoomImage(owner.photo,
                        owner.adapter.activity,
                        AlbumUtils.buildPhotoUrl(owner.adapter.activity, post.getPhoto()));
            }
            owner.adapter.executor.submit(owner.resetTask);
        }
    }

    @Override
    public void onViewDetached(View hello) {
        // Sticky posts cannot be liked here; the toast is shown without taking the throttle.
        if (post.isSticky()) {
            UIHelper.toastMessage(owner.adapter.activity, owner.adapter.activity
                    .getString(R.string.stickies_hint));
        } else if (PostsAdapter2.enabled) {
            PostsAdapter2.enabled = false;
            // This path only likes and never unlikes, so an already liked post just consumes the
            // throttle. The steps match toggleLike's like branch, and the "like" entry keeps the
            // heartbeat icon showing if the row is rebound during the animation.
            if (!post.isLiked()) {
                if (owner.brokenHeartIcon.getVisibility() == View.VISIBLE) {
                    owner.brokenHeartIcon.setVisibility(View.GONE);
                }
                owner.heartButton.setSelected(true);
                owner.adapter.progressMap.put(position + "like", new Integer(1));
                owner.showHeartAnimation(owner.heartbeatIcon);
                owner.adapter.actionCallback.onItemClick(position);
            }
            owner.adapter.executor.submit(owner.resetTask);
        }
    }
}
