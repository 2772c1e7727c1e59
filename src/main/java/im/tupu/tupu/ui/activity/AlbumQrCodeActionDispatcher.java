/*
 * Maps vertical scroll gestures to QR code page actions. Scrolling up copies the album link,
 * scrolling down saves the QR code, and a scroll stop does nothing.
 */
package im.tupu.tupu.ui.activity;

import im.tupu.tupu.ui.listener.ScrollEventListener;

class AlbumQrCodeActionDispatcher implements ScrollEventListener {
    final AlbumQrCodeActivity activity;

    AlbumQrCodeActionDispatcher(AlbumQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollUp() {
        activity.copyLink();
    }

    @Override
    public void onScrollDown() {
        activity.saveQrCode();
    }

    @Override
    public void onScrollStop() {

    }
}
