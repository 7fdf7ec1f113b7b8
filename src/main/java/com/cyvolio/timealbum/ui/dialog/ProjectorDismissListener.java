/*
 * Default DialogInterface listener that ProjectorTaskDialog installs on both buttons in initView.
 * It dismisses the dialog it is given.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.DialogInterface;

class ProjectorDismissListener implements DialogInterface.OnClickListener {
    final ProjectorTaskDialog dialog;

    ProjectorDismissListener(ProjectorTaskDialog projectorTaskDialog) {
        this.dialog = projectorTaskDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
