/*
 * Finishes ZoomImgActivity when SmoothImageView reports state 2 and ignores every other state.
 * onBackPressed sets it before transformOut.
 */
package im.tupu.tupu.ui.activity.login;

import im.tupu.tupu.ui.widget.AnimationStateListener;

class ZoomTransformListener implements AnimationStateListener {
    final ZoomImgActivity zoomActivity;

    ZoomTransformListener(ZoomImgActivity zoomImgActivity) {
        zoomActivity = zoomImgActivity;
    }

    @Override
    public void onStateChanged(int i) {
        if (i == 2) {
            zoomActivity.finish();
        }
    }
}
