/*
 * Routes single clicks on a photo item's controls, chosen by view id, either to the holder that
 * owns them or to its owner's action listener, passing the holder's position as read at click
 * time. The reload case hides the reload button, blanks the view's image-loader URI tag and loads
 * the photo again. The like button toggles through the holder, each other known id forwards to one
 * listener callback, and unknown ids are ignored.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class ActionClickListener2 extends OnSingleClickListener {
    final PhotoItemHolder owner;

    ActionClickListener2(PhotoItemHolder owner){
        this.owner = owner;
    }

    @Override
      public void onSingleClick(View v) {
          switch (v.getId()) {
              case R.id.iv_reload:
                  AlbumUtils.hideView(owner.reloadView);
                  // The tag stored under g_image_loader_uri is emptied before reloading, so the
                  // view no longer carries the address of the earlier load.
                  owner.photo.setTag(R.string.g_image_loader_uri, "");
                  // The position field is read when the click happens, so a recycled holder
                  // reloads the post it shows now.
                  owner.loadPhoto(owner.owner.posts.get(owner.position).getPhoto(), owner.position);
                  break;
              case R.id.iv_edit:
                  owner.owner.actionListener.onItemViewClick(owner.photoLayout, owner.position);
                  break;
              case R.id.ibtn_heart_red:
                  owner.toggleLike();
                  break;
              case R.id.ibtn_more:
                  owner.owner.actionListener.onItemViewLongClick(owner.photoLayout, owner.position);
                  break;

              case R.id.ibtn_share:
                  owner.owner.actionListener.onItemSelect(owner.position);
                  break;

              case R.id.action_user_info:
                  owner.owner.actionListener.onHeaderClick(owner.position);
                  break;
              case R.id.ll_comment:
                  owner.owner.actionListener.onItemDelete(owner.position);
                  break;
              case R.id.ll_likes:
                  owner.owner.actionListener.onFooterClick(owner.position);
                  break;
              default:
                  break;
          }
      }
  };
