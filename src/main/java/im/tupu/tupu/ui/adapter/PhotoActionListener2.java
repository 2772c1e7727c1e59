/*
 * Reacts to attach and detach events on a photo item's view. On attach, once the holder is ready,
 * it opens the zoomed image at the URL built from the post's photo. On detach, a sticky post only
 * shows a hint toast. Otherwise a post not yet liked is shown as liked: the broken heart is
 * hidden, the heart is selected, shown and animated, a like flag is stored and the owner's action
 * listener is told.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.ui.listener.ViewAttachListener;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.common.UIHelper;

class PhotoActionListener2 implements ViewAttachListener {
  final PhotoItemHolder owner;

  PhotoActionListener2(PhotoItemHolder owner){
    this.owner = owner;
  }

      @Override
      public void onViewAttached(View v) {
          if (owner.ready) {
              AlbumUtils.openZoomImage(owner.photo, owner.owner.activity, AlbumUtils.buildPhotoUrl(owner.owner.activity, owner.owner.posts.get(owner.position).getPhoto()));
          }
      }

      @Override
      public void onViewDetached(View v) {
          if (owner.post.isSticky()) {
              UIHelper.toastMessage(owner.owner.activity, owner.owner.activity.getString(R.string.stickies_hint));
          } else {
              if (!owner.owner.posts.get(owner.position).isLiked()) {
                  if (owner.brokenHeartView.getVisibility() == View.VISIBLE) {
                      owner.brokenHeartView.setVisibility(View.GONE);
                  }
                  owner.heartButton.setSelected(true);
                  owner.heartView.setVisibility(View.VISIBLE);
                  // The key joins the position and "like", so position 3 stores 1 under "3like".
                  owner.owner.extras.put(owner.position + "like", new Integer(1));
                  owner.showHeartAnimation(owner.heartView);
                  owner.owner.actionListener.onItemClick(owner.position);
              }
          }
      }
  };
