/*
 * Links the image viewer back to the directory list. For an image that carries a local id, it
 * supplies the thumbnail rectangle from the list and scrolls the list to that item when the viewer
 * reports it. Other file types get a null rectangle and no scrolling.
 */
package com.cyvolio.timealbum.ui.mine.dir_manager;

import android.graphics.Rect;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLImageWithoutId;
import com.cyvolio.timealbum.ui.imageviewer.ImagePagerCollection;

class MineQueryDirImageListener implements ImagePagerCollection.ItemListener {
    final MineQueryDirActivity activity;

    MineQueryDirImageListener(MineQueryDirActivity mineQueryDirActivity) {
        this.activity = mineQueryDirActivity;
    }

    public Rect getItemRect(XLFile file) {
        if (file instanceof XLImageWithoutId) {
            // The local id serves as the key the directory adapter uses to find the thumbnail's
            // rectangle.
            return activity.dirAdapter.getThumbRect(((XLImageWithoutId) file).mLocalId);
        }
        return null;
    }

    public void onItemClicked(XLFile file) {
        if (file instanceof XLImageWithoutId) {
            XLImageWithoutId image = (XLImageWithoutId) file;
            int localId = image.mLocalId;
            // Scroll the list only when the item is outside the visible range
            if (localId >= 0 && (localId < activity.dirListView.getFirstVisiblePosition() || localId > activity.dirListView.getLastVisiblePosition())) {
                // Posting runs setSelection later on the list's queue. For example, with visible
                // range 10 to 25, id 40 scrolls the list and id 15 does not.
                activity.dirListView.post(new ImageScrollRunnable(this, localId));
            }
        }
    }
}
