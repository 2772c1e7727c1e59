/*
 * Runs after one choiceness post has been removed. It lowers the group's post count by one, copies
 * the count into totalCount and the formatted title, and refreshes the background photo when
 * needed. It then overwrites the cached list with an empty string and redraws the footer.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.R;

import im.tupu.tupu.util.AlbumUtils;

class PostsCountUpdateTask implements Runnable {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AblumChoicenessActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    PostsCountUpdateTask(AblumChoicenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A count of 10 becomes 9, and the title is then formatted with 9.
        activity.groupInfo.setPostsCount(activity.groupInfo.getPostsCount() - 1);
        activity.totalCount = activity.groupInfo.getPostsCount();
        activity.topbar.getTv_title().setText(String.format(activity.getResources().getString(R.string.ablum_choiceness_count), activity.totalCount));
        // When the random index equals the selected one, the background is always refreshed;
        // otherwise only when findBackgroundIndex returns -1.
        if (activity.randomIndex == activity.selectedIndex) {
            activity.refreshPhotoBackground(activity.postList);
        } else {
            int index = activity.findBackgroundIndex(activity.postList);
            if (index == -1) {
                activity.refreshPhotoBackground(activity.postList);
            }
        }
        // An empty string replaces whatever was cached under cacheKey.
        AlbumUtils.cacheString(activity.cacheKey, "");
        activity.updateFooter();
    }
}
