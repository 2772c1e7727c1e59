package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.bean.Constants;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

import java.util.ArrayList;

/**
 * OnSingleClickListener is used here to guard against repeated clicks.
 */
class AblumClickListener extends OnSingleClickListener {

    final AblumActivity activity;

    AblumClickListener(AblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ablum_bg:// 封面
                // The owner edits the album from its cover, while others get a zoomed view.
                if (activity.isOwner) {// 修改专辑
                    activity.openAlbumEditor();
                } else {
                    // The cover photo is preferred; otherwise the clicked post is shown, but only
                    // if one was clicked, since -1 means none.
                    if (activity.coverPhoto != null) {
                        AlbumUtils.openZoomImage(activity.coverView, activity, activity.coverPhoto.getUrl());
                    } else if (activity.postsList.size() > 0 && activity.clickedPosition != -1) {
                        AlbumUtils.openZoomImage(activity.coverView, activity, activity.postsList.get(activity.clickedPosition).getPhoto().getUrl());
                    }
                }
                break;
            case R.id.ll_choiceness:// 精选
                AlbumUtils.openChoicenessAblum(activity, activity.groupInfo, activity.isOwner);
                // Items opened from the share dialog close that dialog after they act.
                activity.shareDialog.dismiss();
                break;
            case R.id.tv_send:// 发送
                activity.submitPost();
                break;
            case R.id.ll_add_pic:// 添加图片
                // The pick screen starts in multi-select mode with an empty list of already
                // selected images.
                AlbumUtils.pickImages(activity, "42", Constants.MODE_MULTI, new ArrayList<String>());
                // Must follow the start call so the slide-in animation applies to the new screen.
                activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
                activity.shareDialog.dismiss();
                break;
            case R.id.ll_invite:// 招人
                activity.inviteMembers();
                activity.shareDialog.dismiss();
                break;
            case R.id.ll_popwindow_group:// 成员
                activity.showMemberList();
                activity.shareDialog.dismiss();
                break;
            // Unlike the dialog entry, this does not dismiss shareDialog.
            case R.id.tv_member_count:
                activity.showMemberList();
                break;
            case R.id.ll_photo:// 你的影集
                // Opens the current user's photos rather than the author of any post.
                AlbumUtils.openUserPhotos(activity, AppContext.getInstance().getCurrentUser(), activity.groupInfo, activity.isOwner);
                activity.shareDialog.dismiss();
                break;
            case R.id.tv_title_left:// 返回
                activity.finishPage();
                break;
            default:
        }
    }
}
