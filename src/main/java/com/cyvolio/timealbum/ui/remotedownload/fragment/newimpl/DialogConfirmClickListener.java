package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import android.view.View;

/**
 * Confirm button of the delete dialog: deletes the selected tasks, optionally with their files.
 */
class DialogConfirmClickListener implements View.OnClickListener {

    final RemoteDownloadListFragment fragment;

    DialogConfirmClickListener(RemoteDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Read the checkbox before dismissing the dialog; its state is passed to deleteTasks as
        // deleteFile.
        boolean deleteFile = fragment.deleteDialog.checkBox.isChecked();
        fragment.deleteTasks(deleteFile);
        fragment.deleteDialog.dismiss();
    }
}
