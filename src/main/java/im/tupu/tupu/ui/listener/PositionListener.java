/*
 * Callback interface that receives a changed integer index through onIndexChanged.
 */
package im.tupu.tupu.ui.listener;

/**
 *
 * 位置变化回调
 */
public interface PositionListener {
    void onIndexChanged(int index);
}
