/*
 * Polls the visible window bottom every 10 ms while keyboardShown is set. When two readings in a
 * row match and differ from the screen height, it scrolls the comment list so the reply row ends
 * just above the foot bar.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.util.Tasks;

class CommentScrollRunnable implements Runnable {

    final PhotoCommentActivity activity;

    CommentScrollRunnable(PhotoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int currentVisibleBottom = activity.getVisibleBottom();
        if (activity.viewportTop == currentVisibleBottom && currentVisibleBottom != activity.screenHeight) {
            int[] location = new int[2];

            activity.footBar.getLocationOnScreen(location);
            if (activity.replyView != null) {
                // Example: row top 900 plus row height 120, minus a foot bar top of 700, gives
                // 320. Only the change from the previous scrollOffset is scrolled.
                int offset = activity.viewportBottom + activity.replyView.getHeight() - location[1];
                activity.commentList.getRefreshableView().smoothScrollBy(offset - activity.scrollOffset, 100);
                activity.scrollOffset = offset;
                activity.viewportTop = 0;
            }
            Tasks.handler().removeCallbacks(this);
        } else {
            activity.viewportTop = currentVisibleBottom;
            if (activity.keyboardShown) {
                Tasks.handler().postDelayed(this, 10);
            }
        }
    }
}
