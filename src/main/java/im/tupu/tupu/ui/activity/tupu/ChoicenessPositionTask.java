/*
 * Shifts the comment count of the post at index by offset within the activity's postList for
 * selectedIndex. When PostListUpdater reports a change, it posts an adapter notify to the main
 * handler. Unlike the remove tasks, it does no photo-list rebuild and no refreshList.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

class ChoicenessPositionTask implements Runnable {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AblumChoicenessActivity activity;
    private int index, offset;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    ChoicenessPositionTask(AblumChoicenessActivity activity, int index, int offset) {
        this.activity = activity;
        this.index = index;
        this.offset = offset;
    }

    @Override
    public void run() {
        // A false result means no refresh is posted.
        if (PostListUpdater.updateCommentsCount(activity.selectedIndex, index, offset, activity.postList)) {
            Tasks.handler().post(new ChoicenessPositionRefreshTask(this));
        }
    }
}
