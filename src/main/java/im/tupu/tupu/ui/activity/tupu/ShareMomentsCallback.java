/*
 * Answers the dialog reused for the upload share tip. All three answers call markShown first, and
 * only the share answer does anything more.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.dialog.LiveHintListener;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.Config;

/**
 * PersonalAblumActivity协助类
 *
 * 上传时的分享提示: any answer stores the per-user key, so the tip shows only once; "share" shares
 * the album to WeChat Moments.
 */
class ShareMomentsCallback implements LiveHintListener {

    final PersonalAblumActivity activity;

    ShareMomentsCallback(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    private void markShown() {
        // The key joins the fixed prefix and the user id, so each account on the device gets its
        // own flag.
        Config.putString("personal_upload_share" + activity.userId, "true");
    }

    @Override
    public void onOpenLive() {
        markShown();
        // Needs at least one earliest member; the first one's user is passed along with the cover
        // URL and the group.
        ShareHelper.shareUserAlbumToMoments(activity, activity.getCoverUrl(), activity.group,
                activity.group.getEarliestMembers().get(0).getUser());
    }

    @Override
    public void onOffLive() {
        markShown();
    }

    @Override
    public void onClose() {
        markShown();
    }
}
