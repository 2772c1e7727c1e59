package im.tupu.tupu.ui.adapter;

import android.view.View;

/**
 * Opens the edit menu for the position the row was last bound to.
 */
class PhotoMenuClickListener implements View.OnClickListener {

    final PostPhotoHolder owner;
    final int position;

    PhotoMenuClickListener(PostPhotoHolder owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.actionCallback.onItemViewClick(owner.photoLayout, position);
    }
}
