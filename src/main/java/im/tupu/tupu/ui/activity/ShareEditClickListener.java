/*
 * Click handler for the share editing page. The photo opens a zoomed view, the left title button
 * asks whether to cancel, and the right one sends the typed text and the photo to Sina Weibo.
 */
package im.tupu.tupu.ui.activity;

import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.ToastShow;

class ShareEditClickListener extends OnSingleClickListener {
    final ShareEditActivity activity;

    ShareEditClickListener(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                AlbumUtils.openZoomImage(activity.photoView, activity, activity.photoUri);
                break;
            case R.id.tv_title_left:
                activity.showCancelDialog();
                break;
            case R.id.tv_title_right:
                // Empty text is refused with a keyboard-icon toast, so no share request starts and
                // no loading indicator appears.
                if (StringUtils.isEmpty(activity.contentEdit.getText().toString())) {
                    ToastShow.toastMessageView(activity, R.drawable.ic_keyboard, "请输入分享内容");
                } else {
                    // This loading indicator is hidden later by the success, failure or cancel
                    // runnable, each of which calls UIHelper.hideLoading.
                    UIHelper.showLoading(activity, "正在分享");
                    ShareHelper.shareToSinaWeibo(activity,
                            activity.photoPath,
                            activity.contentEdit.getText().toString(),
                            activity.shareListener);
                }
                break;
        }
    }
}
