/*
 * Clears an album's cached red-dot marker for the current user once the album has been opened,
 * then redraws the album list so the dot disappears.
 */
package im.tupu.tupu.ui.fragment;

import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.util.StringUtils;

class RedDotRunnable implements Runnable {
    final GroupItemClickListener clickListener;
    final GroupInfo group;

    RedDotRunnable(GroupItemClickListener clickListener, GroupInfo group) {
        this.clickListener = clickListener;
        this.group = group;
    }

    @Override
    public void run() {
        String groupId = group.getId() + "";
        // The key joins the album id and the user uuid; for example, id 42 gives
        // "ablum_red_dot42_" followed by the uuid.
        String key = "ablum_red_dot" + groupId + "_" + clickListener.fragment.userUuid;
        // Only a non-empty cached value counts as a dot; it is reset to the empty string rather
        // than removed, and the adapter refreshes only when a dot was actually cleared.
        if (StringUtils.isNotEmpty(AlbumUtils.getCachedString(key))) {
            AlbumUtils.cacheString(key, "");
            clickListener.fragment.adapter.notifyDataSetChanged();
        }
    }
}
