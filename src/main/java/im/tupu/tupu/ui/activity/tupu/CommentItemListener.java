/*
 * Handles taps on comment rows in PhotoCommentActivity. A tap on the user opens that user's
 * profile, a tap on the row prepares a reply, and a long press records the index and shows the
 * comment menu. The reply path stores the target comment, its view and its screen position in
 * activity fields that CommentScrollRunnable reads later.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.entity.CommentInfo;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.ui.listener.UserActionListener;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.StringUtils;

class CommentItemListener implements UserActionListener {

    final PhotoCommentActivity activity;

    CommentItemListener(PhotoCommentActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onUserItemClick(int index) {
        activity.selectedIndex = index;
        AlbumUtils.openUserInfo(activity, activity.comments.get(index).getUser(), activity.group, activity.adminMode);
    }

    @Override
    public void onUserItemViewClick(int index, View view) {
        //键盘显示的情况下，隐藏键盘
        if (activity.keyboardVisible) {
            AndroidUtils.hideSoftKeyBoard(activity.getWindow());
            // Returning here leaves the reply target and the hint unchanged.
            return;
        }

        if (StringUtils.isNotEmpty(activity.messageEdit.getText().toString())) {
            activity.messageEdit.setText("");
        }

        activity.selectedIndex = index;
        activity.replyComment = activity.comments.get(activity.selectedIndex);
        activity.messageEdit.setHint("回复" + activity.comments.get(index).getUser().getNickname() + ":");
        activity.replyView = view;
        int[] location = new int[2];
        activity.replyView.getLocationOnScreen(location);
        // viewportBottom holds the row's top edge on screen. CommentScrollRunnable adds the row
        // height and subtracts the foot bar's top, and resetting scrollOffset makes that scroll
        // start from zero.
        activity.viewportBottom = location[1];
        activity.scrollOffset = 0;
        AndroidUtils.showSoftKeyBoard(activity.getWindow(), activity.messageEdit);
    }

    @Override
    public void onUserSelected(UserInfo user) {
        AlbumUtils.openUserInfo(activity, user, activity.group, activity.adminMode);
    }

    @Override
    public void onUserItemLongClick(int index) {
        activity.selectedIndex = index;
        activity.showCommentMenu();
    }
}
