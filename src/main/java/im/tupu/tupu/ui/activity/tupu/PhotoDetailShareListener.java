/*
 * Receives a share URL and hides the loading dialog, even when the URL is empty, in which case
 * nothing is shared. For Sina Weibo the current photo is shared with the URL through
 * shareSpecificPostToWeibo. Any other shareTarget gets a one-key share with only the URL set.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.sina.weibo.SinaWeibo;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.collage.ShareResultListener;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.util.StringUtils;

 class PhotoDetailShareListener implements ShareResultListener {
    final PhotoDetailActivity activity;

    PhotoDetailShareListener(PhotoDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onResult(String url) {
        UIHelper.hideLoading();
        if (StringUtils.isNotEmpty(url)) {
            if (StringUtils.equals(activity.shareTarget, SinaWeibo.NAME))
                ShareHelper.shareSpecificPostToWeibo(activity, activity.photos.get(activity.currentPosition), url, activity.group);
            else
                ShareHelper.shareViaOnekey(activity, ShareHelper.newShareInfo("", "", "", url), activity.shareTarget, null);
        }
    }
}
