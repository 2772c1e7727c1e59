/*
 * Bridges a VisibilityListener to the comment screen: hiding calls the activity's confirmReport,
 * and showing calls its confirmDelete.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.listener.VisibilityListener;

 class CommentBarListener implements VisibilityListener {
    final PhotoCommentActivity activity;

    CommentBarListener(PhotoCommentActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onHide() {
        activity.confirmReport();
    }

    @Override
    public void onShow() {
        activity.confirmDelete();
    }
}
