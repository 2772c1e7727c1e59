/*
 * Receives the collage result and always hides the loading indicator first; an empty result ends
 * there. If pendingKey names Sina Weibo, the selected post is shared there with the result string.
 * Any other key gets a one-key share built only from that string.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.sina.weibo.SinaWeibo;

import im.tupu.tupu.ui.collage.ShareResultListener;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.util.StringUtils;

class ChoicenessShareResultListener implements ShareResultListener {
    final AblumChoicenessActivity activity;

    ChoicenessShareResultListener(AblumChoicenessActivity ablumChoicenessActivity) {
        this.activity = ablumChoicenessActivity;
    }

    @Override
    public void onResult(String str) {
        UIHelper.hideLoading();
        if (StringUtils.isNotEmpty(str)) {
            if (StringUtils.equals(this.activity.pendingKey, SinaWeibo.NAME)) {
                ShareHelper.sharePostToWeibo(this.activity, this.activity.postList.get(this.activity.selectedIndex), str);
            } else {
                ShareHelper.shareViaOnekey(this.activity, ShareHelper.newShareInfo("", "", "", str), this.activity.pendingKey, null);
            }
        }
    }
}
