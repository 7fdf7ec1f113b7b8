/*
 * Writes the download progress of a page's larger image to the debug log as a whole percent.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.cyvolio.library.utils.XLLog;

/**
 * Download progress of a page's larger image, logged in whole percent.
 */
class OriginalLoadListener implements ImageLoadingProgressListener {
    final ImagePagerAdapter adapter;

    OriginalLoadListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // A total of zero or less means the size is unknown, so nothing is logged and no division
        // by zero happens. Integer math truncates: 512 of 2048 gives 25%.
        if (total > 0) {
            XLLog.d("ImagePagerAdapter", "loading " + imageUri + " " + (current * 100 / total) + "%");
        }
    }
}
