/*
 * One method that binds a holder's views to an adapter position.
 */
package im.tupu.tupu.ui.adapter;

interface PhotoHolder {
    void bind(int position);
}
