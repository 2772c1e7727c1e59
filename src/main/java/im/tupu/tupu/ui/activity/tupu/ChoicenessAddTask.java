/*
 * Removes the given post from the activity's postList for the group at selectedIndex. Only when
 * that removal succeeds does it rebuild photoList, queue an adapter notify and refresh the list.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

class ChoicenessAddTask implements Runnable {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AblumChoicenessActivity activity;
    private PostsInfo info;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    ChoicenessAddTask(AblumChoicenessActivity activity, PostsInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // When removePost returns false nothing else runs, so photoList and the adapter are left
        // as they were.
        if (PostListUpdater.removePost(activity.selectedIndex, info, activity.postList)) {
            activity.rebuildPhotoList(activity.postList, activity.photoList);
            // The adapter notify goes through Tasks.handler(), while the list rebuild before it
            // and refreshList after it are called directly on the current thread.
            Tasks.handler().post(new ChoicenessAddRefreshTask(this));
            activity.refreshList();
        }
    }
}
