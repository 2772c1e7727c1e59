/*
 * Hands the long-pressed post to the owner's change callback, looked up by the holder's current
 * position in its owner's posts. The press is consumed only when that callback is set.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

class PostLongClickListener4  implements View.OnLongClickListener{
    final PhotoItemHolder owner;

    PostLongClickListener4(PhotoItemHolder owner){
        this.owner = owner;
    }

  @Override
  public boolean onLongClick(View v) {
      boolean handled = false;
      if (owner.owner.callback != null) {
          owner.owner.callback.onPostsChanged(owner.owner.posts.get(owner.position));
          handled = true;
      }
      return handled;
  }
}
