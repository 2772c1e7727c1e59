/*
 * Holds the position and the edited post and passes both, with the fragment's postsList, to
 * PostListUpdater; the boolean it returns decides whether notifyAdapters runs.
 */
package im.tupu.tupu.ui.fragment;

import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.util.PostListUpdater;

/**
 * Copies an edited caption into the matching post; the shown adapter is redrawn only when a post
 * matched.
 */
class CaptionUpdateTask implements Runnable {
  final PhotosFragment fragment;
  final int position;
  final PostsInfo info;

  CaptionUpdateTask(PhotosFragment fragment, int position, PostsInfo info) {
    this.fragment = fragment;
    this.position = position;
    this.info = info;
  }

  @Override
  public void run() {
    if (PostListUpdater.updatePostPhotoCaption(position,
        info,
        fragment.postsList)) {
      fragment.notifyAdapters();
    }
  }

}
