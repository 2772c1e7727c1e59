/*
 * Single-click listener that sends the activity's comment when the clicked view is tv_send and
 * ignores any other view id.
 */
package im.tupu.tupu.ui.activity.user;

import android.view.View;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class LikesSendClickListener extends OnSingleClickListener {
    final LikesActivity activity;

    LikesSendClickListener(LikesActivity likesActivity) {
        this.activity = likesActivity;
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                this.activity.sendComment();
                return;
            default:
                return;
        }
    }
}
