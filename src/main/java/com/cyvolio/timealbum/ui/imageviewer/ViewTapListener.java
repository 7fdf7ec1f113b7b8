package com.cyvolio.timealbum.ui.imageviewer;

import android.view.View;

import com.cyvolio.timealbum.ui.imageviewer.photoview.PhotoViewGestureHandler;

/**
 * A tap on a page shows or hides the viewer's bars. adapter.context must be an
 * ImageViewerActivity.
 */
class ViewTapListener implements PhotoViewGestureHandler.OnViewTapListener {
    final ImagePagerAdapter adapter;

    ViewTapListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        ((ImageViewerActivity) adapter.context).toggleControls();
    }
}
