package com.cyvolio.timealbum.ui.backup.backup_dev_content;

import android.content.DialogInterface;

/**
 * "取消" on the delete dialog: closes it and keeps the selection.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
