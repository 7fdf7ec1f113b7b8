package com.cyvolio.timealbum.ui.common_logic.delete_xzb;

import android.content.DialogInterface;

/**
 * Left button of the delete dialog: it only closes the dialog.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeletePresenterImpl presenter;

    CancelDeleteListener(DeletePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
