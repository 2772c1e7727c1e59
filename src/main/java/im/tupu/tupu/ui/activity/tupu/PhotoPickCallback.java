/*
 * Listens to scrolls on the cover-change panel of PersonalAblumActivity. An upward scroll starts
 * picking with crop through AlbumUtils, with an empty preselected list, and slides the picker in
 * from the bottom.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.R;
import im.tupu.tupu.bean.Constants;
import im.tupu.tupu.ui.listener.ScrollEventListener;
import im.tupu.tupu.util.AlbumUtils;

import java.util.ArrayList;

/**
 * PersonalAblumActivity协助类
 *
 * 更改封面: scrolling up picks one image to crop as the cover; stop and down do nothing.
 */
class PhotoPickCallback implements ScrollEventListener {

    final PersonalAblumActivity activity;

    PhotoPickCallback(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollUp() {
        AlbumUtils.pickImagesWithCrop(activity, "1", Constants.MODE_MULTI, new ArrayList<String>(), true);
        // This comes after the picker is started because overridePendingTransition applies to the
        // activity change just requested.
        activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
    }

    @Override
    public void onScrollDown() {
    }

    @Override
    public void onScrollStop() {
    }
}
