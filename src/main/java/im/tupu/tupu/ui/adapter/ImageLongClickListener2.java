/*
 * Passes the long-pressed photo's post to the list adapter's change callback. The press is
 * consumed (true) only when a callback is set, and is left unhandled otherwise.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.entity.PostsInfo;

class ImageLongClickListener2 implements View.OnLongClickListener{
  final PhotoGroupHolder2 adapter;
  final PostsInfo info;

  ImageLongClickListener2(PhotoGroupHolder2 adapter, PostsInfo info){
    this.adapter = adapter;
    this.info = info;
  }

  @Override
  public boolean onLongClick(View v) {
      boolean handled = false;
      if (adapter.adapter.callback != null) {
          adapter.adapter.callback.onPostsChanged(info);
          handled = true;
      }
      return handled;
  }
};
