/*
 * Handles the device's reply to a set-tag request, which this viewer treats as deleting the file
 * from the shown set. An errorCode of 0 or 2 is success: the file leaves the collection, the index
 * is pulled into range, the title and pager refresh, a DELETE change is broadcast, and the
 * activity closes once the collection is empty. Any other code shows a failure toast; the per-file
 * result array is never read.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.widget.Toast;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.helper.XLFileChangeObservable;

class DeleteTagCallback extends DeviceCallback {
    final ImageViewerActivity activity;
    final XLFile file;
    
    DeleteTagCallback(ImageViewerActivity activity, XLFile file) {
        this.activity = activity;
        this.file = file;
    }
    
    @Override
    public boolean onSetFileTag(int errorCode, String bstrFilePath,
            int nOper, final int[] pResultList, int nFileCount) {
        boolean success = false;
        activity.hideDialog();
        // Unlike DeleteFileCallback, success here is decided by errorCode alone.
        if (errorCode == 0 || errorCode == 2) {
            success = true;
            Toast.makeText(activity, R.string.timeline_delete_success,
                    Toast.LENGTH_SHORT).show();

            // 从collection中移除被删除的文件
            activity.imageCollection.removeFile(file);
            activity.needsRefresh = true;                

            if (activity.imageCollection.getTotalCount() > 0) {
                // For example, with 4 files left and currentIndex 4, the index steps back to 3.
                while (activity.imageCollection.getTotalCount() <= activity.currentIndex) {
                    activity.currentIndex--;
                }
                activity.titleView.setText(activity.imageCollection.getFile(activity.currentIndex).getFileName());
            }

            activity.pagerAdapter.notifyDataSetChanged();
            activity.notifyFileChanged(file, XLFileChangeObservable.ChangeAction.DELETE);
            // Tests the collection count, where the other delete paths test the adapter count.
            if (activity.imageCollection.getTotalCount() == 0) {
                activity.finish();
            }
        }
        if(!success) {
            Toast.makeText(activity, R.string.timeline_delete_fail, Toast.LENGTH_SHORT).show();
        }
        return true;        
    }
}
