/*
 * Receives the device's answer to a single-file delete started by the activity and closes the
 * waiting dialog. On success it removes the file from the grid and, when one is in use, from the
 * device file collection, then notifies file-change observers. The outcome is decided from the
 * status code and the first result entry, and each failure is reported with a toast.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.widget.Toast;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.helper.XLFileChangeObservable;

class DeleteFileCallback extends DeviceCallback {
    final VideoFileViewActivity activity;
    final XLFile file;

    DeleteFileCallback(VideoFileViewActivity activity, XLFile file) {
        this.activity = activity;
        this.file = file;
    }


    @Override
    public boolean onDeleteFile(int rtn, String tid, int delayTime,
                                XLRtnResult[] result) {
        activity.hideDialog();
        boolean isSuccess = false;
        boolean isAuth = true;

        // Success needs status 0 and a first entry whose code is 0 or 2; code 3 marks the file as
        // not authorized, and anything else, including an empty array, falls through to the
        // generic failure toast.
        if (rtn == 0 && result != null) {
            if (result.length > 0) {
                XLRtnResult rtn_ = result[0];

                if ((rtn_ != null)
                        && (rtn_.result == 0 || rtn_.result == 2)) {
                    isSuccess = true;
                    Toast.makeText(activity, R.string.timeline_delete_success,
                            Toast.LENGTH_SHORT).show();
                    // For the my-video type (1) the activity never creates a file collection, so
                    // only the adapter entry is removed.
                    if (activity.type == 1) {
                        activity.adapter.removeVideo(file);
                    } else {
                        activity.fileCollection.removeFile(file);
                        activity.adapter.removeVideo(file);
                    }
                    activity.adapter.notifyDataSetChanged();
                    activity.notifyFileChanged(file, XLFileChangeObservable.ChangeAction.DELETE);
                    if (activity.adapter.getCount() == 0) {
                        activity.showEmptyText(activity.getString(R.string.video_empty_tips));
                    }
                } else if (rtn_ != null
                        && rtn_.result == 3) {
                    isAuth = false;
                }
            }
        }
        // Example: status 0 with a first code of 3 leaves isSuccess false and isAuth false, which
        // gives the longer unauthorized toast.
        if (!isSuccess) {
            if (isAuth) {
                Toast.makeText(activity,
                        R.string.timeline_delete_fail, Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(activity,
                        R.string.timeline_delete_some_unAuthorized,
                        Toast.LENGTH_LONG).show();
            }

        }
        return true;
    }
}
