/*
 * Reacts only to an upward scroll. It opens the multi-select image picker with cropping and slides
 * it in from the bottom; stop and down gestures do nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.R;
import im.tupu.tupu.bean.Constants;
import im.tupu.tupu.ui.listener.ScrollEventListener;
import im.tupu.tupu.util.AlbumUtils;

import java.util.ArrayList;

class AblumAddPhotoListener implements ScrollEventListener {
    final AblumActivity activity;

    AblumAddPhotoListener(AblumActivity ablumActivity) {
        this.activity = ablumActivity;
    }

    @Override
    public void onScrollUp() {
        // The picker starts with an empty list of preselected images.
        AlbumUtils.pickImagesWithCrop(this.activity, "1", Constants.MODE_MULTI, new ArrayList<String>(), true);
        this.activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
    }

    @Override
    public void onScrollStop() {
    }

    @Override
    public void onScrollDown() {
    }
}
