/*
 * Callback that takes a list position; FavourPhotoPresenter rebinds its row there.
 */
package im.tupu.tupu.ui.adapter;

interface PositionListener {
    void onPositionChanged(int position);
}
