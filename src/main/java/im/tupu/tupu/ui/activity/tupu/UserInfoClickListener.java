/*
 * Dispatches clicks on the user info screen by view id. The title's right button opens a delete
 * confirmation when isPersonal is set and an action dialog otherwise. The group row opens the
 * user's photos and the avatar opens a zoomed view of the head image URL.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class UserInfoClickListener extends OnSingleClickListener {
    final UserInfoActivity activity;

    UserInfoClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                if (activity.isPersonal) {
                    String deleter_reminder = activity.getResources().getString(
                            R.string.deleter_reminder);
                    String deleter_reminder_comfirm = activity.getResources()
                            .getString(R.string.deleter_reminder_comfirm);
                    // Both dialog texts come from string resources; the third argument is passed
                    // as false.
                    activity.showConfirmDialog(deleter_reminder, deleter_reminder_comfirm, false);
                } else
                    activity.showActionDialog();
                break;

            case R.id.ll_group_info:
                // The caller is named by the simple name of the activity's runtime class. userInfo
                // and albumInfo are passed as they are at click time.
                AlbumUtils.openUserPhotosActivity(activity, activity.userInfo, activity.albumInfo,
                        activity.isAdmin, activity.getClass().getSimpleName());
                break;

            case R.id.iv_head_img:
                // userInfo must already be loaded, since its head image URL is read here.
                AlbumUtils.openZoomImage(activity.headImage, activity, activity.userInfo.getHeadimgurl());
                break;
        }
    }
}
