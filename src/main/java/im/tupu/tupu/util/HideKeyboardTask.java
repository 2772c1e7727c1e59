/*
 * A Runnable that hides the soft keyboard for the view holding focus in the given window, and does
 * nothing when no view is focused.
 */
package im.tupu.tupu.util;

import android.content.Context;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTask implements Runnable {
    final Window window;

    HideKeyboardTask(Window window) {
        this.window = window;
    }

    @Override
    public void run() {
        // With no focused view there is no window token to pass, so the call is skipped.
        if (window.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) window.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(window.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
