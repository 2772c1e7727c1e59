/*
 * Puts the rendered joint photo into the device gallery: it toasts the folder the file sits in,
 * inserts the image into MediaStore and broadcasts a media scan for the file.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import io.galvafen.library.common.UIHelper;

import java.io.File;
import java.io.FileNotFoundException;

class SaveToGalleryRunnable implements Runnable {
    final JointPhotoShareCallback callback;
    final String filePath;

    SaveToGalleryRunnable(JointPhotoShareCallback callback, String filePath) {
        this.callback = callback;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        File file = new File(filePath);
        // The toast is shown before the insert, so it appears even when insertImage throws.
        UIHelper.toastMessage(callback.activity, "拼图已保存到" + file.getParent());
        try {
            MediaStore.Images.Media.insertImage(callback.activity.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.parse("file://" + file.getAbsolutePath());
            scanIntent.setData(uri);
            callback.activity.sendBroadcast(scanIntent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
