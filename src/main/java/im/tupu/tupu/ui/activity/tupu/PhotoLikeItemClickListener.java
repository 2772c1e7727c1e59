/*
 * Opens the profile of the user who liked the photo in the tapped row, passing along the
 * activity's group and admin flag.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;
import android.widget.AdapterView;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleItemClickListener;

class PhotoLikeItemClickListener extends OnSingleItemClickListener {
    final PhotoLikeListActivity activity;

    PhotoLikeItemClickListener(PhotoLikeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows are offset by one, so position 1 maps to adapter item 0 and position getCount()
        // maps to the last item.
        if (position <= activity.likeAdapter.getCount()) {
            AlbumUtils.openUserInfo(activity, activity.likeAdapter.getItem(position - 1).getUser(), activity.group,
                    activity.isAdmin);
        }
    }
}
