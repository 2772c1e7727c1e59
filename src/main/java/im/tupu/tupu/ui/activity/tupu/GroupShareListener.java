/*
 * Share gestures for GroupActivity on the platform held in mSharePlatform: scrolling up opens the
 * photo dialog for that platform, scrolling down shares directly, and stopping does nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.wechat.friends.Wechat;

import io.galvafen.library.util.StringUtils;

import im.tupu.tupu.util.ShareHelper;

import im.tupu.tupu.ui.listener.ScrollEventListener;

class GroupShareListener implements ScrollEventListener {
	final GroupActivity activity;

	GroupShareListener(final GroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollUp() {
        activity.showPhotoDialog(activity.mSharePlatform);
    }

	@Override
	public void onScrollDown() {
		// Personal albums share the cover and album along with the user of the first earliest
		// member, so that list needs at least one entry. They go to a WeChat chat when the
		// platform is WeChat and to Moments otherwise. Shared albums go through shareAlbum.
		if (activity.isPersonal) {
			if (StringUtils.equals(activity.mSharePlatform, Wechat.NAME)) {
				ShareHelper.shareUserAlbumToWechat(activity, activity.getCoverUrl(), activity.groupInfo,
						activity.groupInfo.getEarliestMembers().get(0).getUser());
			} else {
				ShareHelper.shareUserAlbumToMoments(activity, activity.getCoverUrl(), activity.groupInfo,
						activity.groupInfo.getEarliestMembers().get(0).getUser());
			}
		} else {
			activity.shareAlbum(activity.mSharePlatform);
		}
	}

	@Override
	public void onScrollStop() {
	}
}
