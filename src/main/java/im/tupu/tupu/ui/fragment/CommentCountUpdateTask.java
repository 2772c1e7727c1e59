/*
 * Runnable that applies a new comment count to the fragment's post list through PostListUpdater
 * and asks the fragment to refresh its adapters only when that call returns true.
 */
package im.tupu.tupu.ui.fragment;

import im.tupu.tupu.util.PostListUpdater;

class CommentCountUpdateTask implements Runnable {
  final PhotosFragment fragment;
  final int position;
  final int count;

  CommentCountUpdateTask(PhotosFragment fragment, int position, int count) {
    this.fragment = fragment;
    this.position = position;
    this.count = count;
  }

  @Override
  public void run() {
    if (PostListUpdater.updateCommentsCount(fragment.position,
        position,
        count,
        fragment.postsList)) {
      fragment.notifyAdapters();
    }
  }

}
