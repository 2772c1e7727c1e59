/*
 * Handles the five actions of the album's share sheet. With fewer than two posts, the WeChat and
 * Moments actions share directly, using the cover URL and the first earliest member's user.
 * Otherwise they store the platform in selectedPlatform, which ShareMemberListener later reads,
 * and open the share dialog. The remaining actions start a Weibo slideshow, open the photo chooser
 * for the current tab, or show the album QR code.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import im.tupu.tupu.R;

import im.tupu.tupu.ui.listener.PageScrollListener;

import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.ShareHelper;

/**
 * PersonalAblumActivity协助类
 *
 * 成员操作回调
 */
class MemberActionListener implements PageScrollListener {

    final PersonalAblumActivity activity;

    MemberActionListener(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollUp() {
        // getEarliestMembers().get(0) needs the group to have at least one earliest member.
        if (activity.posts.size() < 2) {
            ShareHelper.shareInvitationToWechat(
                activity, activity.getCoverUrl(), activity.group,
                activity.group.getEarliestMembers().get(0).getUser());
        } else {
            activity.selectedPlatform = Wechat.NAME;
            activity.showShareDialog();
        }
    }

    @Override
    public void onScrollDown() {
        if (activity.posts.size() < 2) {
            ShareHelper.shareUserAlbumToMoments(activity, activity.getCoverUrl(),
                activity.group, activity.group.getEarliestMembers().get(0).getUser());
        } else {
            activity.selectedPlatform = WechatMoments.NAME;
            activity.showShareDialog();
        }
    }

    @Override
    public void onScrollStop() {
        activity.selectedPlatform = SinaWeibo.NAME;
        activity.showSlideshow(activity.selectedPlatform, activity.posts);
    }

    @Override
    public void onScrollStart() {
        // Adapter data is updated before the chooser opens with no preselected post.
        activity.updateAdapterData();
        activity.startActivity(ChoosePhotoActivity.createIntent(activity, activity.currentTab, activity.group, null));
        activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
    }

    @Override
    public void onScrollEnd() {
        AlbumUtils.openAblumQrCode(activity, activity.group);
    }
}
