/*
 * Common contract that lets MessageAdapter bind any row holder by list position.
 */
package im.tupu.tupu.ui.adapter;

interface MessageViewHolder {
  void bind(int position);
}
