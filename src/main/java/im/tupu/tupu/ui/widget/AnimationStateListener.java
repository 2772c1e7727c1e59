/*
 * Callback contract only. SmoothImageView calls onStateChanged once for each transform whose
 * animator runs to its end.
 */
package im.tupu.tupu.ui.widget;

/**
 * Told when a SmoothImageView transform has finished; the state is
 * SmoothImageView.STATE_TRANSFORM_IN (1) or SmoothImageView.STATE_TRANSFORM_OUT (2).
 */
public interface AnimationStateListener {

    void onStateChanged(int state);
}
