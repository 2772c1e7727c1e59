/*
 * Routes clicks on UserPhotosActivity's toolbar by view id. The album label follows the album,
 * send submits the caption, and the right title button opens the share dialog for a single photo.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class ToolbarClickListener extends OnSingleClickListener {

    final UserPhotosActivity activity;

    ToolbarClickListener(UserPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_album:
                AlbumUtils.followAblumWithOptions(activity.album, activity, false, true);
                break;
            case R.id.tv_send:
                activity.sendCaption();
                break;
            case R.id.tv_title_right:
                // isSinglePhoto is set before showPhotoShareDialog runs, so the dialog sees the
                // single-photo flag.
                activity.isSinglePhoto = true;
                activity.showPhotoShareDialog();
                break;
            default:
                break;
        }
    }
}
