/*
 * Forwards image-group upload events to AblumActivity. A group start requests a page, and an added
 * group stores its finish time in lastUploadTime. Clear, refresh and empty events redraw, reload
 * or rebind the album lists. A removal hands both list adapters and the current tab to
 * BitmapCompressor.removeGroup.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.ImageGroup;
import im.tupu.tupu.ui.listener.ImageGroupListener;
import im.tupu.tupu.util.BitmapCompressor;

class AblumPhotoGroupListener implements ImageGroupListener {

    final AblumActivity activity;

    AblumPhotoGroupListener(AblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupStart() {
        activity.requestPage();
    }

    @Override
    public void onGroupAdded(ImageGroup group) {
        activity.lastUploadTime = group.finishAt();
    }

    @Override
    public void onGroupCleared() {
        activity.notifyAdapters();
    }

    @Override
    public void onGroupRemoved(ImageGroup group) {
        BitmapCompressor.removeGroup(activity.photoUploadAdapter, activity.postListAdapter, activity.currentTab, group);
    }

    @Override
    public void onGroupRefresh() {
        activity.onRefresh();
    }

    @Override
    public void onGroupEmpty() {
        activity.bindAdapters();
    }
}
