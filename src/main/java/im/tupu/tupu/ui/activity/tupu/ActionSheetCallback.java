/*
 * Maps the three gestures of a ScrollEventListener onto AblumChoicenessActivity. Up shares the
 * choiceness to WeChat, down shares it to Moments, and stop calls the activity's openGroupShare.
 * Both share calls pass the activity's groupInfo with the URL from getFirstPhotoUrl.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.listener.ScrollEventListener;

import im.tupu.tupu.util.ShareHelper;

class ActionSheetCallback implements ScrollEventListener {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AblumChoicenessActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    ActionSheetCallback(AblumChoicenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollUp() {
        ShareHelper.shareChoicenessToWechat(activity, activity.groupInfo, activity.getFirstPhotoUrl());
    }

    @Override
    public void onScrollDown() {
        ShareHelper.shareChoicenessToMoments(activity, activity.groupInfo, activity.getFirstPhotoUrl());
    }

    @Override
    public void onScrollStop() {
        activity.openGroupShare();
    }
}
