/*
 * Runs on the UI thread after LoadPhotoListTask. It appends the copied posts to
 * ChoosePhotoActivity, turns them into display rows through the image manager, redraws the
 * adapter, sets the refresh mode and ends the refresh. If the activity has an initialPost, it then
 * selects the first row whose list contains that post.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.widget.ListView;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.dto.PhotoListDTO;

import java.util.List;

class PhotoListUiUpdateTask implements Runnable {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    LoadPhotoListTask task;
    List holders;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    PhotoListUiUpdateTask(LoadPhotoListTask task, List holders) {
        this.task = task;
        this.holders = holders;
    }

    @Override
    public void run() {
        // posts receives the flat copies, while photos receives the rows that buildPhotoList
        // groups from the same copies.
        task.activity.posts.addAll(holders);
        task.activity.photos.addAll(AppContext.getInstance().getImageManager().buildPhotoList(holders, task.activity.hasNext));
        task.activity.photoAdapter.notifyDataSetChanged();
        task.activity.updateRefreshMode(task.activity.hasNext);
        // The list is emptied only after both addAll calls have read it.
        holders.clear();
        task.activity.listView.onRefreshComplete();
        if (task.activity.initialPost != null) {
            int size = task.activity.photos.size();
            for (int i = 0; i < size; i++) {
                PhotoListDTO dto = task.activity.photos.get(i);
                // contains relies on PostsInfo equality, and break stops at the first matching
                // row.
                if (dto.getList().contains(task.activity.initialPost)) {
                    // A match in photos row 2 selects list position 3.
                    ListView listView = task.activity.listView.getRefreshableView();
                    // the list header takes position 0
                    listView.setSelection(i + 1);
                    break;
                }
            }
        }
    }
}
