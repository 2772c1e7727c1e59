/*
 * Routes clicks on the joint photo screen's title bar and album background to the matching
 * activity action.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class JointPhotoClickListener extends OnSingleClickListener {
    final JointPhotoActivity activity;

    JointPhotoClickListener(JointPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left:
                activity.handleBack();
                break;
            case R.id.tv_title_right:
                // Saving is blocked when the photo list is too long; the overlength dialog is
                // shown instead of the save dialog.
                if (activity.isListTooLong()) {
                    activity.showOverlengthDialog();
                } else {
                    activity.showSaveDialog();
                }
                break;
            // Tapping the album background opens the cover dialog.
            case R.id.iv_ablum_bg:
                activity.showCoverDialog();
                break;
            default:
        }
    }
}
