/*
 * Closes only the DialogInterface it is handed and ignores the button id. No delete request is
 * sent, and the presenter is not called.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import android.content.DialogInterface;

/**
 * "不删除": closes the dialog and keeps the selection.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DownloadedFilePresenterImpl presenter;

    DeleteCancelListener(DownloadedFilePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
