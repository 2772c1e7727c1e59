/*
 * Receives the adapter position of a user whose removal was requested from a list or grid.
 */
package im.tupu.tupu.ui.adapter;

public interface UserItemListener {

	void onItemRemove(int position);
}
