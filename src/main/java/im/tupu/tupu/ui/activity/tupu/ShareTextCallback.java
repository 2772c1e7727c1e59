/*
 * Receives the text produced for a single-photo share and first hides the loading indicator. It
 * then posts to the stored channel: Sina Weibo gets the post at selectedPosition together with the
 * text, and any other channel gets a one-key share built from the text alone. Empty or null text
 * is dropped without any message once loading is hidden.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.sina.weibo.SinaWeibo;

import im.tupu.tupu.ui.collage.ShareResultListener;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.util.StringUtils;

/*package*/ class ShareTextCallback implements ShareResultListener {
	
	final AblumActivity activity;
	
	/*package*/ ShareTextCallback(final AblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String txt) {
		UIHelper.hideLoading();
        if (StringUtils.isNotEmpty(txt)) {
            // Share the current photo to the selected channel.
            if (StringUtils.equals(activity.shareChannel, SinaWeibo.NAME)) {
                ShareHelper
                        .sharePostToWeibo(activity, activity.posts
                                .get(activity.selectedPosition), txt);
                
            } else {
                ShareHelper.shareViaOnekey(activity, ShareHelper
                        .newShareInfo("", "", "", txt), activity.shareChannel, null);
            }
        }
	}

}
