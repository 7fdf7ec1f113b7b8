/*
 * Closes a dialog from a DialogInterface click; ImageTextDialog installs it as the default action
 * of its bottom button.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.DialogInterface;

/**
 * Dismiss listener.
 */
class DismissClickListener implements DialogInterface.OnClickListener {

    final ImageTextDialog dialog;

    /**
     * Creates a listener with the specified dialog.
     */
    DismissClickListener(ImageTextDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the dialog passed in by the caller, which is the ImageTextDialog when
        // BottomButtonClickListener forwards the click.
        dialog.dismiss();
    }
}
