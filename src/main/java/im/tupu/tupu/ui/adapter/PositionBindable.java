/*
 * Lets PhotoListAdapter2.getView rebind whatever holder it finds in a view's tag to a new row
 * position.
 */
package im.tupu.tupu.ui.adapter;

interface PositionBindable {
    void bindPosition(int position);
}
