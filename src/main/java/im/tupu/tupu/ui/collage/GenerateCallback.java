/*
 * Completes an album collage: hides loading, hands the saved image path to the builder's
 * ShareCallback, then empties the captured view list so the next generation starts fresh.
 */
package im.tupu.tupu.ui.collage;

import im.tupu.tupu.util.ComposeCallback;

import io.galvafen.library.common.UIHelper;

class GenerateCallback implements ComposeCallback {

    final AlbumShareBuilder album;

    GenerateCallback(AlbumShareBuilder album) {
        this.album = album;
    }

    @Override
    public void onComposed(String bitmapPath) {
        UIHelper.hideLoading();
        album.callback.onDone(bitmapPath);
        album.views.clear();
    }

}
