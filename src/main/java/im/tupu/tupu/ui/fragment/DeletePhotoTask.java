/*
 * Runnable that removes a post from the fragment's post list. When PostListUpdater reports a
 * removal, it rebuilds the grid photo list from the remaining posts, shows the empty-feed footer
 * message if no posts are left, and refreshes the adapters.
 */
package im.tupu.tupu.ui.fragment;

import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.util.PostListUpdater;

class DeletePhotoTask implements Runnable {
  final PhotosFragment fragment;
  final PostsInfo info;

  DeletePhotoTask(PhotosFragment fragment, PostsInfo info) {
    this.fragment = fragment;
    this.info = info;
  }

  @Override
  public void run() {
    if (PostListUpdater.removePost(fragment.position,
        info,
        fragment.postsList)) {
      PostListUpdater.updatePhotoList(fragment.postsList,
          fragment.photoList,
          fragment.hasNext);
      if (fragment.postsList.size() == 0) {
        fragment.footerText.setText(fragment.getResources().getString(R.string.not_add_photo));
        fragment.footerText.setVisibility(View.VISIBLE);
      }
      fragment.notifyAdapters();
    }
  }

}
