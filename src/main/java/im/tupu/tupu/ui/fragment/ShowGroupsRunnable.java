/*
 * Runs on the UI thread to replace the fragment's upload groups with a freshly loaded list, show
 * the upload list, and refresh the adapter and the status dots.
 */
package im.tupu.tupu.ui.fragment;

import android.view.View;

import java.util.List;

class ShowGroupsRunnable implements Runnable {
    final UserFragment fragment;
    final List list;

    ShowGroupsRunnable(UserFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        // Shares the groups lock with the timer check, so the check does not see a half-replaced
        // list.
        synchronized (fragment.groups) {
            fragment.uploadList.setVisibility(View.VISIBLE);
            fragment.groups.clear();
            fragment.groups.addAll(list);
            fragment.groupAdapter.notifyDataSetChanged();
            fragment.updateEmptyState();
        }
    }
}
