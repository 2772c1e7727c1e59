/*
 * Routes clicks from the album screen's views to actions on the shared AblumActivity, choosing by
 * view id. The cover image opens the cover dialog for an admin and zooms the cover for anyone
 * else. Popup entries act and then dismiss activity.popupWindow, while the member count, send and
 * back views leave the popup alone. Ids not listed fall to an empty default and are ignored.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.bean.Constants;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

import java.util.ArrayList;

class AblumClickListener extends OnSingleClickListener {

    final AblumActivity activity;

    AblumClickListener(AblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ablum_bg:// 封面
                if (activity.isAdmin) {// 修改专辑
                    activity.showCoverDialog();
                } else {
                    // Non-admins see the custom cover when coverInfo is set; otherwise they see
                    // the photo of the post at randomIndex, which needs posts to be non-empty and
                    // randomIndex not -1. If neither holds, the tap does nothing.
                    if (activity.coverInfo != null) {
                        AlbumUtils.openZoomImage(activity.albumBgView, activity, activity.coverInfo.getUrl());
                    } else if (activity.posts.size() > 0 && activity.randomIndex != -1) {
                        AlbumUtils.openZoomImage(activity.albumBgView, activity, activity.posts.get(activity.randomIndex).getPhoto().getUrl());
                    }
                }
                break;
            case R.id.ll_choiceness:// 精选
                // groupInfo and isAdmin are passed on as they stand; groupInfo is not null-checked
                // here.
                AlbumUtils.openChoicenessAblum(activity, activity.groupInfo, activity.isAdmin);
                // Items opened from the popup close the popup after they act.
                activity.popupWindow.dismiss();
                break;
            case R.id.tv_send:// 发送
                activity.sendMessage();
                break;
            case R.id.ll_add_pic:// 添加图片
                // The picker gets MULTI mode and an empty list. The slide animation set next only
                // takes effect when it follows a started activity, as Android requires, so it must
                // stay directly after this call.
                AlbumUtils.pickImages(activity, "42", Constants.MODE_MULTI, new ArrayList<String>());
                activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
                activity.popupWindow.dismiss();
                break;
            case R.id.ll_invite:// 招人
                activity.showPhotoShareDialog();
                activity.popupWindow.dismiss();
                break;
            case R.id.ll_popwindow_group:// 成员
                activity.openGroupDetail();
                activity.popupWindow.dismiss();
                break;
            // Unlike the popup entry, this does not dismiss the popup.
            case R.id.tv_member_count:
                activity.openGroupDetail();
                break;
            case R.id.ll_photo:// 你的影集
                AlbumUtils.openUserPhotos(activity, AppContext.getInstance().getCurrentUser(), activity.groupInfo, activity.isAdmin);
                activity.popupWindow.dismiss();
                break;
            case R.id.tv_title_left:// 返回
                activity.finishOrOpenMain();
                break;
            default:
        }
    }
}
