/*
 * Passes image group events to the personal album activity. An added group has its finish time
 * stored in lastTime and is kept as imageGroup. Group start reloads photos and shows the upload
 * share tip only when an imageGroup is already held. Clearing notifies the adapters, and removal
 * is handed to BitmapCompressor.removeGroup with both adapters and the current tab. A refresh
 * event reruns onRefresh, and an empty event calls refreshAll.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.ImageGroup;

import im.tupu.tupu.ui.listener.ImageGroupListener;

import im.tupu.tupu.util.BitmapCompressor;

/**
 * PersonalAblumActivity协助类
 *
 * 图片组回调
 */
class ImageGroupCallback implements ImageGroupListener {

    final PersonalAblumActivity activity;

    ImageGroupCallback(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupStart() {
        activity.loadPhotos();
        if (activity.imageGroup != null) {
            activity.showUploadShareTip();
        }
    }

    @Override
    public void onGroupAdded(ImageGroup group) {
        activity.lastTime = group.finishAt();
        activity.imageGroup = group;
    }

    @Override
    public void onGroupCleared() {
        activity.notifyAdapters();
    }

    @Override
    public void onGroupRemoved(ImageGroup imageGroup) {
        BitmapCompressor.removeGroup(activity.listAdapter, activity.photoAdapter,
            activity.currentTab, imageGroup);
    }

    @Override
    public void onGroupRefresh() {
        activity.onRefresh();
    }

    @Override
    public void onGroupEmpty() {
        activity.refreshAll();
    }
}
