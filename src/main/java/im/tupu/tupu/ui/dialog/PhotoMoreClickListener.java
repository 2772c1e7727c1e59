/*
 * Routes taps in the photo options dialog to its action listener. Each icon id maps to one
 * KeyboardListener method, which is read from the dialog's photoActionListener field at click
 * time, and the dialog is dismissed after every click.
 */
package im.tupu.tupu.ui.dialog;

import android.view.View;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class PhotoMoreClickListener extends OnSingleClickListener {
    final PhotoMoreDialog photoDialog;

    PhotoMoreClickListener(PhotoMoreDialog photoDialog) {
        this.photoDialog = photoDialog;
    }

    @Override
    public void onSingleClick(View v) {
        // The tv_clear row and any unmatched id call no listener method but still reach the
        // dismiss below, so every click closes the dialog. Only tv_clear avoids touching the
        // listener, so it must be non-null for icon taps.
        switch (v.getId()) {
            case R.id.iv_look_photos:
                photoDialog.photoActionListener.onLookPhotos();
                break;
            case R.id.iv_delete_photo:
                photoDialog.photoActionListener.onDeletePhoto();
                break;
            case R.id.iv_remove_photo:
                photoDialog.photoActionListener.onRemovePhoto();
                break;
            case R.id.iv_save_photo:
                photoDialog.photoActionListener.onSavePhoto();
                break;
            case R.id.iv_report_photo:
                photoDialog.photoActionListener.onReportPhoto();
                break;
            case R.id.iv_choiceness:
                photoDialog.photoActionListener.onChoiceness();
                break;
            case R.id.iv_edit_caption:
                photoDialog.photoActionListener.onEditCaption();
                break;
            case R.id.iv_stickies:
                photoDialog.photoActionListener.onStickies();
                break;
            case R.id.tv_clear:
                break;
        }
        photoDialog.dismiss();
    }
}
