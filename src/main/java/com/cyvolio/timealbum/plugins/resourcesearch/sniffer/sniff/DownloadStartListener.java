package com.cyvolio.timealbum.plugins.resourcesearch.sniffer.sniff;

import android.text.TextUtils;
import android.webkit.DownloadListener;

/**
 * A link that the page starts to download is offered for a download task, like a clicked
 * download link.
 */
class DownloadStartListener implements DownloadListener {
    final SniffResultActivity activity;

    DownloadStartListener(SniffResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (!TextUtils.isEmpty(url)) {
            activity.postSniffUrl(url);
        }
    }
}
