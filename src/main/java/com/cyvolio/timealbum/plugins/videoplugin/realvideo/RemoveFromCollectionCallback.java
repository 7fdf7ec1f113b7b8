/*
 * Handles the device's reply to a set-file-tag request for one file. It hides the progress dialog
 * first. On success it shows a toast, removes the file from the grid (and from fileCollection
 * unless type is 1) and broadcasts a DELETE change. Any other code produces a failure toast.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.widget.Toast;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.helper.XLFileChangeObservable;

class RemoveFromCollectionCallback extends DeviceCallback {
    private final VideoFileViewActivity activity;
    private final XLFile file;

    RemoveFromCollectionCallback(VideoFileViewActivity activity, final XLFile file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public boolean onSetFileTag(int errorCode, String request, int opType, int[] failed, int totalOpCount) {
        activity.hideDialog();
        // Error codes 0 and 2 both count as success; every other value is reported as a failed
        // delete.
        if (errorCode == 0 || errorCode == 2) {
            Toast.makeText(activity, R.string.timeline_delete_success, Toast.LENGTH_SHORT).show();
            // With type 1 only the adapter's list changes; otherwise fileCollection loses the file
            // as well, so a later reload from it does not bring the file back.
            if(activity.type == 1) {
                activity.adapter.removeVideo(file);
            } else {
                activity.fileCollection.removeFile(file);
                activity.adapter.removeVideo(file);
            }
            activity.adapter.notifyDataSetChanged();
            activity.notifyFileChanged(file, XLFileChangeObservable.ChangeAction.DELETE);
        } else {
            Toast.makeText(activity, R.string.timeline_delete_fail, Toast.LENGTH_SHORT).show();
        }
        // Returns true for both success and failure.
        return true;
    }
}
