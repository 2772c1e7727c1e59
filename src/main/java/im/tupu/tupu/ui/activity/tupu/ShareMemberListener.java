/*
 * Completes a share once the platform has been chosen, reading activity.selectedPlatform.
 * Scrolling up starts a slideshow of posts for that platform. Scrolling down shares the invitation
 * to WeChat when the platform equals Wechat.NAME, and the user album to Moments for any other
 * value. Both use the cover URL and the first earliest member's user. Stop does nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.wechat.friends.Wechat;

import im.tupu.tupu.ui.listener.ScrollEventListener;

import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.util.StringUtils;

/**
 * PersonalAblumActivity协助类
 *
 * 分享信息回调
 */
class ShareMemberListener implements ScrollEventListener {

    final PersonalAblumActivity activity;

    ShareMemberListener(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollUp() {
        activity.showSlideshow(activity.selectedPlatform, activity.posts);
    }

    @Override
    public void onScrollDown() {
        if (StringUtils.equals(activity.selectedPlatform, Wechat.NAME)) {
            ShareHelper.shareInvitationToWechat(activity, activity.getCoverUrl(),
                activity.group, activity.group.getEarliestMembers().get(0).getUser());
        } else {
            ShareHelper.shareUserAlbumToMoments(activity, activity.getCoverUrl(),
                activity.group, activity.group.getEarliestMembers().get(0).getUser());
        }
    }

    @Override
    public void onScrollStop() {

    }
}
