/*
 * Hands a long-pressed grid photo to the upload adapter's listener through onPostsChanged. It
 * consumes the press only when a listener is set; with none, it returns false and the long press
 * passes on.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.entity.PostsInfo;

class PhotoLongClickListener implements View.OnLongClickListener {
    final PhotoGridBinder owner;

    final PostsInfo post;

    PhotoLongClickListener(PhotoGridBinder owner, PostsInfo post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean result = false;
        if (owner.owner.listener != null) {
            owner.owner.listener.onPostsChanged(post);
            result = true;
        }
        return result;
    }
}
