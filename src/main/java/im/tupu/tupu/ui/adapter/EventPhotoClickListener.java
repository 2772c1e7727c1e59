/*
 * Handles clicks inside an event photo row. A click on the photo opens the event's post. A click
 * on the group name follows the post's first group through AlbumUtils, hides the list hint and
 * resets the badge.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class EventPhotoClickListener extends OnSingleClickListener
{
    final EventPhotoHolder owner;

    EventPhotoClickListener(EventPhotoHolder owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onSingleClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_crown_right:
                // Reads owner.event, which the holder sets in bind, so the click acts on the event
                // the row shows at click time.
                owner.adapter.openPost(owner.event.getData().getPost());
                break;

            case R.id.tv_content:
                AlbumUtils.followAblumWithOptions(owner.event.getData().getPost().getGroups().get(0),
                        owner.adapter.activity, false, true);
                owner.adapter.listCallback.hideHint();
                AppContext.getInstance().resetBadge();
                break;

            default:
                break;
        }
    }
}
