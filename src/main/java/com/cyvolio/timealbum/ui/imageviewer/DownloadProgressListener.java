/*
 * Turns image loader progress into a whole-number percent string and passes it, with the total
 * size, to the adapter's original-image hint.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class DownloadProgressListener implements ImageLoadingProgressListener {
    final ImagePagerShowOriginalAdapter adapter;
    final TextView textView;
    
    DownloadProgressListener(ImagePagerShowOriginalAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }
    
    @Override
    public void onProgressUpdate(String url, View view, int downloadedBytes, int totalBytes) {
        // Integer arithmetic truncates; for example, 512 of 2048 bytes gives 25%. The multiply
        // comes before the divide so that small fractions do not round to zero.
        String progress = (downloadedBytes * 100 / totalBytes) + "%";
        adapter.showOriginalHint(textView, progress, totalBytes);
    }
}
