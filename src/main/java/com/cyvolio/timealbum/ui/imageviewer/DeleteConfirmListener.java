/*
 * Handles the confirm button of the delete dialog for one file. A CacheFile is removed locally:
 * its sync task is stopped, it leaves the activity's image collection, the current index is pulled
 * back into range, the title and pager are refreshed, and the activity finishes once the pager is
 * empty. Any other file is passed to the activity's deleteCacheFile or deleteFile.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.content.DialogInterface;
import android.widget.Toast;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.CacheFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.download.newimpl.FileSyncManager;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ImageViewerActivity activity;
    final XLFile file;
    
    DeleteConfirmListener(ImageViewerActivity activity, XLFile file) {
        this.activity = activity;
        this.file = file;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it is gone whichever branch runs.
        dialog.dismiss();

        if (file instanceof CacheFile) {
            CacheFile cacheFile = (CacheFile) file;

            // The dialog is cast to ConfirmDialog, and its checkbox state tells stopTask whether
            // to delete the file as well.
            FileSyncManager.getInstance().stopTask(cacheFile.getFileTempId(), ((ConfirmDialog) dialog).isDeleteFileChecked());
            
            Toast.makeText(activity, R.string.timeline_delete_success, Toast.LENGTH_SHORT).show();

            // 从collection中移除被删除的文件
            activity.imageCollection.removeFile(file);
            activity.needsRefresh = true;            
            
            if (activity.imageCollection.getTotalCount() > 0) {
                // Steps the index back until it is a valid position; for example, with 3 files
                // left and currentIndex 3, it becomes 2.
                while (activity.imageCollection.getTotalCount() <= activity.currentIndex) {
                    activity.currentIndex--;
                }

                activity.titleView.setText(activity.imageCollection.getFile(activity.currentIndex).getFileName());
            }

            activity.pagerAdapter.notifyDataSetChanged();
            
            // Checked after notifyDataSetChanged so that the adapter count already reflects the
            // removal.
            if (activity.pagerAdapter.getCount() == 0) {
                activity.finish();
            }
        } else {
            // A positive tagId routes the delete to deleteCacheFile; zero or below goes to
            // deleteFile.
            if (activity.tagId > 0) {
                activity.deleteCacheFile(file);
            } else {
                activity.deleteFile(file);
            }
        }
    }
}
