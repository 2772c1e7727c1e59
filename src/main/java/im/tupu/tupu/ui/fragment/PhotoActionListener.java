/*
 * Adapter selection callback that opens the AlbumUtils post dialog for the chosen post, always
 * passing false as the flag.
 */
package im.tupu.tupu.ui.fragment;

import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.ui.listener.PostsChangeListener;
import im.tupu.tupu.util.AlbumUtils;

class PhotoActionListener implements PostsChangeListener {
  final PhotosFragment fragment;

  PhotoActionListener(PhotosFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPostsChanged(PostsInfo info) {
    AlbumUtils.showPostDialog(fragment.getContext(), false, info);
  }

}
