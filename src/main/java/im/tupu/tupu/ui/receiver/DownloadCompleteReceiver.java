/*
 * Receiver built with one download id and one file path; completion broadcasts for any other
 * download are ignored.
 */
package im.tupu.tupu.ui.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import im.tupu.tupu.util.AlbumUtils;

/**
 * Registered for DownloadManager.ACTION_DOWNLOAD_COMPLETE while the update downloads: when the
 * download with this id completes, the file at path is opened for install.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
    private final long downloadId;
    private final String path;

    public DownloadCompleteReceiver(long downloadId, String path) {
        this.downloadId = downloadId;
        this.path = path;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the id extra reads as -1 and matches only if downloadId is also -1.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
            AlbumUtils.installApk(context, path);
        }
    }
}
