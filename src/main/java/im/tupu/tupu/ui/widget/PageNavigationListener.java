/*
 * Two-method callback. KeyBoardScrollView calls onPrevious for the left key and onNext for the
 * right key.
 */
package im.tupu.tupu.ui.widget;

/**
 * Told by a KeyBoardScrollView when the user asks, with the left or right key, for the previous
 * or the next page.
 */
public interface PageNavigationListener {

    void onPrevious();

    void onNext();
}
