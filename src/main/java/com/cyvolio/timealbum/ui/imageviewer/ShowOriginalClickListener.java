/*
 * Loads the full-size image for one file into its PhotoView, but only when the clicked view is
 * tagged SHOW_ORIGINAL. It logs the URL, then hands the load to ImageLoaderUtil with an
 * OriginalImageLoadListener bound to the hint view and the file, plus the given progress listener.
 * Exceptions from starting the load are caught and printed, so the click handler never throws.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.tools.ImageLoaderUtil;
import com.cyvolio.timealbum.ui.imageviewer.photoview.PhotoView;

class ShowOriginalClickListener implements View.OnClickListener {
    final ImagePagerShowOriginalAdapter adapter;
    final XLFile file;
    final PhotoView photoView;
    final View view;   
    /**
     * Receives byte progress while the original image downloads.
     */
    final ImageLoadingProgressListener loader;
    
    ShowOriginalClickListener(ImagePagerShowOriginalAdapter adapter, XLFile file, PhotoView photoView, View view, ImageLoadingProgressListener loader) {
        this.adapter = adapter;
        this.file = file;
        this.photoView = photoView;
        this.view = view;
        this.loader = loader;
    }
    
    @Override
    public void onClick(View v) {
        try {
            // Clicks on views with any other tag, or no tag, do nothing.
            if ("SHOW_ORIGINAL".equals(v.getTag())) {
                // Index 0 is the URL requested for the original image; other indexes are not used
                // here.
                String url = file.getThumbnailUrl(0);
                XLLog.d(ImagePagerShowOriginalAdapter.TAG, "loading original url:" + url);
                // adapter.new binds the inner load listener to this adapter instance.
                ImageLoaderUtil
                        .displayImage(url,
                                photoView,
                                adapter.new OriginalImageLoadListener(view, file), loader);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
