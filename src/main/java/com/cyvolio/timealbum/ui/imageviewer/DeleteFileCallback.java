/*
 * Receives the device's reply to a file delete request and updates the viewer. Only the first
 * entry of the result list is read. Codes 0 or 2 count as success: the file is removed from the
 * collection, the index is pulled into range, the title and pager are refreshed, a DELETE change
 * is broadcast, and the activity finishes when the pager is empty. Code 3 marks missing permission
 * and shows a long toast. Anything else, including a nonzero errorCode or an empty list, shows the
 * generic failure toast.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.widget.Toast;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.helper.XLFileChangeObservable;

class DeleteFileCallback extends DeviceCallback {
    final ImageViewerActivity activity;
    final XLFile file;
    
    DeleteFileCallback(ImageViewerActivity activity, XLFile file) {
        this.activity = activity;
        this.file = file;
    }
    
    @Override
    public boolean onDeleteFileEx(int errorCode, String bstrFilePath, int nOper,
            final XLFileRtnResult[] pSpResultList) {
        // success starts false and is set only on codes 0 or 2; authn stays true unless code 3 is
        // seen.
        boolean success = false;// 是否成功了
        boolean authn = true;// 是否有权限
        // The progress dialog is hidden before any branch, so it never stays up after a failure.
        activity.hideDialog();
        if (errorCode == 0 && pSpResultList != null
                && pSpResultList.length > 0) {
            XLFileRtnResult result = pSpResultList[0];
            if (result != null
                    && (result.result == 0 || result.result == 2)) {
                success = true;
                Toast.makeText(activity, R.string.timeline_delete_success,
                        Toast.LENGTH_SHORT).show();

                // 从collection中移除被删除的文件
                activity.imageCollection.removeFile(file);
                activity.needsRefresh = true;                
                
                if (activity.imageCollection.getTotalCount() > 0) {
                    // Pulls currentIndex back to the last valid position; for example, with 2
                    // files left and index 2, it goes to 1.
                    while (activity.imageCollection.getTotalCount() <= activity.currentIndex) {
                        activity.currentIndex--;
                    }
                    activity.titleView.setText(activity.imageCollection.getFile(activity.currentIndex).getFileName());
                }

                activity.pagerAdapter.notifyDataSetChanged();
                // Sent after the adapter refresh so that other observers learn the file was
                // removed.
                activity.notifyFileChanged(file, XLFileChangeObservable.ChangeAction.DELETE);

                if (activity.pagerAdapter.getCount() == 0) {
                    activity.finish();
                }
            } else if (result != null && result.result == 3) {
                authn = false;
            }
        }
        if (!success) {
            if (!authn) {
                Toast.makeText(activity, R.string.timeline_delete_some_unAuthorized, Toast
                        .LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, R.string.timeline_delete_fail,
                        Toast.LENGTH_SHORT).show();
            }
        }
        // Returns true on every path, failure included.
        return true;
    }
}
