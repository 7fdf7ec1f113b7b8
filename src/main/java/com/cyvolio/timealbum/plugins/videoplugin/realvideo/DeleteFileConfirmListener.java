/*
 * Dialog button listener that closes the dialog and then asks the owning VideoFileViewActivity to
 * delete the one file it was built with.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.content.DialogInterface;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

class DeleteFileConfirmListener implements DialogInterface.OnClickListener {

    private final VideoFileViewActivity activity;
    private final XLFile file;

    DeleteFileConfirmListener(VideoFileViewActivity activity, final XLFile file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The which argument is ignored, so any button this listener is attached to triggers the
        // delete.
        activity.deleteFile(file);
    }

}
