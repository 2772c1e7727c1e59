/*
 * Holds PhotosFragment and forwards the input's completion to hideKeyboard; nothing else reacts to
 * completion here.
 */
package im.tupu.tupu.ui.fragment;

import im.tupu.tupu.ui.widget.CompletionListener;

/**
 * Hides the caption input once the input reports completion.
 */
class MessageInputListener implements CompletionListener {
  final PhotosFragment fragment;

  MessageInputListener(PhotosFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onComplete() {
    fragment.hideKeyboard();
  }
}
