/*
 * Watches PhotosFragment's caption input. It resizes the font on every change and posts the
 * fragment's showKeyboardTask when the input height differs from the last one seen.
 */
package im.tupu.tupu.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;

import im.tupu.tupu.R;

import io.galvafen.library.util.Tasks;

/**
 * Caption input: the larger font while empty, the smaller once there is text; when the input
 * grows or shrinks, the focused item is scrolled above it again.
 */
class MessageTextWatcher implements TextWatcher {
  final PhotosFragment fragment;
  /**
   * Kept per watcher and starting at 0, so the first change after the input is laid out posts the
   * task.
   */
  private int lastHeight = 0;

  MessageTextWatcher(PhotosFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (TextUtils.isEmpty(fragment.messageInput.getText().toString())) {
      // The sizes come from dimension resources in pixels, so setTextSize is given COMPLEX_UNIT_PX
      // to keep them from being scaled again.
      fragment.messageInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          fragment.getResources().getDimensionPixelSize(R.dimen.font_18));
    } else {
      fragment.messageInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          fragment.getResources().getDimensionPixelSize(R.dimen.font_13));
    }
    if (lastHeight != fragment.messageInput.getHeight()) {
      lastHeight = fragment.messageInput.getHeight();
      // The 20 ms delay lets the input take its new height before the task measures positions.
      Tasks.handler().postDelayed(fragment.showKeyboardTask, 20);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
