/*
 * Edit-mode save action for photos. It queues the selected items' image files with
 * XLDownloadManager and leaves edit mode, or shows a toast when nothing is selected.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.PhotoItem;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeCallback;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class PhotoSaveSelectionListener extends EditModeCallback<PhotoItem> {
    final PhotoListFragment fragment;

    PhotoSaveSelectionListener(PhotoListFragment fragment, int iconRes, int textRes) {
        super(iconRes, textRes);
        this.fragment = fragment;
    }

    @Override
    public void onAction(List<PhotoItem> items) {
        // A null or empty selection only shows the toast and stays in edit mode.
        if (items == null || items.size() < 1) {
            ToastUtil.getInstance().show(fragment.getString(R.string.cloud_select_none_save_photo));
        } else {
            List<XLFile> files = new ArrayList<>();
            // Each item contributes its image XLFile, the type that addFiles takes.
            for (PhotoItem item : items) {
                files.add(item.getImage());
            }
            XLDownloadManager.getInstance().addFiles(files);
            // Edit mode is left only after files were queued.
            fragment.exitEditMode();
        }
    }
}
