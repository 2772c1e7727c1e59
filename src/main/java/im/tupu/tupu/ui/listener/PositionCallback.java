/*
 * Callback interface that passes one selected integer position to its implementer.
 */
package im.tupu.tupu.ui.listener;

/**
 * 位置回调
 */
public interface PositionCallback {
    void onPositionSelected(int position);
}
