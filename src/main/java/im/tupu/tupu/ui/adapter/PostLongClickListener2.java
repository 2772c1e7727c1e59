/*
 * A long press on a post's photo area passes the holder's current post to the adapter's
 * postSelectListener; when no listener is set it returns false and leaves the long press
 * unconsumed.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

class PostLongClickListener2 implements View.OnLongClickListener {

    final PostPhotoHolder owner;

    PostLongClickListener2(PostPhotoHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        if (owner.adapter.postSelectListener != null) {
            owner.adapter.postSelectListener.onPostsChanged(owner.post);
            return true;
        }
        return false;
    }
}
