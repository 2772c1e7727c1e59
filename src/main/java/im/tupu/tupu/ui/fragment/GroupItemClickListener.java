/*
 * Opens the album behind a tapped list row. A personal album is first marked subscribed and then
 * opened in the default personal view, and any other album goes through the generic opener. Half a
 * second later, a RedDotRunnable clears that album's unread marker.
 */
package im.tupu.tupu.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleItemClickListener;
import io.galvafen.library.util.Tasks;

class GroupItemClickListener extends OnSingleItemClickListener {
    final AlbumFragment fragment;

    GroupItemClickListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first two adapter positions are header rows, so groups sit at positions 2 to size+1;
        // with three groups, position 2 maps to index 0, position 4 maps to index 2, and position
        // 5 is ignored.
        if (1 < position && position < (fragment.groups.size() + 2)) { // header,photoGroup
            fragment.selectedPosition = position - 2;
            GroupInfo groupInfo = fragment.groups.get(fragment.selectedPosition);
            if (AlbumUtils.getAblumType(groupInfo) == AblumType.PERSONAL_ABLUM) {
                groupInfo.setSubscribed(true);
                AlbumUtils.openPersonalAblumDefault(fragment.getActivity(), groupInfo);
            } else {
                AlbumUtils.openAblum(fragment.getActivity(), groupInfo);
            }
            Tasks.handler().postDelayed(new RedDotRunnable(this, groupInfo), 500);
        }
    }
}
