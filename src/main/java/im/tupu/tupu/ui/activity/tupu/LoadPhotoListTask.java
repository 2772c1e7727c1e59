/*
 * Fetches a PhotoListDTO with AlbumUtils.getPhotoList. It stores the DTO's hasNext flag and the
 * next page number on ChoosePhotoActivity, then copies every post. The copies go to
 * PhotoListUiUpdateTask on the UI thread; only that task adds them to the activity's lists.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.util.Tasks;

import java.util.ArrayList;
import java.util.List;

class LoadPhotoListTask implements Runnable {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    ChoosePhotoActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    LoadPhotoListTask(ChoosePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PhotoListDTO dto = AlbumUtils.getPhotoList();
        activity.hasNext = dto.isHasNext();
        // The stored page is one past the DTO's page, so a DTO at page 2 leaves page 3 for the
        // next request.
        activity.page = dto.getPage() + 1;
        List<PostsInfo> list = dto.getList();
        final List<PostsInfo> holders = new ArrayList<>();
        for (PostsInfo info : list) {
            // The copies from copyPost are what reach the activity, not the DTO's own post
            // objects.
            holders.add(AlbumUtils.copyPost(info));
        }
        Tasks.runOnUiThread(new PhotoListUiUpdateTask(this, holders));
    }
}
