/*
 * Receives the device's answer to a private/public attribute change on one file and closes the
 * waiting dialog. On success it sets the file's private flag, redraws the grid and notifies
 * observers with PRIVATE or PUBLIC. Failures are reported by a toast chosen from the status and
 * the first result code.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.widget.Toast;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.helper.XLFileChangeObservable;

class SetFileAttrCallback extends DeviceCallback {
    final VideoFileViewActivity activity;
    /**
     * The option value the activity sent: 1 when making the file private and 0 when making it
     * public, as chosen in togglePrivate.
     */
    final int setPrivate;
    final XLFile file;

    SetFileAttrCallback(VideoFileViewActivity activity, int setPrivate, XLFile file) {
        this.activity = activity;
        this.setPrivate = setPrivate;
        this.file = file;
    }

    @Override
    public boolean onSetFileAttr(int rtn, String tid, int delayTime,
                                 XLRtnResult[] result) {
        activity.hideDialog();
        if (rtn == 0 && result != null) {
            if (result[0].result == 0) {

                Toast.makeText(activity,
                        R.string.timeline_file_set_success,
                        Toast.LENGTH_SHORT).show();

                // Any nonzero option counts as private; for example, togglePrivate on a file that
                // is not private-own sends 1, so this branch sets the flag to true.
                if (setPrivate != 0) {
                    file.setFilePrivate(true);
                    activity.adapter.notifyDataSetChanged();
                    activity.notifyFileChanged(file, XLFileChangeObservable.ChangeAction.PRIVATE);
                } else {
                    file.setFilePrivate(false);
                    activity.adapter.notifyDataSetChanged();
                    activity.notifyFileChanged(file, XLFileChangeObservable.ChangeAction.PUBLIC);
                }
            } else {
                // Code 1 shows the set-private-by-other toast; any other nonzero code gets the
                // file-not-exist toast.
                if (result[0].result == 1) {
                    Toast.makeText(activity, R.string.file_set_private_by_other,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, R.string.file_not_exist,
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(activity, R.string.timeline_file_set_fail,
                    Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
