/*
 * Runs on the UI thread to empty the fragment's upload groups, hide the upload list, and refresh
 * the adapter and the status dots.
 */
package im.tupu.tupu.ui.fragment;

import android.view.View;

class ClearGroupsRunnable implements Runnable {
    final UserFragment fragment;

    ClearGroupsRunnable(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Locks the same groups list as checkFinishedGroups and ShowGroupsRunnable, so a clear
        // does not interleave with a timer removal or a reload.
        synchronized (fragment.groups) {
            fragment.uploadList.setVisibility(View.GONE);
            fragment.groups.clear();
            fragment.groupAdapter.notifyDataSetChanged();
            fragment.updateEmptyState();
        }
    }
}
