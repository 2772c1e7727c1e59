/*
 * Declares a single callback that receives an int index.
 */
package im.tupu.tupu.ui.adapter;

interface PositionCallback2 {
    void onIndexChanged(int index);
}
