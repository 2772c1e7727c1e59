/*
 * Finishes an album share once the builder hands back the image's file URL. If the stored channel
 * is Sina Weibo, it posts through the album-specific Weibo helper; otherwise it uses a one-key
 * share of the URL on the stored channel. Completing and clearing both release the activity's
 * share builder.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.sina.weibo.SinaWeibo;

import im.tupu.tupu.ui.collage.ShareCallback;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.util.StringUtils;

/*package*/ class ShareResultCallback implements ShareCallback {

	final AblumActivity activity;
	
	/*package*/ ShareResultCallback(final AblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone(String fileUrl) {
		// Share the result to the target channel.
        if (StringUtils.equals(activity.shareChannel, SinaWeibo.NAME))
            ShareHelper.shareAlbumToWeibo(activity, activity.groupInfo, fileUrl);
        else
            ShareHelper.shareViaOnekey(activity, ShareHelper
                    .newShareInfo("", "", "", fileUrl), activity.shareChannel, null);
        // Release runs on both branches, after the share call has been dispatched.
        activity.shareBuilder.release();
	}

	@Override
	public void onClear() {
		activity.shareBuilder.release();
	}

}
