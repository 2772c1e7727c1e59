package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.sina.weibo.SinaWeibo;

import io.galvafen.library.util.StringUtils;

import im.tupu.tupu.util.ShareHelper;

import im.tupu.tupu.ui.collage.ShareCallback;

/**
 * Weibo gets its own album share; other platforms get a one-key share carrying only the typed
 * content. The collage builder is released either way.
 */
class GroupShareInputListener implements ShareCallback {
	final GroupActivity activity;

	GroupShareInputListener(final GroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClear() {
		activity.photoDialog.release();
	}

	@Override
	public void onDone(String content) {
		if (StringUtils.equals(activity.mSharePlatform, SinaWeibo.NAME)) {
			ShareHelper.shareAlbumToWeibo(activity, activity.groupInfo, content);
		} else {
			ShareHelper.shareViaOnekey(activity,
					ShareHelper.newShareInfo("", "", "", content),
					activity.mSharePlatform, null);
		}
		activity.photoDialog.release();
	}
}
