package com.cyvolio.timealbum.ui.dialog;

import android.view.View;

/**
 * A tap outside the content cancels the dialog; the root only takes taps while the dialog is
 * cancelable on outside touch.
 */
class ConfirmRootClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmRootClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
