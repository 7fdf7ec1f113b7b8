/*
 * Default cancel-button handler of ResourceChoiceDialog, installed in initView. It dismisses the
 * dialog and is replaced when setCancelListener is called.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.view.View;

class ResourceChoiceCancelListener implements View.OnClickListener {
    final ResourceChoiceDialog dialog;

    ResourceChoiceCancelListener(ResourceChoiceDialog resourceChoiceDialog) {
        this.dialog = resourceChoiceDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
