/*
 * Dispatches clicks on the group share screen by view id: the title buttons cancel or share, and
 * the other ids clear the text or pick, discard or re-upload the top image. The activity's
 * uploadDone flag gates picking, so no new image can be chosen while UploadStatusUpdater has
 * marked an upload as running.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.bean.Constants;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.util.StringUtils;

import java.util.ArrayList;

class GroupShareClickListener extends OnSingleClickListener {
    final GroupShareActivity activity;

    GroupShareClickListener(GroupShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left:
                activity.handleCancel();
                break;
            case R.id.tv_title_right:
                AlbumUtils.runWhenWindowReady(activity.getWindow());
                activity.onShareClick();
                break;
            case R.id.ibtn_clear:
                // The text is reset only when it is non-empty, which avoids a redundant setText
                // call.
                if (StringUtils.isNotEmpty(activity.shareContentEdit.getText().toString())) {
                    activity.shareContentEdit.setText("");
                }
                break;
            case R.id.ll_add_photo:
            case R.id.tv_change_photo:
                if (activity.uploadDone ) {
                    // The picker gets a limit of "1" in multi mode with an empty preselection
                    // list, and then slides in from the bottom.
                    String limit = "1";
                    AlbumUtils.pickImages(activity, limit, Constants.MODE_MULTI, new ArrayList<String>());
                    activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
                }
                    break;
            case R.id.iv_cancel:
                // Dropping the uploaded image and setting uploadDone back to true lets the user
                // pick again, including after a failed upload, which leaves uploadDone false.
                activity.uploadImage = null;
                AlbumUtils.showView(activity.addPhotoView);
                AlbumUtils.hideView(activity.upPhotoView);
                activity.uploadDone = true;
                break;
            case R.id.iv_reload:
                // Retries the compress-and-upload using the path stored in the activity's
                // imagePath.
                activity.asyncLoadImage(activity.imagePath);
                break;
            default:
        }
    }
}
