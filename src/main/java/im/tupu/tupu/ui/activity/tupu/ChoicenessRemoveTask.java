/*
 * Removes one post from the activity's postList for the group at selectedIndex. If PostListUpdater
 * confirms the removal, it rebuilds photoList from postList, queues the adapter notify on the main
 * handler and calls refreshList.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

class ChoicenessRemoveTask implements Runnable {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AblumChoicenessActivity activity;
    private PostsInfo info;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    ChoicenessRemoveTask(AblumChoicenessActivity activity, PostsInfo info) {
        this.activity = activity;
        this.info = info;
    }


    @Override
    public void run() {
        // On a false result photoList, the adapter and the list stay untouched.
        if (PostListUpdater.removePost(activity.selectedIndex, info, activity.postList)) {
            activity.rebuildPhotoList(activity.postList, activity.photoList);
            // Only the notify is queued; rebuildPhotoList before it and refreshList after it run
            // directly on the current thread.
            Tasks.handler().post(new ChoicenessRemoveRefreshTask(this));
            activity.refreshList();
        }
    }
}
