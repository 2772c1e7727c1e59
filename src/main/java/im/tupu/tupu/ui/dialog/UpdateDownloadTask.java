/*
 * Runs off the main thread to start an update download through the system DownloadManager and
 * register a receiver for its completion.
 */
package im.tupu.tupu.ui.dialog;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import im.tupu.tupu.ui.receiver.DownloadCompleteReceiver;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.QiniuManager;

import io.galvafen.library.util.FileUtils;

class UpdateDownloadTask implements Runnable {
    final UpdateDialog updateDialog;

    UpdateDownloadTask(UpdateDialog dialog) {
        this.updateDialog = dialog;
    }

    @Override
    public void run() {
        DownloadManager manager = (DownloadManager) updateDialog.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // A null link would make Uri.parse throw, so the config must supply one.
        String updateLink = QiniuManager.getConfig().getUpdateLink();

        Uri resource = Uri.parse(updateLink);
        DownloadManager.Request request = new DownloadManager.Request(resource);
        // Files at the APK path are deleted before the new request is built.
        FileUtils.deleteAllFile(AlbumUtils.getApkPath());
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "tupu.apk");
        request.setTitle("tupu.apk");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // enqueue returns the id the receiver is built with, so registration has to come after it.
        long id = manager.enqueue(request);
        updateDialog.receiver=new DownloadCompleteReceiver(id, AlbumUtils.getApkPath());
        // Registered on the dialog's context for every DOWNLOAD_COMPLETE broadcast; the receiver
        // holds this download's id and the APK path.
        updateDialog.getContext().registerReceiver(updateDialog.receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
