/*
 * Routes clicks on the choiceness screen by view id. The album background opens the photo viewer,
 * the admin name opens the first earliest member's profile, send submits the caption, and the
 * title's right button opens the share dialog. Other ids are ignored.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.util.CollectionUtils;

class ChoicenessClickListener extends OnSingleClickListener {
    final AblumChoicenessActivity activity;

    ChoicenessClickListener(AblumChoicenessActivity ablumChoicenessActivity) {
        this.activity = ablumChoicenessActivity;
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ablum_bg:
                // With an empty postList or a randomIndex of -1, the click does nothing.
                if (this.activity.postList.size() > 0 && this.activity.randomIndex != -1) {
                    this.activity.openPhotoViewer();
                    return;
                }
                return;
            case R.id.tv_admin_name:
                // When the earliest-members list is empty, the click does nothing.
                if (CollectionUtils.isNotEmpty(this.activity.groupInfo.getEarliestMembers())) {
                    AlbumUtils.openUserInfo(this.activity, this.activity.groupInfo.getEarliestMembers().get(0).getUser(), this.activity.groupInfo, this.activity.isAdmin);
                    return;
                }
                return;
            case R.id.tv_send:
                this.activity.submitCaption();
                return;
            case R.id.tv_title_right:
                this.activity.showShareDialog();
                return;
            default:
                return;
        }
    }
}
