/*
 * Routes single clicks on the personal album screen to PersonalAblumActivity actions by switching
 * on the clicked view's id. A click on the cover image opens the cover dialog for an admin and
 * zooms an image for anyone else. The other ids open group info, pick images, send a caption,
 * leave the screen or open the share menu. The add-picture, group and share entries also dismiss
 * activity.popupWindow.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.bean.Constants;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

import java.util.ArrayList;

/**
 * PersonalAblumActivity协助类
 *
 * 页面点击回调
 */
class AlbumClickListener extends OnSingleClickListener {

    final PersonalAblumActivity activity;

    AlbumClickListener(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ablum_bg:
                if (activity.isAdmin) {
                    activity.showCoverDialog();
                } else {
                    // For non-admins the cover photo is zoomed when there is one. Without it, the
                    // photo of the post at randomIndex is zoomed, but only when posts is non-empty
                    // and randomIndex is not -1. Otherwise the click does nothing.
                    if (activity.cover != null) {
                        AlbumUtils.openZoomImage(activity.backgroundImage, activity, activity.cover.getUrl());
                    } else if (activity.posts.size() > 0 && activity.randomIndex != -1) {
                        AlbumUtils.openZoomImage(activity.backgroundImage, activity,
                            activity.posts.get(activity.randomIndex).getPhoto().getUrl());
                    }
                }
                break;
            case R.id.tv_member_count:
                activity.openGroupInfo();
                break;
            case R.id.ll_add_pic:
                AlbumUtils.pickImages(activity, "42", Constants.MODE_MULTI,
                    new ArrayList<String>());
                activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
                activity.popupWindow.dismiss();
                break;
            case R.id.tv_send:
                activity.sendCaption();
                break;
            case R.id.tv_title_left:
                activity.finishOrGoMain();
                break;
            case R.id.ll_popwindow_group:
                activity.openGroupInfo();
                activity.popupWindow.dismiss();
                break;
            case R.id.ll_popwindow_share:
                activity.showMenu();
                activity.popupWindow.dismiss();
                break;
            default:
                break;
        }
    }
}
