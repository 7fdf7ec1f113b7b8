package com.cyvolio.timealbum.ui.cache;

import android.graphics.Rect;
import android.view.View;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.ui.imageviewer.ImagePagerCollection;

/**
 * Ties the image viewer to the grid: the image shown is scrolled into view, and its cell's screen
 * bounds are where the viewer zooms from and back to.
 */
class CacheItemListener implements ImagePagerCollection.ItemListener {
    final ImageCacheFragment fragment;

    CacheItemListener(ImageCacheFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(XLFile file) {
        int position = fragment.findPosition(file);
        if (position < fragment.gridView.getFirstVisiblePosition()
                || position > fragment.gridView.getLastVisiblePosition()) {
            fragment.gridView.setSelection(position);
        }
    }

    @Override
    public Rect getItemRect(XLFile file) {
        View view = fragment.getViewAt(fragment.findPosition(file));
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }
}
