/*
 * Maps the gestures of a ScrollEventListener onto AblumChoicenessPreviewActivity. Up and down
 * share to WeChat or Moments with an image, using the activity's groupInfo, the shareDto URL and
 * the photo URL. Stop copies the link instead.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.listener.ScrollEventListener;

import im.tupu.tupu.util.ShareHelper;

class PreviewShareCallback implements ScrollEventListener {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AblumChoicenessPreviewActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    PreviewShareCallback(AblumChoicenessPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollUp() {
        ShareHelper.shareChoicenessToWechatWithImage(activity, activity.groupInfo, activity.shareDto.getUrl(), activity.getPhotoUrl());
        // The flag is set only after the share call returns, and onScrollDown sets it the same
        // way.
        activity.fromGroupShare = true;
    }

    @Override
    public void onScrollDown() {
        ShareHelper.shareChoicenessToMomentsWithImage(activity, activity.groupInfo, activity.shareDto.getUrl(), activity.getPhotoUrl());
        activity.fromGroupShare = true;
    }

    @Override
    public void onScrollStop() {
        activity.copyLink();
    }
}
