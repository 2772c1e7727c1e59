package im.tupu.tupu.ui.listener;

/**
 * show / hide callbacks
 */
public interface VisibilityListener {
    /**
     * Show and hide are separate calls and carry no state, so implementers track visibility
     * themselves.
     */
    void onShow();
    void onHide();
}
