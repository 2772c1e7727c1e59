/*
 * Receives the rendered joint photo and sends it to the target stored in the activity's sharePath.
 * The targets are Sina Weibo, saving to the phone, or otherwise the activity's shareJointPhoto
 * path. The photo popup is released in both onDone and onClear.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.sina.weibo.SinaWeibo;

import im.tupu.tupu.ui.collage.ShareCallback;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;

class JointPhotoShareCallback implements ShareCallback {
    final JointPhotoActivity activity;

    JointPhotoShareCallback(JointPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClear() {
        activity.photoPopup.release();
    }

    @Override
    public void onDone(String localPath) {
        // The cover chooser and live view are reset through runOnUiThread, so those view changes
        // happen on the UI thread whichever thread calls onDone.
        Tasks.runOnUiThread(new ShareClearRunnable(this));
        if (StringUtils.equals(activity.sharePath, SinaWeibo.NAME)) {
            // 分享到新浪微博
            ShareHelper.shareAlbumToWeibo(activity,
                    activity.albumInfo, localPath);
        } else if (StringUtils.equals(activity.sharePath, "SAVE_PHONE")) {
            // 保存到手机
            Tasks.runOnUiThread(new SaveToGalleryRunnable(this, localPath));
            // Only the save-to-phone branch clears hasChanges; the share branches leave it
            // unchanged.
            activity.hasChanges = false;
        } else {
            // 分享到微信好友或微信朋友圈
            activity.shareJointPhoto(localPath);
        }
        activity.photoPopup.release();
    }
}
