/*
 * Receives the file path of a generated collage, hides the loading indicator and shares the image
 * to the fragment's stored shareTarget. Weibo shares include the post at the fragment's position;
 * any other target gets a one-key share carrying only the file. An empty path shares nothing.
 */
package im.tupu.tupu.ui.fragment;

import cn.sharesdk.sina.weibo.SinaWeibo;

import im.tupu.tupu.ui.collage.ShareResultListener;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.util.StringUtils;

class ShareCallback implements ShareResultListener {
  final PhotosFragment fragment;

  ShareCallback(PhotosFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResult(String filePath) {
    UIHelper.hideLoading();
    if (StringUtils.isNotEmpty(filePath)) {
      if (StringUtils.equals(fragment.shareTarget, SinaWeibo.NAME)) {
        ShareHelper.sharePostToWeibo(fragment.getActivity(),
            fragment.postsList.get(fragment.position),
            filePath);
      } else {
        ShareHelper.shareViaOnekey(fragment.getActivity(),
            ShareHelper.newShareInfo("", "", "", filePath),
            fragment.shareTarget,
            null);
      }
    }
  }

}
