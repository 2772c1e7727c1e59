/*
 * Handles WebView download requests. An http or https URL is opened with an ACTION_VIEW intent, so
 * another app handles the download; a null URL or any other scheme is ignored. The user agent,
 * disposition, MIME type and length are not used.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class WebDownloadListener implements DownloadListener {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AblumChoicenessPreviewActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    WebDownloadListener(AblumChoicenessPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(url)));
        }
    }

}
