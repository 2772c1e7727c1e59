/*
 * Runnable that passes the fragment's current position, a post and the fragment's post list to
 * PostListUpdater.updatePostPicked, and refreshes no adapter afterwards.
 */
package im.tupu.tupu.ui.fragment;

import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.util.PostListUpdater;

class ChoicenessTask implements Runnable {
  final PhotosFragment fragment;
  final PostsInfo info;

  ChoicenessTask(PhotosFragment fragment, PostsInfo info) {
    this.fragment = fragment;
    this.info = info;
  }

  @Override
  public void run() {
    PostListUpdater.updatePostPicked(fragment.position,
        info,
        fragment.postsList);
  }
}
