package im.tupu.tupu.ui.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a WebView download to an external viewer.
 */
class TermServiceDownloadListener implements DownloadListener {

    final TermServiceActivity activity;

    TermServiceDownloadListener(TermServiceActivity termServiceActivity) {
        this.activity = termServiceActivity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only plain http URLs are forwarded; null and any other scheme are ignored.
        if (url != null && url.startsWith("http://")) {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
    }

}
