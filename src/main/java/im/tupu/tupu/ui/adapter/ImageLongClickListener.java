/*
 * On a long press, hands the photo's post to the adapter's change listener and consumes the event;
 * with no listener set it returns false and leaves the press unconsumed.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.entity.PostsInfo;

class ImageLongClickListener implements View.OnLongClickListener {
    final PostsInfo info;
    final FavourPhotoPresenter owner;
    
    ImageLongClickListener(FavourPhotoPresenter presenter, PostsInfo info) {
        this.owner = presenter;
        this.info = info;
    }

    @Override
    public boolean onLongClick(View v) {
        if (owner.adapter.listener != null) {
            owner.adapter.listener.onPostsChanged(info);
            return true;
        }
        return false;
    }
}
