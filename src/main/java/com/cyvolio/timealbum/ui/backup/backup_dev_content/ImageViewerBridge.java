/*
 * Links the full-screen image pager back to the fragment's grid. It scrolls the grid so the
 * clicked image is visible, and it reports the screen rectangle of an image's cell. Both methods
 * look up the image by id through the adapter.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_content;

import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.ui.imageviewer.ImagePagerCollection;

class ImageViewerBridge implements ImagePagerCollection.ItemListener {

    final BackUpDevContentFragment fragment;

     ImageViewerBridge(BackUpDevContentFragment backUpDevContentFragment) {
        this.fragment = backUpDevContentFragment;
    }

    @Override
    public void onItemClicked(XLFile image) {

        // An index of -1, meaning the file is not in the adapter, skips scrolling. Otherwise
        // setSelection runs only when the index lies before the first or after the last visible
        // position.
        int itemIndex = fragment.adapter.indexOfFile(image);
        int fvIndex = ((GridView) fragment.pullToRefreshGridView.getRefreshableView()).getFirstVisiblePosition();
        int lvIndex = ((GridView) fragment.pullToRefreshGridView.getRefreshableView()).getLastVisiblePosition();

        // 如果当前索引不在屏幕可视范围内，需要滚动到该图片的位置
        if (itemIndex >= 0 && (itemIndex < fvIndex || itemIndex > lvIndex)) {
            ((GridView) fragment.pullToRefreshGridView.getRefreshableView()).setSelection(itemIndex);
        }

    }

    @Override
    public Rect getItemRect(XLFile image) {

        int itemIndex = fragment.adapter.indexOfFile(image);

        View itemView = fragment.getItemViewByPosition(itemIndex);

        // Stays null when getItemViewByPosition returns no view. Otherwise left and top come from
        // getLocationOnScreen, with the view's width and height added for right and bottom.
        Rect ret = null;
        if (itemView != null) {
            int[] location = new int[2];
            itemView.getLocationOnScreen(location);

            ret = new Rect(location[0], location[1], location[0] + itemView.getWidth(), location[1]
                    + itemView.getHeight());
        }
        return ret;
    }
}
