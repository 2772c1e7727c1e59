/*
 * PhotoListAdapter3.getView calls bindPosition with each row's index, on new and recycled views
 * alike.
 */
package im.tupu.tupu.ui.adapter;

interface RowHolder {
  void bindPosition(int position);
}
