/*
 * Scroll callback for the joint photo screen where only the up gesture acts: it opens the image
 * picker with cropping and slides it in from the bottom, while stop and down do nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.R;
import im.tupu.tupu.bean.Constants;
import im.tupu.tupu.ui.listener.ScrollEventListener;
import im.tupu.tupu.util.AlbumUtils;

import java.util.ArrayList;

class JointPhotoDialogListener implements ScrollEventListener {
    final JointPhotoActivity activity;

    JointPhotoDialogListener(JointPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStop() {

    }

    @Override
    public void onScrollUp() {
        // The picker gets a limit of "1" in multi mode, an empty preselection list and the crop
        // flag set to true.
        AlbumUtils.pickImagesWithCrop(activity,
                "1", Constants.MODE_MULTI,
                new ArrayList<String>(), true);
        activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
    }

    @Override
    public void onScrollDown() {
    }
}
