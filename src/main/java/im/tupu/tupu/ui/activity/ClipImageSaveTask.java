/*
 * Crops the clip view's image and writes it over sourcePath as a JPEG, off the main thread. When
 * the background work finishes, onPostExecute hands off to onSaveComplete on the UI thread.
 * RESULT_OK is set only after the bytes reach the file.
 */
package im.tupu.tupu.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import im.tupu.tupu.R;
import im.tupu.tupu.ui.widget.clipImage.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

class ClipImageSaveTask extends AsyncTask<Void, Void, Void> {
    final ClipImageActivity activity;

    ClipImageSaveTask(ClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        FileOutputStream fos = null;
        try {
            try {
                // The image is cropped and compressed before the file is opened, so a failure
                // there leaves sourcePath untouched.
                final Bitmap clipBitmap = activity.cropBitmap();
                final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The JPEG is encoded at quality 80 into memory, so the file is written in one
                // step.
                clipBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                if (!clipBitmap.isRecycled())
                    clipBitmap.recycle();
                fos = new FileOutputStream(activity.sourcePath);
                bos.writeTo(fos);
                activity.setResult(Activity.RESULT_OK, activity.getIntent());
            } catch (Exception e) {
                // Toast 必须在主线程显示
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.msg_could_not_save_photo, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } finally {
            // The close runs on success and failure alike; fos is still null if cropping or
            // compressing failed before the file was opened.
            StreamUtils.close(fos);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        onSaveComplete(result);
    }

    /**
     * This runs after a failed save too, so the dialog is always dismissed and the activity always
     * closes.
     */
    protected void onSaveComplete(Void result) {
        activity.progressDialog.dismiss();
        activity.finish();
    }
}
