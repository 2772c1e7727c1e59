/*
 * Opens the photo page over the choiceness screen's whole postList, starting at the selected
 * position, with no tab choice.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.listener.PositionCallback;

class ChoicenessPageChangeListener implements PositionCallback {
    final AblumChoicenessActivity activity;

    ChoicenessPageChangeListener(AblumChoicenessActivity ablumChoicenessActivity) {
        this.activity = ablumChoicenessActivity;
    }

    @Override
    public void onPositionSelected(int i) {
        this.activity.openPhotoPage(this.activity.postList, i);
    }
}
