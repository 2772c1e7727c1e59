/*
 * Buttons of the Weibo unbind dialog. Confirm forgets the cached Weibo account, updates the mute
 * hint, and removes the ShareSDK Weibo authorization if one is valid. Clear cancels by turning the
 * switch back on.
 */
package im.tupu.tupu.ui.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import im.tupu.tupu.ui.dialog.GroupLogoutListener;
import im.tupu.tupu.util.AlbumUtils;

class WeiboUnbindCallback implements GroupLogoutListener {
    final UserFragment fragment;

    WeiboUnbindCallback(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        AlbumUtils.cacheString("weibo_account", "");
        fragment.refreshWeiboState();
        Platform sina = ShareSDK.getPlatform(fragment.getActivity(), SinaWeibo.NAME);
        if (sina.isValid()) {
            sina.removeAccount();
            sina.getDb().removeAccount();
        }
    }

    @Override
    public void onClear() {
        // Cleared before setChecked(true); the checked callback that follows sets the flag back to
        // true, so a later uncheck prompts again.
        fragment.showUnbindPrompt = false;
        fragment.weiboSwitch.setChecked(true);
    }
}
