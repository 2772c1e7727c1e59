/*
 * Background load of saved upload groups from the image database. An empty result stops the
 * finished-group timer and clears the shown list. Otherwise, stale finished groups are dropped
 * from the loaded list, and the rest are sorted and handed to the UI thread.
 */
package im.tupu.tupu.ui.fragment;

import im.tupu.tupu.db.ImageDao;
import im.tupu.tupu.entity.ImageGroup;

import io.galvafen.library.util.CollectionUtils;

import java.util.Collections;
import java.util.List;

class LoadTasksRunnable implements Runnable {
    final UserFragment fragment;

    LoadTasksRunnable(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        UserFragment.logger.d("asyncLoadAllTasks1");
        List<ImageGroup> groupList = ImageDao.getInstance().findGroups();
        if (CollectionUtils.isEmpty(groupList)) {
            UserFragment.logger.d("empty tasks in db, clear.");
            fragment.stopCheckTimer();
            fragment.clearGroups();
        } else {
            // Removes from groupList itself, not from the fragment's field, any successful group
            // older than five seconds; it also starts the check timer when any successful group is
            // present.
            fragment.removeStaleGroups(groupList);
            Collections.sort(groupList, fragment.groupComparator);
            UserFragment.logger.d("asyncLoadAllTasks3:" + groupList);
            fragment.reloadGroups(groupList);
        }
    }
}
