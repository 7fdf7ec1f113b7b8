/*
 * Dialog button listener whose only action is to dismiss the dialog that was clicked; it starts no
 * other operation.
 */
package com.cyvolio.timealbum.ui.imageviewer;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ImageViewerActivity activity;
    
    DismissDialogListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
