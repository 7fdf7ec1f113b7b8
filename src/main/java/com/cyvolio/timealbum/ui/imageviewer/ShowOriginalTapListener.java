/*
 * Tap handler for images in the original-size pager: any tap toggles the viewer's controls.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.view.View;

import com.cyvolio.timealbum.ui.imageviewer.photoview.PhotoViewGestureHandler;

class ShowOriginalTapListener implements PhotoViewGestureHandler.OnViewTapListener {
    final ImagePagerShowOriginalAdapter adapter;
    
    ShowOriginalTapListener(ImagePagerShowOriginalAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onViewTap(View paramView, float paramFloat1, float paramFloat2) {
        // The adapter's context is cast to ImageViewerActivity, so the adapter must be created
        // with that activity.
        ImageViewerActivity activity = (ImageViewerActivity) adapter.context;
        
        activity.toggleControls();
    }
}
