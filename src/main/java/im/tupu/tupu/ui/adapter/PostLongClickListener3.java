/*
 * Handles a long press on a post by passing the post to the adapter's listener. It returns true,
 * consuming the press, only when a listener exists; otherwise false lets the view go on with
 * normal long-press handling.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.entity.PostsInfo;

class PostLongClickListener3 implements View.OnLongClickListener {

    final PhotoListHolder owner;
    final PostsInfo post;


    PostLongClickListener3 (PhotoListHolder owner, PostsInfo post) {

        this.owner = owner;
        this.post = post;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean r = false;

        if (owner.adapter.listener != null) {

            owner.adapter.listener.onPostsChanged(post);
            r = true;
        }

        return r;
    }
}
