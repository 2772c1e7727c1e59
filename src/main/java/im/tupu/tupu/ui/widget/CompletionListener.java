/*
 * Single-method callback. MessageEditText calls onComplete when the back key is released.
 */
package im.tupu.tupu.ui.widget;

/**
 * Told by an input view that the user is done with it (MessageEditText: the back key closed the
 * soft keyboard).
 */
public interface CompletionListener {

    void onComplete();
}
