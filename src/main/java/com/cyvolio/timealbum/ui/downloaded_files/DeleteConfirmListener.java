/*
 * Dialog click listener that asks the presenter to delete the captured files with the captured
 * activity, then dismisses the dialog.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.List;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DownloadedFilePresenterImpl presenter;
    final Activity activity;
    final List files;

    DeleteConfirmListener(DownloadedFilePresenterImpl presenter, Activity activity, List files) {
        this.presenter = presenter;
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so any button this listener is attached to triggers
        // deletion.
        presenter.deleteFiles(activity, files);
        dialog.dismiss();
    }
}
