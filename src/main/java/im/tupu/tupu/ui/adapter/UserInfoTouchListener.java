/*
 * Touch listener on the photo area that refreshes the edit icon on each touch-down, so touching
 * one of the adapter user's own posts fades the icon back in after it was hidden.
 */
package im.tupu.tupu.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import im.tupu.tupu.entity.PostsInfo;

class UserInfoTouchListener implements View.OnTouchListener {

    final PostPhotoHolder owner;
    final PostsInfo post;
    final int position;

    UserInfoTouchListener(PostPhotoHolder owner, PostsInfo post, int position) {
        this.owner = owner;
        this.post = post;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on the first event of a gesture; the click and long-click listeners from
        // PostPhotoHolder.bindTouchListeners still receive the events.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.updateEditIcon(post.getUser(), position);
        }
        return false; // Allow the signal to be dispatched
    }
}
