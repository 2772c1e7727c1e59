/*
 * Single-click handler for PhotoDetailActivity: the send button saves the caption, a tap on the
 * photo pager dismisses the input, and any other view id is ignored.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

  class PhotoDetailClickListener extends OnSingleClickListener {
    final PhotoDetailActivity activity;

    PhotoDetailClickListener(PhotoDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            default:
                break;

            case R.id.tv_send:
                activity.saveCaption();
                break;
            case R.id.vp_photos:
                activity.dismissInput();
                break;
        }
    }
}
