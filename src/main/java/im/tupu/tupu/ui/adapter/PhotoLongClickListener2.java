/*
 * A long press on the photo area passes the current post to adapter.tagListener.onPostsChanged. It
 * returns true only when that listener exists, so without it the long press is not consumed.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.entity.PostsInfo;

class PhotoLongClickListener2 implements View.OnLongClickListener {
    final PhotoDetailHolder holder;

    PhotoLongClickListener2(PhotoDetailHolder photoDetailHolder) {
        this.holder = photoDetailHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        PostsInfo post = holder.currentPost;
        boolean emit = false;
        if (holder.adapter.tagListener != null) {
            holder.adapter.tagListener.onPostsChanged(post);
            emit = true;
        }
        return emit;
    }
}
