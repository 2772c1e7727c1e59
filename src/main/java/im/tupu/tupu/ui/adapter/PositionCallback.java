/*
 * Single-method callback that reports a changed position as an int.
 */
package im.tupu.tupu.ui.adapter;

interface PositionCallback {
    void onIndexChanged(int position);
}
