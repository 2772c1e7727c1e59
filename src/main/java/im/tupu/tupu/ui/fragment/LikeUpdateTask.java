/*
 * Runnable that writes a post's like state into the fragment's post list at the given index. If
 * PostListUpdater reports a change, it posts a NotifyAdapterTask through Tasks.handler() to
 * refresh the list.
 */
package im.tupu.tupu.ui.fragment;

import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

class LikeUpdateTask implements Runnable {
  final PhotosFragment fragment;
  final int position;
  final PostsInfo info;

  LikeUpdateTask(PhotosFragment fragment, int position, PostsInfo info) {
    this.fragment = fragment;
    this.position = position;
    this.info = info;
  }

  @Override
  public void run() {
    if (PostListUpdater.updatePostLikes(position,
        info,
        fragment.postsList)) {
      Tasks.handler().post(new NotifyAdapterTask(this));
    }
  }

}
