/*
 * Single-click handler for the album QR code page. Only the title bar's right button reacts, by
 * opening the activity's option dialog; clicks on any other view id fall through the switch and do
 * nothing.
 */
package im.tupu.tupu.ui.activity;

import android.view.View;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class AlbumQrCodeClickListener extends OnSingleClickListener {
    final AlbumQrCodeActivity activity;

    AlbumQrCodeClickListener(AlbumQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                activity.showOptionDialog();
                break;
        }
    }
}
